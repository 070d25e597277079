/*
 * Concrete binding that shows a title string in a TextView of a row rooted in a ConstraintLayout,
 * next to an icon found by id. setTitle, also reached through setVariable, stores the string in
 * the AvatarTitleBinding parent, sets a dirty bit and requests a rebind. executeBindings takes a
 * snapshot of the flags, clears them and writes the title into titleText when a title change or a
 * full invalidation is pending. The private constructor unpacks a three-slot array from
 * mapBindings.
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

public class TitleBinding2 extends AvatarTitleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // titleIcon takes slot 2; the root takes slot 0 and the title TextView slot 1, which
        // together make the three slots passed to mapBindings.
        sViewsWithIds.put(R.id.titleIcon, 2);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    // state
    private long mDirtyFlags = -1L;

    public TitleBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.title = Title;
        synchronized(this) {
            // Bit 0x1 marks a title change; executeBindings tests it together with bit 0x2 from
            // invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        // The title is already stored and flagged before the rebind request, so the scheduled pass
        // shows the new value.
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock, so a setTitle that arrives during this pass sets a fresh
        // bit and requests another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = this.title;

        // Mask 0x3 covers both bits: after construction the flags are 0x2, so the first pass
        // writes the title even while it is still null; after setTitle they hold 0x1.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, title);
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
                // A full invalidation needs only bit 0x2, since the mask treats it like a title
                // change.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private TitleBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Slot 2 becomes the icon and slot 1 the title text; the casts throw ClassCastException if
        // the layout holds other view types there.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Sets 0x2 and schedules the first pass once the root and both parent views are assigned.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.subtitle is accepted, and its value is passed to setTitle after a cast to
        // String; another type throws ClassCastException, and any other id returns false.
        if (BR.subtitle == variableId) {
            setTitle((java.lang.String) variable);
        } else {
            return false;
        }
        return true;
    }
}
