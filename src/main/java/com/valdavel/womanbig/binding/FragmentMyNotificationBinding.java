/*
 * Binds a refreshable list screen with an included status layout, driven by an int state and a
 * Resource. Each setter records a dirty bit and requests a rebind. executeBindings reads the
 * resource status to show or hide the refresh layout, then pushes the resource and the state down
 * into the included status binding. Changes reported by the included binding also mark this one
 * dirty.
 */
package com.valdavel.womanbig.binding;

import com.valdavel.womanbig.BR;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.model.Status;
import com.valdavel.womanbig.adapter.ImageHelper;
import com.valdavel.womanbig.widget.bga.BGARefreshLayout;

public class FragmentMyNotificationBinding extends RefreshListBinding2 {
   private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
   private static final SparseIntArray sViewsWithIds;
   /**
    * Bit 1 means the included binding changed, 2 the state, 4 the resource and 8 a full
    * invalidation. Bits 16 and 32 are set only inside executeBindings, to record whether the
    * status is ERROR.
    */
   private long mDirtyFlags = -1L;
   private final ConstraintLayout rootLayout;

   static {
      // The included status layout becomes slot 2. The root is slot 0, the refresh layout slot 1
      // and the list found by id slot 3.
      sIncludes.setIncludes(0, new String[]{"view_status_my_notification"}, new int[]{2}, new int[]{2131427575});
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(2131231221, 3);
   }

   public FragmentMyNotificationBinding(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
   }

   private FragmentMyNotificationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 1, (RecyclerView)bindings[3], (BGARefreshLayout)bindings[1], (StatusStubBinding)bindings[2]);
      this.rootLayout = (ConstraintLayout)bindings[0];
      this.rootLayout.setTag((Object)null);
      // Cleared because this binding sets the refresh layout's visibility.
      this.refreshLayout.setTag((Object)null);
      this.setContainedBinding(super.statusBinding);
      this.setRootTag(root);
      this.invalidateAll();
   }

   private boolean onChangeStatusBinding(StatusStubBinding binding, int fieldId) {
      // Only field id 0 of the included binding counts; any other id returns false.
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
   public void setState(int state) {
      this.state = state;
      synchronized(this) {
         this.mDirtyFlags |= 2L;
      }
      // Notifies observers of this binding that a property changed, before the rebind is
      // requested.
      this.notifyPropertyChanged(13);
      super.requestRebind();
   }

   @Override
   public void setResource(Resource resource) {
      this.resource = resource;
      synchronized(this) {
         this.mDirtyFlags |= 4L;
      }
      this.notifyPropertyChanged(12);
      super.requestRebind();
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      int state = this.state;
      Status status = null;
      Resource resource = this.resource;
      boolean notNoIntent = true;
      boolean refreshVisible = false;
      // The mask 12 covers resource changes and full invalidation. A state-only change (bit 2)
      // leaves the refresh layout and the included resource untouched.
      long resourceDirty = dirtyFlags & 12L;
      boolean notError;
      if(resourceDirty != 0L) {
         if(resource != null) {
            status = resource.status;
         }

         // A null resource leaves status null, which counts as not ERROR, so the list stays
         // visible.
         notError = status != Status.ERROR;

         if(resourceDirty != 0L) {
            if(notError) {
               dirtyFlags |= 32L;
            } else {
               dirtyFlags |= 16L;
            }
         }
      } else {
         notError = false;
      }

      // Bit 32 is set only when the status is not ERROR, so notNoIntent stays true only for a
      // status that is neither ERROR nor NOINTENT. For example, LOADING gives notError true, sets
      // bit 32 and leaves notNoIntent true.
      if((32L & dirtyFlags) == 0L || status == Status.NOINTENT) {
         notNoIntent = false;
      }

      // the list is shown only when the status is neither ERROR nor NOINTENT
      long bindDirty = 12L & dirtyFlags;
      // Tracing ERROR: notError is false, so refreshVisible stays false and the refresh layout is
      // gone. NOINTENT makes notNoIntent false and gives the same result.
      if(bindDirty != 0L && notError) {
         refreshVisible = notNoIntent;
      }

      if(bindDirty != 0L) {
         ImageHelper.setVisibleOrGone(this.refreshLayout, refreshVisible);
         // The included binding receives the same resource so that it can choose which status view
         // to show.
         this.statusBinding.setResource(resource);
      }

      // The mask 10 covers state changes and full invalidation.
      if((10L & dirtyFlags) != 0L) {
         this.statusBinding.setState(state);
      }

      // Runs the included binding now so that its views match the values just pushed.
      ViewDataBinding.executeBindingsOn(this.statusBinding);
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if(this.mDirtyFlags != 0L) {
            return true;
         }
      }

      // Pending work in the included binding also counts as pending here.
      if(!this.statusBinding.hasPendingBindings()) {
         return false;
      }

      return true;
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 8L;
      }

      // The included binding is invalidated too, so both are rebound in full.
      this.statusBinding.invalidateAll();
      this.requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      if(localFieldId != 0) {
         return false;
      } else {
         return this.onChangeStatusBinding((StatusStubBinding)object, fieldId);
      }
   }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The position variable is routed to setState. The value is unboxed, so a null Integer
        // throws.
        if (BR.position == variableId) {
            setState((Integer) variable);
        } else if (BR.resource == variableId) {
            setResource((Resource) variable);
        } else {
            return false;
        }
        return true;
    }
}
