/*
 * Binds a list layout with an included status view to a Resource, a page index and a page size.
 * Each setter stores its value in a StatusListBinding field, sets its own dirty bit and requests a
 * rebind. executeBindings then sets the refresh layout's visibility from whether the resource
 * status is ERROR, forwards the three values to the status binding and runs that binding's pass.
 * invalidateAll sets the full-refresh bit and invalidates the status binding too, and
 * hasPendingBindings checks both.
 */
package com.valdavel.womanbig.binding;

import com.valdavel.womanbig.BR;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.adapter.ImageHelper;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.model.Status;
import com.valdavel.womanbig.widget.bga.BGARefreshLayout;

public class ResourceListBinding4 extends StatusListBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;

    /**
     * Bit 1 is a change in the status binding, 2 the page size, 4 the page index, 8 the resource
     * and 16 a full refresh. Each mask in executeBindings is one value bit plus 16.
     */
    private long mDirtyFlags = -1;

    private final ConstraintLayout mRoot2;
    static {
        // Five slots: 0 is the outer root, 1 the refresh layout, 2 the included view_status
        // binding, and 3 and 4 the views found by id.
        INCLUDES = new IncludedLayouts(5);
        INCLUDES.setIncludes(0, new String[]{"view_status"}, new int[]{2}, new int[]{R.layout.view_status});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.header, 3);
        VIEW_IDS.put(R.id.common, 4);
    }

    public ResourceListBinding4(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
    }

    /**
     * Field id 0 sets bit 1, which no mask in executeBindings tests; it makes hasPendingBindings
     * true and leads to a pass that still runs the status binding.
     */
    private boolean onChangeStatus(ViewStubsBaseBinding Status, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setResource(Resource Resource) {
        this.mResource = Resource;
        synchronized (this) {
            mDirtyFlags |= 8;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setPageIndex(int PageIndex) {
        this.mPageIndex = PageIndex;
        synchronized (this) {
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setPageSize(int PageSize) {
        this.mPageSize = PageSize;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int pageSize = 0;
        int pageIndex = 0;
        Resource resource = null;
        Status resourceStatus = null;
        boolean resourceIntNullResourceStatusERROR = false;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        pageSize = this.mPageSize;
        pageIndex = this.mPageIndex;
        resource = this.mResource;
        // Mask 24 is the resource bit 8 plus the full-refresh bit 16.
        if ((dirtyFlags & 24) != 0) {
            if (resource != null) {
                resourceStatus = resource.status;
            }
            // A null resource leaves resourceStatus null, which is not ERROR, so true is passed to
            // setVisibleOrGone; only an ERROR status gives false. Example: flags 8 with a resource
            // in ERROR pass false.
            resourceIntNullResourceStatusERROR = resourceStatus != Status.ERROR;
        }
        if ((dirtyFlags & 24) != 0) {
            ImageHelper.setVisibleOrGone(this.mRefreshLayout, resourceIntNullResourceStatusERROR);
            this.mStatusBinding.setResource(resource);
        }
        // Mask 20 is the page-index bit 4 plus 16. After only setPageSize, flags 2 give 2 & 20 =
        // 0, so the index is not sent again.
        if ((dirtyFlags & 20) != 0) {
            this.mStatusBinding.setCurrentIndex(pageIndex);
        }
        // Mask 18 is the page-size bit 2 plus 16.
        if ((dirtyFlags & 18) != 0) {
            this.mStatusBinding.setPageSize(pageSize);
        }
        // Runs the status binding's pass here, so the values just forwarded reach its views in
        // this same pass.
        executeBindingsOn(this.mStatusBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.mStatusBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 alone selects every branch of executeBindings, since each mask contains it.
            this.mDirtyFlags = 16;
        }
        this.mStatusBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeStatus((ViewStubsBaseBinding) object, fieldId);
            default:
                return false;
        }
    }

    private ResourceListBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count 1 reserves the slot handled by onFieldChange. Slot 4, the
        // ConstraintLayout with id common, becomes the base class's root field, while slot 0 is
        // kept here as mRoot2.
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[4], (BGARefreshLayout) bindings[1], (RecyclerView) bindings[3], (ViewStubsBaseBinding) bindings[2]);
        this.mRoot2 = (ConstraintLayout) bindings[0];
        this.mRoot2.setTag(null);
        this.mRefreshLayout.setTag(null);
        setContainedBinding(this.mStatusBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.resource == variableId) {
            setResource((Resource) variable);
        } else if (BR.position == variableId) {
            setPageIndex((Integer) variable);
        } else if (BR.loadState == variableId) {
            // BR.loadState routes to setPageSize. The (Integer) cast unboxes, so a null value
            // throws NullPointerException.
            setPageSize((Integer) variable);
        } else {
            return false;
        }
        return true;
    }
}
