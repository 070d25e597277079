/*
 * Abstract data-binding base that exposes a RecyclerView and the binding of an included
 * EmptyBaseBinding layout as public final fields. Subclasses must implement setViewModel, which
 * takes an AutoCompleteViewModel. The constructor only stores the two references after
 * ViewDataBinding has been set up.
 */
package com.valdavel.womanbig.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valdavel.womanbig.search.AutoCompleteViewModel;

public abstract class BaseRecyclerBinding extends ViewDataBinding {

    // views
    public final RecyclerView recyclerView;
    public final EmptyBaseBinding includedLayout;

    protected BaseRecyclerBinding(Object bindingComponent, View rootView, int localFieldCount
            , RecyclerView recyclerView
            , com.valdavel.womanbig.binding.EmptyBaseBinding includedLayout) {
        super(bindingComponent, rootView, localFieldCount);
        this.recyclerView = recyclerView;
        this.includedLayout = includedLayout;
    }

    // setters
    public abstract void setViewModel(AutoCompleteViewModel viewModel);
}
