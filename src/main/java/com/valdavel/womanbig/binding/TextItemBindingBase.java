/*
 * Holds one ImageView and the text and title strings of an item layout; subclasses implement the
 * two setters for these strings.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class TextItemBindingBase extends ViewDataBinding {
   public final ImageView imageView;
   protected String text;
   protected String title;

   protected TextItemBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView imageView) {
      super(bindingComponent, root, localFieldCount);
      this.imageView = imageView;
   }

   public abstract void setText(String text);

   public abstract void setTitle(String title);
}
