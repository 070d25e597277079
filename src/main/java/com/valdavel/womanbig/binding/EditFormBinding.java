/*
 * Wraps a form layout that has no bound variables: the constructor finds 33 views by resource id
 * plus the root and hands them to the superclass, and from then on a binding pass only clears its
 * dirty flag. No data flows through this class; whatever the views display is set outside it.
 */
package com.valdavel.womanbig.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class EditFormBinding extends RegisterFormBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each entry pairs a raw resource id with a slot from 1 to 33 in the array built by
     * mapBindings; slot 0 is not listed here and is cast as the root RelativeLayout in the
     * constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131231261, 1);
        sViewsWithIds.put(2131231462, 2);
        sViewsWithIds.put(2131230942, 3);
        sViewsWithIds.put(2131231495, 4);
        sViewsWithIds.put(2131231260, 5);
        sViewsWithIds.put(2131231461, 6);
        sViewsWithIds.put(2131230940, 7);
        sViewsWithIds.put(2131231493, 8);
        sViewsWithIds.put(2131231252, 9);
        sViewsWithIds.put(2131231450, 10);
        sViewsWithIds.put(2131231226, 11);
        sViewsWithIds.put(2131231213, 12);
        sViewsWithIds.put(2131231212, 13);
        sViewsWithIds.put(2131231492, 14);
        sViewsWithIds.put(2131231249, 15);
        sViewsWithIds.put(2131231444, 16);
        sViewsWithIds.put(2131231120, 17);
        sViewsWithIds.put(2131231410, 18);
        sViewsWithIds.put(2131231009, 19);
        sViewsWithIds.put(2131231490, 20);
        sViewsWithIds.put(2131231264, 21);
        sViewsWithIds.put(2131231464, 22);
        sViewsWithIds.put(2131230944, 23);
        sViewsWithIds.put(2131231265, 24);
        sViewsWithIds.put(2131231473, 25);
        sViewsWithIds.put(2131230945, 26);
        sViewsWithIds.put(2131231497, 27);
        sViewsWithIds.put(2131231474, 28);
        sViewsWithIds.put(2131230947, 29);
        sViewsWithIds.put(2131231498, 30);
        sViewsWithIds.put(2131231454, 31);
        sViewsWithIds.put(2131230946, 32);
        sViewsWithIds.put(2131231086, 33);
    }

    public EditFormBinding(DataBindingComponent bindingComponent, View root) {
        // The 34 passed here must be one more than the highest slot in sViewsWithIds; adding a
        // view means adding its id with the next slot and raising this count together.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }

    private EditFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are read from slots in the order the superclass constructor declares its
        // parameters, not in slot order; for example the first EditText passed is slot 7, whose id
        // is 2131230940 in the static map, so changing a map entry changes which field receives
        // which view.
        super(
                bindingComponent,
                root,
                0,
                (EditText) bindings[7],
                (EditText) bindings[3],
                (EditText) bindings[23],
                (EditText) bindings[26],
                (EditText) bindings[32],
                (EditText) bindings[29],
                (ImageView) bindings[19],
                (ImageView) bindings[33],

                (LinearLayout) bindings[17],

                (RadioButton) bindings[13],
                (RadioButton) bindings[12],
                (RelativeLayout) bindings[0],

                (RadioGroup) bindings[11],

                (ConstraintLayout) bindings[15],
                (ConstraintLayout) bindings[9],
                (ConstraintLayout) bindings[5],
                (ConstraintLayout) bindings[1],
                (ConstraintLayout) bindings[21],
                (ConstraintLayout) bindings[24],

                (TextView) bindings[18],
                (TextView) bindings[16],
                (TextView) bindings[10],
                (TextView) bindings[31],
                (TextView) bindings[6],
                (TextView) bindings[2],
                (TextView) bindings[22],
                (TextView) bindings[25],
                (TextView) bindings[28],
                (View) bindings[20],
                (View) bindings[14],
                (View) bindings[8],
                (View) bindings[4],
                (View) bindings[27],
                (View) bindings[30]
        );

        // Only this one field has its tag cleared; the other views were found by id and no setTag
        // call touches them.
        this.genderLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag this class uses.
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
        // Nothing is bound, so a pass just clears the flag; hasPendingBindings then reports false
        // until invalidateAll runs again.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected with false; this binding takes no variables.
        return false;
    }
}
