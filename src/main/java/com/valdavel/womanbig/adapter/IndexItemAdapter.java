/*
 * Adapter for a mixed list of IndexItem rows. getItemType returns each item's own type value.
 * createBinding uses that value to pick a layout and do one-time setup: nested FullTvListAdapter
 * lists, article cards with a favourite checkbox, or a key-view header. bindItem then fills each
 * binding, chosen by its class, mostly from the first element of the item's data list. Clicks log
 * analytics and then reach the clickListener callback as either a BaseBean or the IndexItem
 * itself. A key-view row can also host a YouTubeFragment inside R.id.play_view, which needs
 * setFragmentManager to have been called first.
 */
package com.valdavel.womanbig.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.app.WomanBigApplication;
import com.valdavel.womanbig.binding.BaseDetailBinding;
import com.valdavel.womanbig.binding.BaseListBinding;
import com.valdavel.womanbig.binding.BaseTalentItemBinding;
import com.valdavel.womanbig.binding.EmptyBaseBinding2;
import com.valdavel.womanbig.binding.EmptyBinding;
import com.valdavel.womanbig.binding.KeyViewBaseBinding;
import com.valdavel.womanbig.binding.TextItemBaseBinding;
import com.valdavel.womanbig.event.EventData;
import com.valdavel.womanbig.model.BaseBean;
import com.valdavel.womanbig.model.IndexItem;
import com.valdavel.womanbig.model.KeyViewBean;
import com.valdavel.womanbig.model.MenuBean;
import com.valdavel.womanbig.model.PlayListBean;
import com.valdavel.womanbig.model.WCATrackBean;
import com.valdavel.womanbig.session.UserSession;
import com.valdavel.womanbig.config.GlobalState;
import com.valdavel.womanbig.ui.base.YouTubeFragment;
import com.valdavel.womanbig.util.CollectionChecker;
import com.valdavel.womanbig.util.FavoriteHelper;
import com.valdavel.womanbig.util.Logger;

public class IndexItemAdapter extends BindingListAdapter<IndexItem> {
    private final String tag = IndexItemAdapter.class.getSimpleName();
    /**
     * Passed to every inflate call and to every nested FullTvListAdapter, so the whole row tree
     * shares one binding component.
     */
    private final DataBindingComponent lifecycleOwner;
    private final ValueCallback2 clickListener;
    /**
     * Supplies the id and title used in the analytics strings. Those calls are wrapped in try
     * blocks, so a failure there does not stop playback or navigation.
     */
    private MenuBean menu;
    /**
     * The fragment currently playing in play_view, or null when none is shown.
     */
    private YouTubeFragment youtubeFragment;
    private FragmentManager fragmentManager;

    public IndexItemAdapter(DataBindingComponent lifecycleOwner, ValueCallback2 clickListener, MenuBean menuBean) {
        super();
        this.lifecycleOwner = lifecycleOwner;
        this.clickListener = clickListener;
        this.menu = menuBean;
    }

    /**
     * With no fragment this does nothing. commitNow removes the fragment synchronously, and only
     * then is the field cleared.
     */
    public void removeYoutubeFragment() {
        if (youtubeFragment != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(youtubeFragment);
            ft.commitNow();
            youtubeFragment = null;
        }
    }

    private void playYoutube(KeyViewBean bean, View view) {
        try {
            Bundle bundle = new Bundle();
            // With a menu id of "7" the action becomes "7_featured_play". The label joins the bean
            // title, bean id, a fixed marker and the menu title, separated by underscores.
            bundle.putString("action", String.format("%s_featured_play", menu.getId()));
            bundle.putString("label", String.format("%s_%s_播放_頭條_%s", bean.getTitle(), bean.getId(), menu.getTitle()));
            WomanBigApplication.getInstance().logEvent("click_play", bundle);

            WCATrackBean wcaTrackBean = new WCATrackBean();
            wcaTrackBean.setActiontype("c4");
            wcaTrackBean.setBacklink(bean.getShareUrl());
            wcaTrackBean.setTitle(bean.getTitle());
            wcaTrackBean.setArticle_category(bean.getTypename());
            wcaTrackBean.setContent_tag(bean.getContent_tag());
            WomanBigApplication.getInstance().sendToKinesis(wcaTrackBean.createStr(false));
        } catch (Exception e) {
        }
        // The video id is handed to the fragment before it is attached. replace takes out whatever
        // already sits in play_view, and commitNow attaches the new fragment at once instead of on
        // a later frame.
        youtubeFragment = new YouTubeFragment();
        youtubeFragment.playVideo(bean.getVid());
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.play_view, youtubeFragment, "youtube");

