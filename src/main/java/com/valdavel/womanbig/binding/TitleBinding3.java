/*
 * Binds one string into the mSubtitle text view of a title layout that also holds an image and a
 * divider. setTitle, or setVariable with BR.subtitle, stores the string in mTitle, sets bit 0x1
 * and requests a rebind. invalidateAll sets bit 0x2. executeBindings snapshots and clears the
 * flags and writes the string whenever either bit is set.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

public class TitleBinding3 extends BaseImageTextBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // The image and the divider are found by id in slots 2 and 3; slot 1, the text view, is
        // located by its binding tag.
        VIEWS_WITH_IDS.put(2131230775, 2);
        VIEWS_WITH_IDS.put(2131231513, 3);
    }

    private long dirtyFlags = -1L;

    private final ConstraintLayout rootLayout;

    public TitleBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }

    private TitleBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[2], (TextView) bindings[1], (View) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The tag served only mapBindings, so it is cleared once the view has been found.
        this.mSubtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 falls inside mask 0x3, so invalidation alone rewrites mSubtitle from the
            // current mTitle.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setTitle(String title) {
        this.mTitle = title;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies observers under property id 16 so listeners see the changed value.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String title = this.mTitle;


        // Example: after setTitle the flags are 0x1, 0x1 & 0x3 = 0x1, and mSubtitle receives the
        // string; with a null title the view is cleared.
        long dirtyFlags1 = (dirtyFlags & 0x3L);
        if (dirtyFlags1 != 0) {

            TextViewBindingAdapter.setText(this.mSubtitle, title);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.subtitle == variableId) {
            // The value is cast to String, so any other type supplied for BR.subtitle throws
            // ClassCastException.
            setTitle((String) variable);
        } else {
            return false;
        }
        return true;
    }
}
