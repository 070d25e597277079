/*
 * Shows the item list for one talent article passed in the intent's "item" extra. onCreate binds
 * the layout, gets a TalkViewModel, wires the list, refresh layout and view stubs, then calls
 * showArticle, which logs analytics, sets the action-bar buttons and hands the article to the view
 * model before the first refresh. Pull-to-refresh, load-more, the header retry button and the
 * footer reload button all call back into the view model. Its result LiveData feeds onDataLoaded,
 * which updates the binding and the adapter. Login-status changes redraw the list, and an EventBus
 * subscription, live only between onStart and onStop, flashes an image on a showAnimation event
 * whose payload is true.
 */
package com.valdavel.womanbig.ui.activity.talk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.ViewStubCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.adapter.DividerDecoration;
import com.valdavel.womanbig.adapter.ItemClickRouter;
import com.valdavel.womanbig.adapter.TalentListAdapter;
import com.valdavel.womanbig.app.WomanBigApplication;
import com.valdavel.womanbig.binding.BaseButtonImageBinding;
import com.valdavel.womanbig.binding.BaseRefreshListBinding;
import com.valdavel.womanbig.binding.ActionButtonBindingBase;
import com.valdavel.womanbig.event.EventData;
import com.valdavel.womanbig.events.ImageLoaderProvider;
import com.valdavel.womanbig.model.BaseBean;
import com.valdavel.womanbig.model.IndexItem;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.model.WCATrackBean;
import com.valdavel.womanbig.config.GlobalState;
import com.valdavel.womanbig.ui.activity.BaseActivity;
import com.valdavel.womanbig.util.ToastView;
import com.valdavel.womanbig.widget.bga.BGARefreshLayout;
import com.valdavel.womanbig.widget.bga.RefreshViewHolder;

import de.greenrobot.event.EventBus;

import java.util.List;

