/*
 * Base binding that keeps the two views of a button layout, an action button and an icon image, as
 * public final fields filled by a subclass's constructor.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseButtonBinding extends ViewDataBinding {

    public final Button actionButton;
    public final ImageView iconImage;

    protected BaseButtonBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button actionButton, ImageView iconImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.iconImage = iconImage;
    }
}
