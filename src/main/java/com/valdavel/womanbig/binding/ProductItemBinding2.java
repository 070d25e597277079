/*
 * Fills a row of views from a ProductBean. The thumbnail URL goes to the component's image loader
 * with a placeholder, and the sale price, original price and title go into three TextViews.
 * setProduct, or setVariable with BR.item, stores the bean, sets a dirty bit and requests a
 * rebind. executeBindings later snapshots and clears the flags and copies the bean's values onto
 * the views in one pass. A non-null DataBindingComponent is needed because the image loader comes
 * from it.
 */
package com.valdavel.womanbig.binding;

import com.valdavel.womanbig.BR;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valdavel.womanbig.events.ImageLoader;
import com.valdavel.womanbig.model.ProductBean;

public class ProductItemBinding2 extends ProductItemBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 5 to 7 come from view ids; slots 0 to 4 hold the views whose tags the constructor
        // clears.
        sViewsWithIds.put(2131231231, 5);
        sViewsWithIds.put(2131230843, 6);
        sViewsWithIds.put(2131230829, 7);
    }

    /**
     * -1L makes a new binding report pending work before its first pass.
     */
    private long mDirtyFlags = -1L;

    public ProductItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing under the lock means a setProduct that arrives during the pass
            // sets its bit again and triggers another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        final ProductBean productBean = this.product;
        String imageUrl = null, price = null, salePrice = null, title = null;

        // Bit 0x1 comes from setProduct and 0x2 from invalidateAll, so the 0x3 mask rebinds on
        // either; after setProduct alone, 0x1 & 0x3 = 0x1, which is non-zero.
        long action = dirtyFlags & 0x3L;
        // With a null product the four strings stay null, so the loader gets a null URL and the
        // text views are set to null instead of keeping a previous row's values.
        if (action!=0L && productBean!=null) {
            price = productBean.getPrice();
            imageUrl = productBean.getThumbUrl();
            title = productBean.get_title();
            salePrice = productBean.getSalePrice();
        }

        if (action!=0L) {
            mBindingComponent.getImageLoader().loadWithPlaceholder(this.thumbnail, imageUrl);
            TextViewBindingAdapter.setText(this.salePriceView, salePrice);
            TextViewBindingAdapter.setText(this.originalPriceText, price);
            TextViewBindingAdapter.setText(this.titleText, title);
        }
    }

    // setters
    @Override
    public void setProduct(ProductBean value) {
        this.product = value;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    private ProductItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[4]
                , (android.widget.CheckBox) bindings[6]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.RelativeLayout) bindings[5]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[2]
        );
        // Throws if no DataBindingComponent was passed, so the problem shows up at construction
        // rather than at the getImageLoader call in executeBindings.
        ensureBindingComponentIsNotNull(ImageLoader.class);
        this.thumbnail.setTag(null);
        this.container.setTag(null);
        this.salePriceView.setTag(null);
        this.originalPriceText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.item == variableId) {
            // Any other variable id returns false; a non-null value for BR.item that is not a
            // ProductBean fails the cast.
            setProduct((ProductBean) variable);
        } else {
            return false;
        }
        return true;
    }
}
