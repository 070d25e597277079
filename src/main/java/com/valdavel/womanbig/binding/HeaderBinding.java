/*
 * Declares a header layout's thumbnail view and two values, an image URL and a text. Subclasses
 * store these values in setImageUrl and setText and then bind them to views, as ItemHeaderBinding
 * does.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class HeaderBinding extends ViewDataBinding {
    public final ImageView thumbnail;
    /**
     * Protected so the concrete setter can store the value that executeBindings later reads.
     */
    protected String imageUrl;
    protected String text;

    protected HeaderBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView thumbnail
    ) {
        super(bindingComponent, root, localFieldCount);
        this.thumbnail = thumbnail;
    }

    public abstract void setImageUrl(String imageUrl);

    public abstract void setText(String text);
}
