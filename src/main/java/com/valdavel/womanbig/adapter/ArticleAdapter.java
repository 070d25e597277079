/*
 * Turns IndexItem rows into data-bound views for the full program page, picking the layout from
 * each item's type code and binding the first bean of the item's data. createBinding inflates a
 * layout once per view holder and wires click handlers that read the bean back from the binding at
 * click time, so they act on whatever row is currently bound. bindItem fills that bean in and
 * syncs the favorite checkbox. Taps mark the bean read, rebind it and pass it to the
 * ValueCallback2 given at construction. Favorite toggles need a logged-in UserSession before
 * FavoriteHelper is called.
 */
package com.valdavel.womanbig.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.binding.BaseListItemBinding;
import com.valdavel.womanbig.binding.BaseTalentItemBinding;
import com.valdavel.womanbig.binding.EmptyBaseBinding2;
import com.valdavel.womanbig.binding.EmptyBinding;
import com.valdavel.womanbig.model.BaseBean;
import com.valdavel.womanbig.model.IndexItem;
import com.valdavel.womanbig.model.ListBean;
import com.valdavel.womanbig.session.UserSession;
import com.valdavel.womanbig.config.GlobalState;
import com.valdavel.womanbig.util.CollectionChecker;
import com.valdavel.womanbig.util.FavoriteHelper;
import com.valdavel.womanbig.util.Logger;

public class ArticleAdapter extends BindingListAdapter<IndexItem> {

    private final String tag = ArticleAdapter.class.getSimpleName();

    /**
     * Passed to every DataBindingUtil.inflate call, so each inflated binding uses this component.
     */
    private final DataBindingComponent lifecycleOwner;
    /**
     * Receives each tapped bean; all three tap handlers check it for null, so a null listener
     * turns taps into no-ops.
     */
    private final ValueCallback2 listener;

    public ArticleAdapter(DataBindingComponent lifecycleOwner, ValueCallback2 listener) {
        this.lifecycleOwner = lifecycleOwner;
        this.listener = listener;
    }

    @Override
    protected boolean areItemsTheSame(IndexItem oldItem, IndexItem newItem) {
        // Returns false for every pair, so this check never matches an old item to a new one.
        return false;
    }

    @Override
    protected boolean areContentsTheSame(IndexItem oldItem, IndexItem newItem) {
        return false;
    }

    @Override
    protected int getItemType(IndexItem item, int position) {
        // A null item falls back to type 0, which createBinding sends to the default layout.
        if (item == null) {
            return 0;
        }
        return item.getType();
    }

