/*
 * Binds a layout whose root is a single View and which has no variables. The only state is a dirty
 * flag that invalidateAll sets and executeBindings clears, so hasPendingBindings is true only
 * between those two calls. The constructor clears the root's tag, records the binding on the root
 * and requests the first pass.
 */
package com.valdavel.womanbig.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SingleViewBinding2 extends PlaceholderBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEW_IDS = null;
    private long mDirtyFlags = -1;
    private final View mboundView0;

    public SingleViewBinding2(DataBindingComponent bindingComponent, View root) {
        // One slot, the root; with no includes and no id map, only index 0 is filled.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, INCLUDES, VIEW_IDS));
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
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
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private SingleViewBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // PlaceholderBinding receives no views, only the observed-field count 0.
        super(bindingComponent, root, 0);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is refused.
        return false;
    }
}
