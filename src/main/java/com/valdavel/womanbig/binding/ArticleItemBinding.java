/*
 * Fills one article row from a BaseBean: setItem stores the bean and marks it dirty, and the
 * binding runtime later calls executeBindings, which reads the bean's fields and pushes them into
 * the icon, video arrow, time, category and title views. mDirtyFlags is shared by the setters and
 * the binding pass, so each access is guarded by the instance lock.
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

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.adapter.ImageHelper;
import com.valdavel.womanbig.events.ImageLoader;
import com.valdavel.womanbig.model.BaseBean;

public class ArticleItemBinding extends BaseItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array returned by mapBindings; topLayout goes to slot 6 and
     * tempChecBox to slot 7, which the constructor casts to ConstraintLayout and CheckBox.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.topLayout, 6);
        sViewsWithIds.put(R.id.tempChecBox, 7);
    }

    private final ConstraintLayout mboundView0;
    // flag 0x1: item, flag 0x2: invalidate all, flags 0x4/0x8: item.isRead false/true
    private long mDirtyFlags = -1L;


    public ArticleItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ArticleItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(
                bindingComponent,
                root,
                0,
                (CheckBox) bindings[7],
                (ImageView) bindings[1],
                (ImageView) bindings[2],
                (ConstraintLayout) bindings[6],
                (TextView) bindings[5],
                (TextView) bindings[3],
                (TextView) bindings[4]
        );
        // Fails at construction when no binding component was supplied, rather than at the first
        // executeBindings, which calls getImageLoader on it.
        ensureBindingComponentIsNotNull(ImageLoader.class);
        this.iconImage.setTag(null);
        this.arrowImage.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.timeText.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit so the first pass fills every view even if setItem is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, which is enough because bit 0x2 alone makes
            // executeBindings refresh every view.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setItem(BaseBean Item) {
        this.item = Item;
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
            // Snapshots and clears the flags in one locked step, so a setItem arriving during this
            // pass sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valdavel.womanbig.model.BaseBean item = this.item;
        java.lang.String itemCategory = null;
        java.lang.String itemDate = null;
        java.lang.String itemTitle = null;
        boolean itemIsCategory = false;
        boolean itemIsVideo = false;
        java.lang.String itemThumbUrl = null;
        int titleTextColor = 0;
        boolean itemIsRead = false;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item the defaults stand: every text is null, both setVisibleOrGone calls
            // get false, the loader gets a null URL and the title takes the not-read color.
            if (item != null) {
                // read item.isCategory
                itemIsCategory = item.getIsCategory();
                // read item.date
                itemDate = item.getDate();
                // read item.title
                itemTitle = item.getTitle();
                // read item.isVideo
                itemIsVideo = item.getIsVideo();
                // read item.thumbUrl
                itemThumbUrl = item.getThumbUrl();
                // read item.category
                itemCategory = item.getCategory();
                // read item.isRead
                itemIsRead = item.getIsRead();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemIsRead) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }


            // the title color depends on whether the item was read
            titleTextColor = itemIsRead ? getColorFromResource(this.titleText, 2131034206) : getColorFromResource(this.titleText, 2131034204);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.mBindingComponent.getImageLoader()
                    .loadImage(this.iconImage, itemThumbUrl);
            ImageHelper.setVisibleOrGone(this.arrowImage, itemIsVideo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, itemDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, itemCategory);
            // The category text is written whatever isCategory is; only this view's visibility
            // depends on the flag.
            ImageHelper.setVisibleOrGone(this.subtitleText, itemIsCategory);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemTitle);
            this.titleText.setTextColor(titleTextColor);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the item variable is handled; any other id returns false so the caller knows it was
        // ignored, and a value that is not a BaseBean fails the cast.
        if (BR.item == variableId) {
            setItem((BaseBean) variable);
        } else {
            return false;
        }
        return true;
    }
}
