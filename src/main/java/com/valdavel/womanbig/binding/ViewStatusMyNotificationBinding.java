/*
 * Shows or hides four status stubs (loading, success, no-intent and error) from a Resource's
 * status and an int state. Each setter marks a dirty bit and requests a rebind. executeBindings
 * derives one flag per status, then sets each stub visible or gone. Loading and success depend on
 * both inputs, while no-intent and error depend only on the resource, so a state-only change
 * leaves those two untouched.
 */
package com.valdavel.womanbig.binding;

import com.valdavel.womanbig.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.ViewStubCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.model.Status;
import com.valdavel.womanbig.adapter.ImageHelper;

public class ViewStatusMyNotificationBinding extends StatusStubBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds = null;
   /**
    * Bit 1 means the state changed, 2 the resource and 4 a full invalidation. Bits 8/16 and 32/64
    * are set inside executeBindings to record whether the status is LOADING and whether it is
    * SUCCESS.
    */
   private long mDirtyFlags = -1L;
   private final FrameLayout rootLayout;

   public ViewStatusMyNotificationBinding(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
   }

   private ViewStatusMyNotificationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slots 1 to 4 hold the four stubs, and the superclass receives them in the order 4, 3, 1,
      // 2.
      super(bindingComponent, root, 0, (ViewStubCompat)bindings[4], (ViewStubCompat)bindings[3], (ViewStubCompat)bindings[1], (ViewStubCompat)bindings[2]);
      this.rootLayout = (FrameLayout)bindings[0];
      this.rootLayout.setTag((Object)null);
      this.loadingStub.setTag((Object)null);
      this.noIntentStub.setTag((Object)null);
      this.successStub.setTag((Object)null);
      this.errorStub.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public void setState(int state) {
      this.state = state;
      synchronized(this) {
         this.mDirtyFlags |= 1L;
      }
      this.notifyPropertyChanged(13);
      super.requestRebind();
   }

   @Override
   public void setResource(Resource resource) {
      this.resource = resource;
      synchronized(this) {
         this.mDirtyFlags |= 2L;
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
      // The mask 7 covers state, resource and full invalidation.
      long stateOrResourceDirty = dirtyFlags & 7L;
      boolean isError;
      boolean isNoIntent;
      boolean isLoading;
      boolean isSuccess;
      if(stateOrResourceDirty != 0L) {
         if(resource != null) {
            status = resource.status;
         }

         // The error and no-intent flags are computed only when the resource or everything is
         // dirty. A state-only pass leaves them false, but they are not applied in that pass.
         if((dirtyFlags & 6L) != 0L) {
            isError = status == Status.ERROR;
            isNoIntent = status == Status.NOINTENT;
         } else {
            isError = false;
            isNoIntent = false;
         }

         // A null resource leaves status null, so every status flag is false and all four stubs
         // end up gone.
         isLoading = status == Status.LOADING;
         isSuccess = status == Status.SUCCESS;

         if(stateOrResourceDirty != 0L) {
            // Bit 16 records LOADING and bit 64 records SUCCESS; together they form the mask 80
            // tested below.
            dirtyFlags |= isLoading ? 16L : 8L;
         }

         if((dirtyFlags & 7L) != 0L) {
            dirtyFlags |= isSuccess ? 64L : 32L;
         }
      } else {
         isSuccess = false;
         isError = false;
         isNoIntent = false;
         isLoading = false;
      }

      boolean stateIsZero;
      // The state is checked only when the status is LOADING or SUCCESS; otherwise stateIsZero
      // stays false.
      if((dirtyFlags & 80L) != 0L && state == 0) {
         stateIsZero = true;
      } else {
         stateIsZero = false;
      }

      // the loading and success stubs also require the state to be 0
      long visibilityDirty = 7L & dirtyFlags;
      boolean loadingVisible = false;
      boolean successVisible = false;
      if(visibilityDirty != 0L) {
         // Example: status LOADING with state 0 shows the loading stub. With state 1, the loading
         // stub is gone and so is every other stub.
         if(isLoading) {
            loadingVisible = stateIsZero;
         }

         if(isSuccess) {
            successVisible = stateIsZero;
         }
      }

      if(visibilityDirty != 0L) {
         ImageHelper.setVisibleOrGone(this.loadingStub, loadingVisible);
         ImageHelper.setVisibleOrGone(this.successStub, successVisible);
      }

      // The mask 6 covers only resource changes and full invalidation.
      if((6L & dirtyFlags) != 0L) {
         ImageHelper.setVisibleOrGone(this.noIntentStub, isNoIntent);
         ImageHelper.setVisibleOrGone(this.errorStub, isError);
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
         this.mDirtyFlags = 4L;
      }

      this.requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The position variable feeds setState. The value is unboxed, so a null Integer throws.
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
