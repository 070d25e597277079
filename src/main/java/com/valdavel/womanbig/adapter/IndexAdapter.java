/*
 * Binds the index screen's IndexItem rows by type code to a banner carousel, a notification row,
 * normal article rows or filler layouts. Banner slide taps come back through onBannerItemClick and
 * go to ItemClickRouter, while notification and article taps go to the ValueCallback2 given at
 * construction. createBinding only inflates layouts and wires handlers per holder. bindItem reads
 * the first bean of the item's data, except for banners, which use all of it.
 */
package com.valdavel.womanbig.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.binding.BannerBinding;
import com.valdavel.womanbig.binding.BaseTalentItemBinding;
import com.valdavel.womanbig.binding.EmptyBaseBinding2;
import com.valdavel.womanbig.binding.EmptyBinding;
import com.valdavel.womanbig.binding.NotificationItemBinding;
import com.valdavel.womanbig.model.BaseBean;
import com.valdavel.womanbig.model.IndexItem;
import com.valdavel.womanbig.model.NotificationBean;
import com.valdavel.womanbig.util.CollectionChecker;
import com.valdavel.womanbig.widget.bga.BGABanner;

import java.util.ArrayList;
import java.util.List;

public class IndexAdapter extends BindingListAdapter<IndexItem> implements BGABanner.BannerItemClickListener {

    private ValueCallback2 listener;
    private DataBindingComponent lifecycleOwner;

    public IndexAdapter(DataBindingComponent lifecycleOwner, ValueCallback2 listener) {
        this.listener = listener;
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * Called from the listener set in bindItem; a null callback makes the tap a no-op.
     */
    private void onNotificationClick(NotificationBean item, View view) {
        ValueCallback2 listener = this.listener;
        if (listener != null) {
            listener.accept(item);
        }
    }

    @Override
    protected boolean areItemsTheSame(IndexItem oldItem, IndexItem newItem) {
        // Returns false for every pair, so no old item is ever matched to a new one here.
        return false;
    }

    @Override
    protected boolean areContentsTheSame(IndexItem oldItem, IndexItem newItem) {
        return false;
    }

    @Override
    protected int getItemType(IndexItem item, int position) {
        // Null items map to type 0, which falls through to the default layout at the end of
        // createBinding.
        if (item == null) {
            return 0;
        }
        return item.getType();
    }

    @Override
    protected ViewDataBinding createBinding(ViewGroup parent, int type) {
        switch (type) {
            case 4096:
                BannerBinding bannerBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.list_item_rotate, parent, false, lifecycleOwner);
                // Registers this adapter so slide clicks come back through onBannerItemClick.
                bannerBinding.banner.setDelegate(this);
                ItemClickRouter.setupBanner(bannerBinding);
                return bannerBinding;
            case 4097:
                return (NotificationItemBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.list_item_member_exclusive, parent, false, lifecycleOwner);
            case 4098:
                // For view type 4098, a tap marks the bound bean read and rebinds it so the views
                // update before the callback runs. The bean is read at click time, so the handler
                // follows later rebinds.
                BaseTalentItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.list_item_normal, parent, false, lifecycleOwner);
                binding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseBean bean = binding.getItem();
                        if (bean != null && listener != null) {
                            bean.setIsRead(true);
                            binding.setItem(bean);
                            binding.executePendingBindings();
                            listener.accept(bean);
                        }
                    }
                });
                return binding;
            case 4134:
                EmptyBaseBinding2 baseBinding2 = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.list_item_bottom_line, parent, false, lifecycleOwner);
                return baseBinding2;
        }
        // Every type not handled above, including 0, gets the default layout.
        return (EmptyBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.list_item_default, parent, false, lifecycleOwner);
    }

    @Override
    protected void bindItem(ViewDataBinding binding, IndexItem item) {
        // Empty data leaves the recycled view as it was. Talent rows here hide the favorite
        // checkbox and allow three title lines.
        if (item.getData().isEmpty()) return;
        if (binding instanceof BannerBinding) {
            // Each bean's title becomes a caption in data order, so three beans give three
            // captions. A single slide turns auto-play off.
            List<String> titles = new ArrayList<>();
            for (BaseBean bean : (List<BaseBean>) item.getData()) {
                titles.add(bean.getTitle());
            }
            BannerBinding bannerBinding = (BannerBinding) binding;
            bannerBinding.banner.setData(R.layout.item_banner, item.getData(), titles);
            if (bannerBinding.banner.getItemCount() == 1) {
                bannerBinding.banner.setAutoPlayAble(false);
            }
        } else if (binding instanceof BaseTalentItemBinding) {
            ((BaseBean) item.getData().get(0)).setIsRead(CollectionChecker.isItemCollected(item));
            ((BaseTalentItemBinding) binding).setItem((BaseBean) item.getData().get(0));
            ((BaseTalentItemBinding) binding).checkBox.setVisibility(View.GONE);
            ((BaseTalentItemBinding) binding).titleView.setMaxLines(3);
        } else if (binding instanceof NotificationItemBinding) {
            // The click listener is set here rather than in createBinding because it captures this
            // notification; each rebind replaces it with one for the new item.
            NotificationBean notification = (NotificationBean) item.getData().get(0);
            ((NotificationItemBinding) binding).setNotification(notification);
            binding.getRoot().setOnClickListener(v -> onNotificationClick(notification, v));
        }
    }

    @Override
    public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {
        // Slide taps skip the ValueCallback2 and go to ItemClickRouter with the slide's model.
        ItemClickRouter.onItemClick(view, model);
    }
}
