/*
 * Abstract binding for a talent row with a checkbox, an image, two texts and a nested list, plus a
 * protected TalentBean slot. getTalent returns that field, which this class never assigns, so it
 * stays null until a subclass sets it; setTalent is left to the subclass.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valdavel.womanbig.model.TalentBean;

public abstract class TalentCheckBinding extends ViewDataBinding {

    public final CheckBox checkBox;
    public final ImageView imageView;
    public final TextView nameView;
    public final TextView subtitleView;
    /**
     * The list view is only held; this class sets no adapter or layout on it.
     */
    public final RecyclerView recyclerView;
    protected TalentBean talent;

    protected TalentCheckBinding(Object bindingComponent, View root, int localFieldCount
            , CheckBox checkBox, ImageView imageView
            , TextView nameView, TextView subtitleView
            , RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.imageView = imageView;
        this.nameView = nameView;
        this.subtitleView = subtitleView;
        this.recyclerView = recyclerView;
    }

    public TalentBean getTalent() {
        return talent;
    }


    public abstract void setTalent(TalentBean talent);

}
