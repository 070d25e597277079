/*
 * Shows search results for one keyword in four sections: talents, articles, commodities and
 * videos. Each section is a RecyclerView with its own SearchResultAdapter. The keyword comes from
 * the launching intent's "keyword" extra, and each emission of the view model's search history
 * list makes saveKeywordHistory start a search, with that keyword or else the first history word.
 * The view model's result LiveData then drives onSearchResultChanged, which fills the adapters,
 * the count labels and the view model's visibility flags, and sets the binding position. Item and
 * "more" clicks log an analytics event through one shared Bundle and open another screen, guarded
 * by clickEnabled, which onResume turns back on.
 */
package com.valdavel.womanbig.ui.activity.searchresult;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.ViewStubCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.adapter.DividerDecoration;
import com.valdavel.womanbig.adapter.GridDividerDecoration;
import com.valdavel.womanbig.adapter.ItemEventCallback;
import com.valdavel.womanbig.adapter.SearchResultAdapter;
import com.valdavel.womanbig.app.WomanBigApplication;
import com.valdavel.womanbig.binding.ActionBinding;
import com.valdavel.womanbig.binding.ButtonPanelBinding;
import com.valdavel.womanbig.binding.SearchResultBinding2;
import com.valdavel.womanbig.event.EventData;
import com.valdavel.womanbig.events.ImageLoaderProvider;
import com.valdavel.womanbig.model.BaseBean;
import com.valdavel.womanbig.model.ReadBean;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.model.SearchHistoryEntity;
import com.valdavel.womanbig.model.SearchResultItem;
import com.valdavel.womanbig.model.Status;
import com.valdavel.womanbig.model.WCATrackBean;
import com.valdavel.womanbig.session.UserSession;
import com.valdavel.womanbig.config.GlobalState;
import com.valdavel.womanbig.ui.activity.BaseActivity;
import com.valdavel.womanbig.ui.activity.content.ContentActivity;
import com.valdavel.womanbig.ui.activity.talk.TalkContentActivity;
import com.valdavel.womanbig.util.ToastView;
import com.valdavel.womanbig.widget.bga.BGARefreshLayout;
import com.valdavel.womanbig.widget.bga.RefreshViewHolder;

import java.util.List;

/**
 * 搜尋結果頁面
 */
