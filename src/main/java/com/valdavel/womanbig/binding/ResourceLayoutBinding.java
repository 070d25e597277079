/*
 * Abstract base for a resource-driven list screen: it holds an image, the root layout, a recycler,
 * a refresh layout and two nested include bindings, plus bindable position and resource variables.
 * Subclasses implement the two setters; setCount and getCount are second names for position.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.widget.bga.BGARefreshLayout;

public abstract class ResourceLayoutBinding extends ViewDataBinding {

    public final ImageView imageView;
    public final ConstraintLayout rootLayout;
    public final RecyclerView recyclerView;
    public final BGARefreshLayout refreshLayout;
    public final DetailBinding2 actionBarBinding;
    public final AbstractResourceBinding followStatusBinding;
    @Bindable
    protected int position;

    @Bindable
    protected Resource resource;

    protected ResourceLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView, ConstraintLayout rootLayout, RecyclerView recyclerView
        , BGARefreshLayout refreshLayout, DetailBinding2 actionBarBinding
        , AbstractResourceBinding followStatusBinding
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.actionBarBinding = actionBarBinding;
        this.followStatusBinding = followStatusBinding;
    }

    public abstract void setResource(@Nullable Resource Resource);

    public abstract void setPosition(int Position);
    /**
     * Returns the stored field, which a subclass's setPosition keeps up to date.
     */
    public int getPosition() {
        return position;
    }

    /**
     * Goes through the abstract setPosition so the subclass's dirty marking and notification still
     * apply; for example, setCount(5) on FollowListBinding sets bit 0x4 and later pushes 5 to its
     * status include.
     */
    public void setCount(int count) {
        setPosition(count);
    }

    /**
     * Reads the field directly and returns the same value as getPosition.
     */
    public int getCount() {
        return position;
    }

}
