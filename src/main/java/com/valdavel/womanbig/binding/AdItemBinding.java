/*
 * Binds a native ad item layout to an ADNativeBean. setAdBean stores the bean, sets dirty bit 1
 * and asks for a rebind. executeBindings later copies the bean's text values into the text views
 * and hands its image URL to the component's ImageLoader. The public constructor maps the layout's
 * 15 views into an array, and the private constructor casts that array's slots into the base
 * class's view fields. invalidateAll then sets bit 8 so the first pass binds everything. Dirty
 * bits are read and cleared under the object's lock, so each pass sees every bit set since the
 * previous one.
 */
package com.valdavel.womanbig.binding;

import com.valdavel.womanbig.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.valdavel.womanbig.R;
import com.valdavel.womanbig.events.ImageLoader;
import com.valdavel.womanbig.model.ADNativeBean;

public class AdItemBinding extends AdNativeBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Ids of views reached by id rather than by tag map to slots 6 to 14 of the bindings array;
     * the casts in the private constructor depend on these slot numbers.
     */
    private static final SparseIntArray VIEW_IDS;
    /**
     * Bit 1 means the ad bean changed and bit 8 means a full rebind; executeBindings tests both at
     * once through the mask 9. The -1 start is replaced by invalidateAll() at the end of the
     * constructor.
     */
    private long mDirtyFlags = -1;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.cover, 6);
        VIEW_IDS.put(R.id.content, 7);
        VIEW_IDS.put(R.id.text_view, 8);
        VIEW_IDS.put(R.id.media_view_layout, 9);
        VIEW_IDS.put(R.id.native_media_view, 10);
        VIEW_IDS.put(R.id.fb_media_view, 11);
        VIEW_IDS.put(R.id.adChoicesView, 12);
        VIEW_IDS.put(R.id.sponsored_layout, 13);
        VIEW_IDS.put(R.id.call_to_action, 14);
    }

    public AdItemBinding(DataBindingComponent bindingComponent, View root) {
        // 15 is the slot count: the root at 0, the tagged views at 1 to 5 and the id-mapped views
        // at 6 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, INCLUDES, VIEW_IDS));
    }

    @Override // com.valdavel.womanbig.binding.AdNativeBinding
    public void setVisible(Boolean Visible) {
        // Stores the value without setting a dirty bit or requesting a rebind; executeBindings
        // does not read mVisible.
        this.mVisible = Visible;
    }

    @Override // com.valdavel.womanbig.binding.AdNativeBinding
    public void setAdBean(ADNativeBean AdBean) {
        this.mAdBean = AdBean;
        // Setting bit 1 under the lock pairs with executeBindings, which reads and clears the
        // flags under the same lock.
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(6);
        // requestRebind schedules executeBindings instead of running it at once, so several setter
        // calls before the next frame share one pass.
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        String advertiser;
        String imageUrl;
        String content;
        String title;
        long dirtyFlags = 0;
        String buttonText = null;
        // Copying and zeroing the flags in one locked step means a setter that runs after this
        // point marks a new pass instead of being cleared.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ADNativeBean adBean = this.mAdBean;
        // With a null bean, or when neither bit 1 nor bit 8 is set, every value stays null. A null
        // bean with bit 8 set therefore writes nulls to the views and hands a null URL to the
        // loader.
        if ((dirtyFlags & 9) == 0 || adBean == null) {
            advertiser = null;
            imageUrl = null;
            content = null;
            title = null;
        } else {
            imageUrl = adBean.getImg();
            content = adBean.getContent();
            title = adBean.getTitle();
            advertiser = adBean.getAdvertiser();
            buttonText = adBean.getBtnText();
        }
        // Example: flags 1 after setAdBean give 1 & 9 = 1, so the views are written; flags 0 give
        // 0 and leave them as they are.
        if ((dirtyFlags & 9) != 0) {
            // mTitleView receives the bean's button text; the title itself goes to mHeadlineView
            // below.
            TextViewBindingAdapter.setText(this.mTitleView, buttonText);
            // The loader comes from the DataBindingComponent; the constructor's check makes sure
            // the component supplies one before any pass runs.
            this.mBindingComponent.getImageLoader().loadImage(this.mIconView, imageUrl);
            TextViewBindingAdapter.setText(this.mAdvertiserView, advertiser);
            TextViewBindingAdapter.setText(this.mBodyView, content);
            TextViewBindingAdapter.setText(this.mHeadlineView, title);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding observes no fields (local field count 0), so there is never a change to
        // react to.
        return false;
    }

    private AdItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array indexes follow the tag order and VIEW_IDS. For example, slot 0 is the root,
        // cast to UnifiedNativeAdView, and slot 12 is the adChoicesView slot, cast to MediaView.
        super(bindingComponent, root, 0, (MediaView) bindings[12], (UnifiedNativeAdView) bindings[0], (TextView) bindings[5], (ImageView) bindings[2], (ConstraintLayout) bindings[7], (FrameLayout) bindings[9], (ConstraintLayout) bindings[6], (com.facebook.ads.MediaView) bindings[11], (RelativeLayout) bindings[10], (TextView) bindings[13], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[8], (TextView) bindings[1], (View) bindings[14]);
        // Fails fast when the binding component cannot supply an ImageLoader, because
        // executeBindings calls getImageLoader() on it.
        ensureBindingComponentIsNotNull(ImageLoader.class);
        // These tags served to locate the views while mapping and are cleared once the views are
        // held in fields.
        this.mAdView.setTag(null);
        this.mTitleView.setTag(null);
        this.mIconView.setTag(null);
        this.mAdvertiserView.setTag(null);
        this.mBodyView.setTag(null);
        this.mHeadlineView.setTag(null);
        setRootTag(root);
        // Sets bit 8 and requests the first pass, so an initial bind runs even if setAdBean is
        // never called; the views then receive null values.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.item is accepted. A value that is not an ADNativeBean throws ClassCastException,
        // and false tells the caller the id is unknown.
        if (BR.item == variableId) {
            setAdBean((ADNativeBean) variable);
        } else {
            return false;
        }
        return true;
    }
}
