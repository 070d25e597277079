/*
 * Holds the views of a refreshable list screen with an included action bar and a status binding,
 * plus the position and resource values that subclasses bind. setCount is a second entry to the
 * same setter: it passes its argument straight to setPosition.
 */
package com.valdavel.womanbig.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.widget.bga.BGARefreshLayout;

public abstract class MoreTalentRecommendBinding extends ViewDataBinding {
   public final DetailBinding2 actionBarBinding;
   public final ImageView imageView;
   /**
    * Declared here and left for subclasses to fill in through their setters.
    */
   protected int position;
   protected Resource resource;
   public final BGARefreshLayout refreshLayout;
   public final RecyclerView recyclerView;
   public final ViewStubsBaseBinding statusBinding;

   protected MoreTalentRecommendBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageView, RecyclerView recyclerView, BGARefreshLayout refreshLayout, DetailBinding2 actionBarBinding, ViewStubsBaseBinding statusBinding) {
      super(bindingComponent, root, localFieldCount);
      this.imageView = imageView;
      this.recyclerView = recyclerView;
      this.refreshLayout = refreshLayout;
      this.actionBarBinding = actionBarBinding;
      this.statusBinding = statusBinding;
   }

   public abstract void setPosition(int position);

   public abstract void setResource(Resource resource);

   public void setCount(int count) {
      // Count and position are the same value here, so a subclass that overrides setPosition
      // changes both.
      setPosition(count);
   }
}