        ft.commitNow();
    }

    /**
     * Must be set before a key-view row is tapped and before removeYoutubeFragment has a fragment
     * to remove, because both call beginTransaction on it.
     */
    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    protected ViewDataBinding createBinding(ViewGroup parent, int viewType) {
        ViewDataBinding converter;
        // Each row view is created for one view type and is reused only for that type. Decorations
        // and nested adapters set here are therefore added once per view, and bindItem only reads
        // them back. Type 0, which getItemType returns for a null item, matches no case and falls
        // through to the default layout.
        switch (viewType) {
            case 35:
            case 4098:
                BaseTalentItemBinding baseBinding = (BaseTalentItemBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.list_item_normal, parent, false, lifecycleOwner);

                //依版型設定圖片比例與標題行數
                ConstraintSet set = new ConstraintSet();
                set.clone((ConstraintLayout) baseBinding.getRoot());
                // Cloning the inflated constraints first means only the thumbnail ratio changes.
                // "H,16:9" makes the height follow the width. Type 35 gets 16:9 with two title
                // lines, and type 4098 gets 3:2 with three.
                set.setDimensionRatio(baseBinding.thumbnail.getId(), 35 == viewType ? "H,16:9" : "H,3:2");
                set.applyTo((ConstraintLayout) baseBinding.getRoot());
                baseBinding.titleView.setMaxLines(35 == viewType ? 2 : 3);

                baseBinding.getRoot().setOnClickListener(v -> openArticle(baseBinding, v));

                baseBinding.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseBean baseBean = baseBinding.getItem();
                        // The click has already toggled the box, so this reads the state the user
                        // asked for. A user who is not logged in has the box reset to unchecked
                        // and is sent to login, and no favourite change is made.
                        boolean newState = baseBinding.checkBox.isChecked();
                        Logger.log(tag + "的checkbox狀態", String.valueOf(newState));
                        if (!UserSession.getInstance().isLoggedIn()) {
                            baseBinding.checkBox.setChecked(false);
                            UserSession.getInstance().openLoginPage(v.getContext());
                            return;
                        }
                        if (newState) {
                            FavoriteHelper.addFavorite(v.getContext(), baseBean, baseBinding.checkBox);
                        } else {
                            FavoriteHelper.removeFavorite(v.getContext(), baseBean, baseBinding.checkBox);
                        }
                    }
                });

                converter = baseBinding;
                break;
            // Horizontal nested list with padding on the start, top and bottom sides but none at
            // the end, plus a background colour. Type 4099 below uses the same layout but spaces
            // its items with SpacingItemDecoration instead.
            case 4105:
                BaseListBinding listBinding2 = (BaseListBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.list_item_vp, parent, false, lifecycleOwner);
                FullTvListAdapter adapter2 = new FullTvListAdapter(lifecycleOwner, clickListener);
                listBinding2.recyclerView.setLayoutManager(new LinearLayoutManager(listBinding2.getRoot().getContext(), RecyclerView.HORIZONTAL, false));
                listBinding2.recyclerView.setAdapter(adapter2);
                int padding2 = (int) listBinding2.recyclerView.getResources().getDimension(R.dimen.row_size_10);
                listBinding2.recyclerView.setPadding(padding2, padding2, 0, padding2);
                listBinding2.recyclerView.setBackgroundResource(R.color.colorInit);

                converter = listBinding2;
                break;
            // Vertical nested list with a divider offset of base_margin_double. Its data is the
            // inner list of the first PlayListBean, not the item's own data list.
            case 4103:
            case 4104:
                BaseDetailBinding baseDetailBinding = (BaseDetailBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.list_item_vp_more, parent, false, lifecycleOwner);
                FullTvListAdapter adapter = new FullTvListAdapter(lifecycleOwner, clickListener);
                DividerDecoration itemDecoration = new DividerDecoration(baseDetailBinding.getRoot().getContext());
                itemDecoration.setOffset((int) baseDetailBinding.getRoot().getContext().getResources().getDimension(R.dimen.base_margin_double));
                baseDetailBinding.recyclerView.addItemDecoration(itemDecoration);
                baseDetailBinding.recyclerView.setLayoutManager(new LinearLayoutManager(baseDetailBinding.getRoot().getContext(), RecyclerView.VERTICAL, false));
                baseDetailBinding.recyclerView.setAdapter(adapter);

                converter = baseDetailBinding;
                break;
            case 4099:
                BaseListBinding listBinding = (BaseListBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.list_item_vp, parent, false, lifecycleOwner);
                FullTvListAdapter adapter1 = new FullTvListAdapter(lifecycleOwner, clickListener);
                listBinding.recyclerView.addItemDecoration(new SpacingItemDecoration(listBinding.getRoot().getContext()));
                listBinding.recyclerView.setLayoutManager(new LinearLayoutManager(listBinding.getRoot().getContext(), RecyclerView.HORIZONTAL, false));
                listBinding.recyclerView.setAdapter(adapter1);

                converter = listBinding;
                break;
            case 17:
                TextItemBaseBinding textItemBaseBinding = (TextItemBaseBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.content_item_tip, parent, false, lifecycleOwner);

                converter = textItemBaseBinding;
                break;
            case 4112:
                KeyViewBaseBinding keyViewBaseBinding = (KeyViewBaseBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.list_item_keyview, parent, false, lifecycleOwner);

                converter = keyViewBaseBinding;
                break;
            case 4134:
                EmptyBaseBinding2 emptyBaseBinding = (EmptyBaseBinding2) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.list_item_bottom_line, parent, false, lifecycleOwner);
                converter = emptyBaseBinding;
                break;
            // No bindItem branch covers EmptyBinding or EmptyBaseBinding2, so these rows stay as
            // they were inflated.
            default:
                converter = (EmptyBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.list_item_default, parent, false, lifecycleOwner);
                break;
        }
        return converter;
    }

    private void playVideo(KeyViewBean bean, View view) {
        //通知移除影片
        de.greenrobot.event.EventBus.getDefault().post(new EventData(EventData.EventType.RemoveVideo, null));
        try {
            Bundle bundle = new Bundle();
            bundle.putString("action", String.format("%s_featured_video", menu.getId()));
            bundle.putString("label", String.format("%s_%s_影片_頭條_%s", bean.getTitle(), bean.getId(), menu.getTitle()));
            WomanBigApplication.getInstance().logEvent("click_video", bundle);
        } catch (Exception e) {
        }

        // Copies the key-view fields into a plain BaseBean, so the callback gets the same type
        // that openArticle sends. The bean is marked as a video when its vid is non-empty.
        BaseBean data = new BaseBean();
        data.setID(bean.getId());
        data.setTitle(bean.getTitle());
        data.setLink(bean.getLink());
        data.setCategory(bean.getCategory());
        data.setCategoryLabel(bean.getCategoryLabel());
        data.setKeepName(bean.getKeepname());
        data.setShareUrl(bean.getShareUrl());
        data.setTypeName(bean.getTypename());
        data.setIsVideo(!bean.getVid().isEmpty());

        clickListener.accept(data);
    }

    private void openMore(IndexItem indexItem, View view) {
        try {
            // The analytics map comes from the first data element cast to PlayListBean. An empty
            // list or another element type only skips the logging.
            WomanBigApplication.getInstance().logEvent("click_more", ((PlayListBean) indexItem.getData().get(0)).getGaMap());
        } catch (Exception e) {
        }
        // The whole IndexItem is passed on here, not a bean.
        clickListener.accept(indexItem);
    }

    private void openArticle(BaseTalentItemBinding baseTalentItemBinding, View view) {
        BaseBean item = baseTalentItemBinding.getItem();
        // When either the item or the listener is null, nothing happens.
        if (item != null && clickListener != null) {
            item.setIsRead(true);
            baseTalentItemBinding.setItem(item);
            // Forces the read state onto the row right away, before the callback runs.
            baseTalentItemBinding.executePendingBindings();
            clickListener.accept(item);
        }
    }

    @Override
    protected void bindItem(ViewDataBinding binding, IndexItem indexItem) {
        // Returning early keeps every get(0) below in range. The binding then keeps whatever it
        // showed before.
        if (indexItem.getData().isEmpty()) return;
        if (binding instanceof KeyViewBaseBinding) {
            KeyViewBean bean = (KeyViewBean) indexItem.getData().get(0);

            KeyViewBaseBinding keyViewBinding = (KeyViewBaseBinding) binding;
            keyViewBinding.setKeyView(bean);
            // Tapping the row plays the video inline. Tapping the title goes through playVideo to
            // the callback instead. Both listeners are set again on every bind, so they always
            // capture the current bean.
            binding.getRoot().setOnClickListener((v) -> playYoutube(bean, v));
            keyViewBinding.titleText.setOnClickListener((v) -> playVideo(bean, v));

            // Width and height come from index 0 and index 1 of a GlobalState array. Non-image
            // sources use pageIndexes and image sources use tabIndexes.
            if (bean.getSource() != KeyViewBean.SOURCE.IMAGE) {
                keyViewBinding.leftImage.setLayoutParams(new ConstraintLayout.LayoutParams(GlobalState.pageIndexes[0], GlobalState.pageIndexes[1]));
            } else {
                keyViewBinding.leftImage.setLayoutParams(new ConstraintLayout.LayoutParams(GlobalState.tabIndexes[0], GlobalState.tabIndexes[1]));
            }

        } else if (binding instanceof BaseListBinding) {
            BaseListBinding listBinding = (BaseListBinding) binding;
            FullTvListAdapter adapter = (FullTvListAdapter) listBinding.recyclerView.getAdapter();
            // Used by both type 4105 and type 4099, and submits the item's full data list.
            adapter.submitList(indexItem.getData());
        } else if (binding instanceof BaseDetailBinding) {
            BaseDetailBinding baseDetailBinding = (BaseDetailBinding) binding;

            FullTvListAdapter adapter = (FullTvListAdapter) baseDetailBinding.recyclerView.getAdapter();
            adapter.submitList(((PlayListBean) indexItem.getData().get(0)).getData());
            baseDetailBinding.setTitle(((PlayListBean) indexItem.getData().get(0)).getName());

            // True only for more than three videos: 4 gives true and 3 gives false.
            baseDetailBinding.setChecked(((PlayListBean) indexItem.getData().get(0)).getVideoCount() > 3);
            baseDetailBinding.backImage.setOnClickListener(v -> openMore(indexItem, v));
        } else if (binding instanceof BaseTalentItemBinding) {
            ((BaseBean) indexItem.getData().get(0)).setIsRead(CollectionChecker.isItemCollected(indexItem));//更新read狀態
            BaseTalentItemBinding listItemBinding = (BaseTalentItemBinding) binding;
            listItemBinding.setItem(((BaseBean) indexItem.getData().get(0)));

            //更新收藏狀態
            listItemBinding.checkBox.setChecked(FavoriteHelper.isFavorite((BaseBean) indexItem.getData().get(0)));
        } else if (binding instanceof TextItemBaseBinding) {
            ((TextItemBaseBinding) binding).setText(((PlayListBean) indexItem.getData().get(0)).getName());
        }
    }

    @Override
    protected int getItemType(IndexItem indexItem, int position) {
        // A null item maps to 0, which createBinding handles through its default layout.
        if (indexItem == null) return 0;
        return indexItem.getType();
    }

    @Override
    protected boolean areItemsTheSame(IndexItem oldItem, IndexItem newItem) {
        // Both checks return false for any pair, so no old item is ever matched with a new one.
        return false;
    }

    @Override
    protected boolean areContentsTheSame(IndexItem oldItem, IndexItem newItem) {
        return false;
    }
}
