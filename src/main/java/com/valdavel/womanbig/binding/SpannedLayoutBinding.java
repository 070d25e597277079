/*
 * Binds a Spanned text to a single TextView inside a ConstraintLayout root. setText stores the
 * value, sets dirty bit 0x1 and schedules a rebind, while invalidateAll sets 0x2. executeBindings
 * reads and clears the bits under the lock and pushes the text to the view when either bit is set.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

public class SpannedLayoutBinding extends BaseSpannedTextBinding
{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    /**
     * No id table is needed, because the root and the text view are both found by layout tags and
     * fill a two-slot array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ConstraintLayout mRoot;
    private long mDirtyFlags = -1L;
    
    public SpannedLayoutBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, SpannedLayoutBinding.sIncludes, SpannedLayoutBinding.sViewsWithIds));
    }
    
    @Override
    public void setText(@Nullable final Spanned mText) {
        this.mText = mText;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of bindable property 8, then schedules executeBindings rather than
        // running it now.
        this.notifyPropertyChanged(8);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final Spanned mText = this.mText;
        if ((dirtyFlags & 0x3L) != 0x0L) {
            // The Spanned is passed as a CharSequence, so its spans are kept, and a null value is
            // passed through as well.
            TextViewBindingAdapter.setText(this.mTextView, (CharSequence)mText);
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
            // Overwrites the pending bits. 0x2 falls inside the 0x3 mask, so the text is rewritten
            // on the next pass.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }
    
    private SpannedLayoutBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, final Object[] bindings) {
        // Slot 1 is the text view handed to the base class; slot 0 is the root.
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        (this.mRoot = (ConstraintLayout)bindings[0]).setTag((Object)null);
        this.mTextView.setTag((Object)null);
        this.setRootTag(root);
        // The first bind runs with mText still null, until setText is called.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.content is handled, and its value must be a Spanned or the cast fails.
        if (BR.content == variableId) {
            setText((Spanned) variable);
        } else {
            return false;
        }
        return true;
    }
}
