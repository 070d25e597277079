/*
 * Binds a KeyViewBean into a card item. The image URL is loaded into leftImage through the
 * ImageLoader of the DataBindingComponent, rightImage and a private date text are shown or hidden
 * from the bean's two flags, and the date and title strings go to their text views. The
 * constructor needs a non-null binding component, maps seven views and calls invalidateAll.
 * setKeyView, or setVariable with BR.item, marks the bean dirty, and executeBindings applies all
 * five view updates together when the bean bit or the invalidate bit is set.
 */
package com.valdavel.womanbig.binding;

import com.valdavel.womanbig.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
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
import com.valdavel.womanbig.events.ImageLoader;
import com.valdavel.womanbig.model.KeyViewBean;

public class KeyViewItemBinding extends KeyViewBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final TextView mDateText;
    private final ConstraintLayout mRootLayout;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.key_image_left, 5);
        // These two views carry ids but no binding tags, so mapBindings places them by id in slots
        // 5 and 6.
        sViewsWithIds.put(R.id.play_view, 6);
    }

    public KeyViewItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private KeyViewItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1, 2 and 4 are the two tagged images and the tagged title text; slots 5 and 6 are
        // the views found by id, passed on to the base class.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ConstraintLayout) bindings[5]
            , (TextView) bindings[4]
            , (FrameLayout) bindings[6]
            );
        // Throws here when no binding component is given, instead of failing later at
        // mBindingComponent.getImageLoader() inside executeBindings.
        this.ensureBindingComponentIsNotNull(ImageLoader.class);
        this.leftImage.setTag(null);
        this.rightImage.setTag(null);
        // The root and the date text exist only in this class, so they are kept in private fields.
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mDateText = (TextView) bindings[3];
        this.mDateText.setTag(null);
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
                // Bit 0x2 alone satisfies the 0x3 test in executeBindings, so invalidation rebinds
                // every view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setKeyView(@Nullable KeyViewBean KeyView) {
        this.keyView = KeyView;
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
        KeyViewBean keyView = this.keyView;
        boolean VideoVisible = false;
        boolean DateVisible = false;
        java.lang.String imgUrl = null;
        java.lang.String MDate = null;
        java.lang.String MTitle = null;
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null bean every value stays false or null: the loader gets a null URL and
                // both visibility calls get false.
                if (keyView != null) {
                    // read keyView.playVisible
                    VideoVisible = keyView.getPlayVisible();
                    // read keyView.dateVisible
                    DateVisible = keyView.getDateVisible();
                    // read keyView.imgUrl
                    imgUrl = keyView.getImgUrl();
                    // read keyView.date
                    MDate = keyView.getDate();
                    // read keyView.title
                    MTitle = keyView.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.mBindingComponent.getImageLoader().loadImage(this.leftImage, imgUrl);
            // rightImage follows playVisible and the date text follows dateVisible, each passed as
            // a boolean to ImageHelper.setVisibleOrGone.
            ImageHelper.setVisibleOrGone(this.rightImage, VideoVisible);
            TextViewBindingAdapter.setText(this.mDateText, MDate);
            ImageHelper.setVisibleOrGone(this.mDateText, DateVisible);
            TextViewBindingAdapter.setText(this.titleText, MTitle);
        }
    }
    /**
     * Replaced by 0x2 through the constructor's invalidateAll before any bind runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): keyView
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A value that is not a KeyViewBean throws ClassCastException; unknown ids return false.
        if (BR.item == variableId) {
            setKeyView((KeyViewBean) variable);
        } else {
            return false;
        }
        return true;
    }
}
