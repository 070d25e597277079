/*
 * Fills a talent row from a TalentBean: the talent's own thumbnail and name, plus the title, date,
 * thumbnail and video flag of the first entry in its data list, and a checkbox driven by the first
 * article's messageRead. setTalent, or setVariable with BR.item, stores the bean and requests a
 * rebind. executeBindings snapshots the flags and, when they are set, derives every value before
 * it writes to any view. The data thumbnail goes through the DataBindingComponent's image loader,
 * and the talent thumbnail through ImageHelper.
 */
package com.valdavel.womanbig.binding;

import com.valdavel.womanbig.BR;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valdavel.womanbig.adapter.ImageHelper;
import com.valdavel.womanbig.events.ImageLoader;
import com.valdavel.womanbig.model.BaseBean;
import com.valdavel.womanbig.model.ListBean;
import com.valdavel.womanbig.model.TalentBean;

import java.util.List;

public class TalentItemBinding2 extends ItemTalentArticleBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 8 to 10 come from view ids; the constructor passes them up as two CheckBoxes and
        // the RecyclerView.
        sViewsWithIds.put(2131230852, 8);
        sViewsWithIds.put(2131230843, 9);
        sViewsWithIds.put(2131231516, 10);
    }

    // views
    private final ConstraintLayout rootLayout;

    /**
     * -1L makes a new binding report pending work until its first pass.
     */
    private long mDirtyFlags = -1L;

    public TalentItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if((mDirtyFlags != 0)) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        boolean read = false;
        String imageUrl = null, title = null, date = null, name = null, dataImage = null;
        boolean isVideo = false;

        TalentBean talentBean = this.talent;

        // setTalent sets 0x1 and invalidateAll sets 0x4, and the 0x5 mask accepts either; after
        // construction, 0x4 & 0x5 = 0x4, so the first pass binds.
        long action = dirtyFlags & 0x5L;
        if (action != 0L) {
            List<ListBean> articles = null;
            String userImage = null;
            List<BaseBean> images = null;

            if (talentBean != null) {
                articles = talentBean.getArticles();
                userImage = talentBean.getThumbUrl();
                name = talentBean.getName();
                images = talentBean.getData();
            }

            ListBean listBean = null;
            if (articles != null && !articles.isEmpty()) {
                // Null and empty lists are skipped, so get(0) always has an entry to return.
                listBean = articles.get(0);
            }

            BaseBean baseBean = null;
            // Only element 0 of the data list is used; a null or empty list leaves the title, date
            // and data image null and isVideo false.
            if (images != null && !images.isEmpty()) {
                baseBean = images.get(0);
            }

            String messageRead = null;
            if (listBean != null) {
                messageRead = listBean.getMessageRead();
            }

            if (baseBean != null) {
                dataImage = baseBean.getThumbUrl();
                isVideo = baseBean.getIsVideo();

                title = baseBean.getTitle();
                date = baseBean.getDate();
            }

            // read is true only when the first article's messageRead equals "0" exactly. A null
            // talent, an empty article list, a null value or any other string leaves it false.
            if (messageRead!=null) {
                read = messageRead.equals("0");
            }

            imageUrl = userImage;
        }

        // With a null talent every derived value is null or false, so the texts are set to null
        // and both visibility calls get false instead of keeping a previous item's state.
        if (action != 0L) {
            ImageHelper.loadImageWithCache(thumbnail, imageUrl);
            mBindingComponent.getImageLoader().loadImage(dataThumbnail, dataImage);
            ImageHelper.setVisibleOrGone(checkBox, read);
            ImageHelper.setVisibleOrGone(videoIcon, isVideo);
            TextViewBindingAdapter.setText(this.dateView, date);
            TextViewBindingAdapter.setText(this.titleView, title);
            TextViewBindingAdapter.setText(this.nameView, name);
        }
    }

    // setters
    @Override
    public void setTalent(TalentBean value) {
        this.talent = value;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    private TalentItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.CheckBox) bindings[9]
                , (android.widget.CheckBox) bindings[8]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[10]
        );
        // Throws if no DataBindingComponent was given, because executeBindings loads the data
        // thumbnail through mBindingComponent.getImageLoader().
        ensureBindingComponentIsNotNull(ImageLoader.class);
        this.thumbnail.setTag(null);
        this.dataThumbnail.setTag(null);
        this.checkBox.setTag(null);
        this.videoIcon.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dateView.setTag(null);
        this.titleView.setTag(null);
        this.nameView.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.item == variableId) {
            // Other ids return false; a non-null value for BR.item that is not a TalentBean fails
            // the cast.
            setTalent((TalentBean) variable);
        } else {
            return false;
        }
        return true;
    }
}
