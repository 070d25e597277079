/*
 * Abstract binding for one talent row. It holds an image, an avatar, two texts and two divider
 * views, plus a protected TalentBean slot. getTalent reads that field, which this class never
 * assigns, so it returns null until a subclass sets it.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valdavel.womanbig.model.TalentBean;

public abstract class TalentBinding extends ViewDataBinding {

    public final ImageView imageView;
    /**
     * Typed as a plain View, so any view type fits this slot.
     */
    public final View divider;
    public final ImageView avatarView;
    public final TextView nameView;
    public final TextView subtitleView;
    public final View footerDivider;
    protected TalentBean talent;

    protected TalentBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView imageView, View divider
            , ImageView avatarView, TextView nameView
            , TextView subtitleView, View footerDivider) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.divider = divider;
        this.avatarView = avatarView;
        this.nameView = nameView;
        this.subtitleView = subtitleView;
        this.footerDivider = footerDivider;
    }

    public TalentBean getTalent() {
        return talent;
    }


    public abstract void setTalent(TalentBean talent);

}
