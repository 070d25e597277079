/*
 * Binds a banner layout that has no variables. It only finds the root ConstraintLayout and the
 * BGABanner with id view_pager, and it passes the banner to BannerBinding. The dirty flag exists
 * only to report pending work: invalidateAll sets it, and executeBindings clears it without
 * touching any view.
 */
package com.valdavel.womanbig.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.widget.bga.BGABanner;

public class BannerBinding2 extends BannerBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps the view_pager id to slot 1; the root occupies slot 0, for 2 slots in all.
     */
    private static final SparseIntArray VIEW_IDS;
    private long mDirtyFlags = -1;
    private final ConstraintLayout mboundView0;

    public BannerBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, INCLUDES, VIEW_IDS));
    }

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.view_pager, 1);
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound here, so the pass only clears the flag that makes
            // hasPendingBindings return true.
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only bit, and it stands for a full rebind.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private BannerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (BGABanner) bindings[1]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, because the layout declares no variables.
        return false;
    }
}
