/*
 * Binds a BaseBean into a checkable list row. setBean stores the bean and sets dirty bit 0x1, and
 * invalidateAll sets bit 0x4. executeBindings snapshots and clears the flags under the lock, then
 * updates only the views whose masks match. Mask 0x5 covers the thumbnail, the two prices and the
 * title with its read-dependent colour. Mask 0x6 covers the title view's background, chosen by
 * mChecked. Bit 0x4 alone also hides mLabelC. The constructor needs an ImageLoader from the
 * binding component because executeBindings loads the thumbnail through it.
 */
package com.valdavel.womanbig.binding;

import com.valdavel.womanbig.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.valdavel.womanbig.adapter.ImageHelper;
import com.valdavel.womanbig.events.ImageLoader;
import com.valdavel.womanbig.model.BaseBean;

public class ArticleBinding extends BaseCheckItemBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        // Only two views are found by id, in slots 7 and 8; slots 1 to 6 are views that carry
        // binding tags in the layout.
        VIEWS_WITH_IDS.put(2131230843, 7);
        VIEWS_WITH_IDS.put(2131231085, 8);
    }

    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public ArticleBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, VIEWS_WITH_IDS));
    }

    private ArticleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[6], (CheckBox) bindings[7], (ImageView) bindings[1], (ImageView) bindings[8], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[2], (TextView) bindings[3]);
        // Fails at construction when no binding component is supplied, instead of failing later
        // inside executeBindings at getImageLoader.
        ensureBindingComponentIsNotNull(ImageLoader.class);

        // The binding tags were only needed by mapBindings to locate these views; clearing them
        // leaves each view's tag free.
        this.mTitleView.setTag(null);
        this.mIconA.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mLabelA.setTag(null);
        this.mLabelB.setTag(null);
        this.mLabelC.setTag(null);
        this.mLabelD.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 0x4, which lies in both masks 0x5 and 0x6, so a full invalidation
            // refreshes every bound view and also hides mLabelC.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public void setBean(BaseBean bean) {
        this.mBean = bean;
        synchronized (this) {
            // Bit 0x1 falls only inside mask 0x5, so a new bean refreshes the texts, image and
            // colour but not the background.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object o, int i2) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing the flags under one lock means a setter that runs during this
            // pass sets bits for the next pass instead of having them lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Copies the fields once, so the whole pass works from one bean and one checked value even
        // if a setter runs meanwhile.
        BaseBean bean = mBean;
        boolean checked = mChecked;

        String title = null;
        String src = null;
        String priceDiscount = null;
        String price = null;

        int textColor =0;
        // Example: after setBean alone the flags are 0x1, so 0x1 & 0x5 = 0x1 and the bean views
        // update, while 0x1 & 0x6 = 0 and the background is skipped.
        long dirtyFlags3 = (dirtyFlags & 0x5L);
        boolean reading = false;
        if (dirtyFlags3 != 0) {

            // A null bean leaves every string null and reading false, so the texts are cleared,
            // the image gets a null source and the title uses the unread colour.
            if (bean != null) {
                title = bean.getTitle();
                src = bean.getThumbUrl();
                priceDiscount = bean.getmPriceDiscount();
                price = bean.getmPrice();
                reading = bean.getIsRead();
            }


            if (dirtyFlags3 != 0) {
                if (reading) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }

            // title color depends on whether the item was already read
            textColor = reading ? ViewDataBinding.getColorFromResource(this.mLabelD, 2131034206)
                    :ViewDataBinding.getColorFromResource(this.mLabelD, 2131034204);
        }

        long dirtyFlags2 = (dirtyFlags & 0x6L);
        int textColor2 = 0;
        if (dirtyFlags2 != 0) {

            if (dirtyFlags2 != 0) {
                if (checked) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }

            // background color depends on the checked state
            textColor2 = checked ? ViewDataBinding.getColorFromResource(this.mTitleView, 2131034195)
                    :ViewDataBinding.getColorFromResource(this.mTitleView, 2131034172);

        }
        // The chosen colour is wrapped in a ColorDrawable, because setBackground takes a drawable
        // rather than a colour int.
        if ((0x6L & dirtyFlags) != 0) {
            ViewBindingAdapter.setBackground(this.mTitleView, Converters.convertColorToDrawable(textColor2));
        }
        if ((dirtyFlags & 0x5L) != 0) {


            // src may be null here when the bean is null or has no thumbnail; how that case is
            // handled depends on the ImageLoader.
            this.mBindingComponent.getImageLoader().loadImage(mIconA, src);
            TextViewBindingAdapter.setText(this.mLabelA, priceDiscount);
            TextViewBindingAdapter.setText(this.mLabelB, price);
            TextViewBindingAdapter.setText(this.mLabelD, title);

            this.mLabelD.setTextColor(textColor);
        }

        if ((dirtyFlags & 0x4L) != 0) {

            // Runs only on a full invalidation, and nothing in this binding makes mLabelC visible
            // again.
            ImageHelper.setVisibleOrGone(mLabelC, false);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.item is accepted, and the value is cast to BaseBean, so any other type throws
        // ClassCastException.
        if (BR.item == variableId) {
            setBean((BaseBean) variable);
        } else {
            return false;
        }
        return true;
    }
}
