/*
 * Binds a Resource and a position to a refresh-list screen made of a pull-to-refresh layout, a
 * RecyclerView and three included layouts: status, action bar and collection. setResource and
 * setPosition store their values and set dirty bits 0x10 and 0x8, and invalidateAll sets 0x20. The
 * three onChange helpers set 0x2, 0x1 and 0x4 when an included binding reports a change.
 * executeBindings reads and clears the bits under the lock and sets the refresh layout's
 * visibility from the resource status. It then forwards the resource and position to the
 * collection binding and runs the pending bindings of all three includes.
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

import com.valdavel.womanbig.adapter.ImageHelper;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.model.Status;
import com.valdavel.womanbig.widget.bga.BGARefreshLayout;

public class ResourceListBinding5 extends BaseRefreshListBinding
{
    @NonNull
    private final ConstraintLayout mRoot;
    
    /**
     * Set in the static block, this says the root, slot 0, includes three layouts into slots 2, 3
     * and 4 of a six-slot bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    
    /**
     * One untagged view is found by id and placed in slot 5, which the constructor passes on as
     * the RecyclerView.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        (sIncludes = new ViewDataBinding.IncludedLayouts(6)).setIncludes(0, new String[] { "view_status", "view_actionbar_back_talk", "collection_imageview" }, new int[] { 2, 3, 4 }, new int[] { 2131427573, 2131427556, 2131427393 });
        (sViewsWithIds = new SparseIntArray()).put(2131231221, 5);
    }
    
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x20.
     */
    private long mDirtyFlags = -1L;
    
    public ResourceListBinding5(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, ResourceListBinding5.sIncludes, ResourceListBinding5.sViewsWithIds));
    }
    
    /**
     * Called through onFieldChange when the status include changes. Only field id 0 sets bit 0x2
     * and reports the change as handled.
     */
    private boolean onChangeStatusView(final ImageViewBaseBinding instance, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Follows the same pattern for the action bar include, using bit 0x1.
     */
    private boolean onChangeActionBarView(final ImageTextBinding instance, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Follows the same pattern for the collection include, using bit 0x4.
     */
    private boolean onChangeCollectionView(final ViewStubsBaseBinding instance, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }
    
    @Override
    public void setResource(@Nullable final Resource mResource) {
        this.mResource = mResource;
        synchronized (this) {
            // Bit 0x10 is the resource bit; with the invalidate bit 0x20 it forms mask 0x30 in
            // executeBindings.
            this.mDirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(12);
        super.requestRebind();
    }
    
    @Override
    public void setPosition(final int mPosition) {
        this.mPosition = mPosition;
        synchronized (this) {
            // Bit 0x8 is the position bit; with 0x20 it forms mask 0x28, so a position change on
            // its own only updates the collection index.
            this.mDirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(13);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reads and clears the flags in one locked step. A setter that runs after this point
            // sets new bits and schedules another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final int mPosition = this.mPosition;
        Status status = null;
        final Resource mResource = this.mResource;
        boolean visible = true;
        boolean refreshVisible = false;
        boolean notError;
        if ((dirtyFlags & 0x30L) != 0x0L) {
            if (mResource != null) {
                // A null resource leaves status null, which counts as not ERROR below.
                status = mResource.status;
            }
            // The enum is compared by reference, so null and every status other than ERROR give
            // true.
            notError = (status != Status.ERROR);
            if ((dirtyFlags & 0x30L) != 0x0L) {
                // Records the result in the local flags: 0x80 when not in error and 0x40
                // otherwise. The 0x80 bit is tested just below.
                if (notError) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }
        }
        else {
            // When neither the resource bit nor the invalidate bit is set, refreshVisible stays
            // false, but the visibility step below is skipped, so nothing is applied.
            notError = false;
        }
        // the refresh layout shows only when the status is neither ERROR nor NOINTENT
        if ((dirtyFlags & 0x80L) == 0x0L || status == Status.NOINTENT) {
            visible = false;
        }
        // A null resource, or any status other than ERROR and NOINTENT, leaves refreshVisible
        // true. ERROR skips this assignment and NOINTENT clears visible first, so both of those
        // end false.
        if ((dirtyFlags & 0x30L) != 0x0L && notError) {
            refreshVisible = visible;
        }
        if ((dirtyFlags & 0x30L) != 0x0L) {
            // When refreshVisible is false, the refresh layout is removed from the layout (gone),
            // not merely hidden.
            ImageHelper.setVisibleOrGone((View)this.mRefreshLayout, refreshVisible);
            // Passes the same Resource, which may be null, on to the collection include.
            this.mCollectionInclude.setResource(mResource);
        }
        if ((dirtyFlags & 0x28L) != 0x0L) {
            // Runs on a position change or a full invalidate and forwards the position, which is 0
            // until set, as the collection's current index.
            this.mCollectionInclude.setCurrentIndex(mPosition);
        }
        // Runs each include's pending bindings in this same pass, so the values just pushed into
        // them reach their views before this method returns.
        ViewDataBinding.executeBindingsOn((ViewDataBinding)this.mCollectionInclude);
        ViewDataBinding.executeBindingsOn((ViewDataBinding)this.mActionBarInclude);
        ViewDataBinding.executeBindingsOn((ViewDataBinding)this.mStatusInclude);
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0x0L) {
                return true;
            }
        }
        // Reports pending work if this binding or any of the three includes has dirty flags.
        return this.mCollectionInclude.hasPendingBindings() || this.mActionBarInclude.hasPendingBindings() || this.mStatusInclude.hasPendingBindings();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is the invalidate bit and falls inside both the 0x30 and the 0x28 masks.
            this.mDirtyFlags = 32L;
        }
        // Each include is invalidated too, so a full rebind of the screen also rebinds the status,
        // action bar and collection layouts.
        this.mCollectionInclude.invalidateAll();
        this.mActionBarInclude.invalidateAll();
        this.mStatusInclude.invalidateAll();
        this.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // The local field id tells which include changed: 0 is the action bar, 1 the status view
        // and 2 the collection. Any other id is ignored.
        switch (n) {
            default: {
                return false;
            }
            case 2: {
                return this.onChangeCollectionView((ViewStubsBaseBinding)o, n2);
            }
            case 1: {
                return this.onChangeStatusView((ImageViewBaseBinding)o, n2);
            }
            case 0: {
                return this.onChangeActionBarView((ImageTextBinding)o, n2);
            }
        }
    }
    
    private ResourceListBinding5(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, final Object[] bindings) {
        // Slot positions decide the fields: slot 4 is the status include, slot 5 the RecyclerView,
        // slot 1 the refresh layout, slot 3 the action bar and slot 2 the collection. The 3 is the
        // count of local fields watched.
        super(bindingComponent, root, 3, (ImageViewBaseBinding) bindings[4], (RecyclerView) bindings[5], (BGARefreshLayout) bindings[1], (ImageTextBinding) bindings[3], (ViewStubsBaseBinding) bindings[2]);
        // Registers the include as a contained binding of this one, so changes it reports are
        // routed to onFieldChange.
        this.setContainedBinding(this.mStatusInclude);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag((Object)null);
        this.mRefreshLayout.setTag((Object)null);
        this.setContainedBinding(this.mActionBarInclude);
        this.setContainedBinding(this.mCollectionInclude);
        this.setRootTag(root);
        // The first pass binds with a null resource, so the refresh layout starts visible and the
        // collection gets a null resource and index 0.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.resource == variableId) {
            setResource((Resource) variable);
        } else if (BR.position == variableId) {
            // The cast to Integer is unboxed for setPosition, so a null value here throws instead
            // of being stored.
            setPosition((Integer) variable);
        } else {
            return false;
        }
        return true;
    }
}
