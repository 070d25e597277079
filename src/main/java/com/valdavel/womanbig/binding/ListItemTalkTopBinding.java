/*
 * Binds one talent row from a single TalentBean: an avatar, a name, a description and a score
 * line. setTalent stores the bean and marks it dirty. executeBindings reads the thumbnail URL,
 * name, title and introduction, formats the title into a string resource for the score line, and
 * loads the avatar through the binding component's image loader. The constructor requires that
 * component to be present.
 */
package com.valdavel.womanbig.binding;

import com.valdavel.womanbig.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valdavel.womanbig.events.ImageLoader;
import com.valdavel.womanbig.model.TalentBean;

public class ListItemTalkTopBinding extends TalentItemBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   /**
    * Bit 1 marks a new talent and bit 2 a full invalidation.
    */
   private long mDirtyFlags = -1L;
   private final ConstraintLayout rootLayout;

   static {
      // Three views are found only by id, in slots 5, 6 and 7. They are passed to the superclass,
      // but executeBindings here does not set them.
      sViewsWithIds.put(2131231511, 5);
      sViewsWithIds.put(2131230845, 6);
      sViewsWithIds.put(2131231491, 7);
   }

   public ListItemTalkTopBinding(DataBindingComponent bindingComponent, View root) {
      // There are eight slots: the root, four bound views and three views found by id.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
   }

   private ListItemTalkTopBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (CheckBox)bindings[6], (ImageView)bindings[1], (TextView)bindings[4], (TextView)bindings[2], (TextView)bindings[3], (View)bindings[7], (ConstraintLayout)bindings[5]);
      // Fails at construction if there is no binding component, because the avatar load needs it.
      this.ensureBindingComponentIsNotNull(ImageLoader.class);
      this.avatar.setTag((Object)null);
      this.rootLayout = (ConstraintLayout)bindings[0];
      this.rootLayout.setTag((Object)null);
      this.name.setTag((Object)null);
      this.description.setTag((Object)null);
      this.score.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public void setTalent(TalentBean talent) {
      this.talent = talent;
      synchronized(this) {
         this.mDirtyFlags |= 1L;
      }
      this.notifyPropertyChanged(6);
      super.requestRebind();
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      TalentBean talent = this.talent;
      // Starts as null, so a missing talent formats the score with a null argument.
      String talentTitle = null;
      long talentDirty = dirtyFlags & 3L;
      String talentName;
      String introduction;
      String scoreText;
      String thumbUrl;
      if(talentDirty != 0L) {
         if(talent != null) {
            thumbUrl = talent.getThumbUrl();
            talentName = talent.getName();
            talentTitle = talent.get_title();
            introduction = talent.getIntroduction();
         } else {
            thumbUrl = null;
            talentName = null;
            introduction = null;
         }

         // Formatted whenever the talent is dirty, including when the talent is null. The format
         // string is fetched through the score view's Resources.
         scoreText = String.format(this.score.getResources().getString(2131755409), talentTitle);
      } else {
         scoreText = null;
         talentName = null;
         introduction = null;
         thumbUrl = null;
      }

      if(talentDirty != 0L) {
         // This also runs with a null URL when the talent is null.
         this.mBindingComponent.getImageLoader().loadImage(this.avatar, thumbUrl);
         TextViewBindingAdapter.setText(this.name, talentName);
         TextViewBindingAdapter.setText(this.description, introduction);
         TextViewBindingAdapter.setText(this.score, scoreText);
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if(this.mDirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the item variable is accepted, and it is cast to TalentBean.
        if (BR.item == variableId) {
            setTalent((TalentBean) variable);
        } else {
            return false;
        }
        return true;
    }
}
