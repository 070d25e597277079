/*
 * Binds a TalentBean to a card of two images and two texts. setTalent marks bit 0x1 and
 * executeBindings reads four values from the bean when that bit or the full-refresh bit 0x2 is
 * set. Images are loaded through the ImageLoader from the DataBindingComponent, which the
 * constructor requires to be present.
 */
package com.valdavel.womanbig.binding;

import com.valdavel.womanbig.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdavel.womanbig.events.ImageLoader;
import com.valdavel.womanbig.model.TalentBean;

public class TalentCardBinding extends TalentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The two ids fill slots 5 and 6, passed to the superclass as plain Views with no bound
        // value.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131231504, 5);
        sViewsWithIds.put(2131231049, 6);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    // status bits
    private long mDirtyFlags = -1L;

    public TalentCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    @Override
    public void setTalent(@Nullable TalentBean Talent) {
        // Property id 6 is notified, then a rebind is requested that picks up bit 0x1.
        this.talent = Talent;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field variables
        TalentBean Talent = this.talent;
        // local variables
        String TalentgetSearchImage = null;
        String TalentgetAppImage = null;
        String TalentgetName = null;
        String Talent_title = null;

        // With a null talent all four values stay null, so both images get null URLs and both
        // texts are cleared.
        if ((dirtyFlags & 0x3L) != 0 && Talent != null) {
            TalentgetAppImage = Talent.getAppImage();
            TalentgetName = Talent.getName();
            Talent_title = Talent.get_title();
            TalentgetSearchImage = Talent.getSearchImage();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The search image goes to imageView and the app image to avatarView.
            this.mBindingComponent.getImageLoader().loadImage(this.imageView, TalentgetSearchImage);
            this.mBindingComponent.getImageLoader().loadImage(this.avatarView, TalentgetAppImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, TalentgetName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, Talent_title);
        }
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
                // 0x2 is in the only mask used, so assignment is enough.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    private TalentCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields; slots are cast in the order the superclass expects.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (View) bindings[6], (ImageView) bindings[1],
                (TextView) bindings[3], (TextView) bindings[4], (View) bindings[5]);
        // Checks the DataBindingComponent here so a missing ImageLoader fails at construction, not
        // at the first bind.
        ensureBindingComponentIsNotNull(ImageLoader.class);
        this.imageView.setTag(null);
        this.avatarView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // BR.item is the only accepted variable; other ids return false.
        if (BR.item == variableId) {
            setTalent((TalentBean) variable);
        } else {
            return false;
        }
        return true;
    }
}
