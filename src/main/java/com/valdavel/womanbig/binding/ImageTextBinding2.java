/*
 * Base type for an icon-and-title layout. It exposes the icon ImageView and title TextView as
 * final fields and keeps mText for a subclass's setText to store and bind.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding2 extends ViewDataBinding {
    public final ImageView mIcon;
    protected CharSequence mText;
    public final TextView mTitle;

    protected ImageTextBinding2(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mIcon = icon;
        this.mTitle = title;
    }

    public abstract void setText(CharSequence text);
}
