/*
 * Abstract data-binding base for a layout with one TextView label tied to a BaseBean; it caches
 * the bean in a protected field and leaves to a subclass, through the abstract setBean, how the
 * bean is stored and shown.
 */
package com.valdavel.womanbig.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valdavel.womanbig.model.BaseBean;

public abstract class BeanTextBinding extends ViewDataBinding {

    // Variable Cache
    protected BaseBean bean;
    // Views
    public final android.widget.TextView label;

    // Bindable setters

    public abstract void setBean(@Nullable BaseBean $bean);

    // Constructor
    protected BeanTextBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount

            , android.widget.TextView label
            ) {
        // The label is stored exactly as passed; nothing here checks or formats it.
        super(bindingComponent, root, localFieldCount);
        this.label = label;
    }

}
