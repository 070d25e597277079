/*
 * Shows autocomplete suggestions for a search keyword in a list, and opens the search result
 * screen when a suggestion is tapped. The parent pushes keywords in through setKeyword before
 * setup and updateSearch afterwards. Each keyword goes to both the view model, which fetches
 * suggestions, and the adapter. The observer parses the returned suggestions and submits them to
 * the adapter. A tapped row is logged, saved to history and passed on as the "keyword" extra.
 */
package com.valdavel.womanbig.search;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityOptionsCompat;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.adapter.DividerDecoration;
import com.valdavel.womanbig.adapter.ItemEventCallback;
import com.valdavel.womanbig.adapter.SearchResultAdapter;
import com.valdavel.womanbig.api.ApiResponse;
import com.valdavel.womanbig.app.WomanBigApplication;
import com.valdavel.womanbig.binding.BaseRecyclerBinding;
import com.valdavel.womanbig.events.ImageLoaderProvider;
import com.valdavel.womanbig.model.SearchAutoCompleteBean;
import com.valdavel.womanbig.ui.activity.searchresult.SearchResultActivity;
import com.valdavel.womanbig.ui.base.BaseFragment;
import com.valdavel.womanbig.util.AppProviders;
import com.valdavel.womanbig.util.ToastView;

import java.util.List;

public class AutoCompleteFragment extends BaseFragment<BaseRecyclerBinding, AutoCompleteViewModel> {
    /**
     * Keyword given before the fragment is set up; initListeners replays it through updateSearch.
     */
    private String keyword;
    private SearchResultAdapter adapter;
    private DataBindingComponent dataBindingComponent;
    /**
     * One bundle is reused for every logged search, so each tap overwrites its "search_term"
     * entry.
     */
    private Bundle analyticsParams = new Bundle();

    /**
     * Runs only when AppProviders.isActionAllowed() returns true. The title is trimmed the same
     * way for the log, the history and the intent, so a title of "  dress " becomes "dress" in all
     * three, with a fixed suffix added for the log only.
     */
    private void openSearchResult(SearchAutoCompleteBean.DataBean item) {
        if (AppProviders.isActionAllowed()) {
            analyticsParams.putString("search_term", item.getTitle().trim() + "_輸入關鍵字");
            WomanBigApplication.getInstance().logEvent("search", analyticsParams);
            viewModel.saveSearchHistory((item.getTitle()).trim());
            Intent intent = new Intent(getActivity(), SearchResultActivity.class);
            intent.putExtra("keyword", (item.getTitle()).trim());
            ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(getContext(), android.R.anim.fade_in, android.R.anim.fade_out);
            startActivity(intent, options.toBundle());
        }
    }

    @Override
    protected void beforeCreateBinding() {
        // Built before the binding exists, then handed to the adapter when the list is set up.
        dataBindingComponent = new ImageLoaderProvider(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_autocomplete;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        if (isAdded() || isVisible()) {
            // Every row click is cast to a suggestion bean, so the adapter must only pass those
            // beans to the callback.
            adapter = new SearchResultAdapter(dataBindingComponent, new ItemEventCallback() {
                @Override
                public void onItemClick(Object item) {
                    openSearchResult((SearchAutoCompleteBean.DataBean) item);
                }
            });
            binding.get().recyclerView.addItemDecoration(new DividerDecoration(getContext()));
            binding.get().recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.get().recyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected void initData(Bundle bundle) {
        viewModel = ViewModelProviders.of(this).get(AutoCompleteViewModel.class);
        binding.get().setViewModel(viewModel);
        binding.get().setLifecycleOwner(this);
    }

    @Override
    protected void initListeners(Bundle bundle) {
        // Applies the keyword stored by setKeyword. It only takes effect if the view model and
        // adapter already exist at this point.
        updateSearch(keyword);
    }

    @Override
    protected void initObservers() {
        viewModel.searchResults.observe(this, new Observer<ApiResponse<List<SearchAutoCompleteBean>>>() {
            @Override
            public void onChanged(ApiResponse<List<SearchAutoCompleteBean>> listApiResponse) {
                // When the body is null the list keeps its previous contents, but pending bindings
                // are still flushed.
                if (listApiResponse.body != null) {
                    // Only the first element's data list is used; each bean is passed to its own
                    // parser before the list is submitted.
                    for (SearchAutoCompleteBean.DataBean bean : listApiResponse.body.get(0).getData()
                            ) {
                        bean.parser(bean);
                    }
                    adapter.submitList(listApiResponse.body.get(0).getData());
                }
                binding.get().executePendingBindings();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ToastView.reset();
    }

    /**
     * Does nothing until both the view model and the adapter exist. Otherwise the same query goes
     * to the view model, which triggers a fetch, and to the adapter.
     */
    public void updateSearch(String query) {
        if (viewModel != null && adapter != null) {
            ((AutoCompleteViewModel) viewModel).setKeyword(query);
            adapter.setKeyword(query);
        }
    }

    /**
     * Only stores the value; it reaches the view model and adapter later through initListeners.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

}
