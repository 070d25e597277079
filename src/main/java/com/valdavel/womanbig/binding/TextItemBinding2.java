/*
 * Binds a ConstraintLayout row holding an ImageView and a TextView to two string variables.
 * setTitle and setText each store their value, set their own dirty bit and request a rebind.
 * executeBindings then updates only the view whose bit, or the invalidateAll bit, is set. The
 * value stored by setTitle is the one handed to the image loader for imageView, and the value
 * stored by setText goes into titleView.
 */
package com.valdavel.womanbig.binding;

import com.valdavel.womanbig.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valdavel.womanbig.events.ImageLoader;

public class TextItemBinding2 extends TextItemBindingBase {

    private static final IncludedLayouts sIncludes = null;
    /**
     * With no id map, the three slots are the root, the ImageView and the TextView, which the
     * constructor reads at indexes 0, 1 and 2.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // views
    private final ConstraintLayout rootLayout;
    private final TextView titleView;

    private long mDirtyFlags = -1L;

    public TextItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        String title = this.title;
        String subtitle = this.text;

        // The bits are 0x1 from setTitle, 0x2 from setText and 0x4 from invalidateAll. Example:
        // setText alone gives 0x2, so textAction = 0x2 & 0x6 = 0x2 and imageAction = 0x2 & 0x5 =
        // 0, and only the text is updated. After construction, 0x4 hits both masks.
        long textAction = dirtyFlags & 0x6L;
        long imageAction = dirtyFlags & 0x5L;
        if (imageAction != 0L) {
            // This call needs mBindingComponent, which the constructor checks is non-null.
            this.mBindingComponent.getImageLoader().loadStatic(this.imageView, title);
        }

        if (textAction != 0L) {
            TextViewBindingAdapter.setText(titleView, subtitle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setTitle(String value) {
        this.title = value;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setText(String value) {
        this.text = value;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    private TextItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
        );
        // Throws at construction if no DataBindingComponent was given, rather than failing later
        // inside executeBindings.
        ensureBindingComponentIsNotNull(ImageLoader.class);
        this.imageView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // BR.imageUrl goes to setTitle and BR.text goes to setText; both casts accept null, and
        // any other id returns false.
        if (BR.imageUrl == variableId) {
            setTitle((String) variable);
        } else if (BR.text == variableId) {
            setText((String) variable);
        } else {
            return false;
        }
        return true;
    }
}
