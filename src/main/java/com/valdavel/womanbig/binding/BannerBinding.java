/*
 * Abstract data binding base that exposes one BGABanner view as a public final field, set once by
 * the constructor from what a subclass maps.
 */
package com.valdavel.womanbig.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BannerBinding extends ViewDataBinding {
    public final com.valdavel.womanbig.widget.bga.BGABanner banner;

    protected BannerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.valdavel.womanbig.widget.bga.BGABanner banner
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = banner;
    }
}
