/*
 * Abstract data-binding holder for a screen with a pull-to-refresh RecyclerView and three included
 * layouts: a status view, an action bar and a collection view. Subclasses implement setResource
 * and setPosition to store the two bindable values and push them into the views and the nested
 * bindings.
 */
package com.valdavel.womanbig.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.widget.bga.BGARefreshLayout;

public abstract class BaseRefreshListBinding extends ViewDataBinding
{
    @Bindable
    protected Resource mResource;
    /**
     * This is a primitive int, so it reads 0 until setPosition is called.
     */
    @Bindable
    protected int mPosition;
    /**
     * Each included layout is held as its own ViewDataBinding, so a subclass must run those
     * bindings alongside its own.
     */
    @NonNull
    public final ImageViewBaseBinding mStatusInclude;
    @NonNull
    public final RecyclerView mRecyclerView;
    @NonNull
    public final BGARefreshLayout mRefreshLayout;
    @NonNull
    public final ImageTextBinding mActionBarInclude;
    @NonNull
    public final ViewStubsBaseBinding mCollectionInclude;

    protected BaseRefreshListBinding(final Object bindingComponent, final View view, final int localFieldCount, final ImageViewBaseBinding statusViewBinding, final RecyclerView recyclerView, final BGARefreshLayout refreshLayout, final ImageTextBinding actionbarViewBinding, final ViewStubsBaseBinding collectionViewBinding) {
        super(bindingComponent, view, localFieldCount);
        this.mStatusInclude = statusViewBinding;
        this.mRecyclerView = recyclerView;
        this.mRefreshLayout = refreshLayout;
        this.mActionBarInclude = actionbarViewBinding;
        this.mCollectionInclude = collectionViewBinding;
    }

    public abstract void setResource(@Nullable Resource resource);
    public abstract void setPosition(int position);
}
