/*
 * Keeps the divider view and the pager container passed in by a subclass. ViewPagerBindingImpl is
 * that subclass: it maps both views from the inflated layout before calling this constructor.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class ViewPagerBinding extends ViewDataBinding {
  public final View divider;

  public final RelativeLayout pagerContainer;

  protected ViewPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, LinearLayout indicatorGroup,
      RelativeLayout pagerContainer, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.pagerContainer = pagerContainer;
  }
}
