/*
 * Binds a RelativeLayout screen with two included layouts, a BGARefreshLayout, a RecyclerView and
 * an ImageView to a Resource and a position. setResource and setPosition each store their value,
 * set one dirty bit and request a rebind, and changes in the includes set two more bits through
 * onFieldChange. executeBindings turns the resource's status into the refresh layout's visibility
 * and passes the resource and position to the status include. It then runs both includes' pending
 * bindings in the same pass.
 */
package com.valdavel.womanbig.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdavel.womanbig.BR;
import com.valdavel.womanbig.R;
import com.valdavel.womanbig.adapter.ImageHelper;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.model.Status;

public class ResourceStatusBinding extends MoreTalentRecommendBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Both includes hang off the root at index 0: the first layout lands in slot 2, cast to
        // DetailBinding2, and the second in slot 3, cast to ViewStubsBaseBinding.
        sIncludes.setIncludes(0, new String[]{"view_actionbar_back", "view_status"}, new int[]{2, 3}, new int[]{R.layout.view_actionbar_back, R.layout.view_status});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131231216, 4);
        sViewsWithIds.put(2131231007, 5);
    }

    // views
    private final android.widget.RelativeLayout rootLayout;

    /**
     * The bits are 0x1 and 0x2 for changes in the two includes, 0x4 from setPosition, 0x8 from
     * setResource and 0x10 from invalidateAll; 0x20 and 0x40 are set only on the local copy inside
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ResourceStatusBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final int index = this.position;
        Status status = null;
        Resource resource = this.resource;

        // 0x18 covers setResource (0x8) and invalidateAll (0x10), so the status is reread only
        // when the resource changed or everything was invalidated; setPosition alone gives 0x4 &
        // 0x18 = 0 and skips this branch.
        long display = dirtyFlags & 0x18L;
        boolean showHint = true, showRefresh = false;
        boolean isNotError;

        if (display != 0L) {
            if (resource!=null) {
                status = resource.status;
            }
            // A null resource leaves status null, and null counts as not ERROR.
            isNotError = status != Status.ERROR;
            if (display != 0) {
                if (isNotError) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
            }
        } else {
            isNotError = false;
        }

        // showHint starts true and stays true only when the not-ERROR bit 0x40 was set and the
        // status is not NOINTENT. ERROR sets 0x20 instead and NOINTENT is excluded here, so both
        // of them end up false.
        if ((dirtyFlags & 0x40L) == 0L || status == Status.NOINTENT) {
            showHint = false;
        }

        long uiAction = dirtyFlags & 0x18L;
        // Example: setResource with a status other than ERROR or NOINTENT, including a null
        // resource, gives showRefresh true for setVisibleOrGone. With ERROR, isNotError is false
        // and showRefresh stays false. Without 0x8 or 0x10 set, the refresh layout is left
        // untouched.
        if (uiAction != 0L && isNotError) {
            showRefresh = showHint;
        }
        if (uiAction != 0L) {
            ImageHelper.setVisibleOrGone(this.refreshLayout, showRefresh);
            this.statusBinding.setResource(resource);
        }

        // 0x14 covers setPosition (0x4) and invalidateAll (0x10), so the index is pushed to the
        // status include on either of them, independently of the resource branch above.
        long listAction = dirtyFlags & 0x14L;
        if (listAction != 0L) {
            this.statusBinding.setCurrentIndex(index);
        }

        // Running the includes' pending bindings here applies the values just set on statusBinding
        // within this same pass.
        ViewDataBinding.executeBindingsOn(actionBarBinding);
        ViewDataBinding.executeBindingsOn(statusBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if((mDirtyFlags != 0)) {
                return true;
            }
        }
        if(actionBarBinding.hasPendingBindings()) return true;
        if(statusBinding.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 falls inside both masks, 0x18 and 0x14, so a full invalidation refreshes the
            // visibility, the resource and the index together.
            mDirtyFlags = 0x10L;
        }
        actionBarBinding.invalidateAll();
        statusBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStatusBinding((ViewStubsBaseBinding) object, fieldId);
            case 1 :
                return onChangeBackBinding((DetailBinding2) object, fieldId);
        }
        return false;
    }
    /**
     * Local field 0 is the ViewStubsBaseBinding include; a BR._all change sets 0x1 and returns
     * true so ViewDataBinding requests a rebind.
     */
    private boolean onChangeStatusBinding(ViewStubsBaseBinding StatusBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBackBinding(DetailBinding2 BackBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setResource(Resource value) {
        this.resource = value;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setPosition(int value) {
        this.position = value;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    private ResourceStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (android.widget.ImageView) bindings[5]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (com.valdavel.womanbig.widget.bga.BGARefreshLayout) bindings[1]
                , (DetailBinding2) bindings[2]
                , (ViewStubsBaseBinding) bindings[3]
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.refreshLayout.setTag(null);
        setContainedBinding(this.actionBarBinding);
        setContainedBinding(this.statusBinding);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.resource == variableId) {
            setResource((Resource) variable);
        } else if (BR.position == variableId) {
            // The Integer cast is unboxed to int, so a null value for BR.position throws
            // NullPointerException.
            setPosition((Integer) variable);
        } else {
            return false;
        }
        return true;
    }
}
