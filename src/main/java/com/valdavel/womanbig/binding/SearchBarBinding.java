/*
 * Binds a search bar layout with no bound variables. The public constructor resolves six views
 * into slots, and the private one passes slots 1 to 5 to the base class and keeps the root. Each
 * bind pass only clears the dirty state.
 */
package com.valdavel.womanbig.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SearchBarBinding extends BaseSearchBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;

        VIEW_IDS = new SparseIntArray();
        // Each of the five ids maps to its own slot; slot 0 is the root, which is found without an
        // id.
        VIEW_IDS.put(2131231224, 1);
        VIEW_IDS.put(2131230992, 2);
        VIEW_IDS.put(2131230929, 3);
        VIEW_IDS.put(2131231294, 4);
        VIEW_IDS.put(2131231296, 5);
    }


    private final ConstraintLayout rootLayout;
    // all flags dirty until the first bind
    private long mDirtyFlags = -1;

    public SearchBarBinding(DataBindingComponent bindingComponent, View
            root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES,
                VIEW_IDS));
    }

    private SearchBarBinding(DataBindingComponent bindingComponent, View
            root, Object[] bindings) {
        // Slot 3 must be an AutoCompleteTextView, slot 5 a FrameLayout, and so on; a layout change
        // that alters a view's type breaks these casts with a ClassCastException.
        super(bindingComponent, root, 0
                , (AutoCompleteTextView) bindings[3], (ImageView) bindings[2]
                , (RelativeLayout) bindings[1], (TextView) bindings[4]
                , (FrameLayout) bindings[5]);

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
            // Bit 0x2 is the only flag this class sets, so hasPendingBindings stays true until the
            // next pass clears it.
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is refused with false.
        return false;
    }
}
