package com.valdavel.womanbig.util;

import android.graphics.Bitmap;

/**
 * Each override only narrows the return type, so chained option calls keep GlideRequestOptions
 * without casts at call sites. Every cast depends on the superclass returning this or an object of
 * this runtime class.
 */
public final class GlideRequestOptions extends com.bumptech.glide.s.g_2 implements Cloneable {
    @Override
    public final GlideRequestOptions S() {
        // Returns this directly instead of casting the superclass result.
        super.S();
        return this;
    }

    @Override
    public final GlideRequestOptions T() {
        return (GlideRequestOptions) super.T();
    }

    @Override
    public final GlideRequestOptions U() {
        return (GlideRequestOptions) super.U();
    }

    @Override
    public final GlideRequestOptions V() {
        return (GlideRequestOptions) super.V();
    }

    @Override
    public final GlideRequestOptions Y(int width, int height) {
        return (GlideRequestOptions) super.Y(width, height);
    }

    @Override
    public final GlideRequestOptions Z(int value) {
        return (GlideRequestOptions) super.Z(value);
    }

    @Override
    public final GlideRequestOptions a0(com.bumptech.glide.h_2 priority) {
        return (GlideRequestOptions) super.a0(priority);
    }

    @Override
    public final <T> GlideRequestOptions e0(com.bumptech.glide.o.i_2<T> option, T value) {
        return (GlideRequestOptions) super.e0(option, value);
    }

    @Override
    public final GlideRequestOptions f0(com.bumptech.glide.o.h_2 key) {
        return (GlideRequestOptions) super.f0(key);
    }

    @Override
    public final GlideRequestOptions h0(float value) {
        return (GlideRequestOptions) super.h0(value);
    }

    @Override
    public final GlideRequestOptions i0(boolean value) {
        return (GlideRequestOptions) super.i0(value);
    }

    @Override
    public final GlideRequestOptions k0(com.bumptech.glide.o.m<Bitmap> transformation) {
        return (GlideRequestOptions) super.k0(transformation);
    }

    @Override
    public final GlideRequestOptions o0(boolean value) {
        return (GlideRequestOptions) super.o0(value);
    }

    @Override
    public final GlideRequestOptions a(com.bumptech.glide.s.g_2 options) {
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    public final GlideRequestOptions c() {
        return (GlideRequestOptions) super.c();
    }

    @Override
    public final GlideRequestOptions d() {
        return (GlideRequestOptions) super.d();
    }

    @Override
    public final GlideRequestOptions e() {
        return (GlideRequestOptions) super.e();
    }

    /**
     * The superclass clone keeps the runtime class, so the cast to GlideRequestOptions holds.
     */
    @Override
    public final GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public final GlideRequestOptions g(Class<?> resourceClass) {
        return (GlideRequestOptions) super.g(resourceClass);
    }

    @Override
    public final GlideRequestOptions i(com.bumptech.glide.o.o.i_2 strategy) {
        return (GlideRequestOptions) super.i(strategy);
    }

    @Override
    public final GlideRequestOptions k(com.bumptech.glide.o.q.c.k strategy) {
        return (GlideRequestOptions) super.k(strategy);
    }

    @Override
    public final GlideRequestOptions l(int value) {
        return (GlideRequestOptions) super.l(value);
    }

    @Override
    public final GlideRequestOptions m(int value) {
        return (GlideRequestOptions) super.m(value);
    }

    @Override
    public final GlideRequestOptions n() {
        return (GlideRequestOptions) super.n();
    }
}
