/*
 * Shows one menu category as a pull-to-refresh, paged list of index items backed by MenuViewModel.
 * The MenuBean travels under the "menuitem" key from newInstance into the arguments, is read back
 * in initData and saved again in onSaveInstanceState. Because the base class runs initData before
 * initViews, the item and view model exist before the adapter and observers are built. Results
 * reach onDataLoaded, which feeds the binding and adapter; refresh gestures and stub buttons go
 * back to the view model, and visibility changes toggle event bus registration and log screen
 * events.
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
import com.valdavel.womanbig.dialog.MenuManager;
import com.valdavel.womanbig.events.ImageLoaderProvider;
import com.valdavel.womanbig.event.EventData;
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

public class MenuFragment extends BaseFragment<BaseResourceListBinding, MenuViewModel> implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private DataBindingComponent helper;

    private BGARefreshLayout refreshLayout;
    /**
     * Holds the adapter; it is assigned in initViews, so the scroll listener, refresh callback and
     * event handler all depend on initViews having run first.
     */
    private FragmentScopedValue<IndexItemAdapter> adapterHolder;
    private MenuBean menuItem;

    /**
     * Whenever the first visible row is index 1 or later, meaning the top row has scrolled out of
     * view, the adapter's removeYoutubeFragment is called; this repeats on every scroll step while
     * that holds.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int position = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

            if(position >= 1) {
                adapterHolder.getValue().removeYoutubeFragment();
            }
        }
    };

    public MenuFragment() {

    }

    /**
     * Runs when the header stub is inflated: binds the inflated view and makes its action button
     * force a refresh, as the footer's image button does.
     */
    private void bindHeaderStub(ViewStubCompat v1, View v2) {
        ButtonBaseBinding baseBinding = DataBindingUtil.bind(v2);
        baseBinding.actionButton.setOnClickListener(this::onStubClick);
    }

    private void onStubClick(View view) {
        viewModel.forceRefresh();
    }

    private void bindFooterStub(ViewStubCompat v1, View v2) {
        BaseButtonImageBinding baseBinding = DataBindingUtil.bind(v2);
        baseBinding.mButton.setOnClickListener(this::onBannerClick);
    }

    public static MenuFragment newInstance(MenuBean item) {
        MenuFragment fragment = new MenuFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("menuitem", item);
        fragment.setArguments(bundle);

        return fragment;
    }

    private void onBannerClick(View v) {
        viewModel.forceRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_base;
    }

    @Override
    protected void beforeCreateBinding() {
        // Created here because the base class calls this before inflation and before initViews,
        // where it is handed to the adapter.
        helper = new ImageLoaderProvider(this);
    }

    @Override
    protected void initObservers() {

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Reloads from the first page and removes the adapter's embedded video.
        viewModel.forceRefresh();

        // Ends the spinner right away; the new list arrives later through onDataLoaded.
        this.refreshLayout.endRefreshing();

        adapterHolder.getValue().removeYoutubeFragment();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // pagination

        viewModel.requestNextPage();
        // requestNextPage sends a request only when the repository reports a finished load and
        // another page; false is returned either way.
        return false;
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        IndexItemAdapter adapter = new IndexItemAdapter(helper, this::onItemClicked,menuItem);
        adapter.setFragmentManager(getChildFragmentManager());

        DividerDecoration decoration = new DividerDecoration(getContext());
        decoration.setOffset((int)getResources().getDimension(R.dimen.cardMarginSize));
        decoration.setSkipFirst(true);
        binding.getValue().recyclerView.addItemDecoration(decoration);
        binding.getValue().recyclerView.setAdapter(adapter);
        // Must be assigned before the scroll listener and observers below, which read the adapter
        // through this holder.
        this.adapterHolder = new FragmentScopedValue<>(this, adapter);
        binding.getValue().recyclerView.addOnScrollListener(scrollListener);
        observeData();
        setupRefresh();
        setupStubs();
    }

    @SuppressLint("RestrictedApi")
    private void setupStubs() {
        binding.getValue().includedLayout.footerStub.setOnInflateListener(this::bindFooterStub);
        binding.getValue().includedLayout.headerStub.setOnInflateListener(this::bindHeaderStub);
    }

    private void setupRefresh() {
        refreshLayout = binding.getValue().refreshLayout;
        refreshLayout.setDelegate(this);

        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(getContext(), true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }
    private void observeData() {
        viewModel.getResult().observe(this, this::onDataLoaded);
        // Each login status change redraws every row but the first; change animations are turned
        // off below so those redraws happen without a cross-fade.
        GlobalState.loginStatus.observe(this, (login) -> onItemsChanged(login));

        ((SimpleItemAnimator) binding.getValue().recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private void onDataLoaded(Resource resource) {
        binding.getValue().setResource(resource);
        // The position variable gets the list size, or 0 when the resource or its data is null; a
        // result with 12 items sets 12.
        binding.getValue().setPosition(resource==null || resource.data==null? 0 : ((List)resource.data).size());


        // A null resource and a resource with null data both submit null.
        adapterHolder.getValue().submitList(resource == null ? null : (List) resource.data);
        binding.getValue().executePendingBindings();
    }

    private void onItemsChanged(Boolean item) {
        // Marks rows from index 1 to the end as changed; with 8 items that is start 1, count 7,
        // leaving the first row untouched.
        adapterHolder.getValue().notifyItemRangeChanged(1, adapterHolder.getValue().getItemCount() - 1);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            menuItem = savedInstanceState.getParcelable("menuitem");
        } else {
            menuItem = getArguments().getParcelable("menuitem");
        }

        // The item must reach the view model before the first request, because every URL is built
        // from it.
        viewModel = ViewModelProviders.of(this).get(MenuViewModel.class);
        viewModel.setMenuItem(menuItem);
        viewModel.requestFirstPage();
    }


    @Override
    protected void onInvisible() {
        super.onInvisible();

        try {
            // Keeps the video only when this item equals the menu MenuManager returns for
            // GlobalState.pendingCount; any exception here is printed and ignored.
            if (!menuItem.equals(MenuManager.getInstance().getMenu(GlobalState.pendingCount))) {
                adapterHolder.getValue().removeYoutubeFragment();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Unregistering while hidden limits onEvent to the time this page is visible.
        if (de.greenrobot.event.EventBus.getDefault().isRegistered(this)) de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        try {
            Bundle data;
            data = new Bundle();
            // Screen-view logging; a failure here or in the track record below is printed and does
            // not block registration.
            data.putString("action","Main Page_lab");
            data.putString("label","首頁_玩美研究室");
            WomanBigApplication.getInstance().logEvent("show_screen", data);

            WCATrackBean wca = new WCATrackBean();
            wca.setActiontype("c1");
            wca.setBacklink(menuItem.getShareUrl());
            wca.setArticle_category("玩美研究室");
            wca.setTitle("玩美研究室 | 女人我最大");
            WomanBigApplication.getInstance().sendToKinesis(wca.createStr(false));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The check keeps onVisible from registering twice, which the event bus rejects.
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) de.greenrobot.event.EventBus.getDefault().register(this);
    }

    /**
     * Event bus delivery method: RemoveVideo, which YouTubeFragment posts when a video ends, drops
     * the embedded video, GoTop scrolls smoothly to the first row, and other types are ignored.
     */
    public void onEvent(EventData event) {
        switch (event.getType()){
            case RemoveVideo:
                adapterHolder.getValue().removeYoutubeFragment();
                break;

            case GoTop:
                binding.getValue().recyclerView.smoothScrollToPosition(0);
                break;

            default:
                break;
        }
    }

    private void onItemClicked(Object data) {
        if (data instanceof IndexItem) {
            IndexItem indexItem = (IndexItem)data;
            // Reads the first element of the item's data, so that list must not be empty.
            Object item = indexItem.getData().get(0);

            if (item instanceof PlayListBean) {
                PlayListBean playListBean = (PlayListBean)item;
                // Tags the playlist with this category's title and id before it is routed.
                playListBean.setCategory(menuItem.getTitle());
                playListBean.setCategoryLabel(menuItem.getId());
            }
        }

        // Any embedded video is removed before routing, whatever the clicked item's type.
        adapterHolder.getValue().removeYoutubeFragment();
        ItemClickRouter.onItemClick(this, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("menuitem", menuItem);
    }
}
