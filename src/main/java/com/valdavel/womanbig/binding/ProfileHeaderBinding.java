/*
 * Binds a header's title and a checked flag. setTitle marks bit 0x1, setChecked bit 0x2 and
 * invalidateAll bit 0x4, and executeBindings writes only the views whose bits are set. The title
 * goes into nameText and the flag shows or hides backImage; the base class's other views are only
 * held.
 */
package com.valdavel.womanbig.binding;

import com.valdavel.womanbig.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valdavel.womanbig.adapter.ImageHelper;

public class ProfileHeaderBinding extends BaseDetailBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;

        VIEW_IDS = new SparseIntArray();
        // Slots 3 to 5 are found by view id; slots 1 and 2 are bound views found by their tags.
        VIEW_IDS.put(2131230995, 3);
        VIEW_IDS.put(2131230997, 4);
        VIEW_IDS.put(2131231516, 5);
    }


    private final ConstraintLayout rootLayout;
    // all flags dirty until the first bind
    private long mDirtyFlags = -1;

    public ProfileHeaderBinding(DataBindingComponent bindingComponent, View
            root) {
        // Six slots: the root, two bound views and three id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES,
                VIEW_IDS));
    }

    private ProfileHeaderBinding(DataBindingComponent bindingComponent, View
            root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (ImageView) bindings[4]
                , (ImageView) bindings[2]
                , (TextView) bindings[1]
                , (RecyclerView) bindings[5]
        );

        this.backImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);

        setRootTag(root);
        // rebind dirty
        invalidateAll();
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
            // Bit 0x4 falls in both masks in executeBindings, so one pass rewrites both the title
            // and the image visibility.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setter called during the pass is
        // kept for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = this.title;
        boolean checked = this.checked;

        // 0x6 covers setChecked and invalidateAll. Example: after only setTitle the flags are 0x1,
        // so this step is skipped and only the text is written.
        if ((dirtyFlags & 0x6L) != 0) {
            // checked false hides backImage; true shows it.
            ImageHelper.setVisibleOrGone(this.backImage, checked);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, title);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.checked == variableId) {
            // The value is unboxed, so a null Boolean throws a NullPointerException, and a value
            // that is not a Boolean throws a ClassCastException.
            setChecked((Boolean) variable);
        } else if (BR.label == variableId) {
            setTitle((String) variable);
        } else {
            return false;
        }
        return true;
    }
}
