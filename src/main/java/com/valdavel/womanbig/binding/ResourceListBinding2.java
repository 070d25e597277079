/*
 * Binds a list screen made of a refresh layout, a recycler and an included status stub
 * (StatusStubBinding), and shows the list only when the resource status is SUCCESS or
 * SUCCESS_POPIN. Dirty bits are 0x1 for change reports from the include, 0x2 for position, 0x4 for
 * resource and 0x8 for a full refresh; 0x10 and 0x20 record which status branch was taken during a
 * pass. executeBindings sets the refresh layout's visibility, passes the resource to the include
 * through setResource and the position through setState, then runs the include.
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

public class ResourceListBinding2 extends BaseResourceListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The single include sits under the root at index 0 and stores its binding in slot 2,
        // which the constructor casts to StatusStubBinding.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(0,
                new String[] {"view_status_my_notification"},
                new int[] {2},
                new int[] {R.layout.view_status_my_notification});
        sViewsWithIds = new SparseIntArray();
        // The id-mapped recycler goes into slot 3; the refresh layout in slot 1 is found through
        // its tag.
        sViewsWithIds.put(2131231221, 3);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1;

    public ResourceListBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ResourceListBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
            @NonNull Object[] bindings) {
        // A local field count of 1 reserves local field 0 for the include.
        super(bindingComponent, root, 1
                , (RecyclerView) bindings[3]
                , (BGARefreshLayout) bindings[1]
                , (StatusStubBinding) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The refresh layout was located by its tag, so the tag is cleared once the view is held.
        this.refreshLayout.setTag(null);
        setContainedBinding(this.includedLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 lies inside both masks 0xc and 0xa, so a full refresh recomputes the visibility
            // and pushes both values to the include.
            mDirtyFlags = 0x8L;
        }
        includedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStatusBinding((StatusStubBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStatusBinding(StatusStubBinding StatusBinding, int fieldId) {
        // Only fieldId 0, the all-properties id, marks this binding dirty.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
    }

    @Override
    public void setResource(@Nullable Resource resource) {
        this.resource = resource;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int position = this.position;
        Resource resource1 = resource;
        Status resourceStatus = null;
        boolean resourceStatusSuccess = false;
        boolean resourceStatusSuccessPopin = false;
        boolean refreshLayoutVisible = false;

        // 0xc combines the resource bit 0x4 with the full-refresh bit 0x8.
        if ((dirtyFlags & 0xcL) != 0) {

            if (resource1 != null) {
                // read resource.status
                resourceStatus = resource1.status;
            }

            // A null resource leaves the status null, which is not SUCCESS.
            resourceStatusSuccess = (resourceStatus) == (Status.SUCCESS);
            if ((dirtyFlags & 0xcL) != 0) {
                if (resourceStatusSuccess) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // The SUCCESS_POPIN test only counts when bit 0x10 records the not-SUCCESS branch.
        // Example: SUCCESS shows the list through the first test, SUCCESS_POPIN shows it through
        // this one, and ERROR or a null resource hides it.
        resourceStatusSuccessPopin = ((0x10L & dirtyFlags) != 0) && (resourceStatus == Status.SUCCESS_POPIN);
        if ((dirtyFlags & 0xcL) != 0) {
            // the list is shown for SUCCESS and SUCCESS_POPIN
            refreshLayoutVisible = resourceStatusSuccess ? true : resourceStatusSuccessPopin;
        }
        if ((dirtyFlags & 0xcL) != 0) {
                ImageHelper.setVisibleOrGone(this.refreshLayout, refreshLayoutVisible);
                // The include receives the same resource, possibly null, on every resource or
                // full-refresh pass.
                this.includedLayout.setResource(resource1);
        }
        // 0xa combines the position bit 0x2 with the full-refresh bit; the position reaches the
        // include as its state.
        if ((dirtyFlags & 0xaL) != 0) {
                this.includedLayout.setState(position);
        }
        // The include runs after its variables are set, so it binds the new values in this same
        // pass.
        ViewDataBinding.executeBindingsOn(includedLayout);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.resource == variableId) {
            setResource((Resource) variable);
        } else if (BR.position == variableId) {
            // The value is unboxed from Integer, so a null variable fails with a
            // NullPointerException here.
            setPosition((Integer) variable);
        } else {
            return false;
        }
        return true;
    }
}
