/*
 * Abstract data-binding base for an item view that exposes a CheckBox, a ConstraintLayout, two
 * ImageViews and two TextViews. It also holds a BaseBean item that subclasses fill through the
 * abstract setItem. The constructor stores the view references after ViewDataBinding has been
 * initialised with the observed-field count.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.valdavel.womanbig.model.BaseBean;

public abstract class BaseTalentItemBinding extends ViewDataBinding {

    // views
    public final android.widget.CheckBox checkBox;
    public final ConstraintLayout rootLayout;
    public final android.widget.ImageView thumbnail;
    public final android.widget.ImageView videoIcon;
    public final android.widget.TextView dateView;
    public final android.widget.TextView titleView;

    // data
    protected BaseBean item;

    protected BaseTalentItemBinding(Object bindingComponent, View rootView, int localFieldCount
            , CheckBox checkBox
            , ConstraintLayout rootLayout
            , Guideline guideline6, ImageView thumbnail
            , android.widget.ImageView videoIcon
            , android.widget.TextView dateView
            , android.widget.TextView titleView) {
        super(bindingComponent, rootView, localFieldCount);
        this.checkBox = checkBox;
        this.rootLayout = rootLayout;
        this.thumbnail = thumbnail;
        this.videoIcon = videoIcon;
        this.dateView = dateView;
        this.titleView = titleView;
    }

    /**
     * Returns whatever a subclass last stored in item, or null if setItem has not assigned it yet,
     * since the field starts with the default value.
     */
    public BaseBean getItem() {
        return item;
    }

    // setters
    public abstract void setItem(BaseBean value);
}
