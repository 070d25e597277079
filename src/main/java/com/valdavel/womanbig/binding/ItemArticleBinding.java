/*
 * Binds one article item from a BaseBean. It shows a thumbnail through the binding component's
 * image loader, a video marker, a date and a title, and colours the title by whether the article
 * was read. setBaseBean stores the bean and schedules a rebind; executeBindings then reads every
 * bean value at once and writes all five views together. The constructor checks that the binding
 * component provides an ImageLoader before any pass runs. A null bean leaves every value at its
 * default: the texts and image URL are null, the marker is gone and the unread colour is used.
 */
package com.valdavel.womanbig.binding;

import com.valdavel.womanbig.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.adapter.ImageHelper;
import com.valdavel.womanbig.events.ImageLoader;
import com.valdavel.womanbig.model.BaseBean;

public class ItemArticleBinding extends AbstractBaseItemBinding {
    private static final IncludedLayouts sIncludes = null;

    /**
     * Only the check box (slot 5) and the guideline (slot 6) are registered by id. Slots 1 to 4
     * hold the bound views whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.thumb_check_box, 5);
        sViewsWithIds.put(R.id.vertical_center, 6);
    }

    private final ConstraintLayout rootLayout;
    /**
     * Bits: 0x1 means a new bean and 0x2 a full invalidation. 0x4 and 0x8 are set only inside
     * executeBindings, for the current pass.
     */
    private long mDirtyFlags = -1L;

    public ItemArticleBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemArticleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CheckBox) bindings[5], (Guideline) bindings[6], (ImageView) bindings[3],

                (ImageView) bindings[4], (TextView) bindings[2], (TextView) bindings[1]
        );
        // Fails at construction if the binding component has no image loader, since
        // executeBindings calls mBindingComponent.getImageLoader() whenever the 0x3 mask is dirty.
        ensureBindingComponentIsNotNull(ImageLoader.class);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.thumbImage.setTag(null);
        this.categoryImage.setTag(null);
        this.titleText.setTag(null);
        this.categoryText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setBaseBean(BaseBean BaseBean) {
        // Any bean passed, including null or the same bean again, sets bit 0x1, so the next pass
        // rewrites all views.
        this.mBaseBean = BaseBean;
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
            dirtyFlags = mDirtyFlags;
            // Flags are copied and reset under the lock, so a setter called during this pass
            // schedules another pass rather than being dropped.
            mDirtyFlags = 0;
        }
        int categoryTextColor = 0;
        boolean categoryImageIsVideo = false;
        String thumbImageImageUrl = null;
        String titleTextDate = null;
        String categoryTextText = null;
        BaseBean baseBean = mBaseBean;
        boolean baseBeanIsRead = false;

        if ((dirtyFlags & 0x3L) != 0) {
            if (baseBean != null) {
                // getDate feeds titleText and getTitle feeds categoryText, matching the setText
                // calls below.
                titleTextDate = baseBean.getDate();
                categoryTextText = baseBean.getTitle();
                categoryImageIsVideo = baseBean.getIsVideo();
                thumbImageImageUrl = baseBean.getThumbUrl();
                baseBeanIsRead = baseBean.getIsRead();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // 0x8: read, 0x4: unread
            if (baseBeanIsRead) {
                dirtyFlags |= 0x8L;
            } else {
                dirtyFlags |= 0x4L;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: a read bean gives categoryText the article_read_text colour, while an
            // unread or null bean gives it article_title.
            if (baseBeanIsRead) {
                categoryTextColor = ViewDataBinding.getColorFromResource(this.categoryText, R.color.article_read_text);
            } else {
                categoryTextColor = ViewDataBinding.getColorFromResource(this.categoryText, R.color.article_title);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All five writes share one mask, so any bean change reloads the thumbnail even when
            // only the read state differs.
            this.mBindingComponent.getImageLoader().loadImage(this.thumbImage, thumbImageImageUrl);
            ImageHelper.setVisibleOrGone(this.categoryImage, categoryImageIsVideo);
            TextViewBindingAdapter.setText(this.titleText, titleTextDate);
            TextViewBindingAdapter.setText(this.categoryText, categoryTextText);
            this.categoryText.setTextColor(categoryTextColor);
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
            // 0x2 falls inside the 0x3 mask, so a full invalidation runs every write in
            // executeBindings.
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
            // The value is cast to BaseBean; ids other than BR.item return false.
            setBaseBean((BaseBean) variable);
        } else {
            return false;
        }
        return true;
    }
}
