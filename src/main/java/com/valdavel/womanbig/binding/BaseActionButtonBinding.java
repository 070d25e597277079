/*
 * Abstract data-binding base that exposes a Button and an ImageView as public final fields and
 * passes the component, root view and observed-field count up to ViewDataBinding.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class BaseActionButtonBinding extends ViewDataBinding {

    // views
    public final Button button;
    public final android.widget.ImageView imageView;

    protected BaseActionButtonBinding(Object bindingComponent, View rootView, int localFieldCount
            , Button button
            , android.widget.ImageView imageView) {
        super(bindingComponent, rootView, localFieldCount);
        this.button = button;
        this.imageView = imageView;
    }
}
