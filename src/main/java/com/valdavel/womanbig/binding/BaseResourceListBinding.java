/*
 * Abstract data-binding base for a list screen that exposes a RecyclerView, a BGARefreshLayout and
 * an included StatusStubBinding. It holds protected resource and position fields that subclasses
 * set through the abstract setResource and setPosition.
 */
package com.valdavel.womanbig.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.widget.bga.BGARefreshLayout;

public abstract class BaseResourceListBinding extends ViewDataBinding {

    // views
    public final RecyclerView recyclerView;
    public final BGARefreshLayout refreshLayout;
    public final StatusStubBinding includedLayout;
    public final StatusStubBinding stateLayout;

    // data
    protected int position;
    protected Resource resource;

    protected BaseResourceListBinding(Object bindingComponent, View rootView, int localFieldCount
            , RecyclerView recyclerView
            , BGARefreshLayout recyclerView1
            , StatusStubBinding includedLayout) {
        super(bindingComponent, rootView, localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = recyclerView1;
        this.includedLayout = includedLayout;
        // stateLayout and includedLayout hold the same StatusStubBinding object, so any state set
        // through one field is visible through the other.
        this.stateLayout = includedLayout;
    }

    // setters
    public abstract void setResource(Resource value);
    public abstract void setPosition(int value);
}
