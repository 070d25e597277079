/*
 * Binds a layout that has no variables. The constructor maps the id'd views into a four-slot
 * array, hands them to ViewPagerBinding and marks the binding dirty. executeBindings then has
 * nothing to update and only clears the flag.
 */
package com.valdavel.womanbig.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public class ViewPagerBindingImpl extends ViewPagerBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // null means the layout contains no included layouts to map.
    sIncludes = null;
    // The three view ids fill slots 1 to 3 of the four-slot array.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131230811, 1);
    sViewsWithIds.put(2131230809, 2);
    sViewsWithIds.put(2131230808, 3);
  }

  private long mDirtyFlags = -1L;

  public ViewPagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ViewPagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields, so onFieldChange never has anything to report.
    super(bindingComponent, root, 0
      , (View) bindings[3]
      , (LinearLayout) bindings[2]
      , (RelativeLayout) bindings[0]
      , (ViewPager) bindings[1]
      );
    this.pagerContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single bit is enough because there is nothing finer to track; any non-zero value makes
        // hasPendingBindings return true.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
        return false;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flag is the whole pass, so after a rebind hasPendingBindings returns false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns false for every id, since this binding stores no variables.
    return false;
  }
}
