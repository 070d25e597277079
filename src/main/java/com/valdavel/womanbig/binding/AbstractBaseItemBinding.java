/*
 * Base binding holder for a list item with a checkbox, a thumbnail, a category icon, a title and a
 * category label. The subclass constructor supplies the views, setBaseBean applies a BaseBean, and
 * getBaseBean hands back whatever sits in mBaseBean.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.valdavel.womanbig.model.BaseBean;

public abstract class AbstractBaseItemBinding extends ViewDataBinding {

    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final ImageView thumbImage;
    @NonNull
    public final ImageView categoryImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView categoryText;
    /**
     * getBaseBean returns this field unchanged, and it is null until a subclass assigns it.
     */
    protected BaseBean mBaseBean;
    protected AbstractBaseItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox dataCheck
        , Guideline dataBoundary
        , ImageView thumbImage
        , ImageView categoryImage
        , TextView titleText
        , TextView categoryText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The checkbox arrives as the dataCheck parameter and is exposed as checkBox; the
        // Guideline parameter is kept in no field.
        this.checkBox = dataCheck;
        this.thumbImage = thumbImage;
        this.categoryImage = categoryImage;
        this.titleText = titleText;
        this.categoryText = categoryText;
    }

    @Nullable
    public BaseBean getBaseBean() {
        return mBaseBean;
    }

    public abstract void setBaseBean(@Nullable BaseBean baseBean);
}
