/*
 * Binds the search-more list screen. A Resource and a page position come in through setters.
 * executeBindings uses the resource's status to set the visibility of the recycler and the refresh
 * layout, then forwards the resource and position to the included status binding. Three included
 * layouts (an action bar, the status view and an image header) are separate bindings; this one
 * invalidates them, checks them for pending work, runs them after its own pass and hands them its
 * lifecycle owner. The same objects are also published under the public names toolbar,
 * stateLayout, refreshLayout, recyclerView and animationLayout.
 */
package com.valdavel.womanbig.binding;

import com.valdavel.womanbig.BR;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.adapter.ImageHelper;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.model.Status;
import com.valdavel.womanbig.ui.activity.searchresult.SearchMoreViewModel;
import com.valdavel.womanbig.widget.bga.BGARefreshLayout;

public class SearchResultBinding3 extends RecyclerRefreshBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  private static final SparseIntArray VIEW_IDS;

  /**
   * Bits 1, 2 and 4 mark changes reported for local fields 0, 1 and 2. Bit 8 is the position, 32
   * the resource and 64 a full refresh.
   */
  private long mDirtyFlags = -1L;

  private final androidx.constraintlayout.widget.ConstraintLayout mContentLayout;

  // The names the search-more screen reads its views by.
  public final TextBaseBinding toolbar;
  public final ViewStubsBaseBinding stateLayout;
  public final BGARefreshLayout refreshLayout;
  public final RecyclerView recyclerView;
  public final ImageViewBaseBinding animationLayout;

  static {
    // Six slots: 0 is the root content layout, 1 the refresh layout, 2 the recycler, and 3, 4 and
    // 5 the three included layouts in the order listed. No view is found by id alone, so VIEW_IDS
    // is null.
    INCLUDES = new ViewDataBinding.IncludedLayouts(6);
    INCLUDES.setIncludes(0,
        new String[] {"view_actionbar_back_searchresultmore", "view_status", "collection_imageview"
        }, new int[] {3, 4, 5}, new int[] {R.layout.view_actionbar_back_searchresultmore,
            R.layout.view_status, R.layout.collection_imageview});
    VIEW_IDS = null;
  }

  public SearchResultBinding3(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_IDS));
  }

  /**
   * Local field 1: id 0 sets bit 2 and asks for a rebind, and any other id is ignored.
   */
  private boolean onChangeActionBar(ImageViewBaseBinding ActionBar, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 2;
      }
      return true;
    }
    return false;
  }

  /**
   * The bits set by the three change handlers appear in none of the masks of executeBindings, so
   * they cause a pass that only runs the included bindings.
   */
  private boolean onChangeCollection(TextBaseBinding Collection, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 1;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeStatus(ViewStubsBaseBinding Status, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 4;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    // The included bindings get the same owner as this binding, so all four share one lifecycle.
    super.setLifecycleOwner(lifecycleOwner);
    this.mAppBarBinding.setLifecycleOwner(lifecycleOwner);
    this.mStatusBinding.setLifecycleOwner(lifecycleOwner);
    this.mHeaderBinding.setLifecycleOwner(lifecycleOwner);
  }

  /**
   * Setter for Resource.
   *
   * @param Resource The Resource to set.
   */
  public void setResource(Resource Resource) {
    this.mResource = Resource;
    synchronized (this) {
      mDirtyFlags |= 32;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  /**
   * Setter for Position.
   *
   * @param Position The Position to set.
   */
  public void setPosition(int Position) {
    // Stored in mPage from RecyclerRefreshBinding under position bit 8.
    this.mPage = Position;
    synchronized (this) {
      mDirtyFlags |= 8;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  /**
   * Accepts the view model and keeps nothing, which lets setVariable claim BR.viewModel.
   */
  public void setPresenter(SearchMoreViewModel Presenter) {}

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    int position = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Resource resource = null;
    Status resourceStatus = null;
    boolean recyclerVisible = false;
    boolean refreshVisible;

    position = this.mPage;
    resource = this.mResource;

    // Mask 0x60 is the resource bit 32 plus the full-refresh bit 64.
    if (((dirtyFlags & 0x60) != 0)) {

      if (resource != null) {
        // read resource.status
        resourceStatus = resource.status;
      }

      // A null resource gives a null status, so both refreshVisible and recyclerVisible are true.
      // ERROR turns off only the refresh flag, and NOINTENT turns off only the recycler flag.
      refreshVisible = resourceStatus != Status.ERROR;
      if (resourceStatus != Status.NOINTENT) {
        recyclerVisible = true;
      }
    } else {
      refreshVisible = false;
    }
    if (((dirtyFlags & 0x60) != 0)) {
      ImageHelper.setVisibleOrGone(this.mRecyclerView,
          recyclerVisible);
      ImageHelper.setVisibleOrGone(this.mRefreshLayout,
          refreshVisible);
      this.mStatusBinding.setResource(resource);
    }
    // Mask 0x48 is the position bit 8 plus 64. Example: setPosition alone gives flags 8; 8 & 0x60
    // = 0 leaves visibility as is, and 8 & 0x48 = 8 forwards the position.
    if ((dirtyFlags & 0x48) != 0) {
      this.mStatusBinding.setCurrentIndex(position);
    }
    // The included passes run after this binding's values were forwarded, so the status binding
    // shows them in the same pass.
    executeBindingsOn(this.mAppBarBinding);
    executeBindingsOn(this.mStatusBinding);
    executeBindingsOn(this.mHeaderBinding);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (mAppBarBinding.hasPendingBindings()) {
      return true;
    }
    if (mStatusBinding.hasPendingBindings()) {
      return true;
    }
    if (mHeaderBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 64 selects both value branches of executeBindings; assigning instead of OR-ing drops bits
      // that a full pass covers anyway.
      mDirtyFlags = 64;
    }
    mAppBarBinding.invalidateAll();
    mStatusBinding.invalidateAll();
    mHeaderBinding.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Case numbers follow the local field count 3 passed to the super constructor.
    switch (localFieldId) {
      case 0:
        return onChangeCollection((TextBaseBinding) object, fieldId);
      case 1:
        return onChangeActionBar((ImageViewBaseBinding) object, fieldId);
      case 2:
        return onChangeStatus((ViewStubsBaseBinding) object, fieldId);
    }
    return false;
  }

  private SearchResultBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 5 holds the header binding, 3 the app bar and 4 the status binding, matching the order
    // in INCLUDES.
    super(bindingComponent, root, 3, (ImageViewBaseBinding) bindings[5]
        , (RecyclerView) bindings[2]
        , (BGARefreshLayout) bindings[1]
        , (TextBaseBinding) bindings[3]
        , (ViewStubsBaseBinding) bindings[4]);
    setContainedBinding(this.mHeaderBinding);
    // These public fields are the same objects as the inherited ones, so either name reaches the
    // same view or binding.
    this.toolbar = this.mAppBarBinding;
    this.stateLayout = this.mStatusBinding;
    this.refreshLayout = this.mRefreshLayout;
    this.recyclerView = this.mRecyclerView;
    this.animationLayout = this.mHeaderBinding;
    this.mContentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mContentLayout.setTag(null);
    this.mRecyclerView.setTag(null);
    this.mRefreshLayout.setTag(null);
    // Registering each included binding as contained routes its rebind requests through this
    // binding.
    setContainedBinding(this.mAppBarBinding);
    setContainedBinding(this.mStatusBinding);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.resource == variableId) {
      setResource((Resource) variable);
    } else if (BR.position == variableId) {
      setPosition((Integer) variable);
    } else if (BR.viewModel == variableId) {
      // The id is claimed so the call reports success, but setPresenter keeps nothing.
      setPresenter((SearchMoreViewModel) variable);
    } else {
      return false;
    }
    return true;
  }
}