public class SearchResultActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private SearchResultAdapter talentAdapter;
    private SearchResultAdapter articleAdapter;
    private SearchResultAdapter commodityAdapter;
    private SearchResultAdapter videoAdapter;
    /**
     * Built in onCreate from ImageLoaderProvider and handed to all four adapters, so they share
     * one binding component.
     */
    private DataBindingComponent resultCache;
    private SearchResultBinding2 binding;
    private SearchResultViewModel viewModel;
    private BGARefreshLayout refreshLayout;
    /**
     * Reused for every analytics event; only "action" and "label" are ever put, and each event
     * overwrites both before logging.
     */
    private Bundle analyticsParams = new Bundle();

    // 快速點擊flag
    private boolean clickEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultCache = new ImageLoaderProvider(this);
        // The layout binding replaces setContentView; attaching the view model and setting the
        // activity as lifecycle owner lets LiveData-backed layout expressions update by
        // themselves.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_result);
        viewModel = ViewModelProviders.of(this).get(SearchResultViewModel.class);
        binding.setSearchResult(viewModel);
        binding.setLifecycleOwner(this);

        // Adapters are created before the observers are registered, because the result observer
        // calls setItems on them and the login observer notifies them.
        initRecyclerViews();
        observeViewModel();
        initRefresh();
        setupClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ToastView.reset();
    }

    /**
     * Delivered by the greenrobot EventBus registered in onStart. For a showAnimation event the
     * payload must be a Boolean, and a null or non-Boolean payload throws on the cast; true
     * flashes the action bar animation view. Other event types fall through untouched.
     */
    public void onEvent(EventData data) {
        switch (data.getType()) {
            case showAnimation:
                if ((boolean) data.getPayload()) {
                    flashView(binding.actionBar.animationView);
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen re-enables clicks that an earlier tap blocked when it opened
        // another activity.
        clickEnabled = true;
        // Any exception from logging or tracking is swallowed, so a tracking failure does not
        // interrupt resuming.
        try {
            analyticsParams.putString("action", "SearchResult");
            analyticsParams.putString("label", "熱搜_搜尋結果");
            WomanBigApplication.getInstance().logEvent("show_screen", analyticsParams);
            // When the extra is missing, keyWord stays null and String.format writes it as "null",
            // giving a backlink ending in "/searchresult?keyword=null".
            String keyWord = getIntent().getExtras() == null ? null : (String) getIntent().getExtras().get("keyword");
            if (keyWord != null) {
                keyWord = keyWord.trim();
            }

            WCATrackBean wcaTrackBean = new WCATrackBean();
            wcaTrackBean.setActiontype("c1");
            wcaTrackBean.setBacklink(
                    String.format("%s/searchresult?keyword=%s", getResources().getString(R.string.base_url), keyWord));
            wcaTrackBean.setTitle("搜尋結果頁-全部");
            wcaTrackBean.setArticle_category("搜尋");
            wcaTrackBean.setSearch_keywords(keyWord);
            // The tracking string is sent on every resume, not only on the first one.
            WomanBigApplication.getInstance().sendToKinesis(wcaTrackBean.createStr(false));
        } catch (Exception e) {
            //no-op
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The guard avoids registering twice, which greenrobot EventBus rejects with an exception
        // for a subscriber that is already registered.
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the register call in onStart, so events arrive only between start and stop.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The header closes right after reload is requested, without waiting; new data arrives
        // later through the search result observer.
        viewModel.reload();
        this.refreshLayout.endRefreshing();
    }

    @SuppressLint("RestrictedApi")
    private void setupClickListeners() {
        // The back icon closes the screen. The stub inflate listeners attach retry handlers once
        // their views exist, and the three labels open the "more" screens for articles, products
        // and videos.
        binding.statusView.mImage.setOnClickListener(this::onBackClick);
        binding.collectionView.progressStub.setOnInflateListener(this::onVideoStubInflated);
        binding.collectionView.contentStub.setOnInflateListener(this::onArticleStubInflated);
        binding.labelOne.setOnClickListener(this::onMoreArticleClick);
        binding.labelTwo.setOnClickListener(this::onMoreProductClick);
        binding.labelThree.setOnClickListener(this::onMoreVideoClick);
    }

    private void initRefresh() {
        refreshLayout = binding.refreshLayout;
        //设置下拉刷新与加载更多的代理
        refreshLayout.setDelegate(this);
        //初始化下拉刷新头部
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(this, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    private void showSearchResults(Resource<List<SearchResultItem>> resource) {
        // Runs for every emission, including non-success ones, and resets the position to 0 each
        // time; onSearchResultChanged may then move it to 1 or -1. The status title is the view
        // model's current keyword.
        binding.setResource(resource);
        binding.setPosition(0);
        binding.statusView.setTitle(viewModel.getKeyword().getValue());
    }

    private void initRecyclerViews() {
        viewModel.getSearchHistory().setEnabled(true);

        // All four adapters forward clicks to onItemClick, and the cast assumes every item they
        // deliver is a BaseBean.
        talentAdapter = new SearchResultAdapter<>(resultCache, new ItemEventCallback() {
            @Override
            public void onItemClick(Object event1) {
                SearchResultActivity.this.onItemClick(((BaseBean) event1));
            }
        });
        // Talents scroll horizontally in a single row.
        LinearLayoutManager talentLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.thirdList.setLayoutManager(talentLayoutManager);
        binding.thirdList.setAdapter(talentAdapter);

        articleAdapter = new SearchResultAdapter<>(resultCache, new ItemEventCallback() {
            @Override
            public void onItemClick(Object event1) {
                SearchResultActivity.this.onItemClick(((BaseBean) event1));
            }
        });
        // One DividerDecoration instance, offset by divider_height_15, is added to both the
        // article list and the video list.
        final DividerDecoration divider = new DividerDecoration(this);
        divider.setOffset((int) getResources().getDimension(R.dimen.divider_height_15));
        binding.firstList.addItemDecoration(divider);
        binding.firstList.setAdapter(articleAdapter);

        commodityAdapter = new SearchResultAdapter<>(resultCache, new ItemEventCallback() {
            @Override
            public void onItemClick(Object event1) {
                SearchResultActivity.this.onItemClick(((BaseBean) event1));
            }
        });

        final GridDividerDecoration decoration = new GridDividerDecoration(this);
        decoration.setDividerSize((int) getResources().getDimension(2131099840));
        decoration.setSkipLastDivider(true);
        // Commodities are laid out two per row, with a GridDividerDecoration whose size comes from
        // a dimension resource.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        binding.secondList.setLayoutManager(gridLayoutManager);
        binding.secondList.addItemDecoration(decoration);
        binding.secondList.setAdapter(commodityAdapter);

        videoAdapter = new SearchResultAdapter<>(resultCache, new ItemEventCallback() {
            @Override
            public void onItemClick(Object event1) {
                SearchResultActivity.this.onItemClick(((BaseBean) event1));
            }
        });
        binding.fourthList.addItemDecoration(divider);
        binding.fourthList.setAdapter(videoAdapter);

        // Same extra read and trim as in onResume and saveKeywordHistory; when no keyword was
        // passed, each adapter receives null.
        String keyWord = getIntent().getExtras() == null ? null : (String) getIntent().getExtras().get("keyword");
        if (keyWord != null) {
            keyWord = keyWord.trim();
        }
        talentAdapter.setKeyword(keyWord);
        articleAdapter.setKeyword(keyWord);
        commodityAdapter.setKeyword(keyWord);
        videoAdapter.setKeyword(keyWord);
    }

    private void observeViewModel() {
        // 歷史紀錄
        viewModel.getSearchHistory().getHistoryList().observe(this, this::saveKeywordHistory);
        // 搜尋結果
        viewModel.getSearchResult().observe(this, this::onSearchResultChanged);
        // A change in the global login status makes every list rebind its rows.
        GlobalState.loginStatus.observe(this, this::refreshAdapters);
    }

    /**
     * Both retry buttons re-run the search via reload; the clicked view is not used.
     */
    private void retryVideoLoad(View view) {
        viewModel.reload();
    }

    private void retryArticleLoad(View view) {
        viewModel.reload();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onVideoStubInflated(ViewStubCompat viewStubCompat, View inflated) {
        // DataBindingUtil.bind returns the binding generated for the inflated layout, so that
        // layout must produce a ButtonPanelBinding or the assignment throws ClassCastException.
        ButtonPanelBinding buttonPanelBinding = DataBindingUtil.bind(inflated);
        buttonPanelBinding.actionButton.setOnClickListener(this::retryVideoLoad);
    }

    private void onArticleStubInflated(ViewStubCompat viewStubCompat, View inflated) {
        ActionBinding actionBinding = DataBindingUtil.bind(inflated);
        actionBinding.mButton.setOnClickListener(this::retryArticleLoad);
    }

    /**
     * Only the first click before the next onResume opens anything; the item's type string chooses
     * the analytics event and the destination. A type other than the four cases still clears the
     * guard and opens nothing.
     */
    private void onItemClick(BaseBean event1) {
        if (clickEnabled) {
            clickEnabled = false;
            switch (event1.getItemType()) {
                case "commodity":
                    // Label example: title "Tee", ID 12 and keyword "dress" give
                    // "Tee_12_EC商品_dress_搜尋結果".
                    analyticsParams.putString("action", "search_result_product");
                    analyticsParams.putString("label", event1.getTitle()
                            + "_"
                            + event1.getID()
                            + "_EC商品_"
                            + viewModel.getKeyword().getValue()
                            + "_搜尋結果");
                    WomanBigApplication.getInstance().logEvent("click_ec", analyticsParams);

                    // Commodities open their URL through UserSession instead of an activity; the
                    // cast requires commodity items to be SearchResultCommodityBean.
                    UserSession.getInstance().openWebUrl(
                            this,
                            ((SearchResultItem.CommodityBean.SearchResultCommodityBean) event1).getUrl(),
                            false);
                    break;
                case "articles":
                    analyticsParams.putString("action", "search_result_article");
                    analyticsParams.putString("label", event1.getTitle()
                            + "_"
                            + event1.getID()
                            + "_文章_"
                            + viewModel.getKeyword().getValue()
                            + "_搜尋結果");
                    WomanBigApplication.getInstance().logEvent("click_article", analyticsParams);

                    Intent in = new Intent(this, ContentActivity.class);
                    // The whole item goes in the "item" extra, which compiles only because
                    // BaseBean is Serializable or Parcelable.
                    in.putExtra("item", event1);
                    ActivityOptionsCompat activityOptions = ActivityOptionsCompat
                            .makeCustomAnimation(this, android.R.anim.fade_in, android.R.anim.fade_out);

                    startActivity(in, activityOptions.toBundle());
                    break;
                case "video":
                    analyticsParams.putString("action", "search_result_video");
                    analyticsParams.putString("label", event1.getTitle()
                            + "_"
                            + event1.getID()
                            + "_影片_"
                            + viewModel.getKeyword().getValue()
                            + "_搜尋結果");
                    WomanBigApplication.getInstance().logEvent("click_video", analyticsParams);

                    // Videos open the same ContentActivity as articles, with the item under the
                    // same extra.
                    Intent intent = new Intent(this, ContentActivity.class);
                    intent.putExtra("item", event1);
                    ActivityOptionsCompat opts = ActivityOptionsCompat
                            .makeCustomAnimation(this, android.R.anim.fade_in, android.R.anim.fade_out);
                    startActivity(intent, opts.toBundle());
                    break;
                case "talent":
                    analyticsParams.putString("action", "search_result_talentinfo");
                    // Talent labels use the category instead of the title and ID.
                    analyticsParams.putString("label", event1.getCategory()
                            + "_達人_"
                            + viewModel.getKeyword().getValue()
                            + "_搜尋結果");
                    WomanBigApplication.getInstance().logEvent("click_talent", analyticsParams);

                    Intent talentIntent = new Intent(this, TalkContentActivity.class);
                    talentIntent.putExtra("item", event1);
                    ActivityOptionsCompat talentOpts = ActivityOptionsCompat
                            .makeCustomAnimation(this, android.R.anim.fade_in, android.R.anim.fade_out);
                    startActivity(talentIntent, talentOpts.toBundle());
                    break;
            }
        }

        // 阅读记录
        WomanBigApplication.getDatabase().readDao().insert(new ReadBean(event1.getID()));
    }

    /**
     * Opens SearchResultMoreActivity with "more" set to "video" and the current keyword; the
     * article and product handlers below differ only in that value and in their analytics strings.
     */
    private void onMoreVideoClick(View view) {
        if (clickEnabled) {
            clickEnabled = false;
            analyticsParams.putString("action", "search_result_more_video");
            analyticsParams.putString("label", viewModel.getKeyword().getValue() + "_影片_看更多_搜尋結果");
            WomanBigApplication.getInstance().logEvent("click_more", analyticsParams);

            Intent intent = new Intent(this, SearchResultMoreActivity.class);
            intent.putExtra("more", "video");
            intent.putExtra("keyword",  viewModel.getKeyword().getValue());
            ActivityOptionsCompat opts = ActivityOptionsCompat
                    .makeCustomAnimation(this, android.R.anim.fade_in, android.R.anim.fade_out);
            startActivity(intent, opts.toBundle());
        }
    }

    private void onMoreArticleClick(View view) {
        if (clickEnabled) {
            clickEnabled = false;

            analyticsParams.putString("action", "search_result_more_article");
            analyticsParams.putString("label",  viewModel.getKeyword().getValue() + "_文章_看更多_搜尋結果");
            WomanBigApplication.getInstance().logEvent("click_more", analyticsParams);

            Intent intent = new Intent(this, SearchResultMoreActivity.class);
            intent.putExtra("more", "articles");
            intent.putExtra("keyword",  viewModel.getKeyword().getValue());
            ActivityOptionsCompat opts = ActivityOptionsCompat
                    .makeCustomAnimation(this, android.R.anim.fade_in, android.R.anim.fade_out);
            startActivity(intent, opts.toBundle());
        }
    }

    private void onMoreProductClick(View view) {
        if (clickEnabled) {
            clickEnabled = false;
            analyticsParams.putString("action", "search_result_more_product");
            analyticsParams.putString("label",  viewModel.getKeyword().getValue() + "_EC商品_看更多_搜尋結果");
            WomanBigApplication.getInstance().logEvent("click_more", analyticsParams);

            Intent intent = new Intent(this, SearchResultMoreActivity.class);
            intent.putExtra("more", "commodity");
            intent.putExtra("keyword",  viewModel.getKeyword().getValue());
            ActivityOptionsCompat opts = ActivityOptionsCompat
                    .makeCustomAnimation(this, android.R.anim.fade_in, android.R.anim.fade_out);
            startActivity(intent, opts.toBundle());
        }
    }

    /**
     * Runs for every history list emission. A non-empty trimmed intent keyword always wins;
     * otherwise the first history entry's word is searched, and a null or empty list starts no
     * search. For example, "  dress " searches "dress", while "   " trims to empty and falls back
     * to history.
     */
    private void saveKeywordHistory(List<SearchHistoryEntity> second) {
        String keyword = getIntent().getExtras() == null ? null : (String) getIntent().getExtras().get("keyword");
        if (keyword != null) {
            keyword = keyword.trim();
        }

        if (!TextUtils.isEmpty(keyword)) {
            viewModel.search(keyword);
        } else {
            if (second == null || second.size() == 0) return;
            viewModel.search(second.get(0).getWord());
        }
    }

    /**
     * The position stays 0 for non-success states, becomes 1 when the result list has a first
     * item, and becomes -1 if all four sections have no data. Only the first SearchResultItem in
     * the list is read.
     */
    private void onSearchResultChanged(Resource resource) {
        showSearchResults(resource);
        if (resource.status == Status.SUCCESS) {
            if (resource.data != null && ((List) resource.data).size() != 0) {
                binding.setPosition(1);
                // Each label reads "共" + count + "筆", so a count of 12 gives "共12筆".
                String text = "共" + ((SearchResultItem) ((List) resource.data).get(0)).getTalents().getCount() + "筆";
                binding.talentCountLabel.setText(text);
                text = "共" + ((SearchResultItem) ((List) resource.data).get(0)).getArticles().getCount() + "筆";
                binding.articleCountLabel.setText(text);
                text = "共" + ((SearchResultItem) ((List) resource.data).get(0)).getCommodity().getCount() + "筆";
                binding.commodityCountLabel.setText(text);
                text = "共" + ((SearchResultItem) ((List) resource.data).get(0)).getVideo().getCount() + "筆";
                binding.labelFour.setText(text);
                if (((SearchResultItem) ((List) resource.data).get(0)).getTalents().getData().size() == 0) {
                    viewModel.hasTalents.setValue(false);
                } else {
                    viewModel.hasTalents.setValue(true);
                }
                talentAdapter.setItems(((SearchResultItem) ((List) resource.data).get(0)).getTalents().getData());

                if (((SearchResultItem) ((List) resource.data).get(0)).getArticles().getData().size() == 0) {
                    viewModel.hasArticles.setValue(false);
                } else {
                    viewModel.hasArticles.setValue(true);
                    // The "more" flag is true only when the count text parses above 6: "7" gives
                    // true, "6" gives false, and non-numeric text throws NumberFormatException.
                    // Talents set no such flag.
                    viewModel.showMoreArticles.setValue(Integer.parseInt(((SearchResultItem) ((List) resource.data).get(0)).getArticles().getCount()) > 6);
                }
                articleAdapter.setItems(((SearchResultItem) ((List) resource.data).get(0)).getArticles().getData());

                if (((SearchResultItem) ((List) resource.data).get(0)).getCommodity().getData().size() == 0) {
                    viewModel.hasCommodity.setValue(false);
                } else {
                    viewModel.hasCommodity.setValue(true);
                    viewModel.showMoreCommodity.setValue(Integer.parseInt(((SearchResultItem) ((List) resource.data).get(0)).getCommodity().getCount()) > 6);
                }
                commodityAdapter.setItems(((SearchResultItem) ((List) resource.data).get(0)).getCommodity().getData());

                if (((SearchResultItem) ((List) resource.data).get(0)).getVideo().getData().size() == 0) {
                    viewModel.hasVideo.setValue(false);
                } else {
                    viewModel.hasVideo.setValue(true);
                    viewModel.showMoreVideo.setValue(Integer.parseInt(((SearchResultItem) ((List) resource.data).get(0)).getVideo().getCount()) > 6);
                }
                videoAdapter.setItems(((SearchResultItem) ((List) resource.data).get(0)).getVideo().getData());

                // All four flags were set just above, so unboxing their values cannot hit null
                // here.
                if (!viewModel.hasTalents.getValue() &&
                        !viewModel.hasArticles.getValue() &&
                        !viewModel.hasCommodity.getValue() &&
                        !viewModel.hasVideo.getValue()) {
                    binding.setPosition(-1);
                }
            }
        }
        // Applies the pending binding changes above to the views now, not on the next frame.
        binding.executePendingBindings();
    }

    /**
     * The Boolean is not read; each adapter is told that its whole data set changed, so all
     * visible rows rebind.
     */
    private void refreshAdapters(Boolean loggedIn) {
        talentAdapter.notifyDataSetChanged();
        articleAdapter.notifyDataSetChanged();
        commodityAdapter.notifyDataSetChanged();
        videoAdapter.notifyDataSetChanged();
    }
}
