/*
 * Binds one product item from a ProductBean: a thumbnail loaded by the image loader with a
 * placeholder, plus a sale price, a regular price and a title. setProduct stores the bean, sets a
 * dirty bit and schedules a rebind. executeBindings then reads all four values together and writes
 * the four views in one step. The root ConstraintLayout is passed to the superclass as its
 * container, and the binding component must supply an ImageLoader. A null bean writes null text to
 * each text view and passes a null URL to the loader.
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

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.events.ImageLoader;
import com.valdavel.womanbig.model.ProductBean;

public class ItemProductBinding extends AbstractProductBinding {
    private static final IncludedLayouts sIncludes = null;

    /**
     * The three id-registered views take slots 5, 6 and 7. The root and slots 1 to 4 are the views
     * whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.right_end, 5);
        sViewsWithIds.put(R.id.arrow, 6);
        sViewsWithIds.put(R.id.product_tag, 7);
    }

    /**
     * Bits: 0x1 means a new product and 0x2 a full invalidation. Both fall in the 0x3 mask, so any
     * change rewrites every view.
     */
    private long mDirtyFlags = -1L;

    public ItemProductBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemProductBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[6], (ConstraintLayout) bindings[0], (ImageView) bindings[1],

                (ImageView) bindings[7], (TextView) bindings[3], (TextView) bindings[5], (TextView) bindings[4], (TextView) bindings[2]
        );
        // Throws at construction without an image loader, since executeBindings calls
        // getImageLoader on the binding component.
        ensureBindingComponentIsNotNull(ImageLoader.class);
        this.container.setTag(null);
        this.imageLeft.setTag(null);
        this.textFirst.setTag(null);
        this.textThird.setTag(null);
        this.textFourth.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setProduct(ProductBean Product) {
        // Setting the same bean again still sets 0x1, so the views are reloaded.
        this.mProduct = Product;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags under the lock, so a setProduct call during the pass
            // triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String productPrice = null;
        String productImageUrl = null;
        String productTitle = null;
        String productSalePrice = null;
        ProductBean product = mProduct;

        if ((dirtyFlags & 0x3L) != 0) {
            if (product != null) {
                // getPrice goes to textThird, getSalePrice to textFirst and get_title to
                // textFourth, as the setText calls below show.
                productPrice = product.getPrice();
                productImageUrl = product.getThumbUrl();
                productTitle = product.get_title();
                productSalePrice = product.getSalePrice();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // loadWithPlaceholder gets the URL as read from the bean, which is null when no bean
            // is set.
            this.mBindingComponent.getImageLoader().loadWithPlaceholder(this.imageLeft, productImageUrl);
            TextViewBindingAdapter.setText(this.textFirst, productSalePrice);
            TextViewBindingAdapter.setText(this.textThird, productPrice);
            TextViewBindingAdapter.setText(this.textFourth, productTitle);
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.item == variableId) {
            // The value is cast to ProductBean; ids other than BR.item return false.
            setProduct((ProductBean) variable);
        } else {
            return false;
        }
        return true;
    }
}
