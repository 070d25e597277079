/*
 * Shows the talent tab's list in a pull-to-refresh RecyclerView, fed by TalentViewModel through an
 * IndexAdapter2. initData restores the MenuBean, creates the view model, gives it the menu and
 * triggers the first load. initViews builds the adapter and observes the results, which needs
 * viewModel and menuItem already set. Pull, load-more and the stub retry buttons call back into
 * the view model. While visible, the fragment logs fixed talent-page tracking data and listens on
 * EventBus for scroll-to-top; on destroy it resets ToastView.
 */
package com.valdavel.womanbig.home.tab;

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
import com.valdavel.womanbig.binding.BaseResourceListBinding;
import com.valdavel.womanbig.binding.ButtonBaseBinding;
import com.valdavel.womanbig.event.EventData;
import com.valdavel.womanbig.events.ImageLoaderProvider;
import com.valdavel.womanbig.model.BaseBean;
import com.valdavel.womanbig.model.IndexItem;
import com.valdavel.womanbig.model.MenuBean;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.model.WCATrackBean;
import com.valdavel.womanbig.config.GlobalState;
import com.valdavel.womanbig.ui.base.BaseFragment;
import com.valdavel.womanbig.util.FragmentScopedValue;
import com.valdavel.womanbig.util.ToastView;
import com.valdavel.womanbig.widget.bga.BGARefreshLayout;
import com.valdavel.womanbig.widget.bga.RefreshViewHolder;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TalentFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TalentFragment extends BaseFragment<BaseResourceListBinding, TalentViewModel>
        implements  BGARefreshLayout.BGARefreshLayoutDelegate
{

    private String TAG = getClass().getSimpleName();

    /**
     * The menu entry for this tab, restored under "menuitem". It stamps clicked items and supplies
     * the tracking back link.
     */
    private MenuBean menuItem;

    /**
     * Wraps the IndexAdapter2 built in initViews; getValue returns that adapter.
     */
    private FragmentScopedValue<IndexAdapter2> listHelper;

    /**
     * Assigned in beforeCreateBinding and passed to the adapter in initViews.
     */
    private DataBindingComponent dataHelper;

    private BGARefreshLayout refreshLayout;

    public TalentFragment() {
        // Required empty public constructor
    }

    /**
     * Wires the button of the inflated no-connection view to a forced refresh.
     */
    private void onErrorStubInflated(ViewStubCompat stub, View inflatedView) {
        BaseButtonImageBinding binding = DataBindingUtil.bind(inflatedView);
        binding.actionButton.setOnClickListener(this::onRetryClicked);
    }

    /**
     * The "menuitem" key must match the one read in initData and written in onSaveInstanceState.
     */
    public static TalentFragment newInstance(MenuBean menuBean) {
        TalentFragment fragment = new TalentFragment();
        Bundle args = new Bundle();
        args.putParcelable("menuitem", menuBean);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * ViewStubCompat's inflate listener is a restricted appcompat API. The listeners must be
     * attached before either stub inflates, or its retry button stays unwired.
     */
    @SuppressLint("RestrictedApi")
    private void bindStubListeners(){
        binding.getBinding().includedLayout.emptyStub.setOnInflateListener(this::onEmptyStubInflated);
        binding.getBinding().includedLayout.noIntentStub.setOnInflateListener(this::onErrorStubInflated);
    }

    @Override
    protected void beforeCreateBinding() {
        // Builds an image-loading binding component for this fragment, used by the adapter's item
        // bindings.
        dataHelper = new ImageLoaderProvider(this);
    }

    private void initRefreshLayout() {
        // The header view holder is created with the current context; pull events return through
        // the delegate methods.
        refreshLayout = binding.getBinding().refreshLayout;
        refreshLayout.setDelegate(this);
        RefreshViewHolder rmH = new RefreshViewHolder(getContext(), true);
        refreshLayout.setRefreshViewHolder(rmH);
    }

    private void observeViewModel() {
        // Each emitted Resource, including the no-network one, is passed to onDataLoaded.
        viewModel.getResult().observe(this, result -> {
            // update data
            onDataLoaded(result);
        });
        // Every login status emission rebinds all visible rows.
        GlobalState.loginStatus.observe(this, this::onLoadingChanged);
    }

    private void onDataLoaded(Resource<List<IndexItem>> result) {
        binding.getBinding().setResource(result);
        // Sets the item count, or 0 for a null result or null data; 15 loaded items set 15.
        binding.getBinding().setPosition( result != null && result.data != null ? result.data.size():0);
        // A null result submits null. executePendingBindings then applies the binding updates
        // immediately rather than on the next frame.
        listHelper.getValue().submitList( result == null ? null : result.data);
        binding.getBinding().executePendingBindings();
    }

    /**
     * Rebinds the list items whenever GlobalState.loginStatus emits.
     */
    private void onLoadingChanged(Boolean aBoolean) {
        listHelper.getValue().notifyDataSetChanged();
    }

    /**
     * When we click the item, what actions we need to do.
     * @param item
     */
    private void onItemClicked(Object item) {
        // Only BaseBean items get the menu's title and id before routing; other objects pass
        // straight to the router.
        if( item instanceof BaseBean ) {
            BaseBean bb = (BaseBean) item;
            bb.setCategory(menuItem.getTitle());
            bb.setCategoryLabel(menuItem.getId());
        }
        ItemClickRouter.onItemClick(this, item);
    }

    /**
     * Thw function that executes our codes when clicking the empty screen.
     * @param view
     */
    private void onEmptyRetryClicked(View view) {
        // Resets paging, re-requests the first page and reloads favorites and the follow list.
        viewModel.forceRefresh();
    }

    private void onRetryClicked(View view) {
        viewModel.forceRefresh();
    }

    private void onEmptyStubInflated(ViewStubCompat stub, View inflatedView) {
        ButtonBaseBinding binding = DataBindingUtil.bind(inflatedView);
        binding.actionButton.setOnClickListener(this::onEmptyRetryClicked);
    }

    @Override
    protected void initObservers() {

    }

    /***
     * Init views by initializing adapters and other settings.
     * The functions will be called after the layout is inflated.
     * @param savedInstanceState
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        // listHelper is assigned before observeViewModel, so the observers find the adapter set.
        IndexAdapter2 adapter = new IndexAdapter2(dataHelper, this::onItemClicked );
        DividerDecoration decoration = new DividerDecoration(getContext());
        // The divider_width_large dimension is truncated to an int pixel offset.
        decoration.setOffset((int) this.getResources().getDimension(R.dimen.divider_width_large));
        binding.getBinding().recyclerView.addItemDecoration(decoration);
        binding.getBinding().recyclerView.setAdapter(adapter);
        listHelper = new FragmentScopedValue<>(this, adapter);
        observeViewModel();
        initRefreshLayout();
        bindStubListeners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_base;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A saved menu takes precedence over the one in the arguments.
        if( savedInstanceState != null ) {
            menuItem = savedInstanceState.getParcelable("menuitem" );
        } else {
            menuItem = this.getArguments().getParcelable("menuitem" );
        }
        // The view model survives configuration changes for this fragment. setMenuItem must
        // precede load, since buildUrl needs the menu.
        viewModel =  ViewModelProviders.of( this ).get(TalentViewModel.class);
        viewModel.setMenuItem(menuItem);
        viewModel.load();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Unregisters only when registered, so repeated calls do nothing extra.
        if(de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        try {

            Bundle params = new Bundle();
            // The action and label are fixed talent-page values; only the back link below comes
            // from menuItem.
            params.putString("action", String.format("%s_%s", "Main Page", "talent"));
            params.putString("label", String.format("首頁_%s", "達人頁"));
            WomanBigApplication.getInstance().logEvent("show_screen", params);

            WCATrackBean backbean = new WCATrackBean();
            backbean.setActiontype("c1");
            backbean.setBacklink(menuItem.getShareUrl());
            backbean.setArticle_category("達人");
            backbean.setTitle("達人 | 女人我最大");
            // A failure here, such as a null menuItem, is printed and ignored, so EventBus
            // registration still runs.
            WomanBigApplication.getInstance().sendToKinesis(backbean.createStr(false));
        } catch( Exception ex ) {
            ex.printStackTrace();
        }
        // EventBus rejects duplicate registration, hence the check before registering.
        if(!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Resets ToastView's static state when this fragment is destroyed.
        ToastView.reset();

    }

    /**
     * EventBus delivers events to this public onEvent while the fragment is registered. GoTop
     * scrolls smoothly to row 0; other types are ignored.
     */
    public void onEvent(EventData event) {
        switch (event.getType()) {
            case GoTop:
                binding.getBinding().recyclerView.smoothScrollToPosition( 0 );
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the key initData reads first on recreation.
        outState.putParcelable("menuitem", menuItem);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        viewModel.forceRefresh();
        // Closes the indicator right after the refresh is triggered, without waiting for data.
        this.refreshLayout.endRefreshing();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Requests another page only when the loader says the last load finished and a next page
        // exists. false is always returned to the layout.
        viewModel.reloadIfNeeded();
        return false;
    }
}
