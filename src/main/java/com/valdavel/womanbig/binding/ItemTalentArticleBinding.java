/*
 * Holds the views of a talent article list item and the talent it shows; subclasses implement
 * setTalent to bind it. Most views can be reached under two names, because the constructor copies
 * each of eight arguments into a second field. For example, collectCheckBox is the same CheckBox
 * as checkBox, and talentAvatarView is the same ImageView as thumbnail.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valdavel.womanbig.model.TalentBean;

public abstract class ItemTalentArticleBinding extends ViewDataBinding {
   public final ImageView thumbnail;
   public final CheckBox checkBox;
   public final ImageView dataThumbnail;
   public final ImageView imageOne;
   public final ImageView videoIcon;
   public final CheckBox secondCheckBox;
   public final TextView nameView;
   public final TextView dateView;
   public final TextView titleView;
   public final CheckBox collectCheckBox;
   public final CheckBox followCheckBox;
   public final ImageView messageIndicator;
   public final ImageView articleThumbView;
   public final TextView articleTitleView;
   public final TextView articleInfoView;
   public final ImageView talentAvatarView;
   public final TextView talentNameView;
   /**
    * Stored for subclasses, which set it through setTalent.
    */
   protected TalentBean talent;

   /**
    * Parameter order differs from field order, for example checkBox before thumbnail. Subclasses must
    * pass views in parameter order.
    */
   protected ItemTalentArticleBinding(Object bindingComponent, View root, int localFieldCount, CheckBox checkBox, CheckBox secondCheckBox, ImageView thumbnail, ImageView dataThumbnail, ImageView imageOne, ImageView videoIcon, TextView nameView, TextView titleView, TextView dateView, RecyclerView recyclerView) {
      super(bindingComponent, root, localFieldCount);
      this.checkBox = checkBox;
      this.secondCheckBox = secondCheckBox;
      this.thumbnail = thumbnail;
      this.dataThumbnail = dataThumbnail;
      this.imageOne = imageOne;
      this.videoIcon = videoIcon;
      this.nameView = nameView;
      this.titleView = titleView;
      this.dateView = dateView;
      // From here the same views are stored again under their second names. Changing one
      // assignment without its partner would make the two names refer to different views.
      this.collectCheckBox = checkBox;
      this.followCheckBox = secondCheckBox;
      this.messageIndicator = imageOne;
      this.articleThumbView = dataThumbnail;
      this.articleTitleView = titleView;
      this.articleInfoView = dateView;
      this.talentAvatarView = thumbnail;
      this.talentNameView = nameView;
   }

   public abstract void setTalent(TalentBean talent);
}
