/*
 * Binds a page layout that includes an action bar and a status view. setResource and setPage store
 * their values and set dirty bits. executeBindings forwards those values to the included status
 * binding, then runs the pending passes of both included bindings. invalidateAll also invalidates
 * both included bindings, and hasPendingBindings reports work pending in any of the three, so the
 * nested passes run together with this one.
 */
package com.valdavel.womanbig.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdavel.womanbig.BR;
import com.valdavel.womanbig.R;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.widget.bga.BGARefreshLayout;

public class FeaturedBinding extends WebPageBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;

    /**
     * This is one bit per dirty source. Bit 1 is the observed field 0, bit 2 the page, bit 4 the
     * resource and bit 8 the full refresh. The -1 start is overwritten by invalidateAll() at the
     * end of the constructor.
     */
    private long mDirtyFlags = -1;

    private final ViewStubsBaseBinding mStatusBinding;

    static {
        // Seven slots in all. The slot 0 layout includes view_featured_actionbar at slot 1 and
        // view_status at slot 2, and each becomes its own binding object.
        INCLUDES = new ViewDataBinding.IncludedLayouts(7);
        INCLUDES.setIncludes(0, new String[]{"view_featured_actionbar", "view_status"}, new int[]{1, 2}, new int[]{R.layout.view_featured_actionbar, R.layout.view_status});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.container, 3);
        VIEW_IDS.put(R.id.popup, 4);
        VIEW_IDS.put(R.id.top, 5);
        VIEW_IDS.put(R.id.bottom, 6);
    }

    public FeaturedBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, INCLUDES, VIEW_IDS));
    }

    /**
     * Field id 0 sets bit 1 and returns true, which tells the base class a rebind is needed; any
     * other id is ignored.
     */
    private boolean onChangeStatus(AbstractImageTextBinding StatusBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        int page = this.page;
        Resource resource = this.resource;

        // Mask 12 is the resource bit 4 plus the full-refresh bit 8. Example: after setResource
        // only, flags are 4, so 4 & 12 = 4 forwards the resource while 4 & 10 = 0 leaves the page
        // alone.
        if ((dirtyFlags & 12) != 0) {
            mStatusBinding.setResource(resource);
        }

        // Mask 10 is the page bit 2 plus bit 8; the first pass after construction has flags 8 and
        // so forwards both values.
        if ((dirtyFlags & 10) != 0) {
            mStatusBinding.setCurrentIndex(page);
        }

        // Runs the included bindings' own pending passes now, so their views update in the same
        // pass as this one.
        executeBindingsOn(toolbar);
        executeBindingsOn(mStatusBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's flags first and then each included binding, so a parent with no
        // changes of its own still reports work left in a child.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (mStatusBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 8 instead of OR-ing drops any pending value bits; this is enough because
            // every mask in executeBindings includes bit 8.
            mDirtyFlags = 8;
        }
        toolbar.invalidateAll();
        mStatusBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed field, matching the count 1 passed to the super
        // constructor.
        switch (localFieldId) {
            case 0:
                return onChangeStatus((AbstractImageTextBinding) object, fieldId);
        }
        return false;
    }

    private FeaturedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count 1 reserves the slot that onFieldChange handles. The casts follow
        // the slot numbers in INCLUDES and VIEW_IDS, with 0 as the root container and 1 as the
        // action bar binding.
        super(bindingComponent, root, 1
                , (RelativeLayout) bindings[0]
                , (ImageView) bindings[6]
                , (ProgressBar) bindings[3]
                , (BGARefreshLayout) bindings[4]
                , (AbstractImageTextBinding) bindings[1]
                , (WebView) bindings[5]
        );
        this.container.setTag(null);
        this.mStatusBinding = (ViewStubsBaseBinding) bindings[2];
        // Registering the included bindings routes their rebind requests through this binding.
        setContainedBinding(this.mStatusBinding);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    public void setResource(Resource resource) {
        this.resource = resource;
        synchronized (this) {
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.resource);
        super.requestRebind();
    }

    public void setPage(int page) {
        this.page = page;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.resource == variableId) {
            setResource((Resource) variable);
        } else if (BR.position == variableId) {
            // The (Integer) cast unboxes, so a null variable throws NullPointerException and a
            // non-Integer throws ClassCastException.
            setPage((Integer) variable);
        } else {
            return false;
        }
        return true;
    }
}
