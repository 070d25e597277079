/*
 * Shows one menu category's articles in a pull-to-refresh RecyclerView, fed by
 * ArticleListViewModel. initData takes the MenuBean from saved state or arguments, creates the
 * view model, hands it the menu and starts the first load. initViews builds the adapter and starts
 * observing, and it reads viewModel and menuItem, so initData must run before it. Each emitted
 * Resource goes to the layout binding and the adapter. Pull-to-refresh, load-more and the retry
 * buttons on the empty and error stubs all call back into the view model. While visible, the
 * fragment logs a screen view, sends a tracking record and listens on EventBus for scroll-to-top.
 */
package com.valdavel.womanbig.home.tab;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.ViewStubCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.adapter.DividerDecoration;
import com.valdavel.womanbig.adapter.ItemClickRouter;
import com.valdavel.womanbig.adapter.MixedAdapter;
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
import com.valdavel.womanbig.widget.bga.BGARefreshLayout;
import com.valdavel.womanbig.widget.bga.RefreshViewHolder;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ArticleListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ArticleListFragment extends BaseFragment<BaseResourceListBinding, ArticleListViewModel>
        implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private String TAG = getClass().getSimpleName();

    /**
     * The menu entry this tab shows. It is restored from saved state or the arguments under the
     * "menuitem" key, and it supplies the category stamped on clicked items and the tracking
     * fields.
     */
    private MenuBean menuItem;

    /**
     * Wraps the adapter created in initViews. getValue returns that adapter for list submissions
     * and rebinds.
     */
    private FragmentScopedValue<MixedAdapter> listHelper;

    /**
     * Set in beforeCreateBinding and handed to the adapter in initViews, so it must exist before
     * initViews runs.
     */
    private DataBindingComponent dataHelper;
    private BGARefreshLayout refreshLayout;



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_base;
    }

    public ArticleListFragment() {
        // Required empty public constructor
    }

    /**
     * Runs when the no-connection stub inflates: it binds the inflated view and wires its button
     * to a forced refresh.
     */
    private void onErrorStubInflated(ViewStubCompat stub, View inflatedView) {
        BaseButtonImageBinding binding = DataBindingUtil.bind(inflatedView);
        binding.actionButton.setOnClickListener(this::onRetryClicked);
    }

    /**
     * Puts the menu in the arguments under "menuitem", the key initData and onSaveInstanceState
     * also use. The public no-argument constructor lets the framework recreate the fragment with
     * these arguments.
     */
    public static ArticleListFragment newInstance(MenuBean menuBean) {
        ArticleListFragment fragment = new ArticleListFragment();
        Bundle args = new Bundle();
        args.putParcelable("menuitem", menuBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void beforeCreateBinding() {
        // Builds an image-loading binding component tied to this fragment; the adapter receives it
        // in initViews.
        dataHelper = new ImageLoaderProvider(this);
    }

    /**
     * setOnInflateListener on ViewStubCompat is a restricted appcompat API, hence the lint
     * suppression. The listeners have to be attached before either stub inflates, or its button
     * gets no click handler.
     */
    @SuppressLint("RestrictedApi")
    private void bindStubListeners(){
        binding.getBinding().includedLayout.emptyStub.setOnInflateListener(this::onEmptyStubInflated);
        binding.getBinding().includedLayout.noIntentStub.setOnInflateListener(this::onErrorStubInflated);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
    }

    private void initRefreshLayout() {
        // The refresh layout reports pull and load-more back through the two delegate methods at
        // the end of this class.
        refreshLayout = binding.getBinding().refreshLayout;
        refreshLayout.setDelegate(this);
        RefreshViewHolder rmH = new RefreshViewHolder(getContext(), true);
        refreshLayout.setRefreshViewHolder(rmH);
    }

    private void observeViewModel() {
        // Every Resource the view model emits, including the no-network one, goes through
        // onDataLoaded.
        viewModel.getResult().observe(this, result -> {
            // update data
            onDataLoaded(result);
        });
        // Any login status emission, true or false, rebinds every visible row without changing the
        // list.
        GlobalState.loginStatus.observe(this, this::onLoadingChanged);
    }

    private void onDataLoaded(Resource<List<IndexItem>> result) {
        binding.getBinding().setResource(result);
        // position receives the item count, or 0 when the result or its data is null; a result
        // holding 20 items sets 20.
        binding.getBinding().setPosition( result != null && result.data != null ? result.data.size():0);
        // A null result submits null to the adapter. executePendingBindings then applies the
        // binding changes at once instead of waiting for the next frame.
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
        // Only BaseBean items get this menu's title as category and its id as category label
        // before routing. Any other object is routed unchanged.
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
        // Reloads favorites and the wish list, then restarts paging from the first page.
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
        binding.getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /***
     * Init views by initializing adapters and other settings.
     * The functions will be called after the layout is inflated.
     * @param savedInstanceState
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        MixedAdapter adapter = new MixedAdapter(dataHelper, this::onItemClicked );
        DividerDecoration decoration = new DividerDecoration(getContext());
        // The divider offset is the divider_width_large dimension truncated to whole pixels.
        decoration.setOffset((int) this.getResources().getDimension(R.dimen.divider_width_large));
        binding.getBinding().recyclerView.addItemDecoration(decoration);
        binding.getBinding().recyclerView.setAdapter(adapter);
        // listHelper is set before observing starts, so onDataLoaded and onLoadingChanged find the
        // adapter in place.
        listHelper = new FragmentScopedValue<>(this, adapter);
        observeViewModel();
        initRefreshLayout();
        bindStubListeners();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Saved state takes precedence over the arguments, so a recreated fragment keeps the menu
        // it last saved.
        if( savedInstanceState != null ) {
            menuItem = savedInstanceState.getParcelable("menuitem" );
        } else {
            menuItem = this.getArguments().getParcelable("menuitem" );
        }
        // ViewModelProviders returns the same view model for this fragment across configuration
        // changes. setMenuItem must come before load, because buildUrl needs the menu and returns
        // an empty string without it.
        viewModel =  ViewModelProviders.of( this ).get(ArticleListViewModel.class);
        viewModel.setMenuItem(menuItem);
        viewModel.load();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The check keeps repeated invisibility calls from unregistering a subscriber that is not
        // registered.
        if(de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        try {

            Bundle params = new Bundle();
            // With a menu id of "12", the action becomes "Main Page_12". The label is a fixed
            // prefix plus the menu title.
            params.putString("action", String.format("%s_%s", "Main Page", menuItem.getId()));
            params.putString("label", String.format("首頁_%s", menuItem.getTitle()));
            WomanBigApplication.getInstance().logEvent("show_screen", params);

            WCATrackBean backbean = new WCATrackBean();
            backbean.setActiontype("c1");
            backbean.setBacklink(menuItem.getShareUrl());
            backbean.setArticle_category(menuItem.getTitle());
            backbean.setTitle(String.format("%s | 女人我最大", menuItem.getTitle()));
            // Any failure while building or sending these records, such as a null menu, is printed
            // and swallowed, so the EventBus registration below still happens.
            WomanBigApplication.getInstance().sendToKinesis(backbean.createStr(false));
        } catch( Exception ex ) {
            ex.printStackTrace();
        }
        // EventBus rejects a second registration of the same subscriber, so the check lets
        // onVisible run repeatedly.
        if(!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        viewModel.forceRefresh();
        // Closes the indicator right after triggering the refresh instead of waiting for the new
        // data.
        refreshLayout.endRefreshing();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Fetches the next page only when the repository reports a finished load and another page.
        // The layout always receives false.
        viewModel.reloadIfNeeded();
        return false;
    }

    /**
     * EventBus calls this public onEvent method while the fragment is registered. Only GoTop is
     * handled, by smoothly scrolling to the first row; other types are ignored.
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
        // Saved under the key initData checks first.
        outState.putParcelable("menuitem", menuItem);
    }

}
