/*
 * Binds a ConstraintLayout root holding a ViewPager, a TabLayout, a TextView and an included
 * toolbar layout, with no variables of its own. mapBindings fills a five-slot array from the
 * include table and the id map. The private constructor passes slots 1 to 4 up and links the
 * include to this binding. Dirty checks, invalidation and execution each handle this binding first
 * and then the toolbar include, so one rebind pass updates both.
 */
package com.valdavel.womanbig.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.R;
import com.valdavel.womanbig.BR;

public class FeaturedTabsBinding extends FeaturedTabsBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        final String[] toolbarIncludes = new String[]{
                "view_featured_actionbar"
        };
        // The include hangs off the root at index 0 and lands in slot 1, which the constructor
        // casts to AbstractImageTextBinding; slots 2 to 4 come from the id map below.
        sIncludes.setIncludes(0, toolbarIncludes
                , new int[]{1}
                , new int[]{com.valdavel.womanbig.R.layout.view_featured_actionbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131231356, 2);
        sViewsWithIds.put(2131231413, 3);
        sViewsWithIds.put(R.id.container, 4);
    }

    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    public FeaturedTabsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if((mDirtyFlags != 0)) {
                return true;
            }
        }
        // The lock is released before the include is queried, so pending work in the include alone
        // also makes this return true while this binding's own flags are zero.
        if(toolbarInclude.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        // Invalidating the include too means the next pass pushes its full state as well, not just
        // this binding's.
        toolbarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((AbstractImageTextBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(AbstractImageTextBinding ViewModelBinding, int fieldId) {
        // Only a fieldId equal to BR._all sets bit 0x1 and returns true, and a true result tells
        // ViewDataBinding to schedule a rebind; any other field id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs the include's pending bindings inside this pass rather than
        // leaving it to schedule its own.
        ViewDataBinding.executeBindingsOn(toolbarInclude);
    }

    private FeaturedTabsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (androidx.viewpager.widget.ViewPager) bindings[4]
                , (com.google.android.material.tabs.TabLayout) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (AbstractImageTextBinding) bindings[1]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Linking the include to this binding routes its rebind requests through this one.
        setContainedBinding(this.toolbarInclude);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
