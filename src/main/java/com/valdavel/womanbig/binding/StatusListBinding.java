/*
 * Base type for a list layout with a status view. It keeps the root, refresh layout, recycler and
 * status binding as final fields, and the resource, page index and page size as state. Subclasses
 * implement the three setters to store a value and schedule a rebind. The getters here return what
 * was last stored, which is null or 0 before any call.
 */
package com.valdavel.womanbig.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.widget.bga.BGARefreshLayout;

/**
 * Layout with Status View.
 */
public abstract class StatusListBinding extends ViewDataBinding {
  protected Resource mResource;
  protected int mPageIndex;
  protected int mPageSize;
  public final ConstraintLayout mRoot;
  public final BGARefreshLayout mRefreshLayout;
  public final RecyclerView mRecyclerView;
  public final ViewStubsBaseBinding mStatusBinding;

  /**
   * Views must be passed in this order; ResourceListBinding4 passes a layout found by id as root,
   * not the outer view of the layout.
   */
  protected StatusListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, BGARefreshLayout refreshLayout, RecyclerView recyclerView,
      ViewStubsBaseBinding statusBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mRoot = root;
    this.mRefreshLayout = refreshLayout;
    this.mRecyclerView = recyclerView;
    this.mStatusBinding = statusBinding;
  }

  public abstract void setResource(Resource resource);

  public abstract void setPageIndex(int pageIndex);

  public abstract void setPageSize(int pageSize);

  public Resource getResource() {
    return mResource;
  }

  public int getPageIndex() {
    return mPageIndex;
  }

  public int getPageSize() {
    return mPageSize;
  }
}
