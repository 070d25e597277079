package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valdavel.womanbig.model.ProductBean;

/**
 * This is the base for a product item. Subclasses bind the product through setProduct.
 */
public abstract class ProductItemBinding extends ViewDataBinding {
   public final CheckBox checkBox;
   public final RelativeLayout container;
   public final ImageView icon;
   protected ProductBean product;
   public final TextView textOne;
   public final TextView textThree;
   public final TextView textTwo;
   public final TextView titleView;

   protected ProductItemBinding(Object bindingComponent, View root, int localFieldCount, TextView titleView, CheckBox checkBox, ImageView icon, RelativeLayout container, RelativeLayout layout, TextView textOne, TextView textTwo, TextView textThree) {
      super(bindingComponent, root, localFieldCount);
      this.titleView = titleView;
      this.checkBox = checkBox;
      this.icon = icon;
      this.container = container;
      this.textOne = textOne;
      this.textTwo = textTwo;
      this.textThree = textThree;
   }

   /**
    * This returns the bean last stored by setProduct, or null before any call.
    */
   public ProductBean getProduct() {
      return this.product;
   }

   public abstract void setProduct(ProductBean product);
}
