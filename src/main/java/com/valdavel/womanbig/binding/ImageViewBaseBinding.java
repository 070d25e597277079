/*
 * Holds one image view under three field names; the constructor assigns the same view to
 * animationView, flashImage and imageView, so all three always refer to one object.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageViewBaseBinding extends ViewDataBinding {

    public final ImageView animationView;
    public final ImageView flashImage;
    public final ImageView imageView;

    protected ImageViewBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView animationView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animationView = animationView;
        this.flashImage = animationView;
        this.imageView = animationView;
    }

}
