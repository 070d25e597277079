/*
 * Keeps three views handed in by a subclass, an action image, an icon image and a label. It also
 * has a protected text string that subclasses may set.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {
  public final ImageView actionButton;

  public final ImageView iconView;

  public final TextView label;

  protected String text;

  protected ImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView actionButton, ImageView iconView, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.iconView = iconView;
    this.label = label;
  }
}
