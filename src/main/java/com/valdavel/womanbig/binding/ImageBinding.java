/*
 * Base type for a layout with one ImageView, exposed as a final field set once in the constructor;
 * it declares no variables.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageBinding extends ViewDataBinding {
  public final ImageView mImageView;

  protected ImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mImageView = imageView;
  }
}
