/*
 * Abstract data binding base that exposes a single ImageView, set once by the constructor from the
 * views a subclass maps.
 */
package com.valdavel.womanbig.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class GuidelineImageBinding extends ViewDataBinding {
    public final android.widget.ImageView image;

    /**
     * Both Guideline arguments are accepted but not stored, so callers can reach only image
     * through this type.
     */
    protected GuidelineImageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Guideline topGuideline
        , androidx.constraintlayout.widget.Guideline bottomGuideline
        , android.widget.ImageView image
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }
}
