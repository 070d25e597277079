/*
 * Binds a ListBean into a card whose layout includes a SelectableItemBinding, held as mItem.
 * setListBean sets dirty bit 0x2, invalidateAll sets 0x4 and also invalidates mItem, and a change
 * reported by mItem sets 0x1. executeBindings clears the flags and, on 0x2 or 0x4, passes the bean
 * down to mItem and writes its publish text into mTitle. It then always runs mItem's pending
 * bindings, so both layouts update in one pass.
 */
package com.valdavel.womanbig.binding;

import com.valdavel.womanbig.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valdavel.womanbig.model.ListBean;

public class BigCardBinding extends BaseListItemBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(6);
        // The root (index 0) includes list_item_big_card into slot 2, so bindings[2] holds that
        // layout's binding object rather than a View.
        INCLUDES.setIncludes(0, new String[]{"list_item_big_card"}, new int[]{2}, new int[]{com.valdavel.womanbig.R.layout.list_item_big_card});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(2131231506, 3);
        VIEWS_WITH_IDS.put(2131231071, 4);
        VIEWS_WITH_IDS.put(2131231457, 5);
    }

    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public BigCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
    }

    private BigCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for observing the included binding, which
        // onFieldChange routes to onChangeIncluded.
        super(bindingComponent, root, 1, (SelectableItemBinding) bindings[2], (ImageView) bindings[4], (TextView) bindings[1], (TextView) bindings[5], (RelativeLayout) bindings[3]);
        // Registers mItem as a child binding so it shares this binding's lifecycle and rebind
        // scheduling.
        setContainedBinding(mItem);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mTitle.setTag(null);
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
        // The card counts as pending while either its own flags or the included binding still have
        // work.
        if (mItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        // The included binding is invalidated as well, so a full refresh also covers views that
        // only mItem binds.
        mItem.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeIncluded((SelectableItemBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIncluded(SelectableItemBinding includedLayout, int fieldId) {
        // any change of the included layout marks it dirty
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x1 lies outside mask 0x6, so it schedules a pass without pushing the bean
                // down again; mItem's own work still runs through executeBindingsOn.
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setListBean(ListBean listBean) {
        this.mListBean = listBean;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String publish = null;
        ListBean listBean = this.mListBean;
        // Example: after setListBean the flags are 0x2, and 0x2 & 0x6 = 0x2, so the bean and
        // publish text are refreshed; with only 0x1 set the result is 0 and both are skipped.
        long dirtyFlags1 = (dirtyFlags & 0x6L);
        if (dirtyFlags1 != 0) {


            // With a null bean, publish stays null, so mTitle is cleared and mItem receives null.
            if (listBean != null) {
                publish = listBean.get_publish();
            }

        }

        if (dirtyFlags1 != 0) {
            this.mItem.setBean(listBean);
            TextViewBindingAdapter.setText(this.mTitle, publish);
        }

        // Called regardless of the flags, so the included binding's pending changes are applied
        // even when this card's own views did not change.
        ViewDataBinding.executeBindingsOn(mItem);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.item is accepted, and the value is cast to ListBean, so any other type throws
        // ClassCastException.
        if (BR.item == variableId) {
            setListBean((ListBean) variable);
        } else {
            return false;
        }
        return true;
    }
}