    @Override
    protected ViewDataBinding createBinding(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 4103:
                // View type 4103 is the big card, sized from GlobalState.tabIndexes with index 0
                // as width and index 1 as height, and it has separate handlers for the whole card
                // and for its icon.
                BaseListItemBinding listBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.list_item_big_card_tv, parent, false, lifecycleOwner);
                listBinding.mItem.rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(GlobalState.tabIndexes[0], GlobalState.tabIndexes[1]));
                listBinding.getRoot().setOnClickListener(v -> onArticleClick(listBinding, v));
                listBinding.mIcon.setOnClickListener(v -> onArticleGaClick(listBinding, v));
                // The checkbox has already toggled when onClick runs, so isChecked is the new
                // state. A logged-out user gets the box reset to unchecked and the login page
                // instead of a favorite change.
                listBinding.mItem.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseBean newBean = listBinding.mItem.getItem();
                        boolean isChecked = listBinding.mItem.checkBox.isChecked();
                        Logger.debug(tag + "的checkbox狀態123", String.valueOf(isChecked));
                        if (!UserSession.getInstance().isLoggedIn()) {
                            listBinding.mItem.checkBox.setChecked(false);
                            UserSession.getInstance().openLoginPage(v.getContext());
                            return;
                        }
                        if (isChecked) {
                            Bundle bundle = new Bundle();
                            ListBean newListBean = (ListBean) newBean;
                            // When checking, an action and label bundle is attached through
                            // setGaMapP2 before addFavorite. An ApiUrl2 containing "video" picks
                            // the video action and the _id; any other value picks the article
                            // action and the article id.
                            bundle.putString("action", newListBean.getApiUrl2().contains("video") ? "fulltv_video_collect" : "fulltv_article_collect");
                            bundle.putString("label", String.format("%s_%s_%s_收藏_看更多_完整節目頁", newListBean.get_title(), newListBean.getApiUrl2().contains("video") ? newListBean.get_id() : newListBean.getArticleId(), newListBean.getApiUrl2().contains("video") ? "影片" : "文章"));
                            newBean.setGaMapP2(bundle);
                            FavoriteHelper.addFavorite(v.getContext(), newBean, listBinding.mItem.checkBox);
                        } else {
                            FavoriteHelper.removeFavorite(v.getContext(), newBean, listBinding.mItem.checkBox);
                        }
                    }
                });
                return listBinding;
            case 4104:
                // View type 4104 is the normal row; unlike 4103, it attaches no bundle before
                // adding a favorite.
                BaseTalentItemBinding talentBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.list_item_normal, parent, false, lifecycleOwner);
                talentBinding.getRoot().setOnClickListener(v -> onItemClick(talentBinding, v));
                talentBinding.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseBean newBean = talentBinding.getItem();
                        boolean isChecked = talentBinding.checkBox.isChecked();
                        Logger.debug(tag + "的checkbox狀態", String.valueOf(isChecked));
                        if (!UserSession.getInstance().isLoggedIn()) {
                            talentBinding.checkBox.setChecked(false);
                            UserSession.getInstance().openLoginPage(v.getContext());
                            return;
                        }
                        if (isChecked) {
                            FavoriteHelper.addFavorite(v.getContext(), newBean, talentBinding.checkBox);
                        } else {
                            FavoriteHelper.removeFavorite(v.getContext(), newBean, talentBinding.checkBox);
                        }
                    }
                });
                return talentBinding;
            // Type 4134 and every unlisted type get layouts with no handlers.
            case 4134:
                EmptyBaseBinding2 baseBinding2 = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.list_item_bottom_line, parent, false, lifecycleOwner);
                return baseBinding2;
            default:
                return (EmptyBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.list_item_default, parent, false, lifecycleOwner);
        }
    }

    /**
     * Handles a tap on the whole 4103 card, where whether ApiUrl2 contains "video" decides the ID,
     * action, label and event name. For example, a video titled "A" with _id "7" gets the label
     * "A_7_影片_看更多_完整節目頁" and the event click_video. Any exception while building these fields is
     * swallowed.
     */
    private void onArticleClick(BaseListItemBinding binding, View view) {
        ListBean bean = binding.getListBean();
        if (bean != null && listener != null) {
            try {
                bean.setID(bean.getApiUrl2().contains("video") ? bean.get_id() : bean.getArticleId());
                Bundle bundle = new Bundle();
                bundle.putString("action", bean.getApiUrl2().contains("video") ? "fulltv_video" : "fulltv_article");
                bundle.putString("label", String.format("%s_%s_%s_看更多_完整節目頁", bean.get_title(), bean.getApiUrl2().contains("video") ? bean.get_id() : bean.getArticleId(), bean.getApiUrl2().contains("video") ? "影片" : "文章"));
                bean.setGaMap(bundle);
                bean.setGaEvent(bean.getApiUrl2().contains("video") ? "click_video" : "click_article");
            } catch (Exception ignored) {

            }
            // The link is set outside the try block to ApiUrl2. executePendingBindings pushes the
            // read flag to the views at once, before the listener sees the bean.
            bean.setLink(bean.getApiUrl2());
            bean.setIsRead(true);
            binding.setListBean(bean);
            binding.executePendingBindings();
            listener.accept(bean);
        }
    }

    /**
     * Handles a tap on the card icon. Unlike onArticleClick, it always takes the article branch
     * with Article_title1 and the article id, and it links to getApiUrl rather than getApiUrl2.
     */
    private void onArticleGaClick(BaseListItemBinding binding, View view) {
        ListBean bean = binding.getListBean();
        if (bean != null && listener != null) {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("action", "fulltv_article");
                bundle.putString("label", String.format("%s_%s_文章_看更多_完整節目頁", bean.getArticle_title1(), bean.getArticleId()));
                bean.setGaEvent("click_article");
                bean.setGaMap(bundle);
                bean.setID(bean.getArticleId());
            } catch (Exception ignored) {

            }
            bean.setLink(bean.getApiUrl());
            bean.setIsRead(true);
            binding.setListBean(bean);
            binding.executePendingBindings();
            listener.accept(bean);
        }
    }

    /**
     * Handles a tap on a 4104 row by marking the bean read and rebinding it before passing it on.
     */
    private void onItemClick(BaseTalentItemBinding binding, View view) {
        BaseBean bean = binding.getItem();
        if (bean != null && listener != null) {
            bean.setIsRead(true);
            binding.setItem(bean);
            binding.executePendingBindings();
            listener.accept(bean);
        }
    }

    @Override
    protected void bindItem(ViewDataBinding binding, IndexItem item) {
        // Empty data binds nothing and leaves whatever the recycled view showed before. Otherwise
        // only the first bean is used, and its read flag is overwritten on every bind with
        // CollectionChecker.isItemCollected(item).
        if (item.getData().isEmpty()) return;
        if (binding instanceof BaseTalentItemBinding) {
            // On every bind, talent rows get the thumbnail constrained to 16:9 with height derived
            // from width (the "H," prefix), and titles are capped at two lines.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone((ConstraintLayout) binding.getRoot());
            constraintSet.setDimensionRatio(((BaseTalentItemBinding) binding).thumbnail.getId(), "H,16:9");
            constraintSet.applyTo((ConstraintLayout) binding.getRoot());
            ((BaseTalentItemBinding) binding).titleView.setMaxLines(2);

            ((BaseBean) item.getData().get(0)).setIsRead(CollectionChecker.isItemCollected(item));
            ((BaseTalentItemBinding) binding).setItem((BaseBean) item.getData().get(0));
            ((BaseTalentItemBinding) binding).checkBox.setChecked(FavoriteHelper.isFavorite((BaseBean) item.getData().get(0)));
        } else if (binding instanceof BaseListItemBinding) {
            ((BaseBean) item.getData().get(0)).setIsRead(CollectionChecker.isItemCollected(item));
            ((BaseListItemBinding) binding).setListBean((ListBean) item.getData().get(0));
            // The ID and keep name default to the bean's _id and keepname. A non-video bean whose
            // keepname is "tv" takes its category label and article id instead. For example,
            // keepname "tv", isVideo false, category "X" and article id "9" end as keep name "X"
            // and ID "9". Both are written back before the checkbox is set from
            // FavoriteHelper.isFavorite.
            String id = ((ListBean) item.getData().get(0)).get_id();
            String keepname = ((ListBean) item.getData().get(0)).getKeepname();
            if (keepname.equals("tv") && !((ListBean) item.getData().get(0)).getIsVideo()) {
                keepname = ((ListBean) item.getData().get(0)).getCategoryLabel();
                if (item.getData().get(0) instanceof ListBean) {
                    id = ((ListBean) item.getData().get(0)).getArticleId();
                }
            }
            ((ListBean) item.getData().get(0)).setID(id);
            ((ListBean) item.getData().get(0)).setKeepName(keepname);
            ((BaseListItemBinding) binding).mItem.checkBox.setChecked(FavoriteHelper.isFavorite((BaseBean) item.getData().get(0)));
        }
    }
}
