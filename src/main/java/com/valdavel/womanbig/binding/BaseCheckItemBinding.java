/*
 * Abstract data-binding holder for a checkable list item. The constructor captures a title, a
 * check box, two images and four labels, and a subclass implements setBean to bind a BaseBean to
 * those views. getBean returns the value held in mBean, which is null until something stores a
 * bean.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.valdavel.womanbig.model.BaseBean;

public abstract class BaseCheckItemBinding extends ViewDataBinding
{
    @Bindable
    protected BaseBean mBean;
    @NonNull
    public final TextView mTitleView;
    @NonNull
    public final CheckBox mCheckBox;
    @NonNull
    public final ImageView mIconA;
    @NonNull
    public final TextView mLabelA;
    @NonNull
    public final TextView mLabelB;
    @NonNull
    public final TextView mLabelC;
    @NonNull
    public final TextView mLabelD;
    @NonNull
    public final ImageView mIconB;
    @Bindable
    protected boolean mChecked;

    /**
     * Parameters are mapped by position, not by name: thumbView becomes mIconB, subtitleView
     * becomes mLabelA, dateView becomes mLabelB, and label1 and label2 become mLabelC and mLabelD.
     */
    protected BaseCheckItemBinding(final Object bindingComponent, final View view, final int localFieldCount, final TextView titleView, final CheckBox checkView, final ImageView iconView, final ImageView thumbView, final TextView subtitleView, final TextView dateView, final TextView label1, final TextView label2) {
        super(bindingComponent, view, localFieldCount);
        this.mTitleView = titleView;
        this.mCheckBox = checkView;
        this.mIconA = iconView;
        this.mIconB = thumbView;
        this.mLabelA = subtitleView;
        this.mLabelB = dateView;
        this.mLabelC = label1;
        this.mLabelD = label2;
    }
    
    public BaseBean getBean() {
        return this.mBean;
    }
    
    public abstract void setBean(@Nullable final BaseBean bean);
}
