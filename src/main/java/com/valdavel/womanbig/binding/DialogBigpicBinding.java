/*
 * Binds a dialog layout of nine views, all located by id, with no variables and no includes. Its
 * dirty-flag cycle exists only to meet the ViewDataBinding contract. The constructor's
 * invalidateAll sets one bit, the first executeBindings clears it, and nothing sets it again
 * unless invalidateAll is called.
 */
package com.valdavel.womanbig.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DialogBigpicBinding extends ButtonBarBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   private long mDirtyFlags = -1L;
   private final LinearLayout rootLayout;

   static {
      // Each id maps to a slot in the bindings array. Slot 0 is the root, and slots 1 to 8 are
      // passed to the superclass constructor in the order it expects, not in slot order.
      sViewsWithIds.put(2131230918, 1);
      sViewsWithIds.put(2131230915, 2);
      sViewsWithIds.put(2131231503, 3);
      sViewsWithIds.put(2131230916, 4);
      sViewsWithIds.put(2131230917, 5);
      sViewsWithIds.put(2131231512, 6);
      sViewsWithIds.put(2131230830, 7);
      sViewsWithIds.put(2131230836, 8);
   }

   public DialogBigpicBinding(DataBindingComponent bindingComponent, View root) {
      // There are nine slots: the root plus the eight views found by id.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
   }

   private DialogBigpicBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (Button)bindings[7], (Button)bindings[8], (TextView)bindings[2], (ImageView)bindings[4], (ImageView)bindings[5], (TextView)bindings[1], (LinearLayout)bindings[3], (LinearLayout)bindings[6]);
      this.rootLayout = (LinearLayout)bindings[0];
      this.rootLayout.setTag((Object)null);
      this.setRootTag(root);
      // Leaves one dirty bit set, so hasPendingBindings reports true until the first
      // executeBindings.
      this.invalidateAll();
   }

   @Override
   protected void executeBindings() {
      synchronized(this) {
         // There is nothing to bind, so clearing the flags is the whole pass.
         this.mDirtyFlags = 0L;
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
         this.mDirtyFlags = 1L;
      }
      this.requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // The local field count is 0, so no observable field is registered and no change is handled.
      return false;
   }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
