/*
 * Locates eight views of a layout with a CoordinatorLayout root by resource id and passes them to
 * GridMenuBaseBinding; with no variables, each binding pass only clears the dirty flag.
 */
package com.valdavel.womanbig.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdavel.womanbig.R;

public class GridMenuBinding extends GridMenuBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots are not in first-to-fourth order: firstLayout is slot 1 but firstImage is slot 7, so
     * the constructor must read each view by its mapped slot, not by position.
     */
    private static final SparseIntArray sViewsWithIds;
    private final CoordinatorLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.firstLayout, 1);
        sViewsWithIds.put(R.id.fourthImage, 2);
        sViewsWithIds.put(R.id.secondLayout, 3);
        sViewsWithIds.put(R.id.thirdImage, 4);
        sViewsWithIds.put(R.id.thirdLayout, 5);
        sViewsWithIds.put(R.id.fourthLayout, 6);
        sViewsWithIds.put(R.id.firstImage, 7);
        sViewsWithIds.put(R.id.secondImage, 8);
    }

    public GridMenuBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root at 0 plus the eight mapped ids at 1 to 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private GridMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reorders slots into the superclass's order: slots 7, 8, 4, 2 give first to fourth image,
        // and slots 1, 3, 5, 6 give first to fourth layout, matching the static map.
        super(
                bindingComponent,
                root,
                0,
                (ImageView) bindings[7],
                (ImageView) bindings[8],
                (ImageView) bindings[4],
                (ImageView) bindings[2],
                (RelativeLayout) bindings[1],
                (RelativeLayout) bindings[3],
                (RelativeLayout) bindings[5],
                (RelativeLayout) bindings[6]
        );
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // Clears the root's binding tag left from mapBindings.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no bound expressions, clearing the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
