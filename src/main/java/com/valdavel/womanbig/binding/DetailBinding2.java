/*
 * Abstract data-binding base for a detail header with back and share buttons, a description text
 * and a divider view. It caches title and subtitle for the abstract setters that a subclass
 * implements. It also keeps a plain mode string whose concrete setter only stores the value,
 * without marking anything dirty or requesting a rebind.
 */
package com.valdavel.womanbig.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class DetailBinding2 extends ViewDataBinding {

    // Variable Cache
    protected String subtitle;
    protected String title;
    // Views
    public final android.widget.ImageView backButton;
    public final android.widget.ImageView shareButton;
    public final android.widget.TextView descriptionView;
    public final android.view.View dividerView;

    // Bindable setters

    public abstract void setSubtitle(@Nullable String $subtitle);
    public abstract void setTitle(@Nullable String $title);

    /**
     * Unlike title and subtitle, mode has a concrete setter in this class rather than an abstract
     * one.
     */
    protected String mode;

    /**
     * Only assigns the field: no dirty bit is set and no rebind is requested, so the views see a
     * new mode only when some later binding pass reads it.
     */
    public void setMode(@Nullable String $mode) {
        this.mode = $mode;
    }

    // Constructor
    protected DetailBinding2(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount

            , android.widget.ImageView backButton
            , android.widget.ImageView shareButton
            , android.widget.TextView descriptionView
            , android.view.View dividerView
            ) {
        // The four views are assigned after ViewDataBinding has received the root and the local
        // field count.
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.shareButton = shareButton;
        this.descriptionView = descriptionView;
        this.dividerView = dividerView;
    }

}
