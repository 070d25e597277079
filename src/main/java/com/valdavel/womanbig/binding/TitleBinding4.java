/*
 * Shows the title of a BaseBean in the single TextView of a ConstraintLayout. setBean, also
 * reached through setVariable with BR.item, stores the bean, sets dirty bit 1 and requests a
 * rebind; invalidateAll sets bit 2. executeBindings snapshots and clears the flags. When either
 * bit is set, it reads getTitle once and writes the result to titleText, so a null bean leaves the
 * title null.
 */
package com.valdavel.womanbig.binding;

import com.valdavel.womanbig.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valdavel.womanbig.model.BaseBean;

public class TitleBinding4 extends BeanBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView titleText;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Null because both views are resolved from binding tags: slot 0 is the root and slot 1
        // the title text, hence two slots.
        sViewsWithIds = null;
    }

    @SuppressWarnings({"unchecked", "UnusedDeclaration"})
    public TitleBinding4(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TitleBinding4(DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setBean(@Nullable com.valdavel.womanbig.model.BaseBean Bean) {
        // A null bean is accepted and results in a null title.
        this.bean = Bean;
        synchronized (this) {
            // ORed in so that a pending full invalidate is not lost.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        BaseBean Bean = this.bean;
        // Stays null when no refresh is due, but then the view is not written either.
        String stringTitle = null;
        // Example: setBean with a bean titled "Home" sets bit 1, so this pass reads "Home" and the
        // next check writes it. A later pass with flags 0 does neither.
        if ((dirtyFlags & 0x3) != 0) {

            if (Bean != null) {
                stringTitle = Bean.getTitle();
            } else {
                stringTitle = null;
            }
        }
        if ((dirtyFlags & 0x3) != 0) {
            TextViewBindingAdapter.setText(this.titleText, stringTitle);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // Title changes inside an existing bean are not observed; call setBean or
            // invalidateAll to refresh the view.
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
            // Bit 2 makes the next pass rewrite the title even when no bean was set.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.item == variableId) {
            setBean((com.valdavel.womanbig.model.BaseBean) variable);
        } else {
            return false;
        }
        return true;
    }
}
