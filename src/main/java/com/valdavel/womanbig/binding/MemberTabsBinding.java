/*
 * Holds a TabLayout and a ScrollControlViewPager for a tabbed layout. It declares no variables, so
 * subclasses only supply these two views.
 */
package com.valdavel.womanbig.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.valdavel.womanbig.widget.ScrollControlViewPager;

public abstract class MemberTabsBinding extends ViewDataBinding {
   public final TabLayout tabLayout;
   public final ScrollControlViewPager viewPager;

   protected MemberTabsBinding(Object bindingComponent, View root, int localFieldCount, TabLayout tabLayout, ScrollControlViewPager viewPager) {
      super(bindingComponent, root, localFieldCount);
      this.tabLayout = tabLayout;
      this.viewPager = viewPager;
   }
}
