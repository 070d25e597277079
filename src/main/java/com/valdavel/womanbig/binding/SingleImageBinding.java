/*
 * Keeps one ImageView, iconImage, passed in by a subclass; the field is final, so it is fixed for
 * the binding's lifetime.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class SingleImageBinding extends ViewDataBinding {
  public final ImageView iconImage;

  protected SingleImageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView iconImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
  }
}
