/*
 * Groups a list screen's RecyclerView, its BGARefreshLayout and a nested StatusStubBinding,
 * together with a Resource and an int state. Subclasses set the Resource and state through
 * setResource and setState. The constructor only stores the views and the nested binding, and each
 * subclass's binding pass decides what the stored values drive.
 */
package com.valdavel.womanbig.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.widget.bga.BGARefreshLayout;

public abstract class RefreshListBinding2 extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final BGARefreshLayout refreshLayout;
    /**
     * The nested binding is kept so the status stubs can be driven from the same Resource as the
     * list.
     */
    public final StatusStubBinding statusBinding;
    protected Resource resource;
    protected int state;

    protected RefreshListBinding2(Object bindingComponent, View root, int localFieldCount
            , RecyclerView recyclerView, BGARefreshLayout refreshLayout
            , StatusStubBinding statusBinding
    ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.statusBinding = statusBinding;
    }

    public abstract void setResource(Resource resource);

    public abstract void setState(int state);
}
