/*
 * Binds a refreshable list screen with one included status view to a Resource, a position and a
 * count. Each of the three setters stores its value, sets its own bit and requests a rebind.
 * executeBindings shows or hides the refresh layout from the resource status and passes the
 * resource, position and count on to the status view, which is then bound at once. Bits in
 * mDirtyFlags: 0x1 status view, 0x2 count, 0x4 position, 0x8 resource, 0x10 full refresh.
 */
package com.valdavel.womanbig.binding;

import com.valdavel.womanbig.BR;

import android.util.SparseIntArray;
import android.view.View;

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

public class ResourceListBinding3 extends ResourceRefreshBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots; the status view include sits at slot 2 under the root at slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(
            0, new String[]{"view_status"},
            new int[]{2}, new int[]{R.layout.view_status});
        // The two ids fill slots 3 and 4, which the constructor casts to the RecyclerView and a
        // ConstraintLayout; neither gets a bound value.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131231276, 3);
        sViewsWithIds.put(2131230833, 4);
    }
    @NonNull
    private final ConstraintLayout rootLayout3;
    // status bits
    private long mDirtyFlags = -1L;

    public ResourceListBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    /**
     * Only a whole-include change (fieldId 0) marks bit 0x1 and returns true.
     */
    private boolean onChangeStatusView(ViewStubsBaseBinding StatusView, int fieldId) {
        switch (fieldId) {
            // BR._all
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setResource(@Nullable Resource Resource) {
        // Bit 0x8 is part of the 0x18 masks that drive visibility and the status view's resource.
        this.resource = Resource;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setPosition(int Position) {
        // The position is kept in the pageIndex field and marks bit 0x4, read by the 0x14 mask.
        this.pageIndex = Position;
        synchronized(this) {
            // set flag for this binding's bit location in mDirtyFlags to 1
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setPageNo(int PageNo) {
        // The value is kept in count and marks bit 0x2; setVariable routes BR.loadState here.
        this.count = PageNo;
        synchronized(this) {
            // set flag for this binding's bit location in mDirtyFlags to 1
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field variables
        int PageNo = this.count;
        int Position = this.pageIndex;
        Resource Resource = this.resource;
        // local variables
        boolean statusNotError = false;

        // 0x10 is the bit set by invalidateAll()
        if ((dirtyFlags & 0x18L) != 0
                && ((Resource != null) ? Resource.status : null) != Status.ERROR) {
            statusNotError = true;
        }

        // statusNotError is true only when a 0x18 bit is set and the status is not ERROR; a null
        // resource gives a null status, so the refresh layout stays visible.
        if ((dirtyFlags & 0x18L) != 0) {
            ImageHelper.setVisibleOrGone(this.refreshLayout, statusNotError);
            this.statusView.setResource(Resource);
        }
        // 0x14 is the position bit or the full-refresh bit.
        if ((dirtyFlags & 0x14L) != 0) {
            this.statusView.setCurrentIndex(Position);
        }
        // 0x12 is the count bit or the full-refresh bit; the count becomes the status view's page
        // size.
        if ((dirtyFlags & 0x12L) != 0) {
            this.statusView.setPageSize(PageNo);
        }
        // Runs the include's pending bindings now so it reflects the values set above.
        ViewDataBinding.executeBindingsOn(this.statusView);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (statusView.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR is enough because 0x10 is in every mask
                // executeBindings checks.
                mDirtyFlags = 0x10L;
        }
        statusView.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStatusView((ViewStubsBaseBinding) object, fieldId);
        }
        return false;
    }

    private ResourceListBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One locally observed field, the status view; slots 4, 1, 3 and 2 are cast in the order
        // the superclass expects.
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[4], (BGARefreshLayout) bindings[1],
                (RecyclerView) bindings[3], (ViewStubsBaseBinding) bindings[2]);
        this.rootLayout3 = (ConstraintLayout) bindings[0];
        this.rootLayout3.setTag(null);
        this.refreshLayout.setTag(null);
        setContainedBinding(this.statusView);
        setRootTag(root);
        // Starts from the full-refresh bit so the first pass binds every view.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown ids return false; the Integer values are unboxed, so they must not be null.
        if (BR.resource == variableId) {
            setResource((Resource) variable);
        } else if (BR.position == variableId) {
            setPosition((Integer) variable);
        } else if (BR.loadState == variableId) {
            setPageNo((Integer) variable);
        } else {
            return false;
        }
        return true;
    }
}
