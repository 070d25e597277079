/*
 * Binds a BaseBean into an item layout: its thumbnail URL goes to the inherited thumbnail through
 * ImageHelper.loadImageWithCache, and its category string goes to titleText. Construction maps
 * four views, untags three and calls invalidateAll. setBean, or setVariable with BR.item, stores
 * the bean and marks it dirty, and executeBindings applies both values when the bean bit or the
 * invalidate bit is set.
 */
package com.valdavel.womanbig.binding;

import com.valdavel.womanbig.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.adapter.ImageHelper;
import com.valdavel.womanbig.model.BaseBean;

public class BaseItemBinding2 extends ArticleBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The checkbox has no binding tag and is found by its id, which mapBindings places in slot
        // 3.
        sViewsWithIds.put(R.id.data_check, 3);
    }

    public BaseItemBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BaseItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CheckBox) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        // Only the tagged views in slots 0 to 2 are untagged; the checkbox found by id is left as
        // it is.
        this.rootLayout.setTag(null);
        this.thumbnail.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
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
                // Bit 0x4 is the invalidate bit; executeBindings tests 0x5, so the first pass
                // after construction binds both views.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setBean(@Nullable BaseBean Bean) {
        this.bean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the bean field inherited from ArticleBaseBinding, which setBean writes.
        BaseBean bean = this.bean;
        java.lang.String imgUrl = null;
        java.lang.String itemTitle = null;
        if ((dirtyFlags & 0x5L) != 0) {

                if (bean != null) {
                    // read bean.thumbUrl
                    imgUrl = bean.getThumbUrl();
                    // read bean.category
                    itemTitle = bean.getCategory();
                }
        }
        // titleText is given the bean's category; with a null bean both the URL and the text are
        // null.
        if ((dirtyFlags & 0x5L) != 0) {
            ImageHelper.loadImageWithCache(this.thumbnail, imgUrl);
            TextViewBindingAdapter.setText(this.titleText, itemTitle);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Only BR.item is accepted; other ids return false, and a value of another type throws
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.item == variableId) {
            setBean((BaseBean) variable);
        } else {
            return false;
        }
        return true;
    }
}
