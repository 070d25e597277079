/*
 * Binds a BaseBean to a selectable list row. setBean stores the bean and sets a dirty bit, and
 * executeBindings, which the data-binding framework runs later, copies the bean's fields into the
 * row's views. Bit 0x1 marks a new bean and bit 0x2 a full invalidate. Both are kept in
 * mDirtyFlags and are changed only under this object's lock, so a setter and a binding pass do not
 * interleave on the flags. The thumbnail loads through the ImageLoader taken from the
 * DataBindingComponent, so the component passed in must provide one.
 */
package com.valdavel.womanbig.binding;

import com.valdavel.womanbig.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valdavel.womanbig.adapter.ImageHelper;
import com.valdavel.womanbig.events.ImageLoader;
import com.valdavel.womanbig.model.BaseBean;

public class BeanItemBinding extends SelectableItemBinding
{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    /**
     * Maps view ids to slots 6 to 9 of the bindings array that mapBindings fills. Slot 0 is the
     * root, and slots 1 to 5 are views located by their layout tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static
    {
        sViewsWithIds.put(2131231121, 6);
        sViewsWithIds.put(2131231106, 7);
        sViewsWithIds.put(2131231122, 8);
        sViewsWithIds.put(2131230843, 9);
    }
    
    @NonNull
    private final RelativeLayout mRoot;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before
     * any binding runs.
     */
    private long mDirtyFlags = -1L;
    
    public BeanItemBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds));
    }

    @Override
    public void setBean(@Nullable BaseBean Bean) {
        this.bean = Bean;
        synchronized (this) {
            // Marks the bean bit. executeBindings tests mask 0x3, so either this bit or the
            // invalidate bit causes the whole row to be rebound.
            mDirtyFlags |= (long) 1;
        }
        // Notifies listeners of bindable property 6, then requestRebind schedules executeBindings
        // instead of running it here.
        notifyPropertyChanged(6);
        super.requestRebind();

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reads and clears the flags in one locked step, so a setBean that arrives during
            // binding sets a fresh bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valdavel.womanbig.model.BaseBean bean = this.bean;
        java.lang.String beanDate = null;
        java.lang.String beanTitle = null;
        java.lang.String beanThumbUrl = null;
        java.lang.String beanCategory = null;
        boolean beanIsDate = false;
        boolean beanIsCategory = false;
        boolean beanIsRead = false;
        boolean beanIsVideo = false;
        int beanIsReadTextColor = 0;

        // With a null bean every local keeps its default: the texts become null, the video,
        // category and date views are hidden, and the not-read color is chosen.
        if ((dirtyFlags & 0x3L) != 0) {


                if (bean != null) {
                    beanIsCategory = bean.getIsCategory();
                    beanDate = bean.getDate();
                    beanTitle = bean.getTitle();
                    beanIsVideo = bean.getIsVideo();
                    beanThumbUrl = bean.getThumbUrl();
                    beanCategory = bean.getCategory();
                    beanIsDate = bean.getIsDate();
                    beanIsRead = bean.getIsRead();
                }
            if((dirtyFlags & 0x3L) != 0) {
                // Sets 0x8 for a read bean and 0x4 otherwise, in the local copy only; mDirtyFlags
                // is not touched.
                if(beanIsRead) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }

                // the title color depends on whether the item has been read
                beanIsReadTextColor = ((beanIsRead) ? (ViewDataBinding.getColorFromResource(this.dateView, 2131034206)) : (ViewDataBinding.getColorFromResource(this.dateView, 2131034204)));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The thumbnail URL goes through the component's image loader into iconView, and a
            // null URL is passed to the loader as it is.
            this.mBindingComponent.getImageLoader().loadImage(this.iconView, beanThumbUrl);
            // thumbView is shown only for a video bean and is gone otherwise.
            ImageHelper.setVisibleOrGone(this.thumbView, beanIsVideo);
            // Views and data do not line up by name: titleView gets the date, subtitleView the
            // category and dateView the title. titleView turns invisible rather than gone when the
            // bean has no date, so its space is kept.
            TextViewBindingAdapter.setText(this.titleView, beanDate);
            ImageHelper.setVisibleOrInvisible(this.titleView, beanIsDate);
            TextViewBindingAdapter.setText(this.subtitleView, beanCategory);
            // The category view collapses completely (gone) when the bean is not a category item.
            ImageHelper.setVisibleOrGone(this.subtitleView, beanIsCategory);
            TextViewBindingAdapter.setText(this.dateView, beanTitle);
            // Applies the read-dependent color computed above to the view that shows the title.
            this.dateView.setTextColor(beanIsReadTextColor);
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
            // Overwrites the flags rather than ORing them. 0x2 is inside the only mask
            // executeBindings tests, so every view is rebound whatever was pending.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private BeanItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Slot order decides what the base class receives: slot 9 is the check box, slots 1 and 2
        // are the two images, slots 3 to 5 are the text views, and slots 6 to 8 are the layouts
        // found by id.
        super(bindingComponent, root, 0
                , (android.widget.CheckBox) bindings[9], (android.widget.ImageView) bindings[1], (android.widget.ImageView) bindings[2], (androidx.constraintlayout.widget.ConstraintLayout) bindings[7], (android.widget.RelativeLayout) bindings[6], (android.widget.RelativeLayout) bindings[8], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4]);
        // Checks up front that a binding component is present, because executeBindings calls
        // getImageLoader on it.
        this.ensureBindingComponentIsNotNull(ImageLoader.class);
        // Clears the binding tags on the tagged views now that mapBindings has used them to find
        // those views.
        this.iconView.setTag(null);
        this.thumbView.setTag(null);
        this.mRoot = (android.widget.RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.dateView.setTag(null);
        setRootTag(root);
        // Schedules the first full bind. Until a bean is set, the row binds with a null bean and
        // shows the default empty state.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the item variable is handled. Any other id returns false, and a value for item that
        // is not a BaseBean fails on the cast.
        if (BR.item == variableId) {
            setBean((BaseBean) variable);
        } else {
            return false;
        }
        return true;
    }
}
