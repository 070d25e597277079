/*
 * Abstract binding base for the search result screen. It exposes the action bar, status and
 * collection included bindings, three images, four lists, four panels and the section labels. It
 * also declares three variables (view model, resource, position) whose setters a subclass
 * implements. The constructor takes every mapped view in a fixed order but keeps only some of
 * them: the two scroll views and labelFourHint are dropped.
 */
package com.valdavel.womanbig.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SearchResultBinding2 extends ViewDataBinding {
    /**
     * The three included members (actionBar, statusView, collectionView) are binding objects
     * rather than views; the subclass invalidates, checks, executes and hands its lifecycle owner
     * to them together with itself.
     */
    public final com.valdavel.womanbig.binding.ImageViewBaseBinding actionBar;
    public final android.widget.ImageView firstImage;
    public final android.widget.ImageView secondImage;
    public final android.widget.ImageView thirdImage;
    public final androidx.recyclerview.widget.RecyclerView firstList;
    public final androidx.recyclerview.widget.RecyclerView secondList;
    public final androidx.recyclerview.widget.RecyclerView thirdList;
    public final androidx.recyclerview.widget.RecyclerView fourthList;
    public final com.valdavel.womanbig.widget.bga.BGARefreshLayout refreshLayout;
    /**
     * Each panel pairs with one list (panelOne with firstList, through panelFour with fourthList);
     * the subclass passes the same LiveData value for a panel and its list.
     */
    public final android.widget.RelativeLayout panelOne;
    public final android.widget.RelativeLayout panelTwo;
    public final android.widget.RelativeLayout panelThree;
    public final android.widget.RelativeLayout panelFour;
    public final android.widget.TextView labelOne;
    public final android.widget.TextView labelTwo;
    public final android.widget.TextView labelThree;
    public final android.widget.TextView labelFour;
    public final android.widget.TextView talentCountLabel;
    public final android.widget.TextView articleCountLabel;
    public final android.widget.TextView commodityCountLabel;
    public final com.valdavel.womanbig.binding.BaseImageTextBinding statusView;
    public final com.valdavel.womanbig.binding.ViewStubsBaseBinding collectionView;
    // variables
    protected com.valdavel.womanbig.ui.activity.searchresult.SearchResultViewModel searchResult;
    /**
     * The subclass writes these through its setters and reads them when it rebinds; position
     * defaults to 0 and the references default to null.
     */
    protected com.valdavel.womanbig.model.Resource resource;
    protected int position;

    /**
     * nestedScrollView, scrollView and labelFourHint are parameters with no matching field, so
     * they cannot be reached through this base.
     */
    protected SearchResultBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , com.valdavel.womanbig.binding.ImageViewBaseBinding actionBar
        , android.widget.ImageView firstImage
        , android.widget.ImageView secondImage
        , android.widget.ImageView thirdImage
        , androidx.recyclerview.widget.RecyclerView firstList
        , androidx.recyclerview.widget.RecyclerView secondList
        , androidx.recyclerview.widget.RecyclerView thirdList
        , androidx.recyclerview.widget.RecyclerView fourthList
        , com.valdavel.womanbig.widget.bga.BGARefreshLayout refreshLayout
        , android.widget.RelativeLayout panelOne
        , android.widget.RelativeLayout panelTwo
        , android.widget.RelativeLayout panelThree
        , android.widget.RelativeLayout panelFour
        , androidx.core.widget.NestedScrollView nestedScrollView
        , android.widget.ScrollView scrollView
        , android.widget.TextView labelOneHint
        , android.widget.TextView labelOne
        , android.widget.TextView labelTwoHint
        , android.widget.TextView labelTwo
        , android.widget.TextView labelThreeHint
        , android.widget.TextView labelThree
        , android.widget.TextView labelFourHint
        , android.widget.TextView labelFour
        , com.valdavel.womanbig.binding.BaseImageTextBinding statusView
        , com.valdavel.womanbig.binding.ViewStubsBaseBinding collectionView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBar = actionBar;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.firstList = firstList;
        this.secondList = secondList;
        this.thirdList = thirdList;
        this.fourthList = fourthList;
        this.refreshLayout = refreshLayout;
        this.panelOne = panelOne;
        this.panelTwo = panelTwo;
        this.panelThree = panelThree;
        this.panelFour = panelFour;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        // Each section's hint label shows its count: talents sit in panel three, articles in panel
        // one and commodities in panel two.
        this.talentCountLabel = labelThreeHint;
        this.articleCountLabel = labelOneHint;
        this.commodityCountLabel = labelTwoHint;
        this.statusView = statusView;
        this.collectionView = collectionView;
    }
    public abstract void setSearchResult(com.valdavel.womanbig.ui.activity.searchresult.SearchResultViewModel searchResult);
    public abstract void setResource(com.valdavel.womanbig.model.Resource resource);
    public abstract void setPosition(int position);
}
