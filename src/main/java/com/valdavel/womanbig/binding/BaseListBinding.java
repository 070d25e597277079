/*
 * Abstract data-binding base exposing one RecyclerView as a public final field, handing the
 * component, root view and observed-field count to ViewDataBinding.
 */
package com.valdavel.womanbig.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseListBinding extends ViewDataBinding {

    // views
    public final RecyclerView recyclerView;

    protected BaseListBinding(Object bindingComponent, View rootView, int localFieldCount
            , RecyclerView recyclerView) {
        super(bindingComponent, rootView, localFieldCount);
        this.recyclerView = recyclerView;
    }
}
