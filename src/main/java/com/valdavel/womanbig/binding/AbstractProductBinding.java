/*
 * Base binding holder for a product card with a main image, a container, left and right images and
 * four texts. Subclasses supply the views to the constructor and apply a ProductBean through
 * setProduct, with mProduct available to hold it.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valdavel.womanbig.model.ProductBean;

public abstract class AbstractProductBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ImageView imageLeft;
    @NonNull
    public final ImageView imageRight;
    @NonNull
    public final TextView textFirst;
    @NonNull
    public final TextView textSecond;
    @NonNull
    public final TextView textThird;
    @NonNull
    public final TextView textFourth;
    /**
     * Same TextView as textThird (assigned in the constructor), so writing price text here changes
     * textThird.
     */
    public final TextView tvPrice;
    protected ProductBean mProduct;

    protected AbstractProductBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView image
        , ConstraintLayout container
        , ImageView imageLeft
        , ImageView imageRight
        , TextView textFirst
        , TextView textSecond
        , TextView textThird
        , TextView textFourth
        ) {
        // super must run before any final field is assigned; the views arrive already resolved
        // from the layout.
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.container = container;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.tvPrice = textThird;
        this.textFourth = textFourth;
    }

    public abstract void setProduct(@Nullable ProductBean product);
}
