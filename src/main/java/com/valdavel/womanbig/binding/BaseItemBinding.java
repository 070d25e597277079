/*
 * Holds the view references of a list item row and the BaseBean it shows. The views are a check
 * box, two images and three text views, and a concrete subclass passes them in through the
 * constructor. The subclass also implements setItem, and getItem reads back the item field.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valdavel.womanbig.model.BaseBean;

public abstract class BaseItemBinding extends ViewDataBinding {
  public final CheckBox checkBox;

  public final ImageView iconImage;

  public final ImageView arrowImage;

  public final TextView subtitleText;

  public final TextView titleText;

  public final TextView timeText;

  /**
   * getItem returns whatever a subclass has put here, or null before anything is assigned.
   */
  protected BaseBean item;

  protected BaseItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox checkBox,
      ImageView iconImage, ImageView arrowImage,
      ConstraintLayout rootLayout, TextView subtitleText,
      TextView titleText, TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.iconImage = iconImage;
    this.arrowImage = arrowImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.timeText = timeText;
  }

  public abstract void setItem(BaseBean item);

  public BaseBean getItem() {
    return item;
  }
}
