/*
 * Holds the views and the bean shared by article row bindings; a subclass hands the four views to
 * the constructor once and later supplies data through setBean.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valdavel.womanbig.model.BaseBean;

public abstract class ArticleBaseBinding extends ViewDataBinding {

    public final CheckBox checkBox;
    public final ImageView thumbnail;
    public final ConstraintLayout rootLayout;
    public final TextView titleText;
    /**
     * getBean returns whatever this holds, which is null if nothing has assigned it yet.
     */
    protected BaseBean bean;

    protected ArticleBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox checkBox, ConstraintLayout rootLayout, ImageView thumbnail
        , TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.thumbnail = thumbnail;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
    }

    public BaseBean getBean() {
        return bean;
    }

    public abstract void setBean(BaseBean Bean);

}
