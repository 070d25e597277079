/*
 * Abstract base for a refreshable list screen that has an included status section: it holds the
 * recycler, the refresh layout and the nested StatusStubBinding, plus bindable position and
 * resource variables. Subclasses implement the setters, which store these values and decide which
 * views must be rebound.
 */
package com.valdavel.womanbig.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.widget.bga.BGARefreshLayout;

public abstract class BaseStatusListBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final BGARefreshLayout refreshLayout;
    /**
     * A nested binding object rather than a view, so its variables are set through its own
     * setters.
     */
    public final StatusStubBinding statusBinding;
    @Bindable
    protected int position;

    @Bindable
    protected Resource resource;

    protected BaseStatusListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView, BGARefreshLayout refreshLayout
        , StatusStubBinding statusBinding
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.statusBinding = statusBinding;
    }

    public abstract void setResource(@Nullable Resource Resource);

    public abstract void setPosition(int Position);

}
