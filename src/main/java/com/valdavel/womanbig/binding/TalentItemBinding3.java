/*
 * Binds a TalentBean to a list row of one image and two texts. setTalent marks bit 0x1 and
 * executeBindings reads the thumbnail URL, name and title when that bit or the full-refresh bit
 * 0x2 is set. The image is loaded through the ImageLoader from the DataBindingComponent, which the
 * constructor requires.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valdavel.womanbig.events.ImageLoader;
import com.valdavel.womanbig.model.TalentBean;

public class TalentItemBinding3 extends TalentCheckBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The two ids fill slots 4 and 5, the CheckBox and RecyclerView, which get no bound value
        // here.
        sViewsWithIds.put(2131230845, 4);
        sViewsWithIds.put(2131231516, 5);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    // status bits
    private long mDirtyFlags = -1L;

    public TalentItemBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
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
        String TalentgetThumbUrl = null;
        String TalentgetName = null;
        String TalentgetTitle = null;

        // With a null talent all three values stay null, so the loader gets a null URL and both
        // texts are cleared.
        if ((dirtyFlags & 0x3L) != 0 && Talent != null) {
            TalentgetThumbUrl = Talent.getThumbUrl();
            TalentgetName = Talent.getName();
            TalentgetTitle = Talent.getTitle();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The thumbnail URL goes to imageView, and the name and title to the two text views.
            this.mBindingComponent.getImageLoader().loadImage(this.imageView, TalentgetThumbUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, TalentgetName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, TalentgetTitle);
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

    private TalentItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields; slots are cast in the order the superclass expects.
        super(bindingComponent, root, 0, (CheckBox) bindings[4], (ImageView) bindings[1], (TextView) bindings[3],
                (TextView) bindings[2], (RecyclerView) bindings[5]);
        // Checks the DataBindingComponent so a missing ImageLoader fails at construction, not at
        // the first bind.
        ensureBindingComponentIsNotNull(ImageLoader.class);
        this.imageView.setTag(null);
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
