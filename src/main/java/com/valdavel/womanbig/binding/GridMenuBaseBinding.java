/*
 * Exposes four image views and four relative layouts, numbered first to fourth, plus a fragment
 * reference that callers set after construction.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class GridMenuBaseBinding extends ViewDataBinding {

    public final ImageView firstImage;
    public final RelativeLayout firstLayout;
    public final ImageView fourthImage;
    public final RelativeLayout fourthLayout;
    public final ImageView secondImage;
    public final RelativeLayout secondLayout;
    public final ImageView thirdImage;
    public final RelativeLayout thirdLayout;
    /**
     * Null until setFragment is called; nothing in the constructor assigns it.
     */
    protected androidx.fragment.app.Fragment mFragment;

    public void setFragment(androidx.fragment.app.Fragment fragment) { mFragment = fragment; }

    /**
     * Takes the four images first and the four layouts after, each group in first-to-fourth order;
     * subclasses must pass arguments in that order, since all members of a group share a type and
     * a swap would still compile.
     */
    protected GridMenuBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView firstImage, ImageView secondImage, ImageView thirdImage, ImageView fourthImage

        , RelativeLayout firstLayout, RelativeLayout secondLayout, RelativeLayout thirdLayout

        , RelativeLayout fourthLayout

            ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;

        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
    }

}
