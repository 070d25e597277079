/*
 * Base binding holder for a bar of three images and two texts. The constructor gives the first
 * image and the second text a second field name each.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractImageTextBinding extends ViewDataBinding {

    @NonNull
    public final ImageView shakeButton;

    @NonNull
    public final ImageView shakeBadge;
    @NonNull
    public final ImageView cartButton;
    @NonNull
    public final TextView textOne;
    @NonNull
    public final TextView cartBadge;
    public final ImageView shakeContainer;
    public final TextView carCount;
    protected AbstractImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageOne
        , ImageView imageTwo
        , ImageView imageThree
        , TextView textOne
        , TextView textTwo
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.shakeButton = imageOne;
        this.shakeBadge = imageTwo;
        this.cartButton = imageThree;
        this.textOne = textOne;
        this.cartBadge = textTwo;
        // shakeContainer is the same ImageView as shakeButton, and carCount below is the same
        // TextView as cartBadge; neither alias carries @NonNull.
        this.shakeContainer = imageOne;
        this.carCount = textTwo;
    }
}
