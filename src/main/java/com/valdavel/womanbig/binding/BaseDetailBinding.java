/*
 * Abstract base for a detail screen binding that holds five views as public final fields and
 * declares two bindable variables, checked and title. Subclasses implement the two abstract
 * setters that store these values.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseDetailBinding extends ViewDataBinding {

    public final ImageView iconImage;
    public final ImageView shareImage;
    public final ImageView backImage;
    public final TextView nameText;
    public final RecyclerView recyclerView;
    @Bindable
    protected boolean checked;

    @Bindable
    protected String title;

    protected BaseDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView iconImage, ImageView shareImage, ImageView backImage, TextView nameText
        , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.shareImage = shareImage;
        this.backImage = backImage;
        this.nameText = nameText;
        this.recyclerView = recyclerView;
    }

    public abstract void setChecked(boolean Checked);

    public abstract void setTitle(@Nullable String Title);

}
