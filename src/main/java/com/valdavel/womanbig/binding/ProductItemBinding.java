/*
 * Holds the views of a product list item and the product it shows. Subclasses bind the product in
 * setProduct, and getProduct returns whatever is currently stored in the product field.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valdavel.womanbig.model.ProductBean;

public abstract class ProductItemBinding extends ViewDataBinding {
   public final CheckBox checkBox;
   public final RelativeLayout container;
   public final RelativeLayout priceLayout;
   public final ImageView thumbnail;
   protected ProductBean product;
   public final TextView originalPriceText;
   public final TextView salePriceView;
   public final TextView textTwo;
   public final TextView titleText;

   /**
    * The layout argument becomes priceLayout. Arguments come in a different order from the fields,
    * so subclasses must pass views in this parameter order.
    */
   protected ProductItemBinding(Object bindingComponent, View root, int localFieldCount, TextView titleText, CheckBox checkBox, ImageView thumbnail, RelativeLayout container, RelativeLayout layout, TextView originalPriceText, TextView textTwo, TextView salePriceView) {
      super(bindingComponent, root, localFieldCount);
      this.titleText = titleText;
      this.checkBox = checkBox;
      this.thumbnail = thumbnail;
      this.container = container;
      this.priceLayout = layout;
      this.originalPriceText = originalPriceText;
      this.textTwo = textTwo;
      this.salePriceView = salePriceView;
   }

   public ProductBean getProduct() {
      // Returns null until a product has been stored.
      return this.product;
   }

   public abstract void setProduct(ProductBean product);
}
