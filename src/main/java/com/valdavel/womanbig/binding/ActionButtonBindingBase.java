/*
 * Holds the action button and icon views of a layout for generated subclasses. The button is
 * stored twice, so both button fields name the same Button.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ActionButtonBindingBase extends ViewDataBinding {
   public final Button actionButton;
   public final ImageView iconView;
   /**
    * Set from the same constructor argument as actionButton, so both fields refer to one view.
    */
   public final Button button;

   protected ActionButtonBindingBase(Object bindingComponent, View root, int localFieldCount, Button actionButton, ImageView iconView) {
      super(bindingComponent, root, localFieldCount);
      this.actionButton = actionButton;
      this.iconView = iconView;
      this.button = actionButton;
   }
}
