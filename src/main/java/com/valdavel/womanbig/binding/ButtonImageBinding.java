/*
 * Abstract data binding base holding a Button and an ImageView as public final fields; a subclass
 * passes both views to the constructor, which stores them unchanged.
 */
package com.valdavel.womanbig.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonImageBinding extends ViewDataBinding {
    public final android.widget.Button button;
    public final android.widget.ImageView imageView;

    protected ButtonImageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button button
        , android.widget.ImageView imageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.imageView = imageView;
    }
}
