/*
 * Declares a text variable that a concrete subclass must store and bind through setText; it owns
 * no view references.
 */
package com.valdavel.womanbig.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TextBinding extends ViewDataBinding {
  protected String text;

  protected TextBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setText(String text);
}
