/*
 * Maps the views of an image item, three images and two text views, and binds no data. mapBindings
 * places the root in slot 0 and the five id-registered views in slots 1 to 5. The superclass takes
 * them in the order 3, 4, 1, 5, 2. The only state is one pending bit: invalidateAll sets it and
 * requests a rebind, executeBindings clears it, and setVariable rejects every variable.
 */
package com.valdavel.womanbig.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.valdavel.womanbig.R;

public class ItemImageBinding extends AbstractImageTextBinding {
    private static final IncludedLayouts sIncludes = null;

    /**
     * Keys are view ids and values are slot numbers. The array length passed to mapBindings, 6,
     * must exceed the highest slot, which is 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.thumb_image_cover, 1);
        sViewsWithIds.put(R.id.category_bottom, 2);
        sViewsWithIds.put(R.id.category_top, 3);
        sViewsWithIds.put(R.id.category_topcircle, 4);
        sViewsWithIds.put(R.id.title_text_view, 5);
    }

    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    public ItemImageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[3], (ImageView) bindings[4], (ImageView) bindings[1],

                (TextView) bindings[5], (TextView) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on it.
        this.rootLayout.setTag(null);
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
            mDirtyFlags = 1L;
        }
        // Schedules a pass that only resets the flag, since no values are bound.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
