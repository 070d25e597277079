/*
 * Abstract ViewDataBinding base that adds no fields or methods; it only forwards its constructor
 * arguments to the superclass.
 */
package com.valdavel.womanbig.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class EmptyBaseBinding2 extends ViewDataBinding {

    protected EmptyBaseBinding2(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

}
