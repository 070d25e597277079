/*
 * Binds a two-button layout that has no variables. mapBindings finds the views with ids
 * buttonRight and buttonLeft, and the constructor hands them to ButtonImageBinding. The flag logic
 * only tracks whether a pass is pending; executeBindings clears the flag and changes no view.
 */
package com.valdavel.womanbig.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdavel.womanbig.R;

public class ButtonBinding2 extends ButtonImageBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEW_IDS;
    private long mDirtyFlags = -1;
    private final ConstraintLayout mboundView0;

    public ButtonBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
    }

    static {
        VIEW_IDS = new SparseIntArray();
        // Slot 1 is cast to ImageView and slot 2 to Button in the constructor, so these numbers
        // must stay in step with those casts.
        VIEW_IDS.put(R.id.buttonRight, 1);
        VIEW_IDS.put(R.id.buttonLeft, 2);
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
            // 2 is the full-rebind bit here; any non-zero value keeps hasPendingBindings true
            // until executeBindings runs.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private ButtonBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the Button first and the ImageView second, the reverse of
        // their slot order.
        super(bindingComponent, root, 0, (Button) bindings[2], (ImageView) bindings[1]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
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
