/*
 * Base binding that keeps only the image view public; the two Guideline arguments are accepted so
 * subclass constructors can pass every mapped view, but they are not stored.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class BaseImageBinding2 extends ViewDataBinding {

    public final ImageView imageView;

    protected BaseImageBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , Guideline guideline
        , Guideline guideline1, ImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }
}
