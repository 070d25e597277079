/*
 * Maps the views of a checkable image item, a check box and two images, and binds no data to them.
 * mapBindings finds three views by id in slots 1 to 3 and puts the root layout in slot 0. The
 * superclass receives slot 2 as a CheckBox, then slots 1 and 3 as images. invalidateAll sets a
 * single pending bit that executeBindings clears, and setVariable rejects every variable.
 */
package com.valdavel.womanbig.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.valdavel.womanbig.R;

public class ItemCheckableBinding extends AbstractCheckImageBinding {
    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.thumb_image, 1);
        sViewsWithIds.put(R.id.full_image, 2);
        sViewsWithIds.put(R.id.full_image_cover, 3);
    }

    private final LinearLayout itemRoot;
    private long mDirtyFlags = -1L;

    public ItemCheckableBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemCheckableBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CheckBox) bindings[2], (ImageView) bindings[1], (ImageView) bindings[3]
        );
        this.itemRoot = (LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on it.
        this.itemRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Keeps hasPendingBindings true between invalidation and the next executeBindings,
            // which resets the value to 0.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so any id returns false.
        return false;
    }
}
