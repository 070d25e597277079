/*
 * Shows the "see more" list for one search result type, read from the intent's more and keyword
 * extras, and loads and pages it through SearchMoreViewModel. onCreate fills the view model,
 * builds all three adapters but attaches only the one for that type, starts reload and then
 * observes the three result LiveData. Each successful page with items is appended to the view
 * model's items, and the whole list is submitted again. Pull to refresh reloads, and loading more
 * asks for the next page. Taps log an analytics event, open the item and record it as read;
 * onResume logs the screen view and re-enables taps.
 */
package com.valdavel.womanbig.ui.activity.searchresult;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.ViewStubCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.adapter.DividerDecoration;
import com.valdavel.womanbig.adapter.GridDividerDecoration;
import com.valdavel.womanbig.adapter.ItemEventCallback;
import com.valdavel.womanbig.adapter.SearchResultAdapter;
import com.valdavel.womanbig.app.WomanBigApplication;
import com.valdavel.womanbig.binding.ActionBinding;
import com.valdavel.womanbig.binding.ButtonPanelBinding;
import com.valdavel.womanbig.binding.SearchResultBinding3;
import com.valdavel.womanbig.event.EventData;
import com.valdavel.womanbig.events.ImageLoaderProvider;
import com.valdavel.womanbig.model.BaseBean;
import com.valdavel.womanbig.model.ReadBean;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.model.SearchMoreBean;
import com.valdavel.womanbig.model.Status;
import com.valdavel.womanbig.model.WCATrackBean;
import com.valdavel.womanbig.session.UserSession;
import com.valdavel.womanbig.config.GlobalState;
import com.valdavel.womanbig.ui.activity.BaseActivity;
import com.valdavel.womanbig.ui.activity.content.ContentActivity;
import com.valdavel.womanbig.util.ToastView;
import com.valdavel.womanbig.widget.bga.BGARefreshLayout;
import com.valdavel.womanbig.widget.bga.RefreshViewHolder;

import java.util.List;

