/*
 * Binds a screen whose root LinearLayout wraps an included action bar layout and one view found by
 * id, and it binds no variables. The included binding is the only observed local field. Its
 * changes, invalidations, pending state and lifecycle owner are all routed through this class, so
 * executeBindings here only clears flags and runs the included binding.
 */
package com.valdavel.womanbig.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class ActivityModifyMemberBinding extends com.valdavel.womanbig.binding.ContainerBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes;
   private static final SparseIntArray sViewsWithIds;
   /**
    * Bit 1 marks a change in the included binding and bit 2 a full invalidation. The starting
    * value is -1 until the constructor runs invalidateAll.
    */
   private long mDirtyFlags = -1L;
   private final LinearLayout rootLayout;

   static {
      sIncludes = new ViewDataBinding.IncludedLayouts(3);
      // The included layout sits under the root view (index 0) and lands in bindings slot 1.
      sIncludes.setIncludes(0, new String[]{"view_actionbar_back"}, new int[]{1}, new int[]{2131427552});
      sViewsWithIds = new SparseIntArray();
      // The view with this id lands in slot 2 and is cast to a FrameLayout in the private
      // constructor.
      sViewsWithIds.put(2131230951, 2);
   }

   public ActivityModifyMemberBinding(DataBindingComponent bindingComponent, View root) {
      // There are three slots: the root, the included binding and the view found by id.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
   }

   private ActivityModifyMemberBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 1, (FrameLayout)bindings[2], (DetailBinding2)bindings[1]);
      this.rootLayout = (LinearLayout)bindings[0];
      this.rootLayout.setTag((Object)null);
      // Links the included binding to this one so that its rebind requests go through this parent.
      this.setContainedBinding(super.actionBar);
      this.setRootTag(root);
      this.invalidateAll();
   }

   private boolean onChangeToolbar(DetailBinding2 binding, int fieldId) {
      // Only field id 0 of the included binding marks this one dirty; any other id returns false,
      // so no rebind is scheduled.
      if(fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 1L;
            return true;
         }
      } else {
         return false;
      }
   }

   @Override
   public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
      super.setLifecycleOwner(lifecycleOwner);
      // Forwarded so the included binding observes the same lifecycle.
      this.actionBar.setLifecycleOwner(lifecycleOwner);
   }

   @Override
   protected void executeBindings() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }

      // Needed because the included binding holds all the bound views; without this call the
      // action bar would not refresh.
      ViewDataBinding.executeBindingsOn(this.actionBar);
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if(this.mDirtyFlags != 0L) {
            return true;
         }
      }

      // Pending work in the included binding counts as pending here even when this binding's own
      // flags are clear.
      if(!this.actionBar.hasPendingBindings()) {
         return false;
      }

      return true;
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 2L;
      }

      // Invalidated together so that a full rebind also refreshes the action bar.
      this.actionBar.invalidateAll();
      this.requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Local field 0 is the included binding; the constructor declares a count of 1, so there is
      // no other local field.
      if(localFieldId != 0) {
         return false;
      } else {
         return this.onChangeToolbar((DetailBinding2)object, fieldId);
      }
   }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no layout variables, so every id is rejected.
        return false;
    }
}
