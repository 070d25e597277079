/*
 * Abstract binding for a paged collection list. It holds nested title-bar and empty-state
 * bindings, a list, a refresh layout and a status binding, plus slots for a resource, a page index
 * and a view model. setViewModel stores the model and then hands it to the subclass's
 * setCollection, so callers can bind through either method.
 */
package com.valdavel.womanbig.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.ui.activity.mycollection.RecommandMoreViewModel;
import com.valdavel.womanbig.widget.bga.BGARefreshLayout;

public abstract class MyCollectionBinding2 extends ViewDataBinding {

    public final ImageViewBaseBinding titleBar;
    public final RecyclerView recyclerView;
    public final BGARefreshLayout refreshLayout;
    public final TextBaseBinding emptyState;
    public final ViewStubsBaseBinding statusView;
    /**
     * A second name for the same refresh layout; the constructor assigns it the refreshLayout
     * argument.
     */
    public final BGARefreshLayout rlNormalviewRefresh;
    protected Resource resource;
    protected int pageIndex;
    protected RecommandMoreViewModel viewModel;

    protected MyCollectionBinding2(Object bindingComponent, View root, int localFieldCount
            , ImageViewBaseBinding titleBar, RecyclerView recyclerView
            , BGARefreshLayout refreshLayout, TextBaseBinding emptyState
            , ViewStubsBaseBinding statusView) {
        super(bindingComponent, root, localFieldCount);
        this.titleBar = titleBar;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.emptyState = emptyState;
        this.statusView = statusView;
        this.rlNormalviewRefresh = refreshLayout;
    }


    public abstract void setCollection(RecommandMoreViewModel colllection);

    public abstract void setResource(Resource resource);

    public abstract void setPageNo(int pageNo);

    public RecommandMoreViewModel getViewModel() {
        return viewModel;
    }

    /**
     * The model is stored first, so getViewModel already returns it while setCollection runs.
     */
    public void setViewModel(RecommandMoreViewModel viewModel) {
        this.viewModel = viewModel;
        setCollection(viewModel);
    }

    public Resource getResource() {
        return resource;
    }

    /**
     * Reads pageIndex, which this class never assigns, so it stays 0 until a subclass sets it.
     */
    public int getPageNo() {
        return pageIndex;
    }

}
