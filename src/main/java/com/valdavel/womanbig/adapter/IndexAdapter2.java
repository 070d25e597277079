/*
 * Binds index rows whose view type comes from IndexItem.getType() and whose data is the first
 * element of the item's data list. createBinding inflates one of four layouts per view type. For
 * type 4101 it also builds a nested vertical FullTvListAdapter and a follow checkbox. bindItem
 * later fills whichever binding class it receives and wires the click handlers. Card and avatar
 * taps end in openTalkContent, which repackages a TalentBean as a BaseBean and starts
 * TalkContentActivity, while article taps go through ItemClickRouter. Follow and favorite toggles
 * are handed to FollowUtil and FavoriteHelper, with a logged-in check only on the 4101 follow box.
 */
package com.valdavel.womanbig.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityOptionsCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.app.WomanBigApplication;
import com.valdavel.womanbig.binding.ItemTalentArticleBinding;
import com.valdavel.womanbig.binding.TalentCheckBinding;
import com.valdavel.womanbig.config.GlobalState;
import com.valdavel.womanbig.model.BaseBean;
import com.valdavel.womanbig.model.IndexItem;
import com.valdavel.womanbig.model.ListBean;
import com.valdavel.womanbig.model.TalentBean;
import com.valdavel.womanbig.session.UserSession;
import com.valdavel.womanbig.ui.activity.talk.TalkContentActivity;
import com.valdavel.womanbig.util.FavoriteHelper;
import com.valdavel.womanbig.util.FollowUtil;
import com.valdavel.womanbig.util.Logger;

/**
 * Items need at least one element in their data list for bindItem to bind anything.
 */
public class IndexAdapter2 extends BindingListAdapter<IndexItem> {
    // LOG ID
    private final String logTag = IndexAdapter2.class.getSimpleName();

    // 點擊項目的回呼
    private final ValueCallback2 listener;

    /**
     * Passed to every DataBindingUtil.inflate call and to the nested FullTvListAdapter, so nested
     * rows use the same binding component.
     */
    private final DataBindingComponent bindingComponent;

    public IndexAdapter2(DataBindingComponent bindingComponent, ValueCallback2 listener) {
        this.bindingComponent = bindingComponent;
        this.listener = listener;
    }

    /**
     * Builds a fresh BaseBean from seven of the talent's fields, with the talent name becoming the
     * title. It sends that bean as the "item" extra to TalkContentActivity with a fade-in/fade-out
     * transition. Nothing else on the TalentBean reaches the activity.
     */
    private void openTalkContent(Context context, TalentBean bean) {
        BaseBean content = new BaseBean();
        content.setTitle(bean.getName());
        content.setID(bean.getID());
        content.setLink(bean.getLink());
        content.setCategory(bean.getCategory());
        content.setCategoryLabel(bean.getCategoryLabel());
        content.setShareUrl(bean.getShareUrl());
        content.setTag(bean.getTag());

        Intent intent = new Intent();
        intent.putExtra("item", content);
        intent.setClass(context, TalkContentActivity.class);

        ActivityOptionsCompat options =
                ActivityOptionsCompat.makeCustomAnimation(context, android.R.anim.fade_in, android.R.anim.fade_out);
        context.startActivity(intent, options.toBundle());
    }

    /**
     * Hands the tapped article to ItemClickRouter along with the row's root view, and does nothing
     * while the adapter has no item list.
     */
    private void onBeanClick(ViewDataBinding binding, BaseBean item, View view) {
        if (getItems() == null) {
            return;
        }

        ItemClickRouter.onItemClick(binding.getRoot(), item);
    }

    /**
     * The analytics call has its own try block, so any exception there is swallowed and navigation
     * still runs afterwards. Both steps read the first data element as a TalentBean.
     */
    private void onTalentCardClick(IndexItem item, ViewDataBinding binding, View view) {
        // GA
        try {
            WomanBigApplication.getInstance().logEvent("click_talent", ((TalentBean) item.getData().get(0)).getGaMap());
        } catch (Exception e) {
        }

        openTalkContent(binding.getRoot().getContext(), (TalentBean) item.getData().get(0));
    }

