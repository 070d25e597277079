/*
 * Shows view stubs according to the status of a bound Resource and, for two of the statuses, the
 * bound position. setResource and setPosition each record their value, set a dirty bit and request
 * a rebind. executeBindings then reads the status once and sets each stub visible or gone through
 * ImageHelper.setVisibleOrGone. The LOADING and SUCCESS stubs appear only when the position is 0,
 * while the NOINTENT and ERROR stubs ignore the position. A null resource, or a status other than
 * these four, hides every stub that the dirty bits cover.
 */
package com.valdavel.womanbig.binding;

import com.valdavel.womanbig.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.ViewStubCompat;
import androidx.databinding.DataBindingComponent;

import com.valdavel.womanbig.adapter.ImageHelper;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.model.Status;

public class ActivityStatusBinding extends AbstractResourceBinding {
    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    private final FrameLayout container;
    /**
     * Bits: 0x1 means the position changed, 0x2 the resource changed and 0x4 a full invalidation.
     * executeBindings adds 0x8, 0x10, 0x20 and 0x40 as working bits for the current pass only.
     */
    private long mDirtyFlags = -1L;

    public ActivityStatusBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ViewStubCompat) bindings[4], (ViewStubCompat) bindings[3]

                , (ViewStubCompat) bindings[1], (ViewStubCompat) bindings[2]
        );
        this.container = (FrameLayout) bindings[0];
        // Clears each mapped view's tag before setRootTag stores this binding on the root.
        this.container.setTag(null);
        this.stubOne.setTag(null);
        this.stubTwo.setTag(null);
        this.stubThree.setTag(null);
        this.stubFour.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setResource(Resource Resource) {
        // Bit 0x2 lies in both the 0x7 and 0x6 masks, so a new resource makes the next pass
        // recompute all four stubs.
        this.mResource = Resource;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setPosition(int Position) {
        // Only bit 0x1 is set, so the next pass recomputes the position-dependent stubs. It skips
        // the NOINTENT and ERROR stubs, because their 0x6 mask does not include 0x1.
        this.mPosition = Position;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags under the lock, so a setter that runs during this pass
            // sets fresh bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int position = mPosition;
        Status resourceStatus = null;
        Resource resource = mResource;
        boolean stubFourNoIntent = false;
        boolean stubFourError = false;
        boolean stubThreeSuccess = false;
        boolean stubOneLoading = false;
        boolean stubOneLoadingPosition0 = false;
        boolean stubThree2 = false;
        boolean stubThreeSuccessPosition02 = false;

        if ((dirtyFlags & 0x7L) != 0) {
            // With a null resource the status stays null and every flag below stays false, which
            // hides the stubs.
            if (resource != null) {
                resourceStatus = resource.status;
            }
        }
        // Needs only the resource or full-invalidation bits, because the NOINTENT and ERROR
        // results do not use the position.
        if ((dirtyFlags & 0x6L) != 0) {
            if (resourceStatus == Status.ERROR) {
                stubFourError = true;
            }
            if (resourceStatus == Status.NOINTENT) {
                stubFourNoIntent = true;
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            if (resourceStatus == Status.LOADING) {
                stubThree2 = true;
            }
            if (resourceStatus == Status.SUCCESS) {
                stubThreeSuccess = true;
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            if (stubThree2) {
                dirtyFlags |= 0x10L;
            } else {
                dirtyFlags |= 0x8L;
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            if (stubThreeSuccess) {
                dirtyFlags |= 0x40L;
            } else {
                dirtyFlags |= 0x20L;
            }
        }
        // 0x10: loading, 0x40: success; either needs the position check
        if ((dirtyFlags & 0x50L) != 0) {
            // Worked case: status LOADING with position 0 sets 0x10, so this yields true and
            // stubOne becomes visible. With position 3 it stays false and stubOne is gone.
            if (position == 0) {
                stubOneLoadingPosition0 = true;
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            if (stubThree2) {
                // Each result combines the status test with the position test: LOADING at position
                // 0 for stubOne, SUCCESS at position 0 for stubThree.
                stubOneLoading = stubOneLoadingPosition0;
            }
            if (stubThreeSuccess) {
                stubThreeSuccessPosition02 = stubOneLoadingPosition0;
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ImageHelper.setVisibleOrGone(this.stubOne, stubOneLoading);
            ImageHelper.setVisibleOrGone(this.stubThree, stubThreeSuccessPosition02);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // stubTwo follows NOINTENT and stubFour follows ERROR; both are skipped when only the
            // position changed.
            ImageHelper.setVisibleOrGone(this.stubTwo, stubFourNoIntent);
            ImageHelper.setVisibleOrGone(this.stubFour, stubFourError);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 falls inside both the 0x7 and 0x6 masks, so a full invalidation recomputes every
            // stub.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.resource == variableId) {
            // The value is cast to Resource, so a value of any other type fails the cast.
            setResource((Resource) variable);
        } else if (BR.position == variableId) {
            // The Integer is unboxed to int, so a null value throws NullPointerException.
            setPosition((Integer) variable);
        } else {
            // Unknown ids return false, which tells the caller the variable was not accepted.
            return false;
        }
        return true;
    }
}
