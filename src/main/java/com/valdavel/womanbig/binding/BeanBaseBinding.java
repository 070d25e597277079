/*
 * Abstract base that holds a BaseBean and declares setBean, leaving to each subclass how that bean
 * reaches its views.
 */
package com.valdavel.womanbig.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.valdavel.womanbig.model.BaseBean;

public abstract class BeanBaseBinding extends ViewDataBinding {

    protected BaseBean bean;

    protected BeanBaseBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setBean(BaseBean bean);

}
