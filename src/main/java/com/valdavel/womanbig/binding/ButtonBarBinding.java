/*
 * Holds public references to the views of a layout with two buttons, a title and subtitle, an icon
 * with a badge, and a footer. A concrete subclass passes these views in after view mapping. The
 * constructor only forwards the binding component, root and local field count to ViewDataBinding
 * and stores the views; it binds no data.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonBarBinding extends ViewDataBinding {
    public final Button leftButton;
    public final Button rightButton;
    public final TextView title;
    public final ImageView icon;
    public final ImageView badge;
    public final TextView subtitle;
    public final LinearLayout footer;

    protected ButtonBarBinding(Object bindingComponent, View root, int localFieldCount
            , Button leftButton, Button rightButton, TextView title, ImageView icon, ImageView badge
            , TextView subtitle, LinearLayout buttons, LinearLayout footer
    ) {
        super(bindingComponent, root, localFieldCount);
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.title = title;
        this.icon = icon;
        this.badge = badge;
        this.subtitle = subtitle;
        this.footer = footer;
    }
}
