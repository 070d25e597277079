/*
 * Abstract data-binding base for a selectable list item with a check box, an icon, a thumbnail and
 * three text views. It caches a BaseBean for the abstract setBean and reads it back through
 * getBean and getItem, which return the same field. The constructor copies the passed views into
 * public final fields; a subclass supplies them and decides how the bean reaches them.
 */
package com.valdavel.womanbig.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valdavel.womanbig.model.BaseBean;

public abstract class SelectableItemBinding extends ViewDataBinding {

    // Variable Cache
    protected BaseBean bean;
    // Views
    public final android.widget.CheckBox checkBox;
    public final android.widget.ImageView iconView;
    public final android.widget.ImageView thumbView;
    public final android.widget.TextView titleView;
    public final android.widget.TextView subtitleView;
    public final android.widget.TextView dateView;
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout imageLayout;

    // Bindable setters

    public abstract void setBean(@Nullable BaseBean $bean);
    /**
     * Returns the cached bean; null until a subclass assigns it.
     */
    @Nullable
    public BaseBean getBean() { return this.bean; }

    /**
     * Reads the same field as getBean, so both always return the same object.
     */
    @Nullable
    public BaseBean getItem() { return this.bean; }

    // Constructor
    protected SelectableItemBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
            , android.widget.CheckBox checkBox
            , android.widget.ImageView iconView
            , android.widget.ImageView thumbView
            , ConstraintLayout layout
            , android.widget.RelativeLayout leftPadding
            , android.widget.RelativeLayout rightPadding
            , android.widget.TextView titleView
            , android.widget.TextView subtitleView
            , android.widget.TextView dateView
            ) {
        // ViewDataBinding is set up with the root and the local field count before any view field
        // is assigned.
        super(bindingComponent, root, localFieldCount);
        // Plain copies of the arguments: nothing is looked up or checked here, so a null argument
        // leaves a null field.
        this.checkBox = checkBox;
        this.iconView = iconView;
        this.thumbView = thumbView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.dateView = dateView;
        this.rootLayout = layout;
        this.imageLayout = layout;
    }

}
