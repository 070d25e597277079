/*
 * Binds a layout whose root is a single TextView and which has no variables, so binding is only
 * the dirty-flag cycle. The constructor's invalidateAll sets bit 1 and requests a rebind. The
 * first executeBindings clears it, and hasPendingBindings then reports false until invalidateAll
 * is called again.
 */
package com.valdavel.womanbig.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ViewLoadingBinding extends PlainBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds = null;
   private long mDirtyFlags = -1L;
   private final TextView textView;

   public ViewLoadingBinding(DataBindingComponent bindingComponent, View root) {
      // There is one slot: the root TextView at index 0.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
   }

   private ViewLoadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0);
      this.textView = (TextView)bindings[0];
      // The root's tag is cleared after mapping, and setRootTag then tags the root with this
      // binding.
      this.textView.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   protected void executeBindings() {
      synchronized(this) {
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
      return false;
   }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id is rejected.
        return false;
    }
}
