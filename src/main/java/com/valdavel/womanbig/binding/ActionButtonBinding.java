/*
 * Wires a layout with a ConstraintLayout root, a Button and an ImageView that has no bound
 * variables. The public constructor lets mapBindings gather the views into a three-slot array, and
 * the private one hands two slots to the superclass. Beyond that, the code keeps a dirty-flag word
 * so data binding knows whether a rebind is pending.
 */
package com.valdavel.womanbig.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActionButtonBinding extends ActionButtonBindingBase {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each entry maps a view id to its slot in the bindings array; the constructor reads slot
        // 1 as the ImageView and slot 2 as the Button.
        sViewsWithIds.put(2131231080, 1);
        sViewsWithIds.put(2131230832, 2);
    }

    // views
    private final ConstraintLayout rootLayout;

    /**
     * Starting at -1L, with every bit set, keeps hasPendingBindings true until the first
     * executeBindings zeroes it.
     */
    private long mDirtyFlags = -1L;

    public ActionButtonBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if((mDirtyFlags != 0)) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    private ActionButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Button) bindings[2]
                , (android.widget.ImageView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every variable id is refused with false.
        return false;
    }
}
