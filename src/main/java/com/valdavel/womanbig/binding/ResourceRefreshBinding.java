/*
 * Abstract binding for a refreshable list with a root, a refresh layout, a list and a nested
 * status binding. It holds a resource and two int slots for subclasses. getResources reads the
 * resource field, which this class never assigns itself.
 */
package com.valdavel.womanbig.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.widget.bga.BGARefreshLayout;

public abstract class ResourceRefreshBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;
    public final BGARefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final ViewStubsBaseBinding statusView;
    protected Resource resource;
    protected int pageIndex;
    protected int count;

    protected ResourceRefreshBinding(Object bindingComponent, View root, int localFieldCount
            , ConstraintLayout rootLayout, BGARefreshLayout refreshLayout
            , RecyclerView recyclerView, ViewStubsBaseBinding statusView) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.statusView = statusView;
    }

    public abstract void setResource(Resource resource);

    public abstract void setPageNo(int pageNo);

    public abstract void setPosition(int position);

    public Resource getResources() {
        return resource;
    }

    /**
     * An alias that forwards to the subclass's setResource, so callers can bind through either
     * name.
     */
    public void setResources(Resource resources) {
        setResource(resources);
    }

    public int getPosition() {
        return pageIndex;
    }

    public int getPageNo() {
        return count;
    }

}
