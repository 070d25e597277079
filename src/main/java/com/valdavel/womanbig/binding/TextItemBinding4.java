/*
 * Binds one string to the title text view of an item layout that also holds an image and a plain
 * View. setText, reached directly or through setVariable with BR.subtitle, stores the string, sets
 * dirty bit 1 and requests a rebind; invalidateAll sets bit 2. executeBindings copies and clears
 * the flags under the lock. It then writes the stored string to titleView whenever either bit was
 * set.
 */
package com.valdavel.womanbig.binding;

import com.valdavel.womanbig.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valdavel.womanbig.R;

public class TextItemBinding4 extends TextBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1, the title view, is resolved from its binding tag rather than an id. That is why
        // it is missing here and why its tag is cleared in the constructor.
        sViewsWithIds.put(2131230775, 2);
        sViewsWithIds.put(R.id.menu_line, 3);
    }

    @SuppressWarnings({"unchecked", "UnusedDeclaration"})
    public TextItemBinding4(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TextItemBinding4(DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (TextView) bindings[1]
                , (View) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setText(@Nullable java.lang.String text) {
        this.text = text;
        synchronized (this) {
            // ORing keeps bit 2 if a full invalidate is still pending.
            mDirtyFlags |= 1L;
        }
        // Notifies observers of this binding that the text property changed, then schedules
        // executeBindings.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Read after the flags are cleared. A setText racing with this pass either lands in this
        // read or sets the flags again and triggers another pass.
        String text = this.text;

        // Mask 0x3 covers bit 1 from setText and bit 2 from invalidateAll; with neither set the
        // view keeps its current text.
        if ((dirtyFlags & 0x3) != 0) {
            TextViewBindingAdapter.setText(this.titleView, text);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // Nothing observable is registered, so this never reports a change.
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
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.subtitle is accepted and it feeds setText; any other id returns false.
        if (BR.subtitle == variableId) {
            setText((java.lang.String) variable);
        } else {
            return false;
        }
        return true;
    }
}
