/*
 * Concrete RefreshListBinding3 that turns its three variables into view state. Each setter stores
 * its value, sets a dirty bit and requests a rebind; executeBindings later reads the bits to
 * decide which outputs to refresh. The resource drives the refresh layout's visibility flag and is
 * forwarded to the included status binding. Item position and page number reach that binding as
 * its current index and page size. Invalidation and pending work of the included binding are
 * folded into this one's.
 */
package com.valdavel.womanbig.binding;

import com.valdavel.womanbig.BR;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.adapter.ImageHelper;

public class RefreshListBindingImpl extends RefreshListBinding3  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // One included layout, view_status, hangs off the root (slot 0) and fills slot 2 of the
        // five-slot array; refreshLayout and recycler_view are found by id at slots 3 and 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"view_status"},
            new int[] {2},
            new int[] {R.layout.view_status});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.refreshLayout, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout root2;

    public RefreshListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RefreshListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.valdavel.womanbig.widget.bga.BGARefreshLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.valdavel.womanbig.binding.ViewStubsBaseBinding) bindings[2]
            );
        this.root2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root2.setTag(null);
        this.refreshLayout.setTag(null);
        // Makes this binding the container of the included status binding, whose bindings are then
        // run from executeBindings through executeBindingsOn.
        setContainedBinding(this.statusView);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Dirty bits are 0x1 for the included binding, 0x2 for page number, 0x4 for item position, 0x8
     * for resource and 0x10 for everything. Setting 0x10 alone is enough because every mask in
     * executeBindings (0x18, 0x14, 0x12) contains it. The field's all-ones initializer is replaced
     * by this value when the constructor calls invalidateAll.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        statusView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included status binding also counts, since executeBindings runs that
        // binding on every pass.
        if (statusView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * For example, setResource(r) ORs in 0x8. If no other bit is set, the next executeBindings
     * matches only the 0x18 block: the refresh layout flag and statusView.setResource are redone,
     * while current index and page size are left alone.
     */
    @Override
    public void setResource(com.valdavel.womanbig.model.Resource resource) {
        this.resource = resource;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onCollectionChanged((com.valdavel.womanbig.binding.ViewStubsBaseBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks bit 0x1; that bit matches none of the masks in executeBindings, so it
     * leads only to the unconditional executeBindingsOn call. Other field ids return false.
     */
    private boolean onCollectionChanged(com.valdavel.womanbig.binding.ViewStubsBaseBinding Collection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies the flags and clears them under the lock, so a setter that runs during the rebind
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valdavel.womanbig.model.Resource resource = this.resource;
        com.valdavel.womanbig.model.Status resourceStatus = null;
        boolean resourceStatusErrorJava0 = false;
        int pageNumber = this.pageNumber;
        int itemPosition = this.itemPosition;

        if ((dirtyFlags & 0x18L) != 0) {



                if (resource != null) {
                    // read resource.status
                    resourceStatus = resource.status;
                }


                // True for every status except ERROR, including a null resource whose status stays
                // null. For example, SUCCESS gives true and ERROR gives false, and that value goes
                // to ImageHelper.setVisibleOrGone for the refresh layout.
                resourceStatusErrorJava0 = (resourceStatus) != (com.valdavel.womanbig.model.Status.ERROR);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            ImageHelper.setVisibleOrGone(this.refreshLayout, resourceStatusErrorJava0);

            this.statusView.setResource(resource);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.statusView.setCurrentIndex(itemPosition);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            this.statusView.setPageSize(pageNumber);
        }
        // The included binding is executed on every pass, whichever bits were set.
        ViewDataBinding.executeBindingsOn(statusView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * BR.resource feeds setResource, BR.position feeds setItemPosition and BR.loadState feeds
     * setPageNumber; unknown ids return false. Integer values are unboxed, so a null position or
     * loadState throws NullPointerException, and a wrong type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.resource == variableId) {
            setResource((com.valdavel.womanbig.model.Resource) variable);
        } else if (BR.position == variableId) {
            setItemPosition((Integer) variable);
        } else if (BR.loadState == variableId) {
            setPageNumber((Integer) variable);
        } else {
            return false;
        }
        return true;
    }
}
