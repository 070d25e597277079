/*
 * Binds a single Boolean flag to a form layout. When the flag is true, the top and bottom relative
 * layouts are visible; when it is false or null, both are gone. setFlag stores the value, sets
 * dirty bit 0x1 and schedules a rebind, while invalidateAll sets bit 0x2. executeBindings reads
 * and clears the flags under the lock and applies visibility when either bit is set. The spinners,
 * edit text and other views are only located by this class, not bound.
 */
package com.valdavel.womanbig.binding;

import com.valdavel.womanbig.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdavel.womanbig.adapter.ImageHelper;

public class FormBinding extends BaseFormBinding
{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    
    /**
     * Filled in the static block, this maps view ids to slots 3 to 17 of the 18-slot array from
     * mapBindings. Slots 1 and 2 come from layout tags, and slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout mRoot;
    private long mDirtyFlags = -1L;
    
    public FormBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 18, FormBinding.sIncludes, FormBinding.sViewsWithIds));
    }
    
    @Override
    public void setFlag(@Nullable final Boolean mFlag) {
        this.mFlag = mFlag;
        synchronized (this) {
            // Bit 0x1 is the flag bit; the 0x3 mask in executeBindings covers it together with the
            // invalidate bit.
            this.mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of bindable property 5 before the rebind is scheduled.
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final Boolean mFlag = this.mFlag;
        boolean booleanValueSafe = false;
        if ((dirtyFlags & 0x3L) != 0x0L) {
            // safeUnbox turns a null Boolean into false, so a null flag hides both layouts instead
            // of throwing on unboxing.
            booleanValueSafe = ViewDataBinding.safeUnbox(mFlag);
        }
        if ((dirtyFlags & 0x3L) != 0x0L) {
            // Each pass gives both layouts the same value, so they are shown or hidden together.
            ImageHelper.setVisibleOrGone((View)this.mLayoutTop, booleanValueSafe);
            ImageHelper.setVisibleOrGone((View)this.mLayoutBottom, booleanValueSafe);
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0x0L) {
                return true;
            }
            return false;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x2, which on its own is enough to rerun the
            // visibility step.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }
    
    private FormBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, final Object[] bindings) {
        // Argument positions decide the fields: slot 2 becomes mLayoutTop and slot 1
        // mLayoutBottom. Slot 16 becomes the edit text and slot 17 ivSave. Slots 11, 8 and 5
        // become the three spinners, and slots 13, 9 and 6 the dividers.
        super(bindingComponent, root, 0, (EditText) bindings[16], (ImageView) bindings[17], (RelativeLayout) bindings[12], (RelativeLayout) bindings[2],
                (RelativeLayout) bindings[1], (RelativeLayout) bindings[3], (AppCompatSpinner) bindings[11], (AppCompatSpinner) bindings[8],
                (AppCompatSpinner) bindings[5], (TextView) bindings[10], (TextView) bindings[7], (TextView) bindings[4], (TextView) bindings[15],
                (TextView) bindings[14], (View) bindings[13], (View) bindings[9], (View) bindings[6]);
        (this.mRoot = (RelativeLayout)bindings[0]).setTag((Object)null);
        // Clears the binding tags on the two tagged layouts once mapBindings has located them.
        this.mLayoutTop.setTag((Object)null);
        this.mLayoutBottom.setTag((Object)null);
        this.setRootTag(root);
        // Runs a first full bind while mFlag is still null, so both layouts start gone until a
        // true flag is set.
        this.invalidateAll();
    }
    
    static {
        // There are no included layouts. Views without a binding tag are registered below by id,
        // each with its slot number.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(2131231251, 3);
        FormBinding.sViewsWithIds.put(2131231432, 4);
        FormBinding.sViewsWithIds.put(2131231327, 5);
        FormBinding.sViewsWithIds.put(2131231489, 6);
        FormBinding.sViewsWithIds.put(2131231431, 7);
        FormBinding.sViewsWithIds.put(2131231326, 8);
        FormBinding.sViewsWithIds.put(2131231488, 9);
        FormBinding.sViewsWithIds.put(2131231430, 10);
        FormBinding.sViewsWithIds.put(2131231325, 11);
        FormBinding.sViewsWithIds.put(2131231246, 12);
        FormBinding.sViewsWithIds.put(2131231487, 13);
        FormBinding.sViewsWithIds.put(2131231434, 14);
        FormBinding.sViewsWithIds.put(2131231433, 15);
        FormBinding.sViewsWithIds.put(2131230938, 16);
        FormBinding.sViewsWithIds.put(2131231086, 17);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.flag is handled. A value that is not a Boolean fails on the cast, and other ids
        // return false.
        if (BR.flag == variableId) {
            setFlag((Boolean) variable);
        } else {
            return false;
        }
        return true;
    }
}
