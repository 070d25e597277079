package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valdavel.womanbig.model.TalentBean;

/**
 * This is the base for a talent article item. Subclasses bind the talent through setTalent and
 * read it back from the protected field.
 */
public abstract class ItemTalentArticleBinding extends ViewDataBinding {
   public final ImageView avatar;
   public final CheckBox checkBox;
   public final ImageView icon;
   public final ImageView imageOne;
   public final ImageView imageTwo;
   public final CheckBox secondCheckBox;
   public final TextView textOne;
   public final TextView textThree;
   public final TextView textTwo;
   protected TalentBean talent;

   /**
    * Parameter order differs from field order, for example checkBox before avatar. Subclasses must
    * pass views in parameter order.
    */
   protected ItemTalentArticleBinding(Object bindingComponent, View root, int localFieldCount, CheckBox checkBox, CheckBox secondCheckBox, ImageView avatar, ImageView icon, ImageView imageOne, ImageView imageTwo, TextView textOne, TextView textTwo, TextView textThree, RecyclerView recyclerView) {
      super(bindingComponent, root, localFieldCount);
      this.checkBox = checkBox;
      this.secondCheckBox = secondCheckBox;
      this.avatar = avatar;
      this.icon = icon;
      this.imageOne = imageOne;
      this.imageTwo = imageTwo;
      this.textOne = textOne;
      this.textTwo = textTwo;
      this.textThree = textThree;
   }

   public abstract void setTalent(TalentBean talent);
}