public class TalkContentActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private final String tag = getClass().getSimpleName();
    private TalentListAdapter adapter;
    private BaseRefreshListBinding contentBinding;
    /**
     * Image-loading binding component created in onCreate; it must exist before setupRecyclerView,
     * which hands it to the adapter.
     */
    private DataBindingComponent helper;
    private TalkViewModel viewModel;
    private BGARefreshLayout refreshLayout;

    /**
     * Footer reload button handler; it restarts paging from the first page, the same as
     * pull-to-refresh.
     */
    private void onReloadClick(View view) {
        viewModel.refresh();
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onShareClick(BaseBean item, View view) {
        shareArticle(item);
    }

    /**
     * Runs when the header stub inflates: it binds the inflated view so its action button
     * re-requests the list.
     */
    private void bindHeaderStub(ViewStubCompat stub, View view) {
        ActionButtonBindingBase header = DataBindingUtil.bind(view);
        header.actionButton.setOnClickListener(this::onRetryClick);
    }

    private void bindFooterStub(ViewStubCompat stub, View view) {
        BaseButtonImageBinding footer = DataBindingUtil.bind(view);
        footer.mButton.setOnClickListener(this::onReloadClick);
    }

    /**
     * Analytics runs in its own try block, so a logging failure still lets the share chooser open.
     * The share text is a format resource filled with the article title and the view model's share
     * text.
     */
    private void shareArticle(BaseBean article) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("content_type",
                    String.format("%s_%s_達人專頁", article.getTitle(), article.getID()));
            WomanBigApplication.getInstance().logEvent("share", bundle);
        } catch (Exception e) {
            // analytics failures must not block sharing
        }

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, String.format(getResources().getString(R.string.post_share_url_format),
                article.getTitle(), viewModel.getShareText()));
        startActivity(Intent.createChooser(sendIntent, getString(R.string.page_share_dialog_title)));
    }

    /**
     * The tracking block is wrapped so any failure is swallowed and the screen still loads. After
     * it, the share button captures this article, and setArticle must run before refresh because
     * the view model builds its request URL from the article's link.
     */
    private void showArticle(BaseBean article) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("action", "talent Article List");
            bundle.putString("label", String.format("%s_%s_達人專頁", article.getTitle(), article.getID()));
            WomanBigApplication.getInstance().logEvent("show_screen", bundle);


            WCATrackBean wcaTrackBean = new WCATrackBean();
            wcaTrackBean.setActiontype("c1");
            wcaTrackBean.setBacklink(article.getShareUrl());
            wcaTrackBean.setArticle_category("達人");
            wcaTrackBean.setTitle(String.format("%s | 女人我最大", article.getTitle()));
            wcaTrackBean.setContent_tag(article.getTag());

            WomanBigApplication.getInstance().sendToKinesis(wcaTrackBean.createStr(false));
        } catch (Exception e) {
            // tracking failures are ignored
        }

        contentBinding.mActionBarInclude.actionButton.setOnClickListener(this::onCloseClick);
        contentBinding.mActionBarInclude.iconView.setOnClickListener((view) -> onShareClick(article, view));

        viewModel.setArticle(article);
        viewModel.refresh();
    }

    /**
     * setOnInflateListener on ViewStubCompat is a restricted API, hence the suppression.
     */
    @SuppressLint("RestrictedApi")
    private void setupViewStubs() {
        // The listeners must be set before either stub inflates, which is why this runs during
        // onCreate.
        contentBinding.mCollectionInclude.headerStub.setOnInflateListener(this::bindHeaderStub);
        contentBinding.mCollectionInclude.footerStub.setOnInflateListener(this::bindFooterStub);
    }

    /**
     * This activity becomes the refresh delegate, so both pull-to-refresh and load-more arrive in
     * the two BGA callbacks below.
     */
    private void setupRefresh() {
        refreshLayout = contentBinding.mRefreshLayout;
        refreshLayout.setDelegate(this);
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(this, true);

        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    /**
     * Both observers are bound to this activity's lifecycle. A login-status change only redraws
     * the current rows and does not refetch.
     */
    private void observeData() {
        viewModel.getResult().observe(this, this::onDataLoaded);
        GlobalState.loginStatus.observe(this, this::onRefreshed);
    }

    /**
     * From API 21 the content is laid out behind a transparent status bar. On API 19 and 20 the
     * translucent-status flag is used instead, and below 19 nothing changes.
     */
    private void setupStatusBar() {
        int currentApiVersion = Build.VERSION.SDK_INT;

        if (currentApiVersion >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = this.getWindow();


            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * The adapter routes clicks to onItemClick. The divider offset comes from a dimension
     * resource, and the decoration is told to skip the first item.
     */
    private void setupRecyclerView() {
        adapter = new TalentListAdapter(helper, this::onItemClick);

        DividerDecoration decoration = new DividerDecoration(this);
        decoration.setOffset((int) getResources().getDimension(R.dimen.collection_item_decoration_offset));
        decoration.setSkipFirst(true);
        contentBinding.mRecyclerView.addItemDecoration(decoration);

        contentBinding.mRecyclerView.setAdapter(adapter);
    }

    /**
     * The position is the number of loaded items, so 20 items give 20, and a null resource or null
     * data gives 0. Submitting null clears the list.
     */
    private void onDataLoaded(Resource<List<IndexItem>> resource) {
        contentBinding.setResource(resource);
        contentBinding.setPosition(resource == null || resource.data == null ? 0 : resource.data.size());
        adapter.submitList(resource == null ? null : resource.data);
    }

    private void onRefreshed(Boolean aBoolean) {
        adapter.notifyDataSetChanged();
    }

    /**
     * Before routing, a BaseBean item takes the category and category label of the article this
     * screen was opened with. Any other object is routed unchanged.
     */
    private void onItemClick(Object item) {
        if (item instanceof BaseBean) {
            // copy category from the parent item
            BaseBean parent = getIntent().getParcelableExtra("item");
            ((BaseBean) item).setCategory(parent.getCategory());
            ((BaseBean) item).setCategoryLabel(parent.getCategoryLabel());
        }
        ItemClickRouter.onItemClick(this, item);
    }

    private void onRetryClick(View view) {
        viewModel.refresh();
    }

    /**
     * The indicator is ended at once, without waiting for the new data to arrive.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        viewModel.refresh();
        refreshLayout.endRefreshing();
    }

    /**
     * The view model fetches only when a page has loaded and another page exists, so repeated
     * calls while loading do nothing.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        viewModel.loadIfNeeded();
        return false;
    }

    /**
     * setupRecyclerView runs before observeData because onDataLoaded uses the adapter. The status
     * bar is set up before the content view is attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupStatusBar();

        helper = new ImageLoaderProvider(this);
        contentBinding = DataBindingUtil.setContentView(this, R.layout.activity_talk_content);
        viewModel = ViewModelProviders.of(this).get(TalkViewModel.class);

        setupRecyclerView();
        observeData();
        setupRefresh();
        setupViewStubs();

        BaseBean article = getIntent().getParcelableExtra("item");
        showArticle(article);
    }

    /**
     * Posts true to the shared loading status, then resets the toast helper after the activity is
     * torn down.
     */
    @Override
    protected void onDestroy() {
        GlobalState.loadingStatus.postValue(Boolean.TRUE);
        super.onDestroy();
        ToastView.reset();
    }

    /**
     * EventBus delivers events here by this method name. Only showAnimation is handled, and only a
     * true payload triggers the flash.
     */
    public void onEvent(EventData event) {
        switch (event.getType()) {
            case showAnimation:
                if ((boolean) event.getPayload()) {
                    flashView(contentBinding.mStatusInclude.flashImage);
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The check avoids registering twice if onStart runs again without a matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering in onStop stops flashes from being triggered while the screen is not
        // visible.
        EventBus.getDefault().unregister(this);
    }
}
