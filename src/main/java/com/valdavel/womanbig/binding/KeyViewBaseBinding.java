/*
 * Holds two images, a title and a frame container, plus the KeyViewBean a subclass stores through
 * setKeyView.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valdavel.womanbig.model.KeyViewBean;

public abstract class KeyViewBaseBinding extends ViewDataBinding {

    public final FrameLayout container;
    public final ImageView leftImage;
    public final ImageView rightImage;
    public final TextView titleText;
    /**
     * Holds the bean a subclass's setKeyView stores; nothing in this class assigns it.
     */
    protected KeyViewBean keyView;

    /**
     * The container field is taken from the last argument, container1, which must be a
     * FrameLayout.
     */
    protected KeyViewBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView leftImage, ImageView rightImage
        , ConstraintLayout container, TextView titleText
        , FrameLayout container1
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.titleText = titleText;
        this.container = container1;
    }

    public abstract void setKeyView(KeyViewBean KeyView);

}
