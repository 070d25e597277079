package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding with a text between two images; the text field has no setter in this class.
 */
public abstract class ImageTextBinding extends ViewDataBinding {
  public final ImageView leftImage;

  public final ImageView rightImage;

  public final TextView textView;

  protected String text;

  protected ImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView leftImage, ImageView rightImage, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.textView = textView;
  }
}
