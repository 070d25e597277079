/*
 * Abstract binding base for a refreshable list screen. It holds the root layout, the refresh
 * layout, the recycler view and an included status binding. It also declares resource, item
 * position and page number variables; a subclass implements their setters and reads their values
 * while rebinding.
 */
package com.valdavel.womanbig.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class RefreshListBinding3 extends ViewDataBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final com.valdavel.womanbig.widget.bga.BGARefreshLayout refreshLayout;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final com.valdavel.womanbig.binding.ViewStubsBaseBinding statusView;
    public final androidx.constraintlayout.widget.ConstraintLayout recommendMoreLayout;
    // variables
    protected com.valdavel.womanbig.model.Resource resource;
    protected int itemPosition;
    protected int pageNumber;

    protected RefreshListBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout root
        , com.valdavel.womanbig.widget.bga.BGARefreshLayout refreshLayout
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.valdavel.womanbig.binding.ViewStubsBaseBinding statusView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        // The root argument is stored twice, so recommendMoreLayout and root always refer to the
        // same view.
        this.recommendMoreLayout = root;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.statusView = statusView;
    }
    public abstract void setResource(com.valdavel.womanbig.model.Resource resource);
    public abstract void setItemPosition(int itemPosition);
    public abstract void setPageNumber(int pageNumber);
    /**
     * Both getters return the last values stored by the subclass setters, and both stay 0 until a
     * setter runs.
     */
    public int getItemPosition() {
        return itemPosition;
    }
    public int getPageNumber() {
        return pageNumber;
    }
}
