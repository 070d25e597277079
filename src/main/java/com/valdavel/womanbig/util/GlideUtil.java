/*
 * Casts Glide's request manager for the activity to GlideRequests.
 */
package com.valdavel.womanbig.util;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

public final class GlideUtil {
    public static GlideRequests getGlideRequests(FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }
}
