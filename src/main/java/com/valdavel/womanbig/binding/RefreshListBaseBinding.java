/*
 * Groups the parts of a list screen: a RecyclerView inside a BGARefreshLayout, a container and
 * root layout, and three nested bindings for the header, toolbar and view stubs. Subclasses supply
 * the Resource and paging state through the abstract setters.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.widget.bga.BGARefreshLayout;

public abstract class RefreshListBaseBinding extends ViewDataBinding {

    public final FrameLayout container;
    /**
     * Nested bindings are fixed at construction; the header image, toolbar and stubs are reached
     * through them rather than as direct fields.
     */
    public final ImageViewBaseBinding headerBinding;
    public final ConstraintLayout rootLayout;
    public final RecyclerView recyclerView;
    public final BGARefreshLayout refreshLayout;

    /**
     * Set only by subclasses through setResource and setCurrentPage; nothing in this class writes
     * them.
     */
    protected Resource resource;
    protected int pageSize;
    public final ViewStubsBaseBinding stubsBinding;
    public final DetailBinding2 toolbarBinding;

    protected RefreshListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageViewBaseBinding headerBinding, ConstraintLayout rootLayout, RecyclerView recyclerView
            , BGARefreshLayout refreshLayout, FrameLayout container
            , DetailBinding2 toolbarBinding, ViewStubsBaseBinding stubsBinding
    ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.headerBinding = headerBinding;
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.container = container;
        this.toolbarBinding = toolbarBinding;
        this.stubsBinding = stubsBinding;
    }

    public abstract void setResource(Resource Resource);

    public abstract void setCurrentPage(int pageSize);

}