    /**
     * Logs a follow-list event labelled with the first talent's name plus a fixed suffix, for
     * example name A gives "A_我的追蹤", then opens the talent passed in as itemRun.
     */
    private void onMyFollowClick(IndexItem item, ViewDataBinding binding, TalentBean itemRun, View view) {
        // GA
        try {
            Bundle bundle = new Bundle();
            bundle.putString("action", "my_follow_talentinfo");
            String strR = String.format("%s_我的追蹤",
                    ((TalentBean)item.getData().get(0)).getName());
            bundle.putString("label", strR);
            WomanBigApplication.getInstance().logEvent("click_talent", bundle);
        } catch (Exception e) {
        }

        openTalkContent(binding.getRoot().getContext(), itemRun);
    }

    @Override
    protected ViewDataBinding createBinding(ViewGroup parent, int viewType) {
        ViewDataBinding binding;
        // View types not listed fall back to list_item_default, including the 0 that getItemType
        // returns for a null item.
        switch (viewType) {
            case 4101:
                TalentCheckBinding binding2 = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.list_item_vp_talk,
                        parent,
                        false,
                        bindingComponent);
                // The nested adapter is created once per view holder. bindItem later fetches it
                // back from the RecyclerView and only submits new data, so its cast to
                // FullTvListAdapter depends on this assignment.
                FullTvListAdapter adapter = new FullTvListAdapter(bindingComponent, listener);

                // 設置 Decoration
                DividerDecoration decoration = new DividerDecoration(binding2.getRoot().getContext());

                // getDimension returns pixels as a float, which is truncated to int here.
                decoration.setOffset((int) binding2.getRoot().getContext().getResources().getDimension(R.dimen.video_card_offset));
                decoration.setInset((int) binding2.getRoot().getContext().getResources().getDimension(R.dimen.video_card_inset));
                binding2.recyclerView.addItemDecoration(decoration);

                binding2.recyclerView.setLayoutManager(new LinearLayoutManager(binding2.getRoot().getContext(), LinearLayoutManager.VERTICAL, false));
                binding2.recyclerView.setAdapter(adapter);
                // Width and height come from GlobalState.itemIndexes[0] and [1], so that array
                // must hold at least two entries before rows are created.
                binding2.imageView.setLayoutParams(new ConstraintLayout.LayoutParams(GlobalState.itemIndexes[0], GlobalState.itemIndexes[1]));
                binding2.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The talent is read from the binding at click time, so this single
                        // listener follows whatever bean the recycled row currently shows.
                        TalentBean bean = binding2.getTalent();
                        boolean isChecked = binding2.checkBox.isChecked();
                        Logger.debug(logTag
                                + "的checkbox狀態", String.valueOf(isChecked));

                        // The click has already toggled the box. A logged-out user has it reset to
                        // unchecked and is sent to the login page, and no follow call is made.
                        if (!UserSession.getInstance().isLoggedIn()) {
                            binding2.checkBox.setChecked(false);
                            UserSession.getInstance().openLoginPage(view.getContext());
                        } else {
                            if (isChecked){
                                FollowUtil.follow(view.getContext(), bean, binding2.checkBox);
                            }
                            else{
                                FollowUtil.unfollow(view.getContext(), bean, binding2.checkBox);
                            }
                        }
                    }
                });

                binding = binding2;
                break;
            case 4119:
                binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.list_item_my_follow_vp_talk,
                        parent,
                        false,
                        bindingComponent);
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
        // Rows with an empty data list are left as they were, keeping whatever the recycled
        // binding showed before.
        if (item.getData().isEmpty()) {
            return;
        }
        if (binding instanceof TalentCheckBinding) {
            TalentCheckBinding bindItem= (TalentCheckBinding) binding;
            // Listeners are set on every bind so the lambdas capture the current item rather than
            // one from an earlier position.
            bindItem.imageView.setOnClickListener((view) -> onTalentCardClick(item, binding, view));
            bindItem.setTalent((TalentBean) item.getData().get(0));

            FullTvListAdapter adapter = (FullTvListAdapter) bindItem.recyclerView.getAdapter();
            adapter.submitList((((TalentBean) item.getData().get(0)).getData()));
            bindItem.checkBox.setChecked(FollowUtil.isFollowing((BaseBean)item.getData().get(0)));
        }
        else if (binding instanceof ItemTalentArticleBinding) {
            ItemTalentArticleBinding bindItem = (ItemTalentArticleBinding) binding;
            // itemRun is the first talent and testRn is the first entry of that talent's own data
            // list, so this branch needs both lists to be non-empty.
            TalentBean itemRun = ((TalentBean)item.getData().get(0));
            BaseBean testRn = (BaseBean) itemRun.getData().get(0);
            bindItem.setTalent(itemRun);
            bindItem.collectCheckBox.setChecked(FavoriteHelper.isFavorite(testRn));
            bindItem.followCheckBox.setChecked(FollowUtil.isFollowing(itemRun));
            // Checking the box attaches an analytics bundle labelled title_ID_..._talent name to
            // testRn and then adds it to favorites. Unchecking removes it. Both helpers also
            // receive the checkbox.
            bindItem.collectCheckBox.setOnClickListener(view -> {
                boolean isChecked = bindItem.collectCheckBox.isChecked();
                if (isChecked){
                    // GA
                    Bundle bundle = new Bundle();
                    bundle.putString("action", "my_follow_talent_articlet_collect");
                    String strR = String.format("%s_%s_文章_收藏_%s_我的追蹤",
                            testRn.getTitle(),
                            testRn.getID(),
                            itemRun.getName());
                    bundle.putString("label", strR);
                    testRn.setGaMapP2(bundle);
                    FavoriteHelper.addFavorite(view.getContext(), testRn, bindItem.collectCheckBox);
                }
                else{
                    FavoriteHelper.removeFavorite(view.getContext(), testRn, bindItem.collectCheckBox);
                }
            });
            // Checking the box attaches a follow analytics bundle to the talent before following.
            // Unchecking unfollows. Unlike the 4101 row, this branch makes no login check.
            bindItem.followCheckBox.setOnClickListener(view -> {
                boolean isChecked = bindItem.followCheckBox.isChecked();
                if (isChecked){
                    // GA
                    Bundle bundle = new Bundle();
                    bundle.putString("action", "my_follow_follow");
                    String strR = String.format("%s_追蹤_我的追蹤",
                            itemRun.getName());
                    bundle.putString("label", strR);
                    itemRun.setGaMapP2(bundle);

                    FollowUtil.follow(view.getContext(), itemRun, bindItem.followCheckBox);
                }
                else{
                    FollowUtil.unfollow(view.getContext(), itemRun, bindItem.followCheckBox);
                }
            });

            // The same first entry is also read as a ListBean. The indicator hides only when its
            // message-read value is exactly "0" and shows for any other value.
            bindItem.messageIndicator.setVisibility(((ListBean) itemRun.getData().get(0)).getMessageRead().equals("0") ? View.GONE:View.VISIBLE);

            // Thumbnail, title and info views open the article. Avatar and name open the talent's
            // content page.
            View.OnClickListener onClickItem = (View v) -> {
                onBeanClick(binding, testRn, v);
            };
            View.OnClickListener onClickItemRun = (View v) -> {
                onMyFollowClick(item, binding, itemRun, v);
            };
            bindItem.articleThumbView.setOnClickListener(onClickItem);
            bindItem.articleTitleView.setOnClickListener(onClickItem);
            bindItem.articleInfoView.setOnClickListener(onClickItem);

            bindItem.talentAvatarView.setOnClickListener(onClickItemRun);
            bindItem.talentNameView.setOnClickListener(onClickItemRun);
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
