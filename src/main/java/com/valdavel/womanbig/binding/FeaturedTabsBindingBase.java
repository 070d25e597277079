/*
 * Holds the views of a tabbed layout: a tab strip, a pager, a title text and an included binding.
 * Two fields are second names for the same objects. navigationBar refers to the same included
 * binding as toolbarInclude, and marquee to the same TextView as titleView.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class FeaturedTabsBindingBase extends ViewDataBinding {
   public final TabLayout tabLayout;
   public final TextView titleView;
   public final AbstractImageTextBinding toolbarInclude;
   public final ViewPager viewPager;
   public final AbstractImageTextBinding navigationBar;
   public final TextView marquee;

   /**
    * Arguments come in pager, tabs, title, include order, which differs from the field order;
    * subclasses must pass them in this order.
    */
   protected FeaturedTabsBindingBase(Object bindingComponent, View root, int localFieldCount, ViewPager viewPager, TabLayout tabLayout, TextView titleView, AbstractImageTextBinding toolbarInclude) {
      super(bindingComponent, root, localFieldCount);
      this.viewPager = viewPager;
      this.tabLayout = tabLayout;
      this.titleView = titleView;
      this.toolbarInclude = toolbarInclude;
      this.navigationBar = toolbarInclude;
      this.marquee = titleView;
   }
}
