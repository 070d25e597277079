/*
 * Abstract data-binding base that pairs an icon ImageView with a title TextView and caches the
 * title string for the abstract setTitle. TitleBinding2 implements that setter and copies the
 * cached title into titleText during its binding pass.
 */
package com.valdavel.womanbig.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class AvatarTitleBinding extends ViewDataBinding {

    // Variable Cache
    protected String title;
    // Views
    public final android.widget.ImageView icon;
    public final android.widget.TextView titleText;

    // Bindable setters

    public abstract void setTitle(@Nullable String $title);

    // Constructor
    protected AvatarTitleBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount

            , android.widget.ImageView icon
            , android.widget.TextView titleText
            ) {
        // The views are assigned only after ViewDataBinding has been set up with the root and the
        // field count.
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.titleText = titleText;
    }

}
