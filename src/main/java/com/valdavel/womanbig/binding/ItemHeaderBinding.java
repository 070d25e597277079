/*
 * Binds a header item: an image URL that the binding component's image loader draws into the
 * thumbnail, and a text shown in a TextView. Each setter sets its own dirty bit and requests a
 * rebind. executeBindings then updates only the views whose bits, or the full-invalidation bit,
 * are set. The constructor requires an ImageLoader from the binding component before the first
 * pass.
 */
package com.valdavel.womanbig.binding;

import com.valdavel.womanbig.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valdavel.womanbig.events.ImageLoader;

public class ItemHeaderBinding extends HeaderBinding {
    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    private final ConstraintLayout rootLayout;
    private final TextView textView;
    /**
     * Bits: 0x1 means the image URL changed, 0x2 the text changed and 0x4 a full invalidation.
     */
    private long mDirtyFlags = -1L;

    public ItemHeaderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the thumbnail, slot 2 the text view and slot 0 the root. No ids are
        // registered, so the array length is 3.
        super(bindingComponent, root, 0, (ImageView) bindings[1]
        );
        // Throws at construction when the binding component lacks an image loader, because
        // executeBindings calls getImageLoader on it.
        ensureBindingComponentIsNotNull(ImageLoader.class);
        this.thumbnail.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView = (TextView) bindings[2];
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setImageUrl(String ImageUrl) {
        this.imageUrl = ImageUrl;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setText(String Text) {
        this.text = Text;
        synchronized (this) {
            // Example: calling setText alone leaves dirty at 0x2, which the 0x5 mask misses. The
            // image is therefore not reloaded and only the text is set.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reads and clears the flags under the lock, so a setter running during the pass
            // schedules a further pass.
            mDirtyFlags = 0;
        }
        String imageUrl = this.imageUrl;
        String text = this.text;

        if ((dirtyFlags & 0x5L) != 0) {
            // loadStatic receives the URL as stored, null included.
            this.mBindingComponent.getImageLoader().loadStatic(this.thumbnail, imageUrl);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.textView, text);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies in both masks, so a full invalidation reloads the image and resets the
            // text.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The value is cast to String; ids other than BR.imageUrl and BR.text return false.
        if (BR.imageUrl == variableId) {
            setImageUrl((String) variable);
        } else if (BR.text == variableId) {
            setText((String) variable);
        } else {
            return false;
        }
        return true;
    }
}
