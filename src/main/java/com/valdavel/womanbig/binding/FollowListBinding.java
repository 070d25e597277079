/*
 * Binds a follow-list screen built from an action-bar include (DetailBinding2), a follow-status
 * include (AbstractResourceBinding) and a refresh layout whose visibility depends on the resource
 * status. setResource and setPosition store their values, set bits 0x8 and 0x4, notify listeners
 * and schedule a rebind; invalidateAll sets 0x10 and invalidates both includes. executeBindings
 * shows the refresh layout only when the status is neither ERROR nor NOINTENT, passes the resource
 * and position on to the status include, then runs both includes. Changes reported by the includes
 * set bits 0x1 and 0x2 through onFieldChange.
 */
package com.valdavel.womanbig.binding;

import com.valdavel.womanbig.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

public class FollowListBinding extends ResourceLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Both includes sit under the root at index 0; their bindings go into slots 2 and 3, which
        // the constructor casts to DetailBinding2 and AbstractResourceBinding.
        sIncludes = new IncludedLayouts(7);
        sIncludes.setIncludes(0,
                new String[] {"view_actionbar_back", "view_status_my_follow"},
                new int[] {2, 3},
                new int[] {R.layout.view_actionbar_back, R.layout.view_status_my_follow});
        sViewsWithIds = new SparseIntArray();
        // Slots 4, 5 and 6 become the recycler, the constraint layout and the image view, matching
        // the casts below.
        sViewsWithIds.put(2131231216, 4);
        sViewsWithIds.put(R.id.relativeLayout, 5);
        sViewsWithIds.put(2131231007, 6);
    }

    @NonNull
    private final RelativeLayout rootLayout2;
    private long mDirtyFlags = -1;

    public FollowListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FollowListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
            @NonNull Object[] bindings) {
        // A local field count of 2 gives local field 0 to the status include and local field 1 to
        // the action bar include, as onFieldChange expects.
        super(bindingComponent, root, 2
                , (ImageView) bindings[6]
                , (ConstraintLayout) bindings[5]
                , (RecyclerView) bindings[4]
                , (BGARefreshLayout) bindings[1]
                , (DetailBinding2) bindings[2]
                , (AbstractResourceBinding) bindings[3]
        );
        // The root here is a RelativeLayout kept in rootLayout2, because the base's rootLayout
        // field holds the ConstraintLayout from slot 5.
        this.rootLayout2 = (RelativeLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.refreshLayout.setTag(null);
        setContainedBinding(this.actionBarBinding);
        setContainedBinding(this.followStatusBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the full-refresh bit; it lies inside both masks 0x18 and 0x14, so a full
            // refresh recomputes the visibility and pushes both variables.
            mDirtyFlags = 0x10L;
        }
        actionBarBinding.invalidateAll();
        followStatusBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (actionBarBinding.hasPendingBindings()) {
            return true;
        }
        if (followStatusBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFollowStatusBinding((AbstractResourceBinding) object, fieldId);
            case 1 :
                return onChangeActionBarBinding((DetailBinding2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFollowStatusBinding(AbstractResourceBinding FollowStatusBinding, int fieldId) {
        // Only fieldId 0, the all-properties id, marks this binding dirty.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
    }
    private boolean onChangeActionBarBinding(DetailBinding2 ActionBarBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
    }

    @Override
    public void setResource(@Nullable Resource resource) {
        this.resource = resource;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        // Listeners are notified with the resource's numeric property id before the rebind is
        // scheduled.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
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
        // The fields are copied into locals once, so every step of this pass works with the same
        // values.
        int position = this.position;
        Resource resource1 = resource;
        Status resourceStatus = null;
        boolean resourceStatusNotError = false;
        boolean resourceStatusNotNointent = false;
        boolean refreshLayoutVisible = false;

        // 0x18 combines the resource bit 0x8 with the full-refresh bit 0x10.
        if ((dirtyFlags & 0x18L) != 0) {
                if (resource1 != null) {
                        // read resource.status
                        resourceStatus = resource1.status;
                }

                // A null resource leaves the status null, which counts as not ERROR.
                resourceStatusNotError = (resourceStatus) != (Status.ERROR);
                if ((dirtyFlags & 0x18L) != 0) {
                        if (resourceStatusNotError) {
                                        // Bit 0x40 records the not-ERROR branch so the NOINTENT
                                        // test below runs only on that branch; 0x20 marks the
                                        // ERROR branch.
                                        dirtyFlags |= 0x40L;
                        }
                        else {
                                        dirtyFlags |= 0x20L;
                        }
                }
        }
        // Example: ERROR sets 0x20 and leaves 0x40 clear, so this is false and the list is hidden;
        // SUCCESS sets 0x40 and gives true, so the list is shown; a null resource also shows it.
        resourceStatusNotNointent = ((0x40L & dirtyFlags) != 0) && (resourceStatus != Status.NOINTENT);
        if ((dirtyFlags & 0x18L) != 0) {
                // the list is hidden for ERROR and NOINTENT
                refreshLayoutVisible = resourceStatusNotError ? resourceStatusNotNointent : false;
        }
        if ((dirtyFlags & 0x18L) != 0) {
                ImageHelper.setVisibleOrGone(this.refreshLayout, refreshLayoutVisible);
                // The status include receives the same resource, possibly null, on every resource
                // or full-refresh pass.
                this.followStatusBinding.setResource(resource1);
        }
        // 0x14 combines the position bit 0x4 with the full-refresh bit, so a position change alone
        // skips the status and visibility work.
        if ((dirtyFlags & 0x14L) != 0) {
                this.followStatusBinding.setPosition(position);
        }
        // The includes run after their variables are set, so they bind the new resource and
        // position in this same pass.
        ViewDataBinding.executeBindingsOn(actionBarBinding);
        ViewDataBinding.executeBindingsOn(followStatusBinding);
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
