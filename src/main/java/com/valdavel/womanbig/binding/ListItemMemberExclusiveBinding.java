/*
 * Binds one notification row from a single NotificationBean: an avatar image, an unread icon and
 * three texts. setNotification stores the bean and marks it dirty. executeBindings then reads its
 * fields once, loads the avatar through the binding component's image loader, and sets the texts
 * and visibility. The constructor first checks that the binding component is present.
 */
package com.valdavel.womanbig.binding;

import com.valdavel.womanbig.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valdavel.womanbig.events.ImageLoader;
import com.valdavel.womanbig.model.NotificationBean;
import com.valdavel.womanbig.adapter.ImageHelper;

public class ListItemMemberExclusiveBinding extends NotificationItemBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds = null;
   /**
    * Bit 1 marks a new notification and bit 2 a full invalidation; both lead to the same full
    * update.
    */
   private long mDirtyFlags = -1L;
   private final ConstraintLayout rootLayout;

   public ListItemMemberExclusiveBinding(DataBindingComponent bindingComponent, View root) {
      // There are six slots and no includes or id-only views: the root and five bound views.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
   }

   private ListItemMemberExclusiveBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (ImageView)bindings[1], (ImageView)bindings[2], (TextView)bindings[5], (TextView)bindings[4], (TextView)bindings[3]);
      // Fails at construction when there is no binding component, since executeBindings uses its
      // image loader.
      this.ensureBindingComponentIsNotNull(ImageLoader.class);
      // Tags are cleared on each view that this binding sets, including the root.
      this.avatar.setTag((Object)null);
      this.icon.setTag((Object)null);
      this.rootLayout = (ConstraintLayout)bindings[0];
      this.rootLayout.setTag((Object)null);
      this.title.setTag((Object)null);
      this.time.setTag((Object)null);
      this.content.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public void setNotification(NotificationBean notification) {
      this.notification = notification;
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

      NotificationBean notification = this.notification;
      boolean unread = false;
      String messageRead = null;
      // The mask 3 covers both a new notification and a full invalidation.
      long notificationDirty = dirtyFlags & 3L;
      String description;
      String pushed;
      boolean isDate;
      String message;
      String thumbUrl;
      if(notificationDirty != 0L) {
         if(notification != null) {
            message = notification.getMessage();
            messageRead = notification.getMessageRead();
            description = notification.getDescription();
            thumbUrl = notification.getThumbUrl();
            pushed = notification.getPushed();
            isDate = notification.getIsDate();
         } else {
            message = null;
            description = null;
            thumbUrl = null;
            pushed = null;
            isDate = false;
         }

         if(messageRead != null) {
            // Only the exact string "0" counts as unread. Any other value, or a null messageRead,
            // leaves unread false, so the icon follows false.
            unread = messageRead.equals("0");
         }
      } else {
         message = null;
         description = null;
         thumbUrl = null;
         pushed = null;
         isDate = false;
      }

      if(notificationDirty != 0L) {
         // The image loader receives thumbUrl even when it is null.
         this.mBindingComponent.getImageLoader().loadImage(this.avatar, thumbUrl);
         ImageHelper.setVisibleOrGone(this.icon, unread);
         TextViewBindingAdapter.setText(this.title, description);
         // Both title and time follow isDate, and they are updated in the same pass as the texts.
         ImageHelper.setVisibleOrInvisible(this.title, isDate);
         TextViewBindingAdapter.setText(this.time, pushed);
         ImageHelper.setVisibleOrInvisible(this.time, isDate);
         TextViewBindingAdapter.setText(this.content, message);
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
        // Only the item variable is accepted, and it is cast to NotificationBean.
        if (BR.item == variableId) {
            setNotification((NotificationBean) variable);
        } else {
            return false;
        }
        return true;
    }
}
