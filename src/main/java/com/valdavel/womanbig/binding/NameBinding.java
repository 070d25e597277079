/*
 * Concrete binding that loads an image address into the avatar ImageView of a row rooted in a
 * RelativeLayout. setUrl, reached directly or through setVariable with BR.url, stores the string,
 * sets a dirty bit and requests a rebind. executeBindings later takes a snapshot of the flags,
 * clears them, and passes the avatar view and the url to ImageHelper.loadImageWithoutCache when a
 * url change or a full invalidation is pending.
 */
package com.valdavel.womanbig.binding;

import com.valdavel.womanbig.BR;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class NameBinding extends AvatarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    // state
    private long mDirtyFlags = -1L;

    public NameBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 2 gives slot 0 to the root layout and slot 1 to the avatar image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    @Override
    public void setUrl(@Nullable java.lang.String Url) {
        this.url = Url;
        synchronized(this) {
            // Bit 0x1 marks a url change; executeBindings tests it together with bit 0x2, which
            // invalidateAll sets.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        // The value is already stored and flagged before the rebind request, so the scheduled pass
        // reads the new url.
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a setUrl that arrives during this pass
        // sets a fresh bit and requests another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once into a local so the check and the load use the same value.
        java.lang.String url = this.url;

        // Mask 0x3 covers both bits: right after construction the flags are 0x2, so the loader
        // runs even while url is still null; after setUrl they hold 0x1.
        if ((dirtyFlags & 0x3L) != 0) {

            com.valdavel.womanbig.adapter.ImageHelper.loadImageWithoutCache(this.avatar, url);
        }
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
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs: a full invalidation is enough to reload whatever url
                // is stored.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private NameBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.avatar.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets 0x2 and schedules the first pass only after avatar and rootLayout are assigned.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.url is accepted; the value is cast to String, so another type throws
        // ClassCastException, and any other id returns false without effect.
        if (BR.url == variableId) {
            setUrl((java.lang.String) variable);
        } else {
            return false;
        }
        return true;
    }
}
