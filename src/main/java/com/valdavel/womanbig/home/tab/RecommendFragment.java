/*
 * Shows one menu tab's index feed as a pull-to-refresh list. initData reads the MenuBean from
 * saved state or arguments, hands it to RecommendViewModel and triggers the first load. initViews
 * builds the list adapter and observes the view model's result, pushing each Resource into the
 * binding and the adapter. Pull-down forces a full reload, load-more asks the view model for the
 * next page, and the empty and error placeholders each get a retry button that forces a reload.
 * While visible, it logs a screen view and stays registered with EventBus so GoTop scrolls the
 * list to the top.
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
import com.valdavel.womanbig.adapter.IndexListAdapter;
import com.valdavel.womanbig.adapter.ValueCallback2;
import com.valdavel.womanbig.adapter.ItemClickRouter;
import com.valdavel.womanbig.app.WomanBigApplication;
import com.valdavel.womanbig.binding.BaseButtonImageBinding;
import com.valdavel.womanbig.binding.BaseResourceListBinding;
import com.valdavel.womanbig.binding.ButtonBaseBinding;
import com.valdavel.womanbig.event.EventData;
import com.valdavel.womanbig.events.ImageLoaderProvider;
import com.valdavel.womanbig.config.GlobalState;
import com.valdavel.womanbig.model.BaseBean;
import com.valdavel.womanbig.model.IndexItem;
import com.valdavel.womanbig.model.MenuBean;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.model.TalentBean;
import com.valdavel.womanbig.model.WCATrackBean;
import com.valdavel.womanbig.ui.base.BaseFragment;
import com.valdavel.womanbig.util.FragmentScopedValue;
import com.valdavel.womanbig.widget.bga.BGARefreshLayout;
import com.valdavel.womanbig.widget.bga.RefreshViewHolder;

import de.greenrobot.event.EventBus;

import java.util.List;

public class RecommendFragment extends BaseFragment<BaseResourceListBinding, RecommendViewModel>
        implements BGARefreshLayout.BGARefreshLayoutDelegate{
    private final String tag = this.getClass().getSimpleName();
    /**
     * Created in beforeCreateBinding and passed to IndexListAdapter when the list is built.
     */
    private DataBindingComponent dataSource;
    private BGARefreshLayout refreshLayout;
    private FragmentScopedValue<IndexListAdapter> adapter;
    /**
     * Menu this page shows. initData restores it, and onSaveInstanceState writes it back under
     * "menuitem".
     */
    private MenuBean menuItem;

    /**
     * Stores the menu under "menuitem", the key that initData and onSaveInstanceState also use.
     */
    public static RecommendFragment newInstance(MenuBean menuBean) {

        RecommendFragment fragment = new RecommendFragment();

        Bundle args = new Bundle();
        args.putParcelable("menuitem", menuBean);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void beforeCreateBinding() {

        dataSource = new ImageLoaderProvider(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_base;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        IndexListAdapter indexListAdapter = new IndexListAdapter(dataSource,
                new ValueCallback2() {
                    @Override
                    public void accept(Object value) {
                        // TalentBean clicks are copied field by field into a BaseBean before
                        // routing; every other item goes to ItemClickRouter as it is.
                        if(value instanceof TalentBean){
                            TalentBean talentBean = (TalentBean)value;
                            BaseBean baseBean = new BaseBean();
                            baseBean.setID(talentBean.getID());
                            baseBean.setTitle(talentBean.getTitle());
                            baseBean.setGaEvent(talentBean.getGaEvent());
                            baseBean.setGaMap(talentBean.getGaMap());
                            baseBean.setCategory(talentBean.getCategory());
                            baseBean.setCategoryLabel(talentBean.getCategoryLabel());
                            baseBean.setLink(talentBean.getLink());
                            ItemClickRouter.onItemClick(RecommendFragment.this, baseBean);
                        }else {
                            ItemClickRouter.onItemClick(RecommendFragment.this, value);
                        }
                    }
                });
        DividerDecoration be = new DividerDecoration(getContext());
        // getDimension returns a float in pixels, and the cast truncates it to whole pixels.
        be.setOffset((int) getResources().getDimension(R.dimen.card_drop_shadow_padding));
        binding.getValue().recyclerView.addItemDecoration(be);
        binding.getValue().recyclerView.setAdapter(indexListAdapter);
        adapter = new FragmentScopedValue<>(this, indexListAdapter);
        observeViewModel();
        setupRefreshLayout();
        setupEmptyViews();
    }

    @Override
    protected void initObservers() {

    }

    @SuppressLint("RestrictedApi")
    private void setupEmptyViews() {
        // The retry buttons exist only once a stub inflates, so their click listeners are bound in
        // the inflate callbacks.
        binding.getValue().stateLayout.emptyStub.setOnInflateListener(this::bindEmptyStub);
        binding.getValue().stateLayout.noIntentStub.setOnInflateListener(this::bindErrorStub);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();

        // The guard skips unregistering when onVisible never registered this fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        // Analytics failures, such as a null menuItem in getShareUrl, are caught so the EventBus
        // registration below still runs.
        try{
            Bundle bundle = new Bundle();
            bundle.putString("action",
                    "Main Page_index");
            bundle.putString("label",
                    "首頁_推薦頁");
            WomanBigApplication.getInstance().logEvent("show_screen", bundle);

            WCATrackBean wcaTrackBean = new WCATrackBean();
            wcaTrackBean.setActiontype("c1");
            wcaTrackBean.setBacklink(menuItem.getShareUrl());
            wcaTrackBean.setTitle("首頁 | 女人我最大");

            WomanBigApplication.getInstance().sendToKinesis(wcaTrackBean.createStr(false));
        }catch (Exception e){
            e.printStackTrace();
        }

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    public void onEvent(EventData event) {
        switch (event.getType()) {
            case GoTop:
                binding.getValue().recyclerView.smoothScrollToPosition(0);
                break;
            default:
                break;
        }
    }

    private void observeViewModel() {
        // Every Resource emitted by the view model, whatever its status, is rendered.
        viewModel.getIndexResult().observe(this, resource -> {
            renderResources(resource);
        });

        // Any change to GlobalState.loginStatus redraws all rows without new data; the emitted
        // value itself is ignored.
        GlobalState.loginStatus.observe(this, loading -> {
            onLoadingChanged(loading);
        });
    }

    private void renderResources(Resource<List<IndexItem>> resource) {
        binding.getValue().setResource(resource);
        // Position receives the item count: 12 items give 12, and a null resource or null data
        // gives 0.
        binding.getValue().setPosition(resource == null || resource.data == null ? 0 : resource.data.size());
        // Submitting null clears the list.
        adapter.getValue().submitList(resource == null ? null : resource.data);
        // Applies the new resource and position at once instead of on the next frame.
        binding.getValue().executePendingBindings();
    }

    private void onLoadingChanged(Boolean loading) {
        adapter.getValue().notifyDataSetChanged();
    }

    private void setupRefreshLayout() {
        refreshLayout = binding.getValue().refreshLayout;
        refreshLayout.setDelegate(this);

        RefreshViewHolder viewHolder = new RefreshViewHolder(getContext(), true);
        refreshLayout.setRefreshViewHolder(viewHolder);
    }

    /**
     * Both retry buttons force a full reload through the view model.
     */
    private void onEmptyRetryClick(View v) {
        viewModel.forceRefresh();
    }

    private void onErrorRetryClick(View v) {
        viewModel.forceRefresh();
    }

    private void bindEmptyStub(ViewStubCompat stub, View inflated) {
        ((ButtonBaseBinding) DataBindingUtil.bind(inflated)).retryButton
                .setOnClickListener(this::onEmptyRetryClick);
    }

    private void bindErrorStub(ViewStubCompat stub, View inflated) {
        ((BaseButtonImageBinding) DataBindingUtil.bind(inflated)).retryButton
                .setOnClickListener(this::onErrorRetryClick);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Saved state takes priority over the creation arguments, and both use the "menuitem" key.
        if (savedInstanceState != null) {
            menuItem = savedInstanceState.getParcelable("menuitem");
        } else {
            menuItem = getArguments().getParcelable("menuitem");
        }

        // setMenu must run before refresh, because buildApiUrl reads the selected menu; without it
        // the URL falls back to the bare host string.
        viewModel = ViewModelProviders.of(this).get(RecommendViewModel.class);
        viewModel.setMenu(menuItem);
        viewModel.refresh();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable("menuitem", menuItem);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {

        // endRefreshing is called straight away, so the pull-down indicator closes before the
        // reload finishes. The results arrive through the indexResult observer.
        viewModel.forceRefresh();
        refreshLayout.endRefreshing();

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {

        // Returning false keeps the layout out of its loading-more state. A next page, if there is
        // one, arrives through indexResult.
        viewModel.retryIfNeeded();

        return false;

    }
}
