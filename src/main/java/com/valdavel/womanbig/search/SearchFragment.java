/*
 * Runs the search landing screen: a flex-wrapped list of past keywords, a flex-wrapped list of hot
 * keywords, and a panel of three recommended talents with follow checkboxes. SearchViewModel
 * supplies the history through a LiveData that updateHistory copies into the list shared with
 * SearchHistoryAdapter. It also supplies the index result, which bindSearchResult splits into
 * talent data and hot keywords. initData must run before initViews and initObservers, because they
 * use the view model and binding component it creates. Keyword and talent taps open new activities
 * behind a one-shot canClick guard, while pull-to-refresh and the status-view buttons reload
 * through refreshAll.
 */
package com.valdavel.womanbig.search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.ViewStubCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.valdavel.womanbig.R;
import com.valdavel.womanbig.adapter.ItemEventCallback;
import com.valdavel.womanbig.adapter.SearchResultAdapter;
import com.valdavel.womanbig.app.WomanBigApplication;
import com.valdavel.womanbig.binding.ActionBinding;
import com.valdavel.womanbig.binding.ButtonPanelBinding;
import com.valdavel.womanbig.binding.CollectionEditBinding;
import com.valdavel.womanbig.events.ImageLoaderProvider;
import com.valdavel.womanbig.model.BaseBean;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.model.SearchHistoryEntity;
import com.valdavel.womanbig.model.SearchIndex;
import com.valdavel.womanbig.model.Status;
import com.valdavel.womanbig.session.UserSession;
import com.valdavel.womanbig.config.GlobalState;
import com.valdavel.womanbig.ui.activity.searchresult.SearchResultActivity;
import com.valdavel.womanbig.ui.activity.talk.TalkContentActivity;
import com.valdavel.womanbig.util.FollowUtil;
import com.valdavel.womanbig.util.Logger;
import com.valdavel.womanbig.util.ToastView;
import com.valdavel.womanbig.ui.base.BaseFragment;
import com.valdavel.womanbig.widget.bga.BGARefreshLayout;
import com.valdavel.womanbig.widget.bga.RefreshViewHolder;

import java.util.List;

