/*
 * Binds a CoordinatorLayout root holding an AppBarLayout, a ScrollControlViewPager, a TabLayout
 * and an included toolbar layout. mapBindings fills five slots from the include table and the id
 * map. The private constructor hands slots 1 to 4 to MyCollectionBaseBinding, links the toolbar
 * include and marks everything dirty. Lifecycle owner, pending checks, invalidation and execution
 * each act on this binding first and then on the toolbar include, which keeps the two in one
 * rebind cycle.
 */
package com.valdavel.womanbig.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.valdavel.womanbig.BR;
import com.valdavel.womanbig.R;
import com.valdavel.womanbig.ui.activity.mycollection.MyCollectionViewModel;

public class MyCollectionBinding extends MyCollectionBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        final String[] toolbarIncludes = new String[]{
                "view_actionbar_back_searchresultmore"
        };
        // The include sits under slot 1, which the constructor casts to AppBarLayout, and lands in
        // slot 2, which is read as the TextBaseBinding toolbar.
        sIncludes.setIncludes(1, toolbarIncludes
                , new int[]{2}
                , new int[]{R.layout.view_actionbar_back_searchresultmore});
        sViewsWithIds = new android.util.SparseIntArray();
        // The two remaining slots come from view ids: slot 3 becomes the TabLayout and slot 4 the
        // ScrollControlViewPager.
        sViewsWithIds.put(2131231355, 3);
        sViewsWithIds.put(2131231190, 4);
    }

    // views
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

    private long mDirtyFlags = -1L;

    public MyCollectionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner lets LiveData expressions inside the toolbar include observe with
        // the same lifecycle as this binding.
        this.toolbarInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(MyCollectionViewModel viewModel) {
    }

    @Override
    protected void executeBindings() {
        // clear the dirtyFlags
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The include's pending bindings run inside this pass instead of in a separately scheduled
        // one.
        ViewDataBinding.executeBindingsOn(toolbarInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if((mDirtyFlags != 0)) {
                return true;
            }
        }
        if(toolbarInclude.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replacing the word with 0x10 keeps hasPendingBindings true until executeBindings
            // resets it to zero.
            mDirtyFlags = 0x10L;
        }
        toolbarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((TextBaseBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeToolbar(TextBaseBinding ToolbarInclude, int fieldId) {
        // Bit 0x1 records a BR._all change from the toolbar include; returning true makes
        // ViewDataBinding request a rebind, while other field ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private MyCollectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (com.google.android.material.appbar.AppBarLayout) bindings[1]
                , (com.valdavel.womanbig.widget.ScrollControlViewPager) bindings[4]
                , (com.google.android.material.tabs.TabLayout) bindings[3]
                , (TextBaseBinding) bindings[2]
        );
        this.appBar.setTag(null);
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registering the toolbar as a contained binding sends its rebind requests through this
        // binding.
        setContainedBinding(this.toolbarInclude);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A non-null value of another type for BR.viewModel makes the cast throw
        // ClassCastException; other ids return false so the caller can see the variable was not
        // taken.
        if (BR.viewModel == variableId) {
            setViewModel((MyCollectionViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
