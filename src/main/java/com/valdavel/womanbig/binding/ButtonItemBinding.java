/*
 * Binds a layout holding a button and an image with no bound variables. The public constructor
 * resolves the views into a slot array, and the private one passes slots 2 and 1 to the base class
 * and keeps the root. Each later bind pass only clears the dirty state.
 */
package com.valdavel.womanbig.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ButtonItemBinding extends BaseButtonBinding {

    /**
     * No included layouts, so mapBindings resolves only plain views.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;

        // Maps each view id to its slot in the bindings array; slot 0 is the root, which is found
        // without an id.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(2131231080, 1);
        VIEW_IDS.put(2131230832, 2);
    }


    private final ConstraintLayout rootLayout;
    // all flags dirty until the first bind
    private long mDirtyFlags = -1;

    public ButtonItemBinding(DataBindingComponent bindingComponent, View
            root) {
        // Three slots: the root plus the two ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES,
                VIEW_IDS));
    }

    private ButtonItemBinding(DataBindingComponent bindingComponent, View
            root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Button) bindings[2]
                , (ImageView) bindings[1]);

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // rebind dirty
        invalidateAll();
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
            // Bit 0x2 is the only flag this class sets, so any nonzero value means a pass is
            // pending.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so a pass just clears the flags, and hasPendingBindings turns false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id is refused.
        return false;
    }
}
