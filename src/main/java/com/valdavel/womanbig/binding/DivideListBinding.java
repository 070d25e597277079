/*
 * Binds a list layout that holds a RecyclerView and an included view_divide layout, whose binding
 * fills base slot 1. The only variable, viewModel, is accepted by setVariable, but its setter
 * stores nothing and marks nothing dirty. Most of the work is delegated to the included binding:
 * invalidation, pending checks, the lifecycle owner and executeBindings are all passed on to it.
 * Changes reported by the included binding on local field 0 set dirty bit 0x1.
 */
package com.valdavel.womanbig.binding;

import com.valdavel.womanbig.BR;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.search.AutoCompleteViewModel;

public class DivideListBinding extends BaseRecyclerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The include table has as many entries as the bindings array; setIncludes(0, ...) places
        // the view_divide include under the root at index 0 and stores its binding in slot 1.
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(0,
                new String[] {"view_divide"},
                new int[] {1},
                new int[] {R.layout.view_divide});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131230798, 2);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1;

    public DivideListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DivideListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
            @NonNull Object[] bindings) {
        // A local field count of 1 reserves local field 0 for the included binding, which is the
        // only case onFieldChange handles.
        super(bindingComponent, root, 1
                , (RecyclerView) bindings[2]
                , (EmptyBaseBinding) bindings[1]
        );
        // Makes this binding the container of the included one, so the include's rebind requests
        // are served by this binding's executeBindings pass.
        setContainedBinding(this.includedLayout);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 marks a full refresh, and 0x1 is kept for change reports from the include.
            mDirtyFlags = 0x4L;
        }
        // The include is invalidated too, so a full refresh rebinds both layouts.
        includedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending in the include also counts as pending for this binding.
        if (includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDivideBinding((EmptyBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDivideBinding(EmptyBaseBinding DivideBinding, int fieldId) {
        // Only fieldId 0, the data binding id for all properties, dirties this binding; changes to
        // single properties of the include are ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same lifecycle owner as this binding.
        this.includedLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * The view model is accepted and dropped: nothing is stored, no bit is set and no rebind is
     * requested.
     */
    @Override
    public void setViewModel(@Nullable AutoCompleteViewModel ViewModel) {
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }

        // Runs the include's pending bindings within this pass.
        ViewDataBinding.executeBindingsOn(includedLayout);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for the viewModel id even though nothing is stored, and false for any other
        // id.
        if (BR.viewModel == variableId) {
            setViewModel((AutoCompleteViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
