/*
 * Concrete binding for a row whose RelativeLayout root holds one ImageView with the id rowImage.
 * It declares no variables, so a binding pass only clears the dirty flags. The public constructor
 * has mapBindings collect both views into a two-slot array; the private one hands slot 1 to the
 * ImageBinding parent and keeps slot 0 as the root.
 */
package com.valdavel.womanbig.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdavel.womanbig.R;

public class ImageRowBinding extends ImageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the image needs an id entry; the root always takes slot 0 of the array.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 of the two slots that mapBindings fills; the private constructor casts it to
        // ImageView for the parent.
        sViewsWithIds.put(R.id.rowImage, 1);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    // state
    private long mDirtyFlags = -1L;

    public ImageRowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 2 sizes the array: slot 0 for the root layout and slot 1 for the image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so clearing the flags is the whole pass; without it
            // hasPendingBindings would keep returning true.
            mDirtyFlags = 0;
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
                // A single bit is enough because no setter here sets any other; any nonzero value
                // keeps hasPendingBindings true until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the super call passes 0, so no change is ever
        // handled.
        return false;
    }

    private ImageRowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        // Casting slot 0 to RelativeLayout throws ClassCastException if the inflated root is
        // another type.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 flags with 0x1 and schedules the first pass once both views are
        // assigned.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is recognised, so every call reports that the variable was not set.
        return false;
    }
}
