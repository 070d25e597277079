/*
 * Abstract base for a product row binding: it stores eleven views and exposes six of them again
 * under a second name, and it holds a bindable ProductBean with an abstract setter and a plain
 * getter. A subclass passes the mapped views into the constructor, which fills both the primary
 * fields and the second names from the same arguments, so each pair always refers to one view
 * object.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.valdavel.womanbig.model.ProductBean;

public abstract class BaseProductBinding extends ViewDataBinding {

    public final TextView titleText;
    public final CheckBox checkBox;
    public final ConstraintLayout rootLayout;
    public final ImageView coverImage;
    public final ImageView thumbImage;
    public final ConstraintLayout contentLayout;
    public final RelativeLayout priceLayout;
    public final TextView priceText;
    public final TextView originalPriceText;
    public final TextView descriptionText;
    public final TextView badgeText;
    // Callers' names for the same views.
    public final CheckBox cbCollection;
    public final TextView tvPrice;
    public final ConstraintLayout clLayout;
    public final ImageView ivChannel;
    public final ConstraintLayout layoutCenter;
    public final TextView btnAdd;
    @Bindable
    protected ProductBean product;

    protected BaseProductBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText, CheckBox checkBox, ConstraintLayout rootLayout
        , ImageView coverImage, ImageView thumbImage, ConstraintLayout contentLayout
        , RelativeLayout priceLayout, TextView priceText, TextView originalPriceText
        , TextView descriptionText, TextView badgeText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.checkBox = checkBox;
        this.rootLayout = rootLayout;
        this.coverImage = coverImage;
        this.thumbImage = thumbImage;
        this.contentLayout = contentLayout;
        this.priceLayout = priceLayout;
        this.priceText = priceText;
        this.originalPriceText = originalPriceText;
        this.descriptionText = descriptionText;
        this.badgeText = badgeText;
        // The pairs are checkBox/cbCollection, originalPriceText/tvPrice, rootLayout/clLayout,
        // coverImage/ivChannel, contentLayout/layoutCenter and titleText/btnAdd; a change to one
        // assignment does not move its partner, so both lines must be changed together.
        this.cbCollection = checkBox;
        this.tvPrice = originalPriceText;
        this.clLayout = rootLayout;
        this.ivChannel = coverImage;
        this.layoutCenter = contentLayout;
        this.btnAdd = titleText;
    }

    public abstract void setProduct(@Nullable ProductBean Product);
    @Nullable
    public ProductBean getProduct() {
        return product;
    }

}
