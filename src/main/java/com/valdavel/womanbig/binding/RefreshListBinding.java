/*
 * Binds a refreshable list screen that includes a back action bar, a status view and a collection
 * image header, and decides from a Resource's status whether the refresh layout is shown.
 * setResource and setCurrentPage store their values and set dirty bits. executeBindings takes
 * those bits under the lock, sets the refresh layout's visibility, forwards the resource and page
 * number to the included stubs binding, then runs all three included bindings. Invalidation and
 * pending checks also reach the included bindings, and changes they report arrive through
 * onFieldChange.
 */
package com.valdavel.womanbig.binding;

import com.valdavel.womanbig.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.adapter.ImageHelper;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.model.Status;
import com.valdavel.womanbig.widget.bga.BGARefreshLayout;

public class RefreshListBinding extends RefreshListBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Root slot 0 includes three layouts, placed in slots 2, 3 and 4 in the order of the
        // names; the casts below read them as DetailBinding2, ViewStubsBaseBinding and
        // ImageViewBaseBinding.
        sIncludes.setIncludes(
            0,
            new String[] {"view_actionbar_back", "view_status", "collection_imageview"},
            new int[] {2, 3, 4},
            new int[] {com.valdavel.womanbig.R.layout.view_actionbar_back, com.valdavel.womanbig.R.layout.view_status, com.valdavel.womanbig.R.layout.collection_imageview});
        sViewsWithIds = new SparseIntArray();
        // The RecyclerView and the no-data FrameLayout are found by id in slots 5 and 6.
        sViewsWithIds.put(R.id.refresh_list, 5);
        sViewsWithIds.put(R.id.no_data_view, 6);
    }

    public RefreshListBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RefreshListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local field slots, matching the three cases in onFieldChange.
        super(bindingComponent, root, 3
            , (ImageViewBaseBinding) bindings[4]
            , (ConstraintLayout) bindings[0]
            , (RecyclerView) bindings[5]
            , (BGARefreshLayout) bindings[1]
            , (FrameLayout) bindings[6]
            , (DetailBinding2) bindings[2]
            , (ViewStubsBaseBinding) bindings[3]
            );
        // Ties each included binding to this one so that its rebinds run within this binding's
        // pass.
        this.setContainedBinding(headerBinding);
        this.rootLayout.setTag(null);
        this.refreshLayout.setTag(null);
        this.setContainedBinding(toolbarBinding);
        this.setContainedBinding(stubsBinding);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any included binding counts as pending here.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        if (stubsBinding.hasPendingBindings()) {
            return true;
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 satisfies both the resource test 0x30 and the page test 0x28, so together
                // with the children's invalidation the next pass redoes everything.
                mDirtyFlags = 0x20L;
        }
        toolbarBinding.invalidateAll();
        stubsBinding.invalidateAll();
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public void setResource(@Nullable Resource Resource) {
        this.resource = Resource;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setCurrentPage(int CurrentPage) {
        // Stored in the field named pageSize, which executeBindings forwards to setCurrentIndex on
        // the stubs binding.
        this.pageSize = CurrentPage;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeActionBar((ImageViewBaseBinding) object, fieldId);
            case 1 :
                return onChangeCollection((ViewStubsBaseBinding) object, fieldId);
            case 2 :
                return onChangeStatusView((DetailBinding2) object, fieldId);
        }
        return false;
    }
    /**
     * Each child handler sets its own bit (0x1, 0x2 or 0x4) only for field id 0 and returns true.
     * executeBindings tests none of these bits, but a true result still schedules a pass that runs
     * the included bindings.
     */
    private boolean onChangeActionBar(ImageViewBaseBinding ActionBar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeCollection(ViewStubsBaseBinding Collection, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeStatusView(DetailBinding2 StatusView, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int pageSize = this.pageSize;
        Status resourceStatus = null;
        Resource resource = this.resource;
        boolean isNotNoIntent = true;
        boolean realStatus = false;
        // 0x10 is the resource bit and 0x20 the invalidate bit; only these two decide the list's
        // visibility.
        long resourceFlags = dirtyFlags & 0x30L;
        boolean resourceStatusNotError;
        if (resourceFlags != 0) {

                if (resource != null) {
                    // read resource.status
                    resourceStatus = resource.status;
                }

                // read resource.status != Status.ERROR
                resourceStatusNotError = resourceStatus != Status.ERROR;
            if (resourceFlags != 0) {
                if (resourceStatusNotError) {
                        // 0x80 and 0x40 exist only in the local copy, recording whether the status
                        // was not ERROR; they never reach mDirtyFlags.
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        } else {
            resourceStatusNotError = false;
        }
        // Without 0x80 isNotNoIntent drops to false, just as it does for NOINTENT. Example: a null
        // resource gives a null status, which is neither ERROR nor NOINTENT, so the refresh layout
        // is shown.
        if ((dirtyFlags & 0x80L) == 0 || resourceStatus == Status.NOINTENT) {
            isNotNoIntent = false;
        }
        long bindFlags = dirtyFlags & 0x30L;
        // the list is shown only when the status is neither ERROR nor NOINTENT
        if (bindFlags != 0 && resourceStatusNotError) {
            realStatus = isNotNoIntent;
        }
        if (bindFlags != 0) {
            ImageHelper.setVisibleOrGone(this.refreshLayout, realStatus);
            // The same resource, possibly null, goes to the stubs binding.
            this.stubsBinding.setResource(resource);
        }
        // Bit 0x8 comes from setCurrentPage and 0x20 from invalidation.
        if ((dirtyFlags & 0x28L) != 0) {
            this.stubsBinding.setCurrentIndex(pageSize);
        }
        // Runs after this binding's own views so that the resource and index just passed to the
        // stubs binding are applied in this same pass.
        executeBindingsOn(toolbarBinding);
        executeBindingsOn(stubsBinding);
        executeBindingsOn(headerBinding);
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.resource == variableId) {
            setResource((Resource) variable);
        } else if (BR.position == variableId) {
            // A null Integer for BR.position throws NullPointerException on unboxing, and a
            // non-Resource value for BR.resource throws ClassCastException.
            setCurrentPage((Integer) variable);
        } else {
            return false;
        }
        return true;
    }
}
