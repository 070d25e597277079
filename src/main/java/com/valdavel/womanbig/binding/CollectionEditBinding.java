/*
 * Abstract binding for a collection edit screen. It holds final references to its checkboxes,
 * images, layouts, two lists, a refresh layout, a toolbar, texts and a nested status binding, plus
 * three protected slots for bound data. A subclass passes the views through the constructor and
 * implements the three abstract setters, which bind the selected item, the resource and the count.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valdavel.womanbig.search.SearchViewModel;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.widget.bga.BGARefreshLayout;

public abstract class CollectionEditBinding extends ViewDataBinding {

    public final CheckBox checkboxFirst;
    public final CheckBox checkboxSecond;
    public final CheckBox checkboxThird;
    public final ImageView imageFirst;
    public final ImageView imageSecond;
    public final ImageView imageThird;
    public final ImageView imageFourth;
    public final ConstraintLayout rootLayout;
    public final LinearLayout layoutFirst;
    public final LinearLayout layoutSecond;
    public final LinearLayout layoutThird;
    public final RecyclerView recyclerFirst;
    public final RecyclerView recyclerSecond;
    public final BGARefreshLayout refreshLayout;
    public final RelativeLayout toolbar;
    public final TextView textFirst;
    public final TextView textSecond;
    public final TextView textThird;
    /**
     * A nested binding for a status layout, not a plain view.
     */
    public final ViewStubsBaseBinding statusView;
    /**
     * Protected state for the subclass's bindings; this base class never reads or writes these
     * three fields.
     */
    protected Resource resource;
    protected SearchViewModel dataEntry;
    protected int selectedCount;

    protected CollectionEditBinding(Object bindingComponent, View root, int localFieldCount
            , CheckBox checkboxFirst, CheckBox checkboxSecond
            , CheckBox checkboxThird, ImageView imageFirst
            , ImageView imageSecond, ImageView imageThird
            , ImageView imageFourth, ConstraintLayout rootLayout
            , LinearLayout layoutFirst, LinearLayout layoutSecond
            , LinearLayout layoutThird, RecyclerView recyclerFirst
            , RecyclerView recyclerSecond, BGARefreshLayout refreshLayout
            , RelativeLayout recentLayout, RelativeLayout toolbar, ScrollView scrollView
            , NestedScrollView scrollNestedView, TextView step1, TextView step2, TextView textFirst
            , TextView textSecond, TextView textThird, ViewStubsBaseBinding statusView) {
        // localFieldCount tells the base class how many observable fields the subclass tracks.
        super(bindingComponent, root, localFieldCount);
        this.checkboxFirst = checkboxFirst;
        this.checkboxSecond = checkboxSecond;
        this.checkboxThird = checkboxThird;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.imageFourth = imageFourth;
        this.rootLayout = rootLayout;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.layoutThird = layoutThird;
        this.recyclerFirst = recyclerFirst;
        this.recyclerSecond = recyclerSecond;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.statusView = statusView;
    }


    /**
     * This class keeps no copy of the given item; storing and binding it is left to the subclass.
     */
    public abstract void setSelectedItem(SearchViewModel dataEntry);

    public abstract void setResource(Resource resource);

    /**
     * Takes the count as a plain int; this class does no range check on it.
     */
    public abstract void setCount(int count);

}
