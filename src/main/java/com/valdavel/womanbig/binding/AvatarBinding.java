/*
 * Abstract data-binding base for a layout with one ImageView: it caches the url string that a
 * concrete subclass stores through setUrl and exposes the avatar view as a public final field.
 */
package com.valdavel.womanbig.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class AvatarBinding extends ViewDataBinding {

    // Variable Cache
    protected String url;
    // Views
    public final android.widget.ImageView avatar;

    // Bindable setters

    public abstract void setUrl(@Nullable String $url);

    // Constructor
    protected AvatarBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount

            , android.widget.ImageView avatar
            ) {
        // NameBinding, the subclass in this document, passes 0 as localFieldCount, so
        // ViewDataBinding tracks no observable fields for it.
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
    }

}
