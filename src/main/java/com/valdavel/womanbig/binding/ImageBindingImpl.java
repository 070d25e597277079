/*
 * Concrete SimpleImageBinding for a layout with one ImageView and no variables. The constructor
 * maps two slots (root at 0, image at 1), passes the image to the base and invalidates. After
 * that, executeBindings only resets the dirty flag, because no expression needs evaluating.
 */
package com.valdavel.womanbig.binding;

import android.view.View;

import com.valdavel.womanbig.R;

public class ImageBindingImpl extends SimpleImageBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout root;

    public ImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single dirty bit and requests a rebind; hasPendingBindings stays true until
     * executeBindings zeroes the flags.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No observable field is registered (the local field count is 0), so no change ever dirties
     * this binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * No variable ids are handled, so every call returns false and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
