/*
 * Base binding holder for a frame that hosts an image and an included DetailBinding2 bar, each
 * child reachable under two field names.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractFrameBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final DetailBinding2 actionBar;
    @NonNull
    public final DetailBinding2 toolbarBinding;
    @NonNull
    public final ImageView animationView;
    protected AbstractFrameBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout frame
        , ImageView collectionImageview
        , DetailBinding2 actionBar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frame = frame;
        this.imageView = collectionImageview;
        this.actionBar = actionBar;
        // toolbarBinding and actionBar are one object, so calls through either reach the same
        // included views.
        this.toolbarBinding = actionBar;
        // animationView is the same ImageView as imageView.
        this.animationView = collectionImageview;
    }
}