public class SearchResultMoreActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private SearchResultBinding3 binding;

    private DataBindingComponent bindingComponent;

    private SearchMoreViewModel searchMoreViewModel;
    private SearchResultAdapter articleAdapter;
    private SearchResultAdapter commodityAdapter;
    private SearchResultAdapter videoAdapter;

    private BGARefreshLayout refreshLayout;

    /**
     * One Bundle is reused by every tracking call; each call overwrites the action and label keys
     * before logging.
     */
    private Bundle trackingParams = new Bundle();
    /**
     * Blocks repeat taps: onItemClick clears it on the first tap and only onResume sets it back,
     * so one tap navigates until the screen is shown again.
     */
    private boolean canNavigate = true;

    /**
     * loggedIn is not read. Any login change redraws all three adapters, including the two not
     * attached to the list.
     */
    private void refreshAdapters(Boolean loggedIn) {
        articleAdapter.notifyDataSetChanged();
        commodityAdapter.notifyDataSetChanged();
        videoAdapter.notifyDataSetChanged();
    }

    /**
     * Both retry handlers do the same full reload: the repository is reset, items is cleared and
     * page one is fetched.
     */
    private void onCommodityRetryClick(View view) {
        searchMoreViewModel.reload();
    }

    private void onArticleRetryClick(View view) {
        searchMoreViewModel.reload();
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Runs when progressStub inflates and binds the inflated view as a ButtonPanelBinding, so that
     * layout has to provide actionButton.
     */
    private void bindCommodityEmptyView(ViewStubCompat stub, View inflated) {
        ButtonPanelBinding retryBinding = DataBindingUtil.bind(inflated);
        retryBinding.actionButton.setOnClickListener(this::onCommodityRetryClick);
    }

    private void bindArticleEmptyView(ViewStubCompat stub, View inflated) {
        ActionBinding retryBinding = DataBindingUtil.bind(inflated);
        retryBinding.mButton.setOnClickListener(this::onArticleRetryClick);
    }

    @SuppressLint("RestrictedApi")
    private void bindListeners() {
        binding.toolbar.imageView.setOnClickListener(this::onBackClick);
        binding.stateLayout.progressStub.setOnInflateListener(this::bindCommodityEmptyView);
        binding.stateLayout.contentStub.setOnInflateListener(this::bindArticleEmptyView);
    }

    private void setupRefreshLayout() {
        refreshLayout = binding.refreshLayout;
        refreshLayout.setDelegate(this);

        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(this, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    /**
     * Every result first resets position to 0. The handlers raise it to 1 only for a successful
     * page with items, so every other reply leaves it at 0.
     */
    private void applyResource(Resource<List<SearchMoreBean>> resource) {
        binding.setResource(resource);
        binding.setPosition(0);
    }


    private void onItemClick(BaseBean data) {
        if (!canNavigate) return;

        canNavigate = false;

        // itemType picks the path. Articles and video open ContentActivity with the item as the
        // "item" extra and a fade. A commodity item must be a SearchMoreBean.DataBean, whose URL
        // opens through UserSession. Other types only get the read record below.
        switch (data.getItemType()) {
            case "articles":
                trackingParams.putString("action", "search_result_article");
                // The label is the title, then "_" and the ID, then a fixed segment, then the
                // keyword. For example, title "Tea" and ID 42 give a label starting "Tea_42_".
                trackingParams.putString("label", String.format("%s%s_\u6587\u7AE0_\u770B\u66F4\u591A_%s_\u641C\u5C0B\u7D50\u679C", data.getTitle(), "_" + data.getID(), searchMoreViewModel.keyword));
                WomanBigApplication.getInstance().logEvent("click_article", trackingParams);

                Intent intent = new Intent(this, ContentActivity.class);
                intent.putExtra("item", data);
                startActivity(intent, ActivityOptionsCompat
                        .makeCustomAnimation(this, android.R.anim.fade_in, android.R.anim.fade_out).toBundle());
                break;

            case "video":
                trackingParams.putString("action", "search_result_video");
                trackingParams.putString("label", String.format("%s%s_\u5F71\u7247_\u770B\u66F4\u591A_%s_\u641C\u5C0B\u7D50\u679C", data.getTitle(), "_" + data.getID(), searchMoreViewModel.keyword));
                WomanBigApplication.getInstance().logEvent("click_video", trackingParams);

                Intent intentVideo = new Intent(this, ContentActivity.class);
                intentVideo.putExtra("item", data);
                startActivity(intentVideo, ActivityOptionsCompat
                        .makeCustomAnimation(this, android.R.anim.fade_in, android.R.anim.fade_out).toBundle());
                break;

            case "commodity":
                trackingParams.putString("action", "search_result_product");
                trackingParams.putString("label", String.format("%s%s_EC\u5546\u54C1_\u770B\u66F4\u591A_%s_\u641C\u5C0B\u7D50\u679C", data.getTitle(), "_" + data.getID(), searchMoreViewModel.keyword));
                WomanBigApplication.getInstance().logEvent("click_ec", trackingParams);

                SearchMoreBean.DataBean dataBean=(SearchMoreBean.DataBean)data;
                UserSession.getInstance().openWebUrl(this,dataBean.getUrl(), false);
                break;
        }

        // Runs after the switch for every tap, whatever the type, so each tapped item is stored as
        // read by its ID.
        WomanBigApplication.getDatabase().readDao()
                .insert(new ReadBean(data.getID()));
    }

    private void observeData() {
        // Results are routed by what each handler body does. Article results go to
        // handleCommodityResult, which feeds articleAdapter, and commodity results go to
        // handleArticleResult, which feeds commodityAdapter.
        searchMoreViewModel.getArticleResults().observe(this, (Resource<List<SearchMoreBean>> resource) -> handleCommodityResult(resource));

        searchMoreViewModel.getCommodityResults().observe(this, (Resource<List<SearchMoreBean>> resource) -> handleArticleResult(resource));

        searchMoreViewModel.getVideoResults().observe(this, (Resource<List<SearchMoreBean>> resource) -> handleVideoResult(resource));

        // Observed with this activity as lifecycle owner, so adapter refreshes stop once it is
        // destroyed.
        GlobalState.loginStatus.observe(this, (Boolean loggedIn) -> refreshAdapters(loggedIn));
    }

    private void setupAdapters() {
        // All three adapters are created for every type, so refreshAdapters and the handlers never
        // meet a null adapter. Only the one matching more is set on the recycler view.
        articleAdapter = new SearchResultAdapter<>(bindingComponent, new ItemEventCallback() {
            @Override
            public void onItemClick(Object object) {
                SearchResultMoreActivity.this.onItemClick((BaseBean)object);
            }
        });

        DividerDecoration separator = new DividerDecoration(this);
        separator.setOffset((int)getResources().getDimension(R.dimen.dp16));

        commodityAdapter = new SearchResultAdapter<>(bindingComponent, new ItemEventCallback() {
            @Override
            public void onItemClick(Object object) {
                SearchResultMoreActivity.this.onItemClick((BaseBean)object);
            }
        });
        // Only the commodity list uses this two-column grid, with the dp2 grid divider. Articles
        // and video set no layout manager here and get the dp16 divider.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);

        GridDividerDecoration gridSeparator = new GridDividerDecoration(this);
        gridSeparator.setDividerSize((int)getResources().getDimension(R.dimen.dp2));

        videoAdapter = new SearchResultAdapter<>(bindingComponent, new ItemEventCallback() {
            @Override
            public void onItemClick(Object object) {
                SearchResultMoreActivity.this.onItemClick((BaseBean)object);
            }
        });

        // A null more makes this switch throw NullPointerException, and any other unknown value
        // leaves the list without an adapter.
        switch (searchMoreViewModel.more) {
            case "articles":
                binding.toolbar.setText(getString(R.string.searchresult_articles));
                binding.recyclerView.addItemDecoration(separator);

                binding.recyclerView.setAdapter(articleAdapter);
                break;

            case "commodity":
                binding.toolbar.setText(getString(R.string.searchresult_commodity));
                binding.recyclerView.addItemDecoration(gridSeparator);

                binding.recyclerView.setLayoutManager(layoutManager);
                binding.recyclerView.setAdapter(commodityAdapter);
                break;

            case "video":
                binding.toolbar.setText(getString(R.string.searchresult_video));
                binding.recyclerView.addItemDecoration(separator);

                binding.recyclerView.setAdapter(videoAdapter);
                break;
        }

        // Keyword and search section are set on all three adapters, whether attached or not.
        articleAdapter.setKeyword(searchMoreViewModel.keyword);
        articleAdapter.setSearchSection("_\u770B\u66F4\u591A");

        commodityAdapter.setKeyword(searchMoreViewModel.keyword);
        commodityAdapter.setSearchSection("_\u770B\u66F4\u591A");

        videoAdapter.setKeyword(searchMoreViewModel.keyword);
        videoAdapter.setSearchSection("_\u770B\u66F4\u591A");
    }

    private void handleCommodityResult(Resource<List<SearchMoreBean>> resource) {
        applyResource(resource);

        // A successful resource must hold at least one SearchMoreBean, since get(0) on an empty
        // list throws IndexOutOfBoundsException. Only the first bean's data is read.
        if (resource.status == Status.SUCCESS) {
            if (resource.data.get(0) != null) {
                if (resource.data.get(0).getData().size() != 0) {
                    // success and has data
                    binding.setPosition(1);

                    // The paging key is refreshed before the next loadMore can use it. Empty pages
                    // leave both pageKey and items as they were.
                    searchMoreViewModel.refreshPagingKey();

                    for (SearchMoreBean.DataBean l : resource.data.get(0).getData()) {
                        searchMoreViewModel.items.add(l);
                    }

                    // The same items list is submitted each time, now holding every page so far;
                    // reload clears it before page one.
                    articleAdapter.submitList(searchMoreViewModel.items);
                }
            }
        }

        // Applies the pending binding changes now rather than on the next frame.
        binding.executePendingBindings();
    }

    private void handleArticleResult(Resource<List<SearchMoreBean>> resource) {
        applyResource(resource);

        if (resource.status == Status.SUCCESS) {
            if (resource.data.get(0) != null) {
                if (resource.data.get(0).getData().size() != 0) {
                    // success and has data
                    binding.setPosition(1);

                    searchMoreViewModel.refreshPagingKey();

                    for (SearchMoreBean.DataBean l : resource.data.get(0).getData()) {
                        searchMoreViewModel.items.add(l);
                    }

                    commodityAdapter.submitList(searchMoreViewModel.items);
                }
            }
        }

        binding.executePendingBindings();
    }

    private void handleVideoResult(Resource<List<SearchMoreBean>> resource) {
        applyResource(resource);

        if (resource.status == Status.SUCCESS) {
            if (resource.data.get(0) != null) {
                if (resource.data.get(0).getData().size() != 0) {
                    // success and has data
                    binding.setPosition(1);

                    searchMoreViewModel.refreshPagingKey();

                    for (SearchMoreBean.DataBean l : resource.data.get(0).getData()) {
                        searchMoreViewModel.items.add(l);
                    }

                    videoAdapter.submitList(searchMoreViewModel.items);
                }
            }
        }

        binding.executePendingBindings();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        searchMoreViewModel.reload();
        // The indicator ends right after reload starts, without waiting for the new results.
        this.refreshLayout.endRefreshing();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // loadMore does nothing when the repository has no next page or pageKey is empty; false is
        // returned in every case.
        searchMoreViewModel.loadMore();
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_result_more);
        bindingComponent = new ImageLoaderProvider(this);
        // ViewModelProviders.of(this) scopes the view model to this activity, so it survives a
        // configuration change; the reload below then clears its items again.
        searchMoreViewModel = ViewModelProviders.of(this).get(SearchMoreViewModel.class);

        binding.setPresenter(searchMoreViewModel);
        binding.setLifecycleOwner(this);

        // pass the value
        searchMoreViewModel.more = (String) getIntent().getCharSequenceExtra("more");
        // Extras are cast to String, so they must be put as Strings. more has to be set before
        // setupAdapters and reload, which both switch on it.
        searchMoreViewModel.keyword = (String) getIntent().getCharSequenceExtra("keyword");

        setupAdapters();

        // reload sets a trigger before observeData runs. The trigger keeps that URL, and switchMap
        // starts the request once the result LiveData is observed and becomes active.
        searchMoreViewModel.reload();

        observeData();
        bindListeners();
        setupRefreshLayout();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ToastView.reset();
    }

    // This method will be called when a EventData is posted
    @SuppressWarnings("unused")
    public void onEvent(EventData event){
        // Only showAnimation is handled. Its payload is unboxed to a boolean, so it must be a
        // non-null Boolean, and true flashes the animation view.
        switch (event.getType()) {
            case showAnimation:
                boolean show = (boolean) event.getPayload();
                if (show) {
                    flashView(binding.animationLayout.animationView);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-enables item taps when the user comes back from an opened item.
        canNavigate = true;

        // A new tracking bean is made on each resume; every type fills the same fields and sends
        // createStr(false) through sendToKinesis.
        WCATrackBean tempBean = new WCATrackBean();

        switch (searchMoreViewModel.more) {
            case "commodity":
                trackingParams.putString("action", "SearchResult list_product");
                trackingParams.putString("label", "\u71B1\u641C_\u641C\u5C0B\u7D50\u679C_\u5546\u54C1");
                WomanBigApplication.getInstance().logEvent("show_screen", trackingParams);

                tempBean.setActiontype("c1");
                // The keyword goes into the backlink unencoded; for keyword "tea" the path after
                // the wca_slug string reads "/searchresult/product?keyword=tea".
                tempBean.setBacklink(String.format("%s/searchresult/product?keyword=%s", getResources().getString(R.string.wca_slug), searchMoreViewModel.keyword));
                tempBean.setTitle("搜尋結果頁-商品");
                tempBean.setArticle_category("搜尋");
                tempBean.setSearch_keywords(searchMoreViewModel.keyword);
                WomanBigApplication.getInstance().sendToKinesis(tempBean.createStr(false));
                break;

            case "articles":
                trackingParams.putString("action", "SearchResult list_article");
                trackingParams.putString("label", "\u71B1\u641C_\u641C\u5C0B\u7D50\u679C_\u6587\u7AE0");
                WomanBigApplication.getInstance().logEvent("show_screen", trackingParams);

                tempBean.setActiontype("c1");
                tempBean.setBacklink(String.format("%s/searchresult/article?keyword=%s", getResources().getString(R.string.wca_slug), searchMoreViewModel.keyword));
                tempBean.setTitle("搜尋結果頁-文章");
                tempBean.setArticle_category("搜尋");
                tempBean.setSearch_keywords(searchMoreViewModel.keyword);
                WomanBigApplication.getInstance().sendToKinesis(tempBean.createStr(false));
                break;

            case "video":
                trackingParams.putString("action", "SearchResult list_video");
                trackingParams.putString("label", "\u71B1\u641C_\u641C\u5C0B\u7D50\u679C_\u5F71\u7247");
                WomanBigApplication.getInstance().logEvent("show_screen", trackingParams);

                tempBean.setActiontype("c1");
                tempBean.setBacklink(String.format("%s/searchresult/video?keyword=%s", getResources().getString(R.string.wca_slug), searchMoreViewModel.keyword));
                tempBean.setTitle("搜尋結果頁-影片");
                tempBean.setArticle_category("搜尋");
                tempBean.setSearch_keywords(searchMoreViewModel.keyword);
                WomanBigApplication.getInstance().sendToKinesis(tempBean.createStr(false));
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // register is called only when not already registered, and onStop unregisters, so events
        // reach onEvent only while the activity is started.
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }
}
