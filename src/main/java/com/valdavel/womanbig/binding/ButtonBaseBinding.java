/*
 * Abstract base exposing a button and an image view as public fields. It takes a Button, an
 * ImageView and two TextViews; actionButton, button and retryButton all hold the same Button
 * argument, and the two TextView arguments are not stored.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonBaseBinding extends ViewDataBinding {

    public final Button actionButton;

    public final ImageView iconView;

    public final Button button;

    public final Button retryButton;

    protected ButtonBaseBinding(Object bindingComponent, View root, int localFieldCount, Button actionButton, ImageView iconView, TextView textView2, TextView textView3) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.button = actionButton;
        this.retryButton = actionButton;
    }

}
