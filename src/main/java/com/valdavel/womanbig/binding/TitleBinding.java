/*
 * Binds a single string to the layout's TextView. setText stores the string, sets bit 1 and
 * requests a rebind. executeBindings writes it to the view when bit 1 or the full-refresh bit 2 is
 * set, and setVariable takes the value under BR.subtitle.
 */
package com.valdavel.womanbig.binding;

import com.valdavel.womanbig.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class TitleBinding extends TextBinding2 {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEW_IDS = null;
    /**
     * Bit 1 is the text and bit 2 a full refresh; the mask 3 in executeBindings tests both.
     */
    private long mDirtyFlags = -1;
    private final ConstraintLayout mboundView0;

    public TitleBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, INCLUDES, VIEW_IDS));
    }

    @Override // com.valdavel.womanbig.binding.TextBinding2
    public void setText(String Text) {
        this.mText = Text;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags = 0;
        String str = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // str stays null when mText is null, and that null is still passed to the view when the
        // mask matches.
        if (this.mText != null) {
            str = this.mText;
        }
        // Example: the first pass has flags 2, and 2 & 3 = 2, so the view gets the current text
        // even if setText was never called.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.mTextView, str);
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
            // 2 is the full-refresh bit; it replaces any pending text bit, which the mask also
            // covers.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private TitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the TextView and slot 0 the root ConstraintLayout, for 2 slots in all.
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The text arrives under the BR.subtitle id; a value that is not a String throws
        // ClassCastException.
        if (BR.subtitle == variableId) {
            setText((String) variable);
        } else {
            return false;
        }
        return true;
    }
}
