/*
 * Abstract data-binding base for a collection screen that exposes an AppBarLayout, a
 * ScrollControlViewPager, a TabLayout and an included TextBaseBinding toolbar as public final
 * fields. Subclasses must implement setViewModel for a MyCollectionViewModel.
 */
package com.valdavel.womanbig.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.valdavel.womanbig.ui.activity.mycollection.MyCollectionViewModel;

public abstract class MyCollectionBaseBinding extends ViewDataBinding {

    // views
    public final com.google.android.material.appbar.AppBarLayout appBar;
    public final com.valdavel.womanbig.widget.ScrollControlViewPager viewPager;
    public final com.google.android.material.tabs.TabLayout tabLayout;
    /**
     * The binding of the included toolbar layout; MyCollectionBinding links it as a contained
     * binding and forwards its lifecycle owner, invalidation and execution to it.
     */
    public final TextBaseBinding toolbarInclude;

    protected MyCollectionBaseBinding(Object bindingComponent, View rootView, int localFieldCount
            , com.google.android.material.appbar.AppBarLayout appBar
            , com.valdavel.womanbig.widget.ScrollControlViewPager viewPager
            , com.google.android.material.tabs.TabLayout tabLayout
            , TextBaseBinding toolbarInclude) {
        super(bindingComponent, rootView, localFieldCount);
        this.appBar = appBar;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.toolbarInclude = toolbarInclude;
    }

    // setters
    public abstract void setViewModel(MyCollectionViewModel viewModel);
}
