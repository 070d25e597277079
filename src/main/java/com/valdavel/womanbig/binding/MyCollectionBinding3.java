/*
 * Binds a screen made of a refreshable list and three included layouts (a title bar, a status view
 * and an empty-state view) to a Resource and a page index. Each setter stores its value in a
 * superclass field, sets a bit in mDirtyFlags, notifies observers and requests a rebind.
 * executeBindings later takes and clears those bits and updates only the views whose inputs
 * changed. The resource's status decides visibility: the list is gone on NOINTENT and the refresh
 * layout is gone on ERROR, while the status view receives the resource and the page index.
 * Lifecycle owners, invalidation and pending-binding checks are passed down to all three included
 * bindings.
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
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.adapter.ImageHelper;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.model.Status;
import com.valdavel.womanbig.ui.activity.mycollection.RecommandMoreViewModel;
import com.valdavel.womanbig.widget.bga.BGARefreshLayout;

public class MyCollectionBinding3 extends MyCollectionBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots match the bindings array that mapBindings fills; slot 0, the root, holds the
        // three includes at slots 3, 4 and 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(
            0, new String[]{"view_actionbar_back_searchresultmore", "view_status", "collection_imageview"},
            new int[]{3, 4, 5}, new int[]{R.layout.view_actionbar_back_searchresultmore, R.layout.view_status, R.layout.collection_imageview});
        // No views are mapped by plain id, so slots 0 to 2 come from the layout's own tagged views
        // and slots 3 to 5 from the includes.
        sViewsWithIds = null;
    }
    /**
     * Bits in mDirtyFlags: 0x1 title bar, 0x2 empty state, 0x4 status view, 0x10 page number, 0x40
     * resource, 0x80 full refresh; the constructor's invalidateAll replaces the initial -1 with
     * 0x80.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    // status bits
    private long mDirtyFlags = -1L;

    public MyCollectionBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and returns the six-entry array that the private
        // constructor unpacks by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Each include gets the same owner so any LiveData it binds is observed with this screen's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
        statusView.setLifecycleOwner(lifecycleOwner);
        emptyState.setLifecycleOwner(lifecycleOwner);
    }


    @Override
    public void setCollection(@Nullable RecommandMoreViewModel Collection) {
    }

    @Override
    public void setResource(@Nullable Resource Resource) {
        // Bit 0x40 is checked by the 0xc0 masks in executeBindings; requestRebind batches several
        // setter calls into one pass.
        this.resource = Resource;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setPageNo(int PageNo) {
        // Bit 0x10 is checked only by the 0x90 mask, so a page change updates the status view's
        // index without touching visibility.
        this.pageIndex = PageNo;
        synchronized(this) {
            // set flag for this binding's bit location in mDirtyFlags to 1
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a setter called while binding
            // runs sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field variables
        int PageNo = this.pageIndex;
        Resource Resource = this.resource;
        // local variables
        Status resourceStatus = null;
        boolean statusNotError = false;
        boolean statusNotNoIntent = false;

        // 0x80 is the bit set by invalidateAll()
        if ((dirtyFlags & 0xc0L) != 0) {
            if (Resource != null) {
                resourceStatus = Resource.status;
            }
            // A null resource gives a null status, which is neither ERROR nor NOINTENT, so both
            // booleans become true and the list and refresh layout stay visible.
            statusNotError = resourceStatus != Status.ERROR;
            statusNotNoIntent = resourceStatus != Status.NOINTENT;
        }

        if ((dirtyFlags & 0xc0L) != 0) {
            // Example: status NOINTENT gives statusNotNoIntent false, hiding the list, while
            // statusNotError stays true and the refresh layout stays visible.
            ImageHelper.setVisibleOrGone(this.recyclerView, statusNotNoIntent);
            ImageHelper.setVisibleOrGone(this.refreshLayout, statusNotError);
            this.statusView.setResource(Resource);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            this.statusView.setCurrentIndex(PageNo);
        }
        // The included bindings run their own pending work now, so they show the values just
        // pushed into them in this same pass.
        ViewDataBinding.executeBindingsOn(this.titleBar);
        ViewDataBinding.executeBindingsOn(this.statusView);
        ViewDataBinding.executeBindingsOn(this.emptyState);
    }
    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding has any dirty bit or any include still has pending
        // bindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        if (statusView.hasPendingBindings()) {
            return true;
        }
        if (emptyState.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any partial bits, since 0x80 is in every mask used by
                // executeBindings.
                mDirtyFlags = 0x80L;
        }
        titleBar.invalidateAll();
        statusView.invalidateAll();
        emptyState.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0, 1 and 2 are the title bar, empty state and status view; any other id
        // is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((TextBaseBinding) object, fieldId);
            case 1 :
                return onChangeEmptyState((ImageViewBaseBinding) object, fieldId);
            case 2 :
                return onChangeStatusView((ViewStubsBaseBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change to the whole include, marks this binding dirty and returns true;
     * other field ids return false.
     */
    private boolean onChangeTitleBar(TextBaseBinding TitleBar, int fieldId) {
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
    private boolean onChangeEmptyState(ImageViewBaseBinding EmptyState, int fieldId) {
        switch (fieldId) {
            // BR._all
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeStatusView(ViewStubsBaseBinding StatusView, int fieldId) {
        switch (fieldId) {
            // BR._all
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private MyCollectionBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of locally observed fields, matching the ids handled in
        // onFieldChange; each slot is cast to the view type the superclass expects.
        super(bindingComponent, root, 3, (ImageViewBaseBinding) bindings[5], (RecyclerView) bindings[2],
                (BGARefreshLayout) bindings[1], (TextBaseBinding) bindings[3],
                (ViewStubsBaseBinding) bindings[4]);
        // Registering the include as a contained binding is what routes its changes into
        // onFieldChange.
        setContainedBinding(this.emptyState);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clearing the tag removes the marker mapBindings used to find the view, leaving the tag
        // free for other use.
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        setContainedBinding(this.titleBar);
        setContainedBinding(this.statusView);
        setRootTag(root);
        // Sets the full-refresh bit so the first executeBindings pass fills every view.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for ids this layout does not use; the position value is unboxed, so it
        // must be a non-null Integer.
        if (BR.viewModel == variableId) {
            setCollection((RecommandMoreViewModel) variable);
        } else if (BR.resource == variableId) {
            setResource((Resource) variable);
        } else if (BR.position == variableId) {
            setPageNo((Integer) variable);
        } else {
            return false;
        }
        return true;
    }
}
