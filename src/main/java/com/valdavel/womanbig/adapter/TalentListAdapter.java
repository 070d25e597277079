/*
 * Binds IndexItem rows whose first data element is either a favoritable card (view type 4097) or a
 * followable talent header (4102), plus bottom-line and default rows. createBinding sizes each
 * image from GlobalState arrays and installs click and checkbox listeners. Those listeners read
 * the bean from the binding when clicked, while bindItem sets the bean and checkbox state on each
 * bind. Both checkboxes send logged-out users to the login page instead of changing anything. Card
 * taps mark the bean read and pass it to the ValueCallback2.
 */
package com.valdavel.womanbig.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.binding.SelectableItemBinding;
import com.valdavel.womanbig.binding.TalentItemBinding;
import com.valdavel.womanbig.config.GlobalState;
import com.valdavel.womanbig.model.BaseBean;
import com.valdavel.womanbig.model.IndexItem;
import com.valdavel.womanbig.model.TalentBean;
import com.valdavel.womanbig.session.UserSession;
import com.valdavel.womanbig.util.CollectionChecker;
import com.valdavel.womanbig.util.FavoriteHelper;
import com.valdavel.womanbig.util.FollowUtil;
import com.valdavel.womanbig.util.Logger;

/**
 * Items need a non-empty data list, because bindItem skips rows whose list is empty.
 */
public class TalentListAdapter extends BindingListAdapter<IndexItem> {
    // LOG ID
    private final String logTag = TalentListAdapter.class.getSimpleName();

    // 點擊項目的回呼
    private ValueCallback2 listener;

    private DataBindingComponent bindingComponent;

    public TalentListAdapter(DataBindingComponent bindingComponent, ValueCallback2 callback) {
        this.listener = callback;
        this.bindingComponent = bindingComponent;
    }

    /**
     * Reads the bean the holder currently shows, marks it read, rebinds and flushes pending
     * bindings, then calls the listener. The row is therefore already redrawn when the callback
     * runs. Nothing happens without a bean or a listener.
     */
    private void onVideoClick(SelectableItemBinding binding, View view) {
        BaseBean bean = binding.getBean();
        if (bean == null) {
            return;
        }
        if (listener == null) {
            return;
        }

        bean.setIsRead(true);
        binding.setBean(bean);
        binding.executePendingBindings();

        listener.accept(bean);
    }

    @Override
    protected ViewDataBinding createBinding(ViewGroup parent, int viewType) {
        ViewDataBinding binding;
        switch (viewType) {
            case 4097:
                SelectableItemBinding binding2 = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.list_item_big_card,
                        parent,
                        false,
                        bindingComponent);
                // Icon width and height come from GlobalState.tabIndexes[0] and [1], so that array
                // needs at least two entries.
                binding2.iconView.setLayoutParams(new RelativeLayout.LayoutParams(GlobalState.tabIndexes[0], GlobalState.tabIndexes[1]));
                // The root click listener is set once here and finds the bean through the binding,
                // so it stays correct when the holder is rebound.
                binding2.getRoot().setOnClickListener(view -> onVideoClick(binding2, view));
                binding2.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BaseBean success = binding2.getBean();
                        boolean isChecked = binding2.checkBox.isChecked();
                        Logger.debug(logTag
                                + "的checkbox狀態", String.valueOf(isChecked));

                        // The click has already toggled the box. A logged-out user has it reset to
                        // unchecked and is shown the login page, and no favorite change is made.
                        if (!UserSession.getInstance().isLoggedIn()) {
                            binding2.checkBox.setChecked(false);
                            UserSession.getInstance().openLoginPage(view.getContext());
                        } else {
                            if (isChecked){
                                FavoriteHelper.addFavorite(view.getContext(), success, binding2.checkBox);
                            }
                            else{
                                FavoriteHelper.removeFavorite(view.getContext(), success, binding2.checkBox);
                            }
                        }
                    }
                });
                binding = binding2;
                break;
            case 4102:
                TalentItemBinding binding3 = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.list_item_talk_top,
                        parent,
                        false,
                        bindingComponent);
                // Avatar size uses the same GlobalState.itemIndexes pair as the index talent card.
                binding3.avatar.setLayoutParams(new ConstraintLayout.LayoutParams(GlobalState.itemIndexes[0], GlobalState.itemIndexes[1]));
                binding3.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TalentBean success = binding3.getTalent();
                        boolean isChecked = binding3.checkBox.isChecked();
                        Logger.debug("ListItemVpTalkBinding的checkbox狀態", String.valueOf(isChecked));

                        if (!UserSession.getInstance().isLoggedIn()) {
                            binding3.checkBox.setChecked(false);
                            UserSession.getInstance().openLoginPage(view.getContext());
                        } else {
                            if (isChecked){
                                // GA
                                Bundle bundle = new Bundle();
                                bundle.putString("action", "talent article list_follow");
                                // Example: talent name N with ID 5 gives the label N_5_追蹤_達人專頁 on
                                // the analytics bundle attached before following.
                                String strR = String.format("%s_%s_追蹤_達人專頁",
                                        success.getName(),
                                        success.getID());
                                bundle.putString("label", strR);
                                success.setGaMapP2(bundle);

                                FollowUtil.follow(view.getContext(), success, binding3.checkBox);
                            }
                            else{
                                FollowUtil.unfollow(view.getContext(), success, binding3.checkBox);
                            }
                        }
                    }
                });
                binding = binding3;
                break;
            case 4134:
                binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.list_item_bottom_line,
                        parent,
                        false,
                        bindingComponent);
                break;
            default:
                binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.list_item_default,
                        parent,
                        false,
                        bindingComponent);
                break;
        }
        return binding;
    }

    @Override
    protected boolean areContentsTheSame(IndexItem oldItem, IndexItem newItem) {
        // Every pair is reported as different by content.
        return false;
    }

    @Override
    protected boolean areItemsTheSame(IndexItem oldItem, IndexItem newItem) {
        // Every pair is reported as different by identity, so no old row is ever matched to a new
        // one.
        return false;
    }

    @Override
    protected void bindItem(ViewDataBinding binding, IndexItem item) {
        // Rows with an empty data list are left as they were.
        if (item.getData().isEmpty()) {
            return;
        }
        if (binding instanceof TalentItemBinding) {
            TalentItemBinding bindItem= (TalentItemBinding) binding;
            bindItem.setTalent((TalentBean) item.getData().get(0));
            bindItem.checkBox.setChecked(FollowUtil.isFollowing((BaseBean)item.getData().get(0)));
        }
        if (binding instanceof SelectableItemBinding) {
            BaseBean bean = (BaseBean) item.getData().get(0);
            // The read flag is set from CollectionChecker.isItemCollected on the whole IndexItem.
            // The same first element is then bound and its favorite state copied to the checkbox.
            bean.setIsRead(CollectionChecker.isItemCollected(item));

            SelectableItemBinding bindItem = (SelectableItemBinding) binding;
            bindItem.setBean((BaseBean) item.getData().get(0));
            bindItem.checkBox.setChecked(FavoriteHelper.isFavorite((BaseBean) item.getData().get(0)));
        }
    }

    @Override
    protected int getItemType(IndexItem item, int viewType) {
        // A null item maps to 0, which createBinding sends to the default layout.
        if (item == null) {
            return 0;
        }

        return item.getType();
    }
}
