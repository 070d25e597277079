/*
 * Fills a product card from a ProductBean. setProduct (also reached through setVariable) stores
 * the bean and marks bit 0x1, and invalidateAll marks bit 0x2. executeBindings then reads the bean
 * once and writes colours, texts, visibility and the cover image to the views held by the base
 * class. The bean's type flag picks one of two looks: a button label from the bean with the price
 * row hidden, or a fixed label with the price row shown. The read flag only picks the badge text
 * colour.
 */
package com.valdavel.womanbig.binding;

import com.valdavel.womanbig.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdavel.womanbig.adapter.ImageHelper;
import com.valdavel.womanbig.events.ImageLoader;
import com.valdavel.womanbig.model.ProductBean;

public class ProductItemBinding3 extends BaseProductBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;

        // Only slots 9 and 10 are found by view id; slots 1 to 8 are bound views, whose tags the
        // constructor clears.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(2131231085, 9);
        VIEW_IDS.put(2131230843, 10);
    }


    // all flags dirty until the first bind
    private long mDirtyFlags = -1;

    public ProductItemBinding3(DataBindingComponent bindingComponent, View
            root) {
        // Eleven slots: the root at 0, eight bound views at 1 to 8, and the two ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, INCLUDES,
                VIEW_IDS));
    }

    private ProductItemBinding3(DataBindingComponent bindingComponent, View
            root, Object[] bindings) {
        // The slot order here must match the base constructor's parameters; a mismatch shows up as
        // a ClassCastException or as the wrong view in a field.
        super(bindingComponent, root, 0
                , (TextView) bindings[8], (CheckBox) bindings[10]
                , (ConstraintLayout) bindings[0], (ImageView) bindings[1]
                , (ImageView) bindings[9], (ConstraintLayout) bindings[3]
                , (RelativeLayout) bindings[7], (TextView) bindings[5]
                , (TextView) bindings[6], (TextView) bindings[2]
                , (TextView) bindings[4]);

        // Throws at construction if no binding component was given, because executeBindings calls
        // its getImageLoader for the cover image.
        ensureBindingComponentIsNotNull(ImageLoader.class);

        // The tags were only needed for mapBindings to find these views; clearing them leaves each
        // view untagged.
        this.badgeText.setTag(null);
        this.coverImage.setTag(null);
        this.descriptionText.setTag(null);
        this.contentLayout.setTag(null);
        this.originalPriceText.setTag(null);
        this.priceLayout.setTag(null);
        this.priceText.setTag(null);
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);

        setRootTag(root);
        // rebind dirty
        invalidateAll();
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
            // Bit 0x2 means rebind everything; executeBindings masks with 0x3, so this bit and
            // setProduct's 0x1 both cause a full product rebind.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a setProduct arriving during the
        // pass sets a fresh bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A local copy keeps the whole pass on one bean, even if setProduct swaps the field
        // meanwhile.
        com.valdavel.womanbig.model.ProductBean product = this.product;
        long productDirtyFlags = dirtyFlags & 0x3L;
        java.lang.String productThumbUrl;
        int coverImageBackgroundColor;
        java.lang.String productIconText;
        java.lang.String productTitle;
        boolean priceLayoutVisible;
        int badgeTextColor;
        java.lang.String productPrice;
        boolean iconTextVisible;
        int rootLayoutBackgroundColor;
        boolean productType;
        int titleTextBackgroundColor;
        java.lang.String productSalePrice;

        // True on the first pass and after any setProduct or invalidateAll, since both bits fall
        // in 0x3.
        if (productDirtyFlags != 0) {
            boolean productIsRead;
            if (product != null) {
                // read product.type
                productType = product.getType();
                // read product.thumbUrl
                productThumbUrl = product.getThumbUrl();
                // read product.isRead
                productIsRead = product.getIsRead();
                // read product.iconText
                productIconText = product.getIconText();
                // read product.price
                productPrice = product.getPrice();
                // read product.title
                productTitle = product.getTitle();
                // read product.salePrice
                productSalePrice = product.getSalePrice();
            } else {
                // A null bean binds empty texts and no image URL, and gets the look for type false
                // and not read.
                productType = false;
                productThumbUrl = null;
                productIsRead = false;
                productIconText = null;
                productPrice = null;
                productTitle = null;
                productSalePrice = null;
            }
            if (productDirtyFlags != 0) {
                // These extra bits record which branch was taken; of them, only 0x20 is read
                // later, to decide whether to ask the bean for its button name.
                if (productType) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (productIsRead) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }

            ConstraintLayout layout = this.rootLayout;
            // Example: a bean with type true gives the root and the cover the first colour
            // resource of each pair and hides the price row; type false gives the second colours
            // and shows the price row.
            rootLayoutBackgroundColor = productType ? ViewDataBinding.getColorFromResource(layout, 2131034173)
                    : ViewDataBinding.getColorFromResource(layout, 2131034207);
            priceLayoutVisible = !productType;
            titleTextBackgroundColor = ViewDataBinding.getColorFromResource(this.titleText,
                    productType ? 2131034195 : 2131034172);
            ImageView image = this.coverImage;
            coverImageBackgroundColor = productType ? ViewDataBinding.getColorFromResource(image, 2131034173)
                    : ViewDataBinding.getColorFromResource(image, 2131034207);
            // Read beans get one badge text colour and unread beans another. Below, a null or
            // empty icon text gives length 0 and hides the description, while "New" gives length 3
            // and shows it.
            badgeTextColor = ViewDataBinding.getColorFromResource(this.badgeText,
                    productIsRead ? 2131034206 : 2131034204);
            // show the icon text only when it is not empty
            iconTextVisible = (productIconText != null ? productIconText.length() : 0) > 0;
        } else {
            // With no dirty bit nothing is written to the views, so these defaults only satisfy
            // Java's definite-assignment rule.
            productSalePrice = null;
            priceLayoutVisible = false;
            titleTextBackgroundColor = 0;
            productThumbUrl = null;
            productPrice = null;
            productType = false;
            coverImageBackgroundColor = 0;
            productIconText = null;
            badgeTextColor = 0;
            iconTextVisible = false;
            rootLayoutBackgroundColor = 0;
            productTitle = null;
        }

        // The bean's button name is read only when the type branch set 0x20; otherwise the label
        // stays null until the fixed string below replaces it.
        java.lang.String buttonText = (dirtyFlags & 0x20L) != 0 && product != null ? product.getButtonName() : null;
        long bindDirtyFlags = dirtyFlags & 0x3L;
        if (bindDirtyFlags != 0) {
            if (!productType) {
                // A bean with type false, or no bean at all, shows a fixed string resource instead
                // of a name from the bean.
                buttonText = this.titleText.getResources().getString(2131755407);
            }
        } else {
            buttonText = null;
        }

        // All views are written together, because every value depends on the same product bits.
        if (bindDirtyFlags != 0) {
            // titleText carries the button label, while badgeText below carries the bean's title.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.titleText, androidx.databinding.adapters.Converters.convertColorToDrawable(titleTextBackgroundColor));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, buttonText);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.coverImage, androidx.databinding.adapters.Converters.convertColorToDrawable(coverImageBackgroundColor));
            // The image loads through the binding component's image loader; with no bean the URL
            // passed is null.
            this.mBindingComponent.getImageLoader().loadImage(this.coverImage, productThumbUrl);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(rootLayoutBackgroundColor));
            ImageHelper.setVisibleOrGone(this.priceLayout, priceLayoutVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, productSalePrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.originalPriceText, productPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, productIconText);
            ImageHelper.setVisibleOrGone(this.descriptionText, iconTextVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.badgeText, productTitle);
            this.badgeText.setTextColor(badgeTextColor);
        }
    }

    @Override
    public void setProduct(ProductBean product) {
        // The field is written before the dirty bit is set, so the pass that the bit triggers sees
        // the new bean.
        this.product = product;
        synchronized (this) {
            mDirtyFlags |= 0x1;
        }
        // Observers are told of the property change before the rebind is scheduled.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.item is accepted, and any other id returns false; a value that is not a
        // ProductBean fails the cast with a ClassCastException.
        if (BR.item == variableId) {
            setProduct((ProductBean) variable);
        } else {
            return false;
        }
        return true;
    }
}
