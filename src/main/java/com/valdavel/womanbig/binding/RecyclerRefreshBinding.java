/*
 * Base type for a list screen with a refresh layout, a recycler, and three included bindings for a
 * header, an app bar and a status view. It holds the page number and the Resource as state;
 * SearchResultBinding3 sets both and forwards them to the status binding.
 */
package com.valdavel.womanbig.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.widget.bga.BGARefreshLayout;

public abstract class RecyclerRefreshBinding extends ViewDataBinding {
  protected int mPage;
  protected Resource mResource;
  public final ImageViewBaseBinding mHeaderBinding;
  public final RecyclerView mRecyclerView;
  public final BGARefreshLayout mRefreshLayout;
  public final TextBaseBinding mAppBarBinding;
  public final ViewStubsBaseBinding mStatusBinding;

  /**
   * The three included parts arrive as binding objects, not views, and the subclass registers them
   * as contained bindings.
   */
  protected RecyclerRefreshBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageViewBaseBinding headerBinding, RecyclerView recyclerView, BGARefreshLayout refreshLayout,
      TextBaseBinding appBarBinding, ViewStubsBaseBinding statusBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mHeaderBinding = headerBinding;
    this.mRecyclerView = recyclerView;
    this.mRefreshLayout = refreshLayout;
    this.mAppBarBinding = appBarBinding;
    this.mStatusBinding = statusBinding;
  }
}
