/*
 * Abstract data-binding holder for a list row that embeds a SelectableItemBinding alongside its
 * own icon and title. A subclass implements setListBean to store a ListBean in mListBean.
 * getListBean returns whatever value is held there, which is null until something is set.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.valdavel.womanbig.model.ListBean;

public abstract class BaseListItemBinding extends ViewDataBinding
{
    @Bindable
    protected ListBean mListBean;
    /**
     * This field holds a nested binding for an included item layout rather than a plain view, so
     * that layout's own variables are set through it.
     */
    @NonNull
    public final SelectableItemBinding mItem;
    @NonNull
    public final ImageView mIcon;
    @NonNull
    public final TextView mTitle;
    
    /**
     * Only item, itemIcon and itemTitle are assigned to fields, and they are matched by position.
     */
    protected BaseListItemBinding(final Object bindingComponent, final View view, final int localFieldCount, final SelectableItemBinding item, final ImageView itemIcon, final TextView itemTitle, final TextView itemTime, final RelativeLayout checkLayout) {
        super(bindingComponent, view, localFieldCount);
        this.mItem = item;
        this.mIcon = itemIcon;
        this.mTitle = itemTitle;
    }
    
    public ListBean getListBean() {
        return this.mListBean;
    }
    
    public abstract void setListBean(@Nullable final ListBean listBean);
}
