/*
 * Binds the main screen: a fragment container, a logo and an included action-bar layout whose own
 * binding is nested inside this one. mapBindings creates the included binding from sIncludes, and
 * the constructor registers it as contained. After that, each operation here forwards to it:
 * invalidateAll invalidates it, hasPendingBindings asks it, and executeBindings runs it. Changes
 * reported by the nested binding arrive through onFieldChange as local field 0 and only set a
 * dirty bit, since this layout binds no values of its own.
 */
package com.valdavel.womanbig.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdavel.womanbig.R;

public class ActivityMainBinding extends AbstractFrameBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Four slots: the root, the include at 1, fragment_container at 2 and logo at 3.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"view_actionbar_back"}, new int[]{1}, new int[]{R.layout.view_actionbar_back});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_container, 2);
        sViewsWithIds.put(R.id.logo, 3);
    }

    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for observing the included action-bar binding,
        // which onFieldChange matches as localFieldId 0.
        super(bindingComponent, root, 1, (FrameLayout) bindings[2]

                , (ImageView) bindings[3], (DetailBinding2) bindings[1]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers the included binding with this one as its container. It must come after super,
        // which assigns actionBar.
        setContainedBinding(this.actionBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // Runs the nested binding's pending work in the same pass, so one rebind of the screen
        // also refreshes the included action bar.
        ViewDataBinding.executeBindingsOn(this.actionBar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // The screen counts as pending while the included binding still has work, even when this
        // binding's own flags are clear.
        if (this.actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full invalidation; bit 0x1 is left for changes reported by the
            // action-bar binding.
            mDirtyFlags = 2L;
        }
        this.actionBar.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onActionBarChanged((DetailBinding2) object, fieldId);
        }
        return false;
    }

    private boolean onActionBarChanged(DetailBinding2 ActionBar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Only fieldId 0 is handled: it sets bit 0x1 and returns true so that a rebind
                    // follows. Any other field id returns false.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
