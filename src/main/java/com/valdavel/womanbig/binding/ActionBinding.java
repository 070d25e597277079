/*
 * Maps a layout holding a button, an image and two text views, but binds no data to them. The
 * constructor finds the views under the root, hands them to the superclass and marks the binding
 * dirty, and executeBindings only clears that dirty state. setVariable accepts no variable and
 * onFieldChange ignores every change, so only invalidateAll makes the binding pending again.
 */
package com.valdavel.womanbig.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActionBinding extends BaseButtonImageBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Keys are view ids and values are slots in the array that mapBindings returns; slot 0 is the
     * root and slots 1 to 4 are the views cast in the private constructor.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(2131231080, 1);
        VIEWS_WITH_IDS.put(2131231424, 2);
        VIEWS_WITH_IDS.put(2131231458, 3);
        VIEWS_WITH_IDS.put(2131230837, 4);
    }

    private final ConstraintLayout rootLayout;

    /**
     * Starts at -1, so every bit is set and hasPendingBindings reports true until the first
     * executeBindings.
     */
    private long dirtyFlags = -1L;

    public ActionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
    }

    private ActionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order follows VIEWS_WITH_IDS: slot 4 becomes the button, slot 1 the image, and
        // slots 2 and 3 the two text views.
        super(bindingComponent, root, 0, (Button) bindings[4], (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than OR-ing into them; any non-zero value is enough here,
            // since executeBindings never tests individual bits.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // nothing is bound; only the dirty state is cleared
        synchronized (this) {
            this.dirtyFlags = 0;
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is accepted, so callers get false for every id.
        return false;
    }
}
