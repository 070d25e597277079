package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractImageTextBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageOne;

    @NonNull
    public final ImageView imageTwo;
    @NonNull
    public final ImageView imageThree;
    @NonNull
    public final TextView textOne;
    @NonNull
    public final TextView textTwo;
    public final ImageView shakeButton;
    public final ImageView shakeContainer;
    public final ImageView cartButton;
    public final TextView carCount;
    /**
     * Fields are assigned in argument order. Three ImageViews and two TextViews share types, so
     * only the caller's order decides which view is which.
     */
    protected AbstractImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageOne
        , ImageView imageTwo
        , ImageView imageThree
        , TextView textOne
        , TextView textTwo
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.shakeButton = imageOne;
        this.shakeContainer = imageOne;
        this.cartButton = imageTwo;
        this.carCount = textTwo;
    }
}
