/*
 * Concrete binding for a profile header rooted in a ConstraintLayout. A seven-slot array from
 * mapBindings holds the root at slot 0, a TextView at slot 1 and five views found by id at slots 2
 * to 6; the six non-root views go to the DetailBinding parent. Each binding pass copies the
 * parent's mUrl into the parent's mSubTitle TextView when its dirty mask matches.
 * hasPendingBindings and invalidateAll work on one private flag word.
 */
package com.valdavel.womanbig.binding;

import com.valdavel.womanbig.BR;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valdavel.womanbig.R;

public class ProfileHeaderBinding2 extends DetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids map to slots 2 to 6; slot 1 has no id entry and becomes mSubTitle through the super
        // call.
        sViewsWithIds.put(R.id.blurImage, 2);
        sViewsWithIds.put(R.id.headerLayout, 3);
        sViewsWithIds.put(R.id.headerIcon, 4);
        sViewsWithIds.put(R.id.titleView, 5);
        sViewsWithIds.put(R.id.descriptionView, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    // state
    private long mDirtyFlags = -1L;

    public ProfileHeaderBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root, the TextView at slot 1 and the five id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock, so a change made during this pass sets a fresh bit and
        // requests another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String url = mUrl;

        // Mask 0x5 combines bit 0x1 with bit 0x4 from invalidateAll; after construction the flags
        // are 0x4, so the first pass writes whatever mUrl holds into mSubTitle.
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.mSubTitle, url);
        }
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
                // Bit 0x4 is the one the mask in executeBindings relies on to force the text
                // write.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call passes 0 observable fields, so no field change is ever handled here.
        return false;
    }

    @Override
    public void setUrl(@Nullable java.lang.String Url) {
    }
    private ProfileHeaderBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Slot order differs from argument order: slots 2, 4, 3, 5, 1 and 6 fill the parent's six
        // view parameters; a slot holding an unexpected view type throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[6]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mSubTitle.setTag(null);
        setRootTag(root);
        // Sets 0x4 and schedules the first pass once the root and the parent's views are in place.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.url is accepted and cast to String; any other id returns false.
        if (BR.url == variableId) {
            setUrl((java.lang.String) variable);
        } else {
            return false;
        }
        return true;
    }
}
