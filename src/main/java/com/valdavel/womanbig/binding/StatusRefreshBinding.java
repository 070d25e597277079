/*
 * Shows a refreshable list and a nested status view, driven by a Resource and a position.
 * setResource marks bit 0x4, setPosition bit 0x2, invalidateAll bit 0x8, and a change reported by
 * the nested binding bit 0x1. executeBindings hides the refresh layout when the resource's status
 * is ERROR or NOINTENT, and passes the resource and the position down to the nested binding. It
 * then runs that binding's pending work in the same pass.
 */
package com.valdavel.womanbig.binding;

import com.valdavel.womanbig.BR;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valdavel.womanbig.adapter.ImageHelper;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.model.Status;
import com.valdavel.womanbig.widget.bga.BGARefreshLayout;

public class StatusRefreshBinding extends BaseStatusListBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    private static final SparseIntArray VIEW_IDS;

    static {
        // Four slots; the root at slot 0 includes one layout, which is bound into slot 2 as a
        // nested binding.
        INCLUDES = new ViewDataBinding.IncludedLayouts(4);
        INCLUDES.setIncludes(0, new String[]{"view_status_my_notification"}, new int[]{2}, new int[]{2131427575});

        VIEW_IDS = new SparseIntArray();
        // Only the list at slot 3 is found by id; slot 1, the refresh layout, is a bound view.
        VIEW_IDS.put(2131231221, 3);
    }


    private final ConstraintLayout rootLayout;
    // all flags dirty until the first bind
    private long mDirtyFlags = -1;

    public StatusRefreshBinding(DataBindingComponent bindingComponent, View
            root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES,
                VIEW_IDS));
    }

    private StatusRefreshBinding(DataBindingComponent bindingComponent, View
            root, Object[] bindings) {
        // A localFieldCount of 1 covers the nested status binding, which onFieldChange watches as
        // field 0.
        super(bindingComponent, root, 1
                , (RecyclerView) bindings[3], (BGARefreshLayout) bindings[1]
                , (StatusStubBinding) bindings[2]);

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.refreshLayout.setTag(null);

        // Registers the nested binding as contained in this one.
        setContainedBinding(this.statusBinding);
        setRootTag(root);
        // rebind dirty
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending nested binding counts as pending here too, since executeBindings runs it.
        if (statusBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8;
        }
        // The nested binding is invalidated as well, so the next pass rewrites both.
        statusBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeStatusView((StatusStubBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeStatusView(
            StatusStubBinding StatusView, int fieldId) {
        // Only fieldId 0 marks this binding dirty. No mask in executeBindings includes bit 0x1, so
        // the bit only keeps hasPendingBindings true until the next pass.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int resourcePosition = position;
        com.valdavel.womanbig.model.Status resourceStatus = null;
        com.valdavel.womanbig.model.Resource resource = this.resource;
        boolean resourceStatusNotNointent = true;
        boolean refreshLayoutVisible = false;
        boolean resourceStatusNotError;

        // 0xc covers setResource and invalidateAll; a null resource leaves the status null.
        if ((dirtyFlags & 0xcL) != 0) {
            if (resource != null) {
                // read resource.status
                resourceStatus = resource.status;
            }
            // A null status counts as not ERROR.
            resourceStatusNotError = (resourceStatus) != (Status.ERROR);
            if ((dirtyFlags & 0xcL) != 0) {
                // 0x20 records the not-ERROR branch; the NOINTENT test below can only keep the
                // flag true when 0x20 is set.
                if (resourceStatusNotError) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
        } else {
            resourceStatusNotError = false;
        }

        // Example: status NOINTENT gives notError true and sets 0x20, but the status equals
        // NOINTENT, so this flag becomes false and the refresh layout is hidden. Status ERROR
        // leaves 0x20 unset and hides the layout too.
        if ((dirtyFlags & 0x20L) == 0 || (resourceStatus) == (Status.NOINTENT)) {
            resourceStatusNotNointent = false;
        }

        // Example: a null resource gives a null status, which is neither ERROR nor NOINTENT, so
        // the refresh layout is shown.
        if ((dirtyFlags & 0xcL) != 0 && resourceStatusNotError) {
            refreshLayoutVisible = resourceStatusNotNointent;
        }

        if ((dirtyFlags & 0xcL) != 0) {
            ImageHelper.setVisibleOrGone(this.refreshLayout, refreshLayoutVisible);
            // The nested binding receives the same resource, including null.
            this.statusBinding.setResource(resource);
        }

        if ((dirtyFlags & 0xaL) != 0) {
            // 0xa covers setPosition and invalidateAll; the position is forwarded as the nested
            // binding's state.
            this.statusBinding.setState(resourcePosition);
        }

        // The nested binding's pending bindings run now, after its setters above, so both bindings
        // update in the same pass.
        executeBindingsOn(statusBinding);
    }

    @Override
    public void setResource(Resource resource) {
        this.resource = resource;
        synchronized (this) {
            mDirtyFlags |= 0x4;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setPosition(int resourcePosition) {
        this.position = resourcePosition;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.resource == variableId) {
            setResource((Resource) variable);
        } else if (BR.position == variableId) {
            // The value is unboxed, so a null Integer throws a NullPointerException.
            setPosition((Integer) variable);
        } else {
            return false;
        }
        return true;
    }
}
