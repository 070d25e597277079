/*
 * Holds the views of a talent list item (a check box, an avatar, three texts and a divider) and
 * the TalentBean shown in it. Subclasses store the bean in setTalent and bind it. getTalent
 * returns whatever was last stored, which is null until a subclass stores one.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valdavel.womanbig.model.TalentBean;

public abstract class TalentItemBinding extends ViewDataBinding {
    public final CheckBox checkBox;
    public final ImageView avatar;
    public final TextView name;
    public final TextView description;
    public final TextView score;
    public final View divider;
    protected TalentBean talent;

    protected TalentItemBinding(Object bindingComponent, View root, int localFieldCount
            , CheckBox checkBox, ImageView avatar, TextView name, TextView description
            , TextView score, View divider, ConstraintLayout container
    ) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.avatar = avatar;
        this.name = name;
        this.description = description;
        this.score = score;
        this.divider = divider;
    }

    /**
     * Returns the stored bean reference itself, not a copy.
     */
    public TalentBean getTalent() {
        return talent;
    }

    public abstract void setTalent(TalentBean talent);
}
