/*
 * Shows the talent recommendation list, fed by RecommendViewModel. onCreate loads the first page
 * before initView attaches the observer, which still gets the result because the view model's
 * switchMap starts when observed. Pull-to-refresh and load-more are passed to the view model, and
 * the retry buttons in the empty and error stubs refresh the list. Item clicks go through
 * ItemClickRouter, and while started the screen listens on EventBus for showAnimation. On destroy
 * it posts true to GlobalState.loadingStatus, which MyFollowActivity observes.
 */
package com.valdavel.womanbig.ui.activity.myfollow;

import android.annotation.SuppressLint;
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
import com.valdavel.womanbig.binding.MoreTalentRecommendBinding;
import com.valdavel.womanbig.event.EventData;
import com.valdavel.womanbig.events.ImageLoaderProvider;
import com.valdavel.womanbig.model.IndexItem;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.config.GlobalState;
import com.valdavel.womanbig.ui.activity.BaseActivity;
import com.valdavel.womanbig.util.Logger;
import com.valdavel.womanbig.util.ToastView;
import com.valdavel.womanbig.widget.bga.BGARefreshLayout;
import com.valdavel.womanbig.widget.bga.RefreshViewHolder;

import java.util.List;

public class MoreTalentRecommendActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private static final String TAG = MoreTalentRecommendActivity.class.getName();
    private MoreTalentRecommendBinding binding;
    private RecommendViewModel viewModel;
    private DataBindingComponent helper;
    private IndexAdapter2 adapter;
    private BGARefreshLayout refreshLayout;

    private void onEmptyRetryClick(View view) {
        viewModel.refreshRecommendations();
    }

    private void onErrorRetryClick(View view) {
        viewModel.refreshRecommendations();
    }

    /**
     * Runs from the stub's inflate listener, so the retry button exists only once the empty stub
     * has been inflated.
     */
    private void bindEmptyStub(ViewStubCompat stub, View inflated) {
        ButtonBaseBinding buttonBinding = DataBindingUtil.bind(inflated);
        buttonBinding.actionButton.setOnClickListener(this::onEmptyRetryClick);
    }

    private void bindErrorStub(ViewStubCompat stub, View inflated) {
        BaseButtonImageBinding buttonBinding = DataBindingUtil.bind(inflated);
        buttonBinding.mButton.setOnClickListener(this::onErrorRetryClick);
    }

    /**
     * Exceptions from the analytics call are swallowed, so the screen still opens.
     */
    private void trackScreenView() {
        try {
            Bundle eventBundle = new Bundle();
            eventBundle.putString("action", "My Recommend Page_talent");
            eventBundle.putString("label", "更多達人推薦_我的追蹤");
            WomanBigApplication.getInstance().logEvent("show_screen", eventBundle);
        } catch (Exception exception) {

        }
    }

    /**
     * Set in onCreate; LiveData observers get no value until the activity starts, so these
     * listeners are in place before any resource can inflate a stub.
     */
    @SuppressLint("RestrictedApi")
    private void setupReload() {
        Logger.log(TAG, "setupReLoad");
        binding.statusBinding.emptyStub.setOnInflateListener((stub, inflated) -> bindEmptyStub(stub, inflated));
        binding.statusBinding.errorStub.setOnInflateListener((stub, inflated) -> bindErrorStub(stub, inflated));
    }

    private void setupRefresh() {
        refreshLayout = binding.refreshLayout;
        refreshLayout.setDelegate(this);
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(this, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    private void observeData() {
        viewModel.getRecommendations().observe(this, this::onResourceLoaded);
        GlobalState.loginStatus.observe(this, this::onRefreshSignal);
    }

    private void initView() {
        Logger.log(TAG, "initView");
        adapter = new IndexAdapter2(helper, this::onItemClick);

        DividerDecoration recyclerDecoration = new DividerDecoration(this);
        // The offset is the item_height dimension in pixels, cut to a whole number by the int
        // cast.
        recyclerDecoration.setOffset((int) getResources().getDimension(R.dimen.item_height));
        binding.recyclerView.addItemDecoration(recyclerDecoration);
        binding.recyclerView.setAdapter(adapter);

        binding.actionBarBinding.backButton.setOnClickListener(this::onBackClick);
        binding.actionBarBinding.setTitle(getString(R.string.talent_recommend));
        binding.actionBarBinding.setSubtitle("");

        observeData();
        setupRefresh();
        setupReload();
    }

    private void onResourceLoaded(Resource<List<IndexItem>> resource) {
        binding.setResource(resource);
        // A null resource or null data gives a count of 0 and hands null to the adapter.
        binding.setCount(resource != null && resource.data != null ? resource.data.size() : 0);
        adapter.submitList(resource == null ? null : resource.data);
        // Applies the new resource and count at once instead of on the next frame, so the status
        // views and the list change together.
        binding.executePendingBindings();
    }

    /**
     * A login status change redraws every row without reloading; the Boolean value is ignored.
     */
    private void onRefreshSignal(Boolean refresh) {
        adapter.notifyDataSetChanged();
    }

    private void onItemClick(Object data) {
        ItemClickRouter.onItemClick(this, data);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        viewModel.refreshRecommendations();
        this.refreshLayout.endRefreshing();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Asks for the next page and returns false; loadMore does nothing unless the loader has
        // finished a load and has a next page.
        viewModel.loadMore();
        return false;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        trackScreenView();
        helper = new ImageLoaderProvider(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_more_follow);
        viewModel = ViewModelProviders.of(this).get(RecommendViewModel.class);
        viewModel.loadInitial();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Posted before super.onDestroy; MyFollowActivity reloads its follows on this signal if
        // GlobalState.headerMap changed while this screen was open.
        GlobalState.loadingStatus.postValue(Boolean.TRUE);
        super.onDestroy();
        ToastView.reset();
    }

    /**
     * Only showAnimation is handled; its payload is cast to boolean, so it must hold a Boolean.
     */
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
    protected void onStart() {
        super.onStart();
        // The isRegistered check stops a repeated onStart from registering twice; onStop
        // unregisters, so no events arrive while the screen is stopped.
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
