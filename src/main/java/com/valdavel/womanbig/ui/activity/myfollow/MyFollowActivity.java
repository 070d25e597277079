/*
 * Shows the talents the user follows, fed by FollowViewModel, with a bar that opens
 * MoreTalentRecommendActivity. onCreate logs the screen, loads the first page, builds the list and
 * its observers in initView, then wires the bar. The list is refreshed by pull-to-refresh and by
 * the retry buttons in the status stubs. It also refreshes when GlobalState.loadingStatus turns
 * true while GlobalState.headerMap differs from followSnapshot. Rows ignore clicks, login changes
 * redraw them, and showAnimation events flash an image while the screen is started.
 */
package com.valdavel.womanbig.ui.activity.myfollow;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.ViewStubCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.adapter.DividerDecoration;
import com.valdavel.womanbig.adapter.IndexAdapter2;
import com.valdavel.womanbig.adapter.ItemClickRouter;
import com.valdavel.womanbig.app.WomanBigApplication;
import com.valdavel.womanbig.binding.BaseButtonImageBinding;
import com.valdavel.womanbig.binding.ButtonBaseBinding;
import com.valdavel.womanbig.binding.ButtonImageBinding;
import com.valdavel.womanbig.binding.ResourceLayoutBinding;
import com.valdavel.womanbig.event.EventData;
import com.valdavel.womanbig.events.ImageLoaderProvider;
import com.valdavel.womanbig.model.IndexItem;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.model.WCATrackBean;
import com.valdavel.womanbig.config.GlobalState;
import com.valdavel.womanbig.ui.activity.BaseActivity;
import com.valdavel.womanbig.util.ToastView;
import com.valdavel.womanbig.widget.bga.BGARefreshLayout;
import com.valdavel.womanbig.widget.bga.RefreshViewHolder;

import java.util.HashMap;
import java.util.List;

