/*
 * Exposes a frame container and the nested action-bar binding of a layout, both supplied by a
 * subclass constructor and stored as given.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ContainerBinding extends ViewDataBinding {
    public final FrameLayout container;
    public final DetailBinding2 actionBar;

    protected ContainerBinding(Object bindingComponent, View root, int localFieldCount
            , FrameLayout container, DetailBinding2 actionBar) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.actionBar = actionBar;
    }
}
