/*
 * Binds one BaseBean list entry to an article row: the thumbnail goes through the binding
 * component's image loader, the video icon is shown or gone, the date and title are set as text,
 * and the title color depends on the read flag. setItem, or setVariable with the item id, stores
 * the bean, sets dirty bit 0x1 and schedules a rebind. invalidateAll sets bit 0x2 instead.
 * executeBindings later takes and clears the bits under the object's lock, and because the 0x3
 * mask covers both bits, an item change and a full refresh run the same view updates.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.events.ImageLoader;
import com.valdavel.womanbig.adapter.ImageHelper;
import com.valdavel.womanbig.model.BaseBean;

public class ArticleItemBinding2 extends BaseTalentItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array; slots 5 and 6 hold views that have ids but no
     * bound expressions, the check box and the guideline.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.checkBox, 5);
        sViewsWithIds.put(R.id.guideline, 6);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll call replaces it with 0x2 before
     * any binding runs.
     */
    private long mDirtyFlags = -1;

    public ArticleItemBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 7-slot array with the tagged views and the
        // sViewsWithIds entries; slot 0 is the root layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ArticleItemBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
            @NonNull Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, so onFieldChange has
        // nothing to handle.
        super(bindingComponent, root, 0
                , (CheckBox) bindings[5]
                , (ConstraintLayout) bindings[0]
                , (Guideline) bindings[6]
                , (ImageView) bindings[3]
                , (ImageView) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        // executeBindings calls mBindingComponent.getImageLoader(), so a binding component
        // supplying an ImageLoader must be present from construction on.
        ensureBindingComponentIsNotNull(ImageLoader.class);
        // The tags were only needed by mapBindings to find the bound views, so they are cleared
        // once the views are held in fields.
        this.rootLayout.setTag(null);
        this.thumbnail.setTag(null);
        this.videoIcon.setTag(null);
        this.dateView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs the bit, which drops any pending 0x1; that loses nothing
            // because 0x2 alone passes the same 0x3 mask.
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
    public void setItem(@Nullable BaseBean Item) {
        // Only the dirty bit is written under the lock; the item field itself is written outside
        // it.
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
            // Copying and clearing the flags under the lock means a setItem that arrives while the
            // views are being written sets a fresh bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseBean item = this.item;
        String itemDate = null;
        String itemTitle = null;
        String itemThumbUrl = null;
        boolean itemIsVideo = false;
        boolean isRead = false;
        int titleTextColor = 0;

        if ((dirtyFlags & 0x3L) != 0) {

            // With a null item every value keeps its default: null date and title, no thumbnail
            // URL, video icon gone, and the unread title color.
            if (item != null) {
                itemDate = item.getDate();
                itemTitle = item.getTitle();
                itemIsVideo = item.getIsVideo();
                itemThumbUrl = item.getThumbUrl();
                isRead = item.getIsRead();
            }

            if ((dirtyFlags & 0x3L) != 0) {
                if (isRead) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // read items use a different title color
            titleTextColor = ViewDataBinding.getColorFromResource(this.titleView, isRead ? 2131034206 : 2131034204);
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // When the item is null the loader receives a null URL for the thumbnail.
                mBindingComponent.getImageLoader().loadImage(this.thumbnail, itemThumbUrl);
                ImageHelper.setVisibleOrGone(this.videoIcon, itemIsVideo);
                TextViewBindingAdapter.setText(this.dateView, itemDate);
                TextViewBindingAdapter.setText(this.titleView, itemTitle);
                // Example: an item with isRead true gets the first color id in the ternary; the
                // same item with isRead false gets the second.
                this.titleView.setTextColor(titleTextColor);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable id returns false, telling the caller the variable does not belong to
        // this layout.
        if (BR.item == variableId) {
            setItem((BaseBean) variable);
        } else {
            return false;
        }
        return true;
    }
}
