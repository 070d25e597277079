/*
 * Declares the views and three variables of a refreshable list screen: resource, pageIndex and
 * loadState. ResourceListBindingImpl supplies the views and implements the setters, which store
 * each value and schedule a rebind. Three fields hold bindings of included layouts rather than
 * plain views.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.widget.bga.BGARefreshLayout;

public abstract class ResourceListBinding extends ViewDataBinding {
  public final FrameLayout frameLayout;

  public final CheckBox checkBox;

  /**
   * actionBar, statusView and collectionView each hold the binding of an included layout, with its
   * own views and its own pending work.
   */
  public final ImageViewBaseBinding actionBar;

  public final DetailBinding statusView;

  public final ViewStubsBaseBinding collectionView;

  public final ConstraintLayout contentLayout;

  public final LinearLayout emptyLayout;

  public final ImageView imageLeft;

  public final ImageView imageRight;

  public final LinearLayout leftLayout;

  public final LinearLayout rightLayout;

  public final RecyclerView recyclerView;

  public final BGARefreshLayout refreshLayout;

  /**
   * pageIndex and loadState default to 0 and resource to null until their setters run.
   */
  protected Resource resource;

  protected int pageIndex;

  protected int loadState;

  /**
   * Each parameter is stored in the field of its own type, whatever its name. The
   * ImageViewBaseBinding named collectionView goes to actionBar, the ViewStubsBaseBinding named
   * statusView goes to collectionView, and the DetailBinding named actionBar goes to statusView.
   */
  protected ResourceListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, ImageViewBaseBinding collectionView, ConstraintLayout contentLayout,
      LinearLayout emptyLayout, ImageView imageLeft, ImageView imageRight,
      LinearLayout leftLayout, LinearLayout rightLayout, RecyclerView recyclerView,
      BGARefreshLayout refreshLayout, FrameLayout frameLayout, DetailBinding actionBar,
      ViewStubsBaseBinding statusView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.collectionView = statusView;
    this.contentLayout = contentLayout;
    this.emptyLayout = emptyLayout;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.frameLayout = frameLayout;
    this.actionBar = collectionView;
    this.statusView = actionBar;
  }

  /**
   * In the implementation, each setter stores its value, sets its dirty bit and requests a rebind,
   * so the next executeBindings pass pushes the value on.
   */
  public abstract void setResource(Resource resource);

  public abstract void setPageIndex(int pageIndex);

  public abstract void setLoadState(int loadState);
}
