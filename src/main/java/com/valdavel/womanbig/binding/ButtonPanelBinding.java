/*
 * Sets up a ConstraintLayout holding an image, two text views and a button, but binds no data to
 * them. The constructor maps the view tree into five slots and passes four of them to
 * ButtonBaseBinding. It then clears the root's tag and schedules a first pass. executeBindings
 * only clears the dirty flags, so hasPendingBindings turns false after that pass. setVariable
 * accepts no variable id.
 */
package com.valdavel.womanbig.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdavel.womanbig.R;

public class ButtonPanelBinding extends ButtonBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Starts with all bits set, so a pass counts as pending from the start; invalidateAll in the
     * constructor then narrows it to 2.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Maps view ids to their slot in the bindings array. Slot 0 is the root, so these four ids
        // fill slots 1 to 4, and mapBindings needs an array of five.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131231058, 1);
        sViewsWithIds.put(R.id.menu_name, 2);
        sViewsWithIds.put(R.id.menu_note, 3);
        sViewsWithIds.put(R.id.btn_button, 4);
    }

    @SuppressWarnings({"unchecked", "UnusedDeclaration"})
    public ButtonPanelBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ButtonPanelBinding(DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
                , (Button) bindings[4]
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root's mapping tag is cleared once it is resolved, and setRootTag then attaches this
        // binding to the root view instead.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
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
            // Any nonzero value marks a pass as pending; no individual bit is read in this class.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no layout variables, so every id is rejected with false.
        return false;
    }
}