public class MyFollowActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private ResourceLayoutBinding binding;
    private FollowViewModel viewModel;
    private DataBindingComponent helper;
    private IndexAdapter2 adapter;
    private BGARefreshLayout refreshLayout;
    /**
     * Copy of GlobalState.headerMap, taken in initView and after each change-driven refresh;
     * comparing against it shows whether the map changed elsewhere.
     */
    private HashMap<String, String> followSnapshot;

    private void onRetryClick(View view) {
        viewModel.refreshFollows();
    }

    /**
     * Used by the stub shown when there are no follows; it logs its own event but opens the same
     * recommendation screen as the bar.
     */
    private void onNoTalentRecommendClick(View view) {
        try {
            Bundle eventBundle = new Bundle();
            eventBundle.putString("action", "my_follow_notalent_recommend");
            eventBundle.putString("label", "更多達人推薦_無追蹤_我的追蹤");
            WomanBigApplication.getInstance().logEvent("click_more", eventBundle);
        } catch (Exception exception) {

        }
        ItemClickRouter.startActivitySafely(this, new Intent(this, MoreTalentRecommendActivity.class));
    }

    private void onErrorRetryClick(View view) {
        viewModel.refreshFollows();
    }

    private void onTalentRecommendClick(View view) {
        try {
            Bundle eventBundle = new Bundle();
            eventBundle.putString("action", "my_follow_talent_recommend");
            eventBundle.putString("label", "更多達人推薦_我的追蹤");
            WomanBigApplication.getInstance().logEvent("click_more", eventBundle);
        } catch (Exception exception) {

        }
        ItemClickRouter.startActivitySafely(this, new Intent(this, MoreTalentRecommendActivity.class));
    }

    /**
     * Each stub's layout has its own binding class, so each inflate listener binds with its own
     * type; only the no-talent binding is null-checked.
     */
    private void bindRetryStub(ViewStubCompat stub, View inflated) {
        BaseButtonImageBinding base = DataBindingUtil.bind(inflated);
        base.mButton.setOnClickListener(this::onRetryClick);
    }

    private void bindNoTalentStub(ViewStubCompat stub, View inflated) {
        ButtonImageBinding buttonImageBase = DataBindingUtil.bind(inflated);
        if (buttonImageBase != null) {
            buttonImageBase.button.setOnClickListener(this::onNoTalentRecommendClick);
        }
    }

    private void bindErrorStub(ViewStubCompat stub, View inflated) {
        ButtonBaseBinding base = DataBindingUtil.bind(inflated);
        base.actionButton.setOnClickListener(this::onErrorRetryClick);
    }

    private void trackScreenView() {
        try {
            Bundle eventBundle = new Bundle();
            eventBundle.putString("action", "My Follow Page_talent");
            eventBundle.putString("label", "開啟_我的追蹤");
            WomanBigApplication.getInstance().logEvent("show_screen", eventBundle);

            // Also sends a tracking record through sendToKinesis, with a backlink of web_url
            // followed by /member/follow; any failure here or in the log call above is swallowed.
            WCATrackBean wcaTrackBean = new WCATrackBean();
            wcaTrackBean.setActiontype("c1");
            wcaTrackBean.setBacklink(String.format("%s/member/follow", getResources().getString(R.string.web_url)));
            wcaTrackBean.setArticle_category("女大會員中心");
            wcaTrackBean.setTitle("女大會員達人追蹤頁");
            WomanBigApplication.getInstance().sendToKinesis(wcaTrackBean.createStr(false));
        } catch (Exception exception) {

        }
    }

    private void setupMoreClick() {
        // The whole rootLayout opens the recommendation screen; onResourceLoaded hides it when the
        // list is empty.
        binding.rootLayout.setOnClickListener(this::onTalentRecommendClick);
    }

    @SuppressLint("RestrictedApi")
    private void setupStubs() {
        binding.followStatusBinding.noTalentStub.setOnInflateListener((stub, inflated) -> bindNoTalentStub(stub, inflated));
        binding.followStatusBinding.errorStub.setOnInflateListener((stub, inflated) -> bindErrorStub(stub, inflated));
        binding.followStatusBinding.retryStub.setOnInflateListener((stub, inflated) -> bindRetryStub(stub, inflated));
    }

    private void setupRefresh() {
        refreshLayout = binding.refreshLayout;
        refreshLayout.setDelegate(this);
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(this, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    private void observeData() {
        viewModel.getFollows().observe(this, this::onResourceLoaded);
        GlobalState.loginStatus.observe(this, this::onRefreshSignal);
        // MoreTalentRecommendActivity posts true here in its onDestroy, which leads to
        // onFollowChanged.
        GlobalState.loadingStatus.observe(this, this::onFollowChanged);
    }

    private void initView() {
        // The snapshot must exist before observeData, because a loadingStatus value can reach
        // onFollowChanged as soon as the activity starts.
        followSnapshot = new HashMap<>(GlobalState.headerMap);
        // Row clicks are ignored on this screen.
        adapter = new IndexAdapter2(helper, data -> {});

        DividerDecoration recyclerDecoration = new DividerDecoration(this);
        recyclerDecoration.setOffset((int) getResources().getDimension(R.dimen.item_height));
        binding.recyclerView.addItemDecoration(recyclerDecoration);
        binding.recyclerView.setAdapter(adapter);

        binding.actionBarBinding.backButton.setOnClickListener(this::onBackClick);
        binding.actionBarBinding.setTitle(getString(R.string.global_follows));
        binding.actionBarBinding.setSubtitle("");

        observeData();
        setupRefresh();
        setupStubs();
    }

    private void onResourceLoaded(Resource<List<IndexItem>> resource) {
        int count = (resource != null && resource.data != null) ? resource.data.size() : 0;
        binding.setResource(resource);
        binding.setCount(count);
        // The recommendation bar shows only when at least one follow has loaded; a null resource
        // gives a count of 0 and hides it.
        binding.rootLayout.setVisibility(binding.getCount() != 0 ? View.VISIBLE : View.GONE);
        adapter.submitList(resource == null ? null : resource.data);
        binding.executePendingBindings();
    }

    private void onRefreshSignal(Boolean refresh) {
        adapter.notifyDataSetChanged();
    }

    private void onFollowChanged(Boolean changed) {
        // Example: headerMap changes while MoreTalentRecommendActivity is open, and that screen
        // posts true on destroy. The maps differ here, so the list refreshes, loadingStatus is set
        // back to false and a new snapshot is taken. A true value with equal maps does nothing.
        if (changed && !followSnapshot.equals(GlobalState.headerMap)) {
            viewModel.refreshFollows();
            GlobalState.loadingStatus.setValue(Boolean.FALSE);
            followSnapshot = new HashMap<>(GlobalState.headerMap);
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        viewModel.refreshFollows();
        this.refreshLayout.endRefreshing();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Asks for the next page only when the repository reports one, and returns false.
        viewModel.loadMore();
        return false;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle bundle) {
        // loadInitial runs before initView attaches the observer; the trigger value waits in
        // queryTrigger until the observer attaches.
        super.onCreate(bundle);
        trackScreenView();
        helper = new ImageLoaderProvider(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_follow);
        viewModel = ViewModelProviders.of(this).get(FollowViewModel.class);
        viewModel.loadInitial();
        initView();
        setupMoreClick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ToastView.reset();
    }

    public void onEvent(EventData event) {
        switch (event.getType()) {
            case showAnimation:
                if ((boolean) event.getPayload()) {
                    flashView(binding.imageView);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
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
