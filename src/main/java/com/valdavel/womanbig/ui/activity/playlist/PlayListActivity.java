/*
 * Shows a pull-to-refresh list for one playlist, which is passed in as the Parcelable intent extra
 * "item". onCreate builds the binding and the PlayListViewModel, then sets up the adapter,
 * observers, refresh layout and stub listeners before bindItem starts the first load. Results come
 * back through the view model's result LiveData to onDataChanged, which feeds the binding and the
 * adapter, and a change in login status rebinds the whole list. The pull gesture, the empty-state
 * button and the error-state button all call forceRefresh, while loading more calls loadMore.
 */
package com.valdavel.womanbig.ui.activity.playlist;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.ViewStubCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.adapter.ArticleAdapter;
import com.valdavel.womanbig.adapter.DividerDecoration;
import com.valdavel.womanbig.adapter.ItemClickRouter;
import com.valdavel.womanbig.app.WomanBigApplication;
import com.valdavel.womanbig.binding.ButtonBaseBinding;
import com.valdavel.womanbig.binding.BaseButtonImageBinding;
import com.valdavel.womanbig.binding.RefreshListBaseBinding;
import com.valdavel.womanbig.events.ImageLoaderProvider;
import com.valdavel.womanbig.event.EventData;
import com.valdavel.womanbig.model.BaseBean;
import com.valdavel.womanbig.model.IndexItem;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.model.WCATrackBean;
import com.valdavel.womanbig.config.GlobalState;
import com.valdavel.womanbig.ui.activity.BaseActivity;
import com.valdavel.womanbig.widget.bga.BGARefreshLayout;

import java.util.List;

