/*
 * Abstract data-binding holder for a layout with an icon, a subtitle text view and a divider. A
 * subclass implements setTitle to store a String in mTitle and bind it.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class BaseImageTextBinding extends ViewDataBinding
{
    @Bindable
    protected String mTitle;
    @NonNull
    public final ImageView mImage;
    @NonNull
    public final View mDivider;
    @NonNull
    public final TextView mSubtitle;

    /**
     * The icon argument becomes mImage and subtitleView becomes mSubtitle, so the subclass call
     * must pass the views in this order.
     */
    protected BaseImageTextBinding(final Object bindingComponent, final View view, final int localFieldCount, final ImageView icon, final TextView subtitleView, final View divider) {
        super(bindingComponent, view, localFieldCount);
        this.mImage = icon;
        this.mSubtitle = subtitleView;
        this.mDivider = divider;
    }

    public abstract void setTitle(@Nullable String title);
}
