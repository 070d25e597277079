/*
 * Abstract data-binding base exposing one ImageView as a public final field; the root view and
 * observed-field count go straight to ViewDataBinding.
 */
package com.valdavel.womanbig.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseImageBinding extends ViewDataBinding {

    // views
    public final android.widget.ImageView imageView;

    protected BaseImageBinding(Object bindingComponent, View rootView, int localFieldCount
            , android.widget.ImageView imageView) {
        super(bindingComponent, rootView, localFieldCount);
        this.imageView = imageView;
    }
}