public class PlayListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private String tag = getClass().getSimpleName();
    private RefreshListBaseBinding binding;
    private DataBindingComponent dataBindingComponent;
    private ArticleAdapter adapter;
    private BGARefreshLayout refreshLayout;
    private PlayListViewModel viewModel;

    private void onRetryClick(View view) {
        viewModel.forceRefresh();
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * The share button's lambda captures the intent item, which may be null; a null item is
     * ignored here.
     */
    private void onShareClick(BaseBean item, View view) {
        if (item != null) {
            shareItem(item);
        }
    }

    /**
     * The empty-state stub is inflated lazily, so its button is bound only when the stub first
     * appears; it triggers a forced refresh.
     */
    private void inflateEmptyStub(ViewStubCompat stub, View inflated) {
        ButtonBaseBinding bindings = DataBindingUtil.bind(inflated);
        bindings.button.setOnClickListener(this::onRefreshClick);
    }

    private void inflateErrorStub(ViewStubCompat stub, View inflated) {
        BaseButtonImageBinding bindings = DataBindingUtil.bind(inflated);
        bindings.button.setOnClickListener(this::onRetryClick);
    }

    /**
     * Logs a share event and then opens the system chooser with the item's title and share URL.
     */
    private void shareItem(BaseBean item) {

        // Analytics event
        try {

            Bundle bundles = new Bundle();

            // The content type joins title and category with an underscore, e.g. title "Morning"
            // and category "Yoga" give "Morning_Yoga".
            bundles.putString("content_type", String.format("%s_%s", item.getTitle(), item.getCategory()));

            WomanBigApplication.getInstance().logEvent("share", bundles);

        } catch (Exception ignored) {
        }

        // The plain-text body is the title, a space and the share URL; logging failures above are
        // swallowed, so the chooser still opens.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, item.getTitle() + " " + item.getShareUrl());

        startActivity(Intent.createChooser(share, getString(R.string.share_my_ultimate_life)));
    }

    private void bindItem(BaseBean item) {
        // The analytics steps read the item without a null check, so a null item throws inside
        // this try, gets printed, and the toolbar and view-model setup below still run.
        try {

            Bundle bundles = new Bundle();
            bundles.putString("action", String.format("Video Play List_%s", item.getTitle()));
            bundles.putString("label", String.format("%s_%s", item.getTitle(), item.getCategory()));

            WomanBigApplication.getInstance().logEvent("show_screen", bundles);

            WCATrackBean wcaBean = new WCATrackBean();
            wcaBean.setActiontype("c1");
            wcaBean.setBacklink(item.getShareUrl());
            wcaBean.setArticle_category(item.getCategory());
            // The tracking title is the item title followed by a fixed suffix after " | ".
            wcaBean.setTitle(String.format("%s | 範例品牌", item.getTitle()));


            WomanBigApplication.getInstance().sendToKinesis(wcaBean.createStr(false));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The toolbar title is replaced only by a non-empty item title; otherwise the layout's own
        // title stays.
        if (item != null && !TextUtils.isEmpty(item.getTitle())) {
            binding.toolbarBinding.setTitle(item.getTitle());
        }

        binding.toolbarBinding.backButton.setOnClickListener(this::onBackClick);
        binding.toolbarBinding.setMode("0");
        binding.toolbarBinding.shareButton.setOnClickListener(v-> onShareClick(item, v));

        // The item must reach the view model before reload, because reload builds its URL from the
        // current item's link.
        viewModel.setCurrentItem(item);
        viewModel.reload();
    }

    @SuppressLint("RestrictedApi")
    private void setupStubListeners() {
        binding.stubsBinding.emptyStub.setOnInflateListener(this::inflateEmptyStub);
        binding.stubsBinding.errorStub.setOnInflateListener(this::inflateErrorStub);
    }

    private void setupRefresh() {
        // The layout is kept in a field so the refresh callback can end the spinner on it.
        refreshLayout = binding.refreshLayout;
        refreshLayout.setDelegate(this);
        com.valdavel.womanbig.widget.bga.RefreshViewHolder bgaRefreshViewHolder = new com.valdavel.womanbig.widget.bga.RefreshViewHolder(this, true);
        refreshLayout.setRefreshViewHolder(bgaRefreshViewHolder);
    }

    private void observeData() {
        // Both observers are tied to this activity's lifecycle, so they stop delivering once it is
        // destroyed.
        viewModel.getResult().observe(this, this::onDataChanged);
        GlobalState.loginStatus.observe(this, this::onListUpdated);

    }

    private void setupRecycler() {
        adapter = new ArticleAdapter(this.dataBindingComponent, this::onItemClick);

        DividerDecoration itemDecoration = new DividerDecoration(this);
        // getDimension returns pixels as a float; the cast drops the fraction, e.g. 12.75 becomes
        // 12.
        itemDecoration.setOffset((int) getResources().getDimension(R.dimen.list_margin));
        binding.recyclerView.addItemDecoration(itemDecoration);

        binding.recyclerView.setAdapter(adapter);
    }

    private void onDataChanged(Resource<List<IndexItem>> resource) {
        binding.setResource(resource);
        // The current-page binding gets the number of loaded items, e.g. 20 for a 20-item list,
        // and 0 when the resource or its data is null.
        binding.setCurrentPage((resource != null && resource.data != null) ? resource.data.size() : 0);
        // A null resource submits a null list, which clears the adapter.
        adapter.submitList(resource == null ? null : resource.data);

    }

    /**
     * The Boolean value is ignored; any login change forces every visible row to rebind.
     */
    private void onListUpdated(Boolean listUpdated) {
        adapter.notifyDataSetChanged();
    }

    private void onItemClick(Object item) {
        ItemClickRouter.onItemClick(this, item);
    }

    private void onRefreshClick(View view) {
        viewModel.forceRefresh();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        viewModel.forceRefresh();
        // The spinner is closed right after the request is queued, without waiting for data to
        // arrive.
        this.refreshLayout.endRefreshing();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // loadMore queues a request only when the repository reports a further page; false is
        // returned to the layout either way.
        viewModel.loadMore();
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The image-loading binding component must exist before setupRecycler, which passes it to
        // the adapter.
        dataBindingComponent = new ImageLoaderProvider(this);

        binding = (RefreshListBaseBinding) DataBindingUtil.setContentView(this, R.layout.activity_content_playlist);
        viewModel = ViewModelProviders.of(this).get(PlayListViewModel.class);

        // The adapter has to exist before observeData, because onDataChanged uses it, and bindItem
        // runs last because it triggers the first load.
        setupRecycler();
        observeData();
        setupRefresh();
        setupStubListeners();
        // getParcelableExtra returns null when the extra is missing, which bindItem tolerates.
        bindItem((BaseBean) getIntent().getParcelableExtra("item"));
    }

    public void onEvent(EventData event) {
        switch (event.getType()) {

            case showAnimation: {
                // As on the other screens, the payload is unboxed as a boolean, so it must be a
                // non-null Boolean.
                if ((boolean) event.getPayload()) {
                    flashView(binding.headerBinding.animationView);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration happens in onStart and is undone in onStop, so events arrive only while the
        // activity is started.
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
