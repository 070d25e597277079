/*
 * Base type for a detail layout's binding. It keeps two image views, two text views and a divider
 * as final fields, plus a URL string for a subclass to bind. Each image and text view is also
 * published under a second name.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DetailBinding extends ViewDataBinding {
    public final ImageView mImageLeft;
    public final ImageView mImageRight;
    public final View mItemDivider;
    public final TextView mSubTitle;
    public final TextView mTitle;
    protected String mUrl;
    public final ImageView closeButton;
    public final ImageView cartButton;
    public final TextView carNumberText;
    public final TextView categoryText;

    protected DetailBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageLeft, ImageView imageRight, RelativeLayout itemLayout, TextView title, TextView subTitle, View itemDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mImageLeft = imageLeft;
        this.mImageRight = imageRight;
        this.mTitle = title;
        this.mSubTitle = subTitle;
        this.mItemDivider = itemDivider;
        // closeButton, cartButton, carNumberText and categoryText refer to the same objects as
        // mImageLeft, mImageRight, mTitle and mSubTitle.
        this.closeButton = imageLeft;
        this.cartButton = imageRight;
        this.carNumberText = title;
        this.categoryText = subTitle;
    }

    public abstract void setUrl(String url);

    public void setCategory(String category) {
        // Forwards to setUrl, so a category and a URL share the single mUrl value and the last
        // call wins.
        setUrl(category);
    }
}
