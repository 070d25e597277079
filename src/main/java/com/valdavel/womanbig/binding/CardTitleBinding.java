/*
 * Binds a BaseBean's title into the text view inside a card. setBean stores the bean, sets dirty
 * bit 0x1 and schedules a rebind. executeBindings later takes and clears the flags under the lock.
 * It writes the title to label when bit 0x1 or the invalidate bit 0x2 is set.
 */
package com.valdavel.womanbig.binding;

import com.valdavel.womanbig.BR;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valdavel.womanbig.model.BaseBean;

public class CardTitleBinding extends BeanTextBinding
{
    @NonNull
    private final CardView mCardView;
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    /**
     * No id table is needed, because mapBindings finds the card and its label by their layout tags
     * and fills a two-slot array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;
    
    public CardTitleBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public void setBean(@Nullable BaseBean Bean) {
        this.bean = Bean;
        synchronized (this) {
            // Bit 0x1 is the bean bit; together with the invalidate bit 0x2 it forms mask 0x3 in
            // executeBindings.
            mDirtyFlags |= (long) 1;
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
        java.lang.String beanTitle = null;
        com.valdavel.womanbig.model.BaseBean bean = this.bean;

            if ((dirtyFlags & 0x3L) != 0) {

                    // A null bean leaves beanTitle null, so the label is cleared rather than
                    // keeping the previous item's title.
                    if (bean != null) {
                        // read bean.title
                        beanTitle = bean.getTitle();
                    }
            }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.label, beanTitle);
        }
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
            // Sets bit 0x2 rather than ORing it in, and the 0x3 mask in executeBindings catches it
            // on the next pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private CardTitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Slot 1 is the label handed to the base class; slot 0 is the CardView root kept below.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]);
        this.mCardView = (androidx.cardview.widget.CardView) bindings[0];
        this.mCardView.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.item is accepted. Other ids return false so the caller knows the variable was
        // not used here.
        if (BR.item == variableId) {
            setBean((BaseBean) variable);
        } else {
            return false;
        }
        return true;
    }
}
