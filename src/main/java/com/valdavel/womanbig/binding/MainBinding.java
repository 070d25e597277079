/*
 * Maps a screen layout with an included collection_imageview binding, a container, a bottom
 * navigation bar and a divider, and binds no variables of its own. Its flags record only
 * invalidation (bit 0x2) and changes reported by the included binding (bit 0x1). executeBindings
 * clears them and runs the included binding. hasPendingBindings and invalidateAll also check or
 * reset the included binding, so the two stay in step.
 */
package com.valdavel.womanbig.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.R;
import com.valdavel.womanbig.widget.BottomNavigationViewEx;

public class MainBinding extends MainBaseBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(5);
        // The root includes collection_imageview into slot 1, so bindings[1] is that layout's
        // binding object.
        INCLUDES.setIncludes(0, new String[]{"collection_imageview"}, new int[]{1}, new int[]{com.valdavel.womanbig.R.layout.collection_imageview});
        VIEWS_WITH_IDS = new SparseIntArray();
        // This key comes from the Material library's R class, not the app's, so the view is
        // matched by that library's container id.
        VIEWS_WITH_IDS.put(R.id.container, 2);
        VIEWS_WITH_IDS.put(2131231513, 3);
        VIEWS_WITH_IDS.put(2131231165, 4);
    }

    private long dirtyFlags = -1L;

    private final ConstraintLayout rootLayout;

    public MainBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
    }

    private MainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order follows VIEWS_WITH_IDS: slot 2 is the container, slot 3 the divider and slot
        // 4 the navigation bar.
        super(bindingComponent, root, 1, (ImageViewBaseBinding) bindings[1], (FrameLayout) bindings[2], (BottomNavigationViewEx) bindings[4], (View) bindings[3]);
        // Registers the included binding as a child so it is scheduled and executed together with
        // this one.
        setContainedBinding(includedLayout);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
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
        if (includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        includedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeIncluded((ImageViewBaseBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIncluded(ImageViewBaseBinding includedLayout, int fieldId) {
        // any change of the included layout marks it dirty
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared without being read, since no view bound here depends on which
            // bit was set.
            dirtyFlags = 0;
        }
        // Always runs the included binding's pending work, which is the only binding this screen
        // performs.
        ViewDataBinding.executeBindingsOn(includedLayout);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is accepted, so every id returns false.
        return false;
    }
}
