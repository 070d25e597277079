/*
 * Base binding holder that exposes two image views of a layout; the constructor also receives a
 * checkbox but keeps only the two images.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractCheckImageBinding extends ViewDataBinding {
    @NonNull
    public final ImageView firstImage;
    @NonNull
    public final ImageView secondImage;
    protected AbstractCheckImageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox dataCheck
        , ImageView firstImage
        , ImageView secondImage
        ) {
        // super must run first; the count passed on is how many observable local fields the
        // subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.firstImage = firstImage;
        this.secondImage = secondImage;
    }
}
