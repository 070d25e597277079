/*
 * Concrete binding for a caption row rooted in a ConstraintLayout that also includes a view_divide
 * layout as a child binding. setText, also reached through setVariable with BR.item, stores the
 * text in the ImageTextBinding2 parent's mText, sets a dirty bit and requests a rebind.
 * executeBindings writes the text into the parent's mTitle and then runs the included layout's
 * pass. hasPendingBindings and invalidateAll also cover the included binding, so one rebind
 * refreshes both.
 */
package com.valdavel.womanbig.binding;

import com.valdavel.womanbig.BR;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valdavel.womanbig.R;

public class TitleDividerBinding extends ImageTextBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            new ViewDataBinding.IncludedLayouts(4);
    static {
        // The include sits inside the view at slot 0 and takes slot 2, which the private
        // constructor casts to EmptyBaseBinding.
        sIncludes.setIncludes(
                0, new String[]{"view_divide"},
                new int[]{2}, new int[]{R.layout.view_divide});
    }
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Static blocks run in textual order, so sIncludes is filled before this table and both
        // are ready before any constructor runs.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.captionIcon, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final EmptyBaseBinding viewDivide;

    // state
    private long mDirtyFlags = -1L;

    public TitleDividerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 must cover the highest slot used above, 3, plus slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    @Override
    public void setText(@Nullable CharSequence Text) {
        this.mText = Text;
        synchronized(this) {
            // Bit 0x1 marks a text change; executeBindings tests it together with bit 0x2 from
            // invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so a setText during this pass sets a fresh bit and
            // requests another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence text = mText;

        // Mask 0x3: after construction the flags are 0x2, so the first pass writes mText even
        // while it is null; after setText they hold 0x1.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mTitle, text);
        }
        // Runs after this binding's own work on every pass, so the included divider is refreshed
        // even when only the text changed or nothing did.
        ViewDataBinding.executeBindingsOn(viewDivide);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the included layout counts as pending for this binding too.
        if (viewDivide.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Propagates the invalidation so the included layout also rebinds from scratch on the next
        // pass.
        viewDivide.invalidateAll();
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call passes 0 observable fields, so no field change is ever handled.
        return false;
    }

    private TitleDividerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Slot 3 becomes the caption icon and slot 1 the title text; the casts throw
        // ClassCastException if the layout holds other view types there.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.viewDivide = (EmptyBaseBinding) bindings[2];
        // Registers viewDivide as contained in this binding before invalidateAll, which then
        // reaches it through the calls above.
        setContainedBinding(this.viewDivide);
        this.mTitle.setTag(null);
        setRootTag(root);
        // Sets 0x2, invalidates the included layout and schedules the first pass once every field
        // is assigned.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.item is accepted, cast to CharSequence; another type throws ClassCastException,
        // and any other id returns false.
        if (BR.item == variableId) {
            setText((CharSequence) variable);
        } else {
            return false;
        }
        return true;
    }
}
