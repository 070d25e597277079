/*
 * Implements ResourceListBinding. It maps the inflated layout and three included layouts into a
 * thirteen-slot array and keeps a bitmask of what changed. On executeBindings it forwards
 * resource, pageIndex and loadState to the ViewStubsBaseBinding held in collectionView. It also
 * turns refreshing on or off for refreshLayout through BindingAdapters.setRefreshEnabled. Setters
 * and change callbacks from the included bindings set bits under the object's lock, and
 * executeBindings reads and clears them under the same lock.
 */
package com.valdavel.womanbig.binding;

import com.valdavel.womanbig.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valdavel.womanbig.adapter.BindingAdapters;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.model.Status;
import com.valdavel.womanbig.widget.bga.BGARefreshLayout;

public class ResourceListBindingImpl extends ResourceListBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // The view in slot 0 contains three included layouts, which mapBindings places in slots 2, 3
    // and 4 of the bindings array.
    sIncludes = new ViewDataBinding.IncludedLayouts(13);
    sIncludes.setIncludes(0, 
      new String[] {"view_actionbar_back_and_car", "view_status", "collection_imageview"},
      new int[] {2, 3, 4},
      new int[] {2131427553, 2131427573, 2131427393});
    // Maps each remaining view id to its slot in the bindings array, filling slots 5 to 12.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131231221, 5);
    sViewsWithIds.put(2131230894, 6);
    sViewsWithIds.put(2131231111, 7);
    sViewsWithIds.put(2131231016, 8);
    sViewsWithIds.put(2131230844, 9);
    sViewsWithIds.put(2131231112, 10);
    sViewsWithIds.put(2131231018, 11);
    sViewsWithIds.put(2131231502, 12);
  }

  /**
   * Starting at -1 leaves every bit set until invalidateAll() replaces it with 0x40 in the constructor.
   */
  private long mDirtyFlags = -1L;

  public ResourceListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private ResourceListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The count of 3 matches the local field ids 0 to 2 handled in onFieldChange.
    super(bindingComponent, root, 3
      , (CheckBox) bindings[9]
      , (ImageViewBaseBinding) bindings[4]
      , (ConstraintLayout) bindings[0]
      , (LinearLayout) bindings[6]
      , (ImageView) bindings[8]
      , (ImageView) bindings[11]
      , (LinearLayout) bindings[7]
      , (LinearLayout) bindings[10]
      , (RecyclerView) bindings[5]
      , (BGARefreshLayout) bindings[1]
      , (FrameLayout) bindings[12]
      , (DetailBinding) bindings[2]
      , (ViewStubsBaseBinding) bindings[3]
      );
    // Each included binding is attached to this one before invalidateAll runs, and invalidateAll
    // calls into all three, so none may be null here.
    setContainedBinding(this.collectionView);
    this.contentLayout.setTag(null);
    this.refreshLayout.setTag(null);
    setContainedBinding(this.actionBar);
    setContainedBinding(this.statusView);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x40 forces a full rebind: every mask checked in executeBindings() includes it, so each step runs.
        mDirtyFlags = 0x40L;
    }
    // Invalidating the included bindings too makes a full rebind reach all three included layouts.
    actionBar.invalidateAll();
    statusView.invalidateAll();
    collectionView.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // This binding's own flags are checked first, under the lock; then each included binding
        // is asked in turn, and the first one with pending work answers true.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (actionBar.hasPendingBindings()) {
        return true;
    }
    if (statusView.hasPendingBindings()) {
        return true;
    }
    if (collectionView.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setResource(Resource Resource) {
    this.resource = Resource;
    synchronized(this) {
        // Bit 0x20 marks resource, 0x10 pageIndex and 0x8 loadState; executeBindings() uses these to skip
        // untouched work.
        mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }
  @Override
  public void setPageIndex(int PageIndex) {
    this.pageIndex = PageIndex;
    synchronized(this) {
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }
  @Override
  public void setLoadState(int LoadState) {
    this.loadState = LoadState;
    synchronized(this) {
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field id 0 goes to the ImageViewBaseBinding handler (bit 0x1), id 1 to the
    // ViewStubsBaseBinding handler (0x2) and id 2 to the DetailBinding handler (0x4); any other id
    // returns false.
    switch (localFieldId) {
        case 0 :
            return onChangeCollectionView((ImageViewBaseBinding) object, fieldId);
        case 1 :
            return onChangeStatusView((ViewStubsBaseBinding) object, fieldId);
        case 2 :
            return onChangeActionBar((DetailBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeCollectionView(ImageViewBaseBinding CollectionView, int fieldId) {
    // Only fieldId 0 counts as a change. Bits 0x1, 0x2 and 0x4 are tested by no mask in
    // executeBindings, so they only make hasPendingBindings true and cause a pass that reruns the
    // included bindings.
    if (fieldId == 0) {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
            return true;
        }
    }
    return false;
  }
  private boolean onChangeActionBar(DetailBinding ActionBar, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
            mDirtyFlags |= 0x4L;
            return true;
        }
    }
    return false;
  }
  private boolean onChangeStatusView(ViewStubsBaseBinding StatusView, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
            mDirtyFlags |= 0x2L;
            return true;
        }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Copying and zeroing under the lock means bits that a setter sets while this pass runs
    // survive for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    // The fields are read into locals once, so every use within the pass sees the same value.
    int loadState = this.loadState;
    Status resourceStatus = null;
    int pageIndex = this.pageIndex;
    Resource resource = this.resource;
    boolean resourceStatusNotError;

    // 0x68 is 0x40 | 0x20 | 0x8, which covers a full rebind, a new resource or a new loadState. A
    // null resource leaves the status null, and null counts as not ERROR.
    if ((dirtyFlags & 0x68L) != 0L) {
        if (resource != null) {
            resourceStatus = resource.status;
        }
        resourceStatusNotError = resourceStatus != Status.ERROR;
        if (resourceStatusNotError) {
            // 0x400 and 0x200 record which branch was taken; the NOINTENT test below reads 0x400.
            dirtyFlags |= 0x400L;
        } else {
            dirtyFlags |= 0x200L;
        }
    } else {
        resourceStatusNotError = false;
    }

    // For example, a resource whose status is NOINTENT sets 0x400 above but fails this test, so
    // 0x80 is set and refreshing stays disabled.
    boolean resourceStatusNotErrorNotNOINTENT = (dirtyFlags & 0x400L) != 0L && resourceStatus != Status.NOINTENT;
    if ((dirtyFlags & 0x68L) != 0L) {
        // Repeating the ERROR check keeps the flag false for an ERROR status, whatever the bit
        // test above gave.
        if (!resourceStatusNotError) {
            resourceStatusNotErrorNotNOINTENT = false;
        }
        if (resourceStatusNotErrorNotNOINTENT) {
            dirtyFlags |= 0x100L;
        } else {
            dirtyFlags |= 0x80L;
        }
    } else {
        resourceStatusNotErrorNotNOINTENT = false;
    }

    // enabled only when the status is neither ERROR nor NOINTENT and loadState is not 4
    boolean refreshEnabled = (dirtyFlags & 0x68L) != 0L
        && resourceStatusNotErrorNotNOINTENT
        && (dirtyFlags & 0x100L) != 0L
        && loadState != 4;

    // refreshLayout is touched only when resource or loadState changed or on a full rebind. For
    // example, a null resource with loadState 2 enables refreshing, while loadState 4 disables it.
    if ((dirtyFlags & 0x68L) != 0L) {
        BindingAdapters.setRefreshEnabled(refreshLayout, refreshEnabled);
    }
    // Each value is forwarded only when its own bit or 0x40 is set. For example, a call to
    // setPageIndex alone sets 0x10, so only setCurrentIndex runs and the refresh state is left as
    // it was.
    if ((dirtyFlags & 0x60L) != 0L) {
        collectionView.setResource(resource);
    }
    if ((dirtyFlags & 0x50L) != 0L) {
        collectionView.setCurrentIndex(pageIndex);
    }
    if ((dirtyFlags & 0x48L) != 0L) {
        collectionView.setPageSize(loadState);
    }
    // Each included binding is handed to executeBindingsOn on every pass, whatever bits were set.
    ViewDataBinding.executeBindingsOn(actionBar);
    ViewDataBinding.executeBindingsOn(statusView);
    ViewDataBinding.executeBindingsOn(collectionView);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // position and loadState values are cast to Integer and unboxed, so a null throws
    // NullPointerException; an unknown id returns false and changes nothing.
    if (BR.resource == variableId) {
      setResource((Resource) variable);
    } else if (BR.position == variableId) {
      setPageIndex((Integer) variable);
    } else if (BR.loadState == variableId) {
      setLoadState((Integer) variable);
    } else {
      return false;
    }
    return true;
  }
}
