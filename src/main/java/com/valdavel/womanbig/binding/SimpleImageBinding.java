/*
 * Abstract binding that holds one ImageView passed in by a subclass, with no bound variables or
 * setters of its own.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class SimpleImageBinding extends ViewDataBinding {

    public final ImageView imageView;


    protected SimpleImageBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView imageView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
    }

}