public class SearchFragment extends BaseFragment<CollectionEditBinding, SearchViewModel> implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Simple class name, used as the log tag in onVisible and in the checkbox listeners.
     */
    private final String tag = getClass().getSimpleName();
    private SearchResultAdapter<SearchIndex.HotKeywordBean> hotKeywordAdapter;
    private SearchHistoryAdapter historyAdapter;
    private DataBindingComponent bindingComponent;
    /**
     * One tracking bundle reused by every event here; each event overwrites the action and label
     * keys, so earlier values stay until replaced.
     */
    private Bundle trackParams = new Bundle();
    /**
     * One-shot navigation guard: the first hot-keyword or talent tap sets it false, and only
     * onVisible sets it true again, so repeated taps open a single screen.
     */
    private boolean canClick = true;
    private BGARefreshLayout refreshLayout;

    /**
     * Logs a search event, then either opens the keyword's web address or saves the keyword and
     * opens the result screen. For example, keyword " tint " logs search_term "tint_推薦關鍵字" and
     * passes "tint" as the keyword extra.
     */
    private void onHotKeywordClick(SearchIndex.HotKeywordBean item) {
        if (canClick) {
            canClick = false;
            Bundle params = new Bundle();
            params.putString("search_term", item.getData().getKeyword().trim() + "_推薦關鍵字");
            WomanBigApplication.getInstance().logEvent("search", params);

            // Only an item of type keyword_ads with a non-empty URL goes to the web, and it is not
            // saved to history; any other item, including an ad without a URL, takes the search
            // path. getType must not return null.
            if (item.getType().equals("keyword_ads") && !TextUtils.isEmpty(item.getData().getUrl())) {
                UserSession.getInstance().openWebUrl(getActivity(), item.getData().getUrl(), false);
            } else {
                viewModel.saveKeyword(item.getData().getKeyword().trim());

                Intent intent = new Intent(getActivity(), SearchResultActivity.class);
                intent.putExtra("keyword", item.getData().getKeyword().trim());
                ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(getContext(), android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(intent, options.toBundle());
            }
        }
    }

    /**
     * Creates both adapters, each with a row-direction, start-aligned flexbox manager. The history
     * adapter wraps the view model's own list, which updateHistory later refills in place. The
     * hot-keyword adapter needs bindingComponent, so initData must have run first. Setup is
     * skipped when the fragment is neither added nor visible.
     */
    private void setupHotKeywordList() {
        if (!isAdded() && !isVisible()) return;
        historyAdapter = new SearchHistoryAdapter(getContext(), viewModel.getHistoryList());
        FlexboxLayoutManager firstLayMgr = new FlexboxLayoutManager(getContext());
        firstLayMgr.setFlexDirection(FlexDirection.ROW);
        firstLayMgr.setJustifyContent(JustifyContent.FLEX_START);
        binding.get().recyclerFirst.setLayoutManager(firstLayMgr);
        binding.get().recyclerFirst.setAdapter(historyAdapter);

        hotKeywordAdapter = new SearchResultAdapter<>(bindingComponent, new ItemEventCallback() {
            @Override
            public void onKeywordClick(Object data) {
                onHotKeywordClick((SearchIndex.HotKeywordBean) data);
            }
        });
        FlexboxLayoutManager secondLayMgr = new FlexboxLayoutManager(getContext());
        secondLayMgr.setFlexDirection(FlexDirection.ROW);
        secondLayMgr.setJustifyContent(JustifyContent.FLEX_START);
        hotKeywordAdapter.setHasStableIds(true);
        binding.get().recyclerSecond.setLayoutManager(secondLayMgr);
        binding.get().recyclerSecond.setAdapter(hotKeywordAdapter);
    }

    /**
     * Mirrors the repository's history into the list that the history adapter reads. With no
     * entries, the toolbar and list become INVISIBLE, which keeps their space, rather than GONE.
     */
    private void updateHistory(List<SearchHistoryEntity> entities) {
        binding.get().toolbar.setVisibility(entities.size() == 0 ? View.INVISIBLE : View.VISIBLE);
        binding.get().recyclerFirst.setVisibility(entities.size() == 0 ? View.INVISIBLE : View.VISIBLE);

        // More than 10 saved entries asks the repository to delete the oldest in the background.
        // The current entries are still shown below.
        if (entities.size() > 10) {
            viewModel.deleteOldestHistory();
        }

        // The list is refilled in place rather than replaced, because SearchHistoryAdapter holds
        // this same list object; notifyDataSetChanged then redraws every row.
        viewModel.getHistoryList().clear();
        for (int i = 0; i < entities.size(); i++) {
            viewModel.getHistoryList().add(entities.get(i));

        }
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Binds the index result. The count stays 0 unless the status is SUCCESS and the first element
     * is non-null, and then it becomes 1. On success, element 0 holds the talents, and element 1
     * is taken through raw casts as the hot-keyword list.
     */
    private void bindSearchResult(Resource<List<SearchIndex>> searchResult) {
        binding.get().setResource(searchResult);
        binding.get().setCount(0);

        // On SUCCESS, data must hold at least two elements: index 0 is read here and index 1
        // further down.
        if (searchResult.status == Status.SUCCESS && searchResult.data.get(0) != null) {
            binding.get().setCount(1);

            sizeTalentImages();

            // The panel shows only when the count string equals "3". Any other value, including
            // null, hides it, and then searchIndex is not set and no login observer is added.
            if ("3".equals(searchResult.data.get(0).getTalents().getCount())) {
                binding.get().rootLayout.setVisibility(View.VISIBLE);
                // Setting searchIndex also runs bindTalentFollowStates through the observer added
                // in initObservers.
                viewModel.searchIndex.setValue(searchResult.data.get(0));
                viewModel.bindTalentImages();
                // Removing old observers first keeps a single login observer however many results
                // arrive; without this, each success would add another. The new observer captures
                // this searchResult.
                GlobalState.loginStatus.removeObservers(this);
                GlobalState.loginStatus.observe(this, isLoggedIn -> {
                    applyTalentCheckStates(searchResult, isLoggedIn);
                });
            } else {
                binding.get().rootLayout.setVisibility(View.GONE);
            }

            hotKeywordAdapter.submitList((List) ((List) searchResult.data).get(1));
        }
        // Makes the binding apply the new resource and count now instead of at the next frame.
        binding.get().executePendingBindings();
    }

    /**
     * Checks each of the three talents when GlobalState.headerMap has an entry under its id
     * formatted as a string, and unchecks it otherwise. Needs at least three talents in element 0.
     */
    private void applyTalentCheckStates(Resource<List<SearchIndex>> searchResult, Boolean isLoggedIn) {
        String aTalent0 = GlobalState.headerMap.get(String.format("%s", searchResult.data.get(0).getTalents().getData().get(0).getId()));
        String aTalent1 = GlobalState.headerMap.get(String.format("%s", searchResult.data.get(0).getTalents().getData().get(1).getId()));
        String aTalent2 = GlobalState.headerMap.get(String.format("%s", searchResult.data.get(0).getTalents().getData().get(2).getId()));

        binding.get().checkboxFirst.setChecked(aTalent0 != null);
        binding.get().checkboxSecond.setChecked(aTalent1 != null);
        binding.get().checkboxThird.setChecked(aTalent2 != null);
    }

    /**
     * Both retry handlers reload through refreshAll, the same path as pull-to-refresh.
     */
    private void onNoDataRefreshClick(View v) {
        viewModel.refreshAll();
    }

    private void onErrorRefreshClick(View v) {
        viewModel.refreshAll();
    }

    /**
     * Behind the canClick guard, logs click_talent and opens the talent at index 2 in
     * TalkContentActivity. The label is name and id joined by underscores plus a fixed suffix, so
     * name N and id 7 give "N_7_推薦達人_搜尋頁". The talent must be Parcelable to be passed as the item
     * extra.
     */
    private void onThirdTalentClick(View v) {
        if (canClick) {
            canClick = false;
            trackParams.putString("action", "search_page_talent");
            trackParams.putString("label", String.format("%s_%s_推薦達人_搜尋頁", viewModel.searchIndex.getValue().getTalents().getData().get(2).getName(),
                    viewModel.searchIndex.getValue().getTalents().getData().get(2).getId()));
            WomanBigApplication.getInstance().logEvent("click_talent", trackParams);

            Intent intent = new Intent(getActivity(), TalkContentActivity.class);
            intent.putExtra("item", (Parcelable) viewModel.searchIndex.getValue().getTalents().getData().get(2));
            ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(getContext(), android.R.anim.fade_in, android.R.anim.fade_out);
            startActivity(intent, options.toBundle());
        }
    }

    /**
     * Sets the three follow checkboxes from FollowUtil.isFollowing. Runs on every searchIndex
     * change, so this method and the login observer from bindSearchResult both write these boxes,
     * and whichever runs last decides what they show.
     */
    private void bindTalentFollowStates(SearchIndex searchIndex) {
        BaseBean item0 = searchIndex.getTalents().getData().get(0);
        BaseBean item1 = searchIndex.getTalents().getData().get(1);
        BaseBean item2 = searchIndex.getTalents().getData().get(2);

        binding.get().checkboxFirst.setChecked(FollowUtil.isFollowing(item0));
        binding.get().checkboxSecond.setChecked(FollowUtil.isFollowing(item1));
        binding.get().checkboxThird.setChecked(FollowUtil.isFollowing(item2));
    }

    /**
     * Wired to imageFourth; asks the repository to clear all saved history in the background.
     */
    private void onSearchRefreshClick(View v) {
        viewModel.clearHistory();
    }

    /**
     * Runs when progressStub inflates: binds the inflated view and makes its action button reload.
     */
    private void onFirstStubInflated(ViewStubCompat v, View view) {
        ButtonPanelBinding binding = DataBindingUtil.bind(view);
        binding.actionButton.setOnClickListener(this::onNoDataRefreshClick);
    }

    /**
     * Runs when contentStub inflates: binds the inflated view and makes its button reload.
     */
    private void onSecondStubInflated(ViewStubCompat v, View view) {
        ActionBinding binding = DataBindingUtil.bind(view);
        binding.mButton.setOnClickListener(this::onErrorRefreshClick);
    }

    /**
     * Same flow as onThirdTalentClick, for the talent at index 0.
     */
    private void onFirstTalentClick(View v) {
        if (canClick) {
            canClick = false;
            trackParams.putString("action", "search_page_talent");
            trackParams.putString("label", String.format("%s_%s_推薦達人_搜尋頁", viewModel.searchIndex.getValue().getTalents().getData().get(0).getName(),
                    viewModel.searchIndex.getValue().getTalents().getData().get(0).getId()));
            WomanBigApplication.getInstance().logEvent("click_talent", trackParams);

            Intent intent = new Intent(getActivity(), TalkContentActivity.class);
            intent.putExtra("item", (Parcelable) viewModel.searchIndex.getValue().getTalents().getData().get(0));
            ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(getContext(), android.R.anim.fade_in, android.R.anim.fade_out);
            startActivity(intent, options.toBundle());
        }
    }

    /**
     * Same flow as onThirdTalentClick, for the talent at index 1.
     */
    private void onSecondTalentClick(View v) {
        if (canClick) {
            canClick = false;
            trackParams.putString("action", "search_page_talent");
            trackParams.putString("label", String.format("%s_%s_推薦達人_搜尋頁", viewModel.searchIndex.getValue().getTalents().getData().get(1).getName(),
                    viewModel.searchIndex.getValue().getTalents().getData().get(1).getId()));
            WomanBigApplication.getInstance().logEvent("click_talent", trackParams);

            Intent intent = new Intent(getActivity(), TalkContentActivity.class);
            intent.putExtra("item", (Parcelable) viewModel.searchIndex.getValue().getTalents().getData().get(1));
            ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(getContext(), android.R.anim.fade_in, android.R.anim.fade_out);
            startActivity(intent, options.toBundle());
        }
    }

    //以螢幕寬度的20%設定三張達人圖片大小
    private void sizeTalentImages() {
        // All three images share one params object. The side is the screen width in pixels times
        // 0.2, truncated, so a 1080 px wide screen gives centered 216 px squares.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        params.height = params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.2);
        params.gravity = Gravity.CENTER;

        binding.get().imageFirst.setLayoutParams(params);
        binding.get().imageSecond.setLayoutParams(params);
        binding.get().imageThird.setLayoutParams(params);
    }

    //加入下拉重新整理功能
    private void initRefreshLayout() {
        // Registers this fragment as the delegate, so a pull calls
        // onBGARefreshLayoutBeginRefreshing.
        refreshLayout = binding.get().refreshLayout;
        refreshLayout.setDelegate(this);
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(getContext(), true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Starts the reload and ends the pull indicator at once, without waiting for the new
        // result.
        viewModel.refreshAll();
        this.refreshLayout.endRefreshing();
    }

    /**
     * Load-more is not supported: nothing is started and false is returned.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    @Override
    protected void beforeCreateBinding() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_tip;
    }

    @Override
    protected void initListeners(Bundle savedState) {

    }

    @Override
    protected void initViews(Bundle savedState) {
        // The history and result observers are registered after the adapters exist, because both
        // callbacks use them.
        setupHotKeywordList();
        viewModel.getHistoryLiveData().observe(this, this::updateHistory);
        viewModel.getSearchResult().observe(this, this::bindSearchResult);
    }

    @Override
    protected void initData(Bundle savedState) {
        // Creates the view model and image binding component that setupHotKeywordList, the
        // observers and the listeners depend on. The binding gets the view model as selectedItem
        // and this fragment as lifecycle owner, so LiveData used by the layout updates it.
        viewModel = ViewModelProviders.of(this).get(SearchViewModel.class);
        binding.get().setSelectedItem(viewModel);
        binding.get().setLifecycleOwner(this);
        bindingComponent = new ImageLoaderProvider(this);
        initRefreshLayout();
    }

    @Override
    protected void onVisible() {
        // Reopens the one-shot click guard each time the screen becomes visible. show_screen is
        // logged only when the root has focus or has focusable views. getParentFragment must not
        // be null here, because its tag is logged.
        canClick = true;
        if(binding.get().getRoot().hasFocus() || binding.get().getRoot().hasFocusable()) {
            trackParams.putString("action", "Search Page");
            trackParams.putString("label", "熱搜_搜尋頁");
            WomanBigApplication.getInstance().logEvent("show_screen", trackParams);
        }
        Logger.log(tag, getParentFragment().getTag() + " _track" + getParentFragment().toString());
    }

    /**
     * Wires all click and inflate listeners. Each follow checkbox reads its state after the tap.
     * When logged out, it is unchecked and the login page opens. When checked, a follow label is
     * attached to the talent before FollowUtil.follow runs; when unchecked, FollowUtil.unfollow
     * runs. All three need searchIndex to hold at least three talents.
     */
    @SuppressLint("RestrictedApi")
    @Override
    protected void initObservers() {
        binding.get().imageFourth.setOnClickListener(this::onSearchRefreshClick);
        binding.get().statusView.progressStub.setOnInflateListener(this::onFirstStubInflated);
        binding.get().statusView.contentStub.setOnInflateListener(this::onSecondStubInflated);
        binding.get().layoutFirst.setOnClickListener(this::onFirstTalentClick);
        binding.get().layoutSecond.setOnClickListener(this::onSecondTalentClick);
        binding.get().layoutThird.setOnClickListener(this::onThirdTalentClick);
        // Checkbox for index 0; the second and third listeners differ only in index and view.
        binding.get().checkboxFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseBean item = viewModel.searchIndex.getValue().getTalents().getData().get(0);
                boolean check = binding.get().checkboxFirst.isChecked();
                Logger.log(tag + "的checkbox狀態", String.valueOf(check));
                if (!UserSession.getInstance().isLoggedIn()) {
                    binding.get().checkboxFirst.setChecked(false);
                    UserSession.getInstance().openLoginPage(getContext());
                } else {
                    if (check) {
                        trackParams.putString("action", "search_page_talent_follow");
                        // For example, name N and ID 7 give the label "N_7_追蹤_推薦達人_搜尋頁".
                        trackParams.putString("label", String.format("%s_%s_追蹤_推薦達人_搜尋頁", viewModel.searchIndex.getValue().getTalents().getData().get(0).getName(), viewModel.searchIndex.getValue().getTalents().getData().get(0).getID()));
                        item.setGaMapP2(trackParams);
                        FollowUtil.follow(v.getContext(), item, binding.get().checkboxFirst);
                    } else {
                        FollowUtil.unfollow(v.getContext(), item, binding.get().checkboxFirst);
                    }
                }
            }
        });
        binding.get().checkboxSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseBean item = viewModel.searchIndex.getValue().getTalents().getData().get(1);
                boolean check = binding.get().checkboxSecond.isChecked();
                Logger.log(tag + "的checkbox狀態", String.valueOf(check));
                if (!UserSession.getInstance().isLoggedIn()) {
                    binding.get().checkboxSecond.setChecked(false);
                    UserSession.getInstance().openLoginPage(getContext());
                } else {
                    if (check) {
                        trackParams.putString("action", "search_page_talent_follow");
                        trackParams.putString("label", String.format("%s_%s_追蹤_推薦達人_搜尋頁", viewModel.searchIndex.getValue().getTalents().getData().get(1).getName(), viewModel.searchIndex.getValue().getTalents().getData().get(1).getID()));
                        item.setGaMapP2(trackParams);
                        FollowUtil.follow(v.getContext(), item, binding.get().checkboxSecond);
                    } else {
                        FollowUtil.unfollow(v.getContext(), item, binding.get().checkboxSecond);
                    }
                }
            }
        });
        binding.get().checkboxThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseBean item = viewModel.searchIndex.getValue().getTalents().getData().get(2);
                boolean check = binding.get().checkboxThird.isChecked();
                Logger.log(tag + "的checkbox狀態", String.valueOf(check));
                if (!UserSession.getInstance().isLoggedIn()) {
                    binding.get().checkboxThird.setChecked(false);
                    UserSession.getInstance().openLoginPage(getContext());
                } else {
                    if (check) {
                        trackParams.putString("action", "search_page_talent_follow");
                        trackParams.putString("label", String.format("%s_%s_追蹤_推薦達人_搜尋頁", viewModel.searchIndex.getValue().getTalents().getData().get(2).getName(), viewModel.searchIndex.getValue().getTalents().getData().get(2).getID()));
                        item.setGaMapP2(trackParams);
                        FollowUtil.follow(v.getContext(), item, binding.get().checkboxThird);
                    } else {
                        FollowUtil.unfollow(v.getContext(), item, binding.get().checkboxThird);
                    }
                }
            }
        });
        // Keeps the follow checkboxes in step with each new searchIndex value.
        viewModel.searchIndex.observe(this, this::bindTalentFollowStates);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets ToastView when this fragment is destroyed, after the base class has done its own
        // teardown.
        ToastView.reset();
    }

}
