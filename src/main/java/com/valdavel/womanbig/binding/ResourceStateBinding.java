/*
 * Chooses which of nine ViewStubCompat placeholders are visible from a Resource's status and two
 * ints. setResource, setCurrentIndex and setPageSize each store a value and set bit 0x4, 0x2 or
 * 0x1, and invalidateAll sets 0x8. executeBindings takes the bits under the lock, derives booleans
 * from the status, and adds extra bits above 0xf to its local copy to record which comparisons
 * apply. It then calls ImageHelper.setVisibleOrGone only on the stub groups whose inputs changed;
 * a null resource leaves every boolean false.
 */
package com.valdavel.womanbig.binding;

import com.valdavel.womanbig.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ViewStubCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdavel.womanbig.adapter.ImageHelper;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.model.Status;

public class ResourceStateBinding extends ViewStubsBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final FrameLayout mRootLayout;
    static {
        sViewsWithIds = null;
    }

    public ResourceStateBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ResourceStateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 9 are the stubs, passed to the base class in a fixed order; slot 0 is the
        // root FrameLayout.
        super(bindingComponent, root, 0
            , (ViewStubCompat) bindings[4]
            , (ViewStubCompat) bindings[6]
            , (ViewStubCompat) bindings[8]
            , (ViewStubCompat) bindings[7]
            , (ViewStubCompat) bindings[9]
            , (ViewStubCompat) bindings[3]
            , (ViewStubCompat) bindings[1]
            , (ViewStubCompat) bindings[2]
            , (ViewStubCompat) bindings[5]
            );
        this.mRootLayout = (FrameLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.headerStub.setTag(null);
        this.footerStub.setTag(null);
        this.emptyStub.setTag(null);
        this.errorStub.setTag(null);
        this.loadingStub.setTag(null);
        this.contentStub.setTag(null);
        this.retryStub.setTag(null);
        this.progressStub.setTag(null);
        this.networkStub.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public void setResource(@Nullable Resource Resource) {
        this.resource = Resource;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setCurrentIndex(int CurrentIndex) {
        // setCurrentIndex writes the field named pageSize, and setPageSize below writes
        // currentIndex. executeBindings compares pageSize with 0 and -1, and currentIndex with 0
        // to 4.
        this.pageSize = CurrentIndex;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setPageSize(int PageSize) {
        this.currentIndex = PageSize;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int currentIndex = this.currentIndex;
        int pageSize = this.pageSize;
        Resource resource = this.resource;
        boolean isError;
        boolean isNoIntent;
        boolean isLoading;
        boolean isSuccess;
        if ((dirtyFlags & 0xfL) != 0) {
            Status resourceStatus;
            if (resource != null) {
                // read resource.status
                resourceStatus = resource.status;
            } else {
                resourceStatus = null;
            }
            // ERROR and NOINTENT depend only on the resource, so they are read under 0xc (resource
            // or invalidate).
            if ((dirtyFlags & 0xcL) != 0) {
                isError = resourceStatus == Status.ERROR;
                isNoIntent = resourceStatus == Status.NOINTENT;
            } else {
                isError = false;
                isNoIntent = false;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                isLoading = resourceStatus == Status.LOADING;
                if ((dirtyFlags & 0xeL) != 0) {
                    // 0x8000 or 0x4000 here, and 0x20000 or 0x10000 and 0x80000 or 0x40000 below,
                    // mark loading and success in the local copy only; the page checks read them.
                    dirtyFlags |= isLoading ? 0x8000L : 0x4000L;
                }
            } else {
                isLoading = false;
            }
            isSuccess = resourceStatus == Status.SUCCESS;
            if ((dirtyFlags & 0xfL) != 0) {
                dirtyFlags |= isSuccess ? 0x20000L : 0x10000L;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (isSuccess) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
        } else {
            isSuccess = false;
            isError = false;
            isNoIntent = false;
            isLoading = false;
        }
        // the page checks only count where the loading or success flags were set above
        boolean isPageSizeZero;
        boolean isPageSizeMinusOne;
        if ((dirtyFlags & 0xa8000L) != 0) {
            // Example: SUCCESS or LOADING with pageSize 0 makes isPageSizeZero true, and SUCCESS
            // with pageSize -1 makes isPageSizeMinusOne true.
            isPageSizeZero = (dirtyFlags & 0x28000L) != 0 && pageSize == 0;
            isPageSizeMinusOne = (dirtyFlags & 0x80000L) != 0 && pageSize == -1;
        } else {
            isPageSizeMinusOne = false;
            isPageSizeZero = false;
        }
        boolean showHeader;
        if ((dirtyFlags & 0xeL) != 0) {
            // Must be taken here, before the next block clears isPageSizeZero for any status but
            // SUCCESS; LOADING with pageSize 0 shows the header stub.
            showHeader = isLoading ? isPageSizeZero : false;
            if (!isSuccess) {
                isPageSizeMinusOne = false;
            }
        } else {
            isPageSizeMinusOne = false;
            showHeader = false;
        }
        long statusFlags = dirtyFlags & 0xfL;
        if (statusFlags != 0) {
            // From here on isPageSizeZero means SUCCESS with pageSize 0, and it selects which set
            // of index bits is added.
            if (!isSuccess) {
                isPageSizeZero = false;
            }
            if (statusFlags != 0) {
                if (isPageSizeZero) {
                    // Bits 0x20, 0x80, 0x200, 0x800 and 0x2000 enable the currentIndex comparisons
                    // below; the other set enables none of them.
                    dirtyFlags = dirtyFlags | 0x20L | 0x80L | 0x200L | 0x800L | 0x2000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x10L | 0x40L | 0x100L | 0x400L | 0x1000L;
                }
            }
        } else {
            isPageSizeZero = false;
        }
        boolean isIndexOne;
        boolean isIndexFour;
        boolean isIndexTwo;
        boolean isIndexThree;
        boolean isIndexZero;
        if ((0x2aa0L & dirtyFlags) != 0) {
            // Each comparison needs its own bit: index 0 drives the retry stub, 1 the footer, 2
            // the error, 3 the empty stub and 4 the loading stub, as applied below.
            isIndexOne = (dirtyFlags & 0x2000L) != 0 && currentIndex == 1;
            isIndexFour = (dirtyFlags & 0x200L) != 0 && currentIndex == 4;
            isIndexTwo = (dirtyFlags & 0x80L) != 0 && currentIndex == 2;
            isIndexZero = (dirtyFlags & 0x20L) != 0 && currentIndex == 0;
            isIndexThree = (dirtyFlags & 0x800L) != 0 && currentIndex == 3;
        } else {
            isIndexTwo = false;
            isIndexOne = false;
            isIndexFour = false;
            isIndexThree = false;
            isIndexZero = false;
        }
        long bindFlags = dirtyFlags & 0xfL;
        boolean showEmptyStub;
        boolean showFooterStub;
        if (bindFlags != 0) {
            // Unless the status is SUCCESS with pageSize 0, all five index-driven stubs get false.
            // Example: SUCCESS, pageSize 0 and currentIndex 2 leave only isIndexTwo true, so only
            // errorStub gets true.
            if (!isPageSizeZero) {
                isIndexZero = false;
            }
            if (!isPageSizeZero) {
                isIndexTwo = false;
            }
            if (!isPageSizeZero) {
                isIndexFour = false;
            }
            showEmptyStub = !isPageSizeZero ? false : isIndexThree;
            showFooterStub = isPageSizeZero ? isIndexOne : false;
        } else {
            showFooterStub = false;
            showEmptyStub = false;
            isIndexTwo = false;
            isIndexZero = false;
            isIndexFour = false;
        }
        // Header and network stubs depend on status and pageSize, so they refresh under 0xe but
        // not when only currentIndex changed.
        if ((dirtyFlags & 0xeL) != 0) {
            ImageHelper.setVisibleOrGone(this.headerStub, showHeader);
            ImageHelper.setVisibleOrGone(this.networkStub, isPageSizeMinusOne);
        }
        // These five also depend on currentIndex, so they refresh under any of the four low bits.
        if (bindFlags != 0) {
            ImageHelper.setVisibleOrGone(this.footerStub, showFooterStub);
            ImageHelper.setVisibleOrGone(this.emptyStub, showEmptyStub);
            ImageHelper.setVisibleOrGone(this.errorStub, isIndexTwo);
            ImageHelper.setVisibleOrGone(this.loadingStub, isIndexFour);
            ImageHelper.setVisibleOrGone(this.retryStub, isIndexZero);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // contentStub follows NOINTENT and progressStub follows ERROR; a null resource passes
            // false to both.
            ImageHelper.setVisibleOrGone(this.contentStub, isNoIntent);
            ImageHelper.setVisibleOrGone(this.progressStub, isError);
        }
    }
    /**
     * The all-ones start is replaced by 0x8 through the constructor's invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.resource == variableId) {
            setResource((Resource) variable);
        } else if (BR.position == variableId) {
            // BR.position reaches setCurrentIndex and BR.loadState reaches setPageSize; a null
            // Integer for either throws NullPointerException on unboxing.
            setCurrentIndex((Integer) variable);
        } else if (BR.loadState == variableId) {
            setPageSize((Integer) variable);
        } else {
            return false;
        }
        return true;
    }
}
