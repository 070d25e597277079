/*
 * Shows the TV tab's list in a pull-to-refresh RecyclerView, fed by IndexViewModel through an
 * IndexItemAdapter that also holds the menu and this fragment's child fragment manager. initData
 * restores the MenuBean, creates the view model, selects the menu and loads. initViews builds the
 * adapter, which needs menuItem already set. Several paths call the adapter's
 * removeYoutubeFragment: scrolling row 0 out of view, pulling to refresh, a RemoveVideo event, or
 * becoming invisible while a different menu is current. Login changes rebind every row except the
 * first.
 */
package com.valdavel.womanbig.home.tab;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.ViewStubCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.adapter.DividerDecoration;
import com.valdavel.womanbig.adapter.IndexItemAdapter;
import com.valdavel.womanbig.adapter.ItemClickRouter;
import com.valdavel.womanbig.app.WomanBigApplication;
import com.valdavel.womanbig.binding.BaseButtonImageBinding;
import com.valdavel.womanbig.binding.BaseResourceListBinding;
import com.valdavel.womanbig.binding.ButtonBaseBinding;
import com.valdavel.womanbig.event.EventData;
import com.valdavel.womanbig.dialog.MenuManager;
import com.valdavel.womanbig.events.ImageLoaderProvider;
import com.valdavel.womanbig.model.IndexItem;
import com.valdavel.womanbig.model.MenuBean;
import com.valdavel.womanbig.model.PlayListBean;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.model.WCATrackBean;
import com.valdavel.womanbig.config.GlobalState;
import com.valdavel.womanbig.ui.base.BaseFragment;
import com.valdavel.womanbig.util.FragmentScopedValue;
import com.valdavel.womanbig.widget.bga.BGARefreshLayout;
import com.valdavel.womanbig.widget.bga.RefreshViewHolder;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TvFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TvFragment extends BaseFragment<BaseResourceListBinding, IndexViewModel>
        implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private String TAG = getClass().getSimpleName();

    /**
     * The menu entry for this tab, restored under "menuitem". It is compared with the current menu
     * in onInvisible.
     */
    private MenuBean menuItem;

    /**
     * Wraps the IndexItemAdapter built in initViews; getValue returns it.
     */
    private FragmentScopedValue<IndexItemAdapter> listHelper;

    /**
     * Set in beforeCreateBinding and passed to the adapter in initViews.
     */
    private DataBindingComponent dataHelper;

    private BGARefreshLayout refreshLayout;

    /**
     * Built once in the constructor and added to the list in initViews. It reads listHelper, which
     * initViews assigns before adding it.
     */
    private RecyclerView.OnScrollListener scrollListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_base;
    }

    public TvFragment() {
        // Required empty public constructor

        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int newState, int newState1) {
                super.onScrolled(recyclerView, newState, newState1);
                // The cast requires the RecyclerView to use a LinearLayoutManager.
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                // A first visible position of 1 or more means row 0 has fully left the screen.
                // While any part of row 0 is visible, nothing is removed.
                if (firstVisibleItemPosition >= 1) {
                    listHelper.getValue().removeYoutubeFragment();
                }
            }
        };
    }

    /**
     * Wires the inflated no-connection view's button to a forced refresh.
     */
    private void onErrorStubInflated(ViewStubCompat stub, View inflatedView) {
        BaseButtonImageBinding binding = DataBindingUtil.bind(inflatedView);
        binding.actionButton.setOnClickListener(this::onRetryClicked);
    }

    /**
     * The "menuitem" key is the one initData and onSaveInstanceState use.
     */
    public static TvFragment newInstance(MenuBean menuBean) {
        TvFragment fragment = new TvFragment();
        Bundle args = new Bundle();
        args.putParcelable("menuitem", menuBean);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * ViewStubCompat's inflate listener is a restricted appcompat API. The listeners must be set
     * before either stub inflates.
     */
    @SuppressLint("RestrictedApi")
    private void bindStubListeners(){
        binding.getBinding().includedLayout.emptyStub.setOnInflateListener(this::onEmptyStubInflated);
        binding.getBinding().includedLayout.noIntentStub.setOnInflateListener(this::onErrorStubInflated);
    }

    @Override
    protected void beforeCreateBinding() {
        // Creates the image-loading binding component that the adapter receives in initViews.
        dataHelper = new ImageLoaderProvider(this);
    }


    private void initRefreshLayout() {
        // The header view holder is built with the current context; pull events return through the
        // delegate methods.
        refreshLayout = binding.getBinding().refreshLayout;
        refreshLayout.setDelegate(this);
        RefreshViewHolder rmH = new RefreshViewHolder(getContext(), true);
        refreshLayout.setRefreshViewHolder(rmH);
    }

    private void observeViewModel() {
        // Each emitted Resource, including the no-network one, goes through onDataLoaded.
        viewModel.getIndexResult().observe(this, result -> {
            // update data
            onDataLoaded(result);
        });
        GlobalState.loginStatus.observe(this, this::onLoadingChanged);
        // Disables change animations so that rebinds such as the one in onLoadingChanged update
        // rows in place. The cast requires the item animator to be a SimpleItemAnimator.
        SimpleItemAnimator m = (SimpleItemAnimator) binding.getBinding().recyclerView.getItemAnimator();
        m.setSupportsChangeAnimations(false);
    }

    private void onDataLoaded(Resource<List<IndexItem>> result) {
        binding.getBinding().setResource(result);
        // Sets the item count, or 0 when the result or its data is null.
        binding.getBinding().setPosition( result != null && result.data != null ? result.data.size():0);
        // A null result submits null. executePendingBindings then applies the binding changes
        // immediately.
        listHelper.getValue().submitList( result == null ? null : result.data);
        binding.getBinding().executePendingBindings();
    }

    /**
     * Rebinds the list items after the first one whenever GlobalState.loginStatus emits.
     */
    private void onLoadingChanged(Boolean aBoolean) {
        // Position 0 is left untouched. With 10 items, this rebinds positions 1 through 9, a count
        // of 9.
        listHelper.getValue().notifyItemRangeChanged(1, listHelper.getValue().getItemCount()-1);
    }

    /**
     * When we click the item, what actions we need to do.
     * @param item
     */
    private void onItemClicked(Object item) {


        // Only an IndexItem whose first data element is a PlayListBean gets the menu's title and
        // id. Element 0 is read without a size check, so the item's data must be non-empty.
        if( item instanceof IndexItem) {
            IndexItem temp =  (IndexItem) item;
            if( temp.getData().get( 0 ) instanceof PlayListBean ) {
                PlayListBean bb = (PlayListBean) temp.getData().get( 0 );
                bb.setCategory(menuItem.getTitle());
                bb.setCategoryLabel(menuItem.getId());
            }
        }
        ItemClickRouter.onItemClick(this, item);
    }

    /**
     * Thw function that executes our codes when clicking the empty screen.
     * @param view
     */
    private void onEmptyRetryClicked(View view) {
        // Delegates the empty-screen retry to the view model's forceRefresh.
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
        // Unlike the other tabs, this adapter receives the menu and this fragment's child fragment
        // manager.
        IndexItemAdapter adapter = new IndexItemAdapter(this.dataHelper, this::onItemClicked, menuItem);
        adapter.setFragmentManager(getChildFragmentManager());
        DividerDecoration decoration = new DividerDecoration(getContext());
        decoration.setOffset((int) this.getResources().getDimension(R.dimen.divider_width_large));
        decoration.setSkipFirst(true);
        binding.getBinding().recyclerView.addItemDecoration(decoration);
        binding.getBinding().recyclerView.setAdapter(adapter);
        // listHelper is set before the scroll listener and observers are attached, since both read
        // it.
        listHelper = new FragmentScopedValue<>(this, adapter);
        binding.getBinding().recyclerView.addOnScrollListener(scrollListener);
        observeViewModel();
        initRefreshLayout();
        bindStubListeners();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // A saved menu takes precedence over the one in the arguments.
        if( savedInstanceState != null ) {
            menuItem = savedInstanceState.getParcelable("menuitem" );
        } else {
            menuItem = this.getArguments().getParcelable("menuitem" );
        }

        viewModel =  ViewModelProviders.of( this ).get(IndexViewModel.class);

        // The menu is passed to the view model before load, so the first load uses this tab's
        // menu.
        viewModel.selectMenu(menuItem);
        viewModel.load();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();

        try {

            // Looks up the menu at index GlobalState.pendingCount. If it differs from this tab's
            // menu, the fragment is removed; if it matches, the fragment is kept. Failures are
            // printed and ignored.
            MenuBean cmenu = MenuManager.getInstance().getMenu(GlobalState.pendingCount);

            if( menuItem.equals(cmenu) == false )
                listHelper.getValue().removeYoutubeFragment();

        } catch( Exception ex ) {
            ex.printStackTrace();
        }
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        try {

            Bundle params = new Bundle();
            // The action and label are fixed TV-page values; only the back link comes from
            // menuItem.
            params.putString("action", String.format("%s_%s", "Main Page", "tv"));
            params.putString("label", String.format("首頁_%s", "電視"));
            WomanBigApplication.getInstance().logEvent("show_screen", params);

            WCATrackBean backbean = new WCATrackBean();
            backbean.setActiontype("c1");
            backbean.setBacklink(menuItem.getShareUrl());
            backbean.setArticle_category("電視");
            backbean.setTitle("電視 | 女人我最大");
            // Errors here, such as a null menuItem, are printed and swallowed, so registration
            // below still happens.
            WomanBigApplication.getInstance().sendToKinesis(backbean.createStr(false));
        } catch( Exception ex ) {
            ex.printStackTrace();
        }
        // EventBus rejects registering the same subscriber twice, hence the check.
        if(!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
        }
    }

    /**
     * EventBus calls this public onEvent while the fragment is registered. RemoveVideo removes the
     * fragment, GoTop scrolls smoothly to row 0, and other types are ignored.
     */
    public void onEvent(EventData event) {
        switch (event.getType()) {
            case RemoveVideo:
                listHelper.getValue().removeYoutubeFragment();
                break;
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
        // The indicator is closed at once after triggering the refresh, then the fragment is
        // removed.
        this.refreshLayout.endRefreshing();
        listHelper.getValue().removeYoutubeFragment();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Delegates to the view model's reloadIfNeeded; the layout always receives false.
        viewModel.reloadIfNeeded();
        return false;
    }
}
