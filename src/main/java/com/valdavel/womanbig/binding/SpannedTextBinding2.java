/*
 * Binds one Spanned text to the title TextView of a layout with no includes; setText marks bit 0x1
 * and executeBindings writes the text when that bit or the full-refresh bit 0x2 is set.
 */
package com.valdavel.womanbig.binding;

import com.valdavel.womanbig.BR;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SpannedTextBinding2 extends SpannedTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The two ids fill slots 2 and 3, passed to the superclass as TextViews that get no bound
        // value here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131231455, 2);
        sViewsWithIds.put(2131231467, 3);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    // status bits
    private long mDirtyFlags = -1L;

    public SpannedTextBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void setText(@Nullable Spanned text) {
        // Property id 10 is notified before the rebind is requested, so observers see the new text
        // first.
        this.text = text;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field variables
        android.text.Spanned text = this.text;
        // 0x3 is the text bit or the full-refresh bit; a null text is passed on as is.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, text);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    private SpannedTextBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so onFieldChange has nothing to handle; only slot 1, the title, is
        // bound.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        this.titleView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to accept.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // BR.quote is the only variable this layout accepts and is routed to setText.
        if (BR.quote == variableId) {
            setText((Spanned) variable);
        } else {
            return false;
        }
        return true;
    }
}
