/*
 * Binds one label string into a row's text view, which sits beside two image views. setText, or
 * setVariable with BR.label, stores the string, sets bit 0x1 and requests a rebind. invalidateAll
 * sets bit 0x2. executeBindings snapshots and clears the flags and writes the text when either bit
 * is set. The two images are mapped but never bound.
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

public class TextItemBinding3 extends TextItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // The images are found by id in slots 2 and 3; slot 1, the text view, carries a binding
        // tag in the layout instead.
        VIEWS_WITH_IDS.put(2131230995, 2);
        VIEWS_WITH_IDS.put(2131230997, 3);
    }

    private long dirtyFlags = -1L;

    private final ConstraintLayout rootLayout;

    public TextItemBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }

    private TextItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[2], (ImageView) bindings[3], (TextView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The binding tag was only needed by mapBindings to find this view, so it is cleared
        // afterwards.
        this.textView.setTag(null);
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
            // Bit 0x2 lies inside mask 0x3, so a full invalidation rewrites the text even if
            // setText was never called.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setText(String text) {
        this.text = text;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies observers under property id 15 so bound listeners see the new label.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String text = this.text;

        // Example: after setText the flags are 0x1, and 0x1 & 0x3 = 0x1, so the text is written; a
        // null label clears the view.
        long dirtyFlags1 = (dirtyFlags & 0x3L);
        if (dirtyFlags1 != 0) {

            TextViewBindingAdapter.setText(this.textView, text);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.label == variableId) {
            // The value is cast to String, so a non-String value for BR.label throws
            // ClassCastException.
            setText((String) variable);
        } else {
            return false;
        }
        return true;
    }
}
