/*
 * Abstract base exposing an included ImageViewBaseBinding, a FrameLayout container, a
 * BottomNavigationViewEx and a divider view as public final fields. Each field is set once from
 * the constructor, and subclasses supply the concrete objects after mapping their layout.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.valdavel.womanbig.widget.BottomNavigationViewEx;

public abstract class MainBaseBinding extends ViewDataBinding {

    public final ImageViewBaseBinding includedLayout;

    public final FrameLayout container;

    public final BottomNavigationViewEx bottomNav;

    public final View divider;

    protected MainBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageViewBaseBinding includedLayout, FrameLayout container, BottomNavigationViewEx bottomNav, View divider) {
        super(bindingComponent, root, localFieldCount);
        this.includedLayout = includedLayout;
        this.container = container;
        this.bottomNav = bottomNav;
        this.divider = divider;
    }


}
