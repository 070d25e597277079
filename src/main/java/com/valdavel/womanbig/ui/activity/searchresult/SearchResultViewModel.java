/*
 * Runs the main keyword search. Setting keywordTrigger makes a switchMap encode the keyword and
 * ask the repository for results at searchApiBase plus the search URL, or return the no-network
 * LiveData when offline. search and reload reset the repository before setting the keyword, while
 * getKeyword hands out the trigger itself. SearchHistory returns the repository's stored history
 * only after it has been enabled.
 */
package com.valdavel.womanbig.ui.activity.searchresult;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.index.SearchRepository;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.model.SearchHistoryEntity;
import com.valdavel.womanbig.model.SearchResultItem;
import com.valdavel.womanbig.config.GlobalState;
import com.valdavel.womanbig.util.AppProviders;
import com.valdavel.womanbig.util.CollectManager;
import com.valdavel.womanbig.util.FavoriteHelper;
import com.valdavel.womanbig.util.EmptyLiveData;
import com.valdavel.womanbig.util.NetworkChecker;
import com.valdavel.womanbig.viewmodel.BaseViewModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class SearchResultViewModel extends BaseViewModel {

    /**
     * Setting this directly through getKeyword starts a search without the repository reset that
     * search and reload do.
     */
    private final MutableLiveData<String> keywordTrigger = new MutableLiveData<>();

    // show the articles' "more" arrow
    public final MutableLiveData<Boolean> showMoreArticles = new MutableLiveData<>();
    // show the commodities' "more" arrow
    public final MutableLiveData<Boolean> showMoreCommodity = new MutableLiveData<>();
    // show the articles section
    public final MutableLiveData<Boolean> hasArticles = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showMoreVideo = new MutableLiveData<>();
    // no network result.
    public final MutableLiveData noNetResult = new MutableLiveData();

    public final MutableLiveData<Boolean> hasCommodity = new MutableLiveData<>();
    public final MutableLiveData<Boolean> hasVideo = new MutableLiveData<>();
    public final MutableLiveData<Boolean> hasTalents = new MutableLiveData<>();

    private final LiveData<Resource<List<SearchResultItem>>> results;
    /**
     * Created in the field initializer, before the constructor sets repository. SearchHistory
     * reads repository only inside getHistoryList, after construction.
     */
    private final SearchHistory searchHistory = new SearchHistory();

    private SearchRepository repository;
    private NetworkChecker networkChecker;

    // url
    private String encodedKeyword = "";
    private String searchUrl;

    public SearchResultViewModel(Application app) {
        super(app);

        searchUrl = app.getString(R.string.url_search);
        networkChecker = AppProviders.provideNetworkChecker(app);
        repository = AppProviders.provideSearchRepository(app);

        results = Transformations.switchMap(keywordTrigger, keyword -> loadResults(keyword));
    }

    private LiveData loadResults(String keyword) {
        if (networkChecker.isNetworkAvailable()) {

            try {
                // encode the keyword for the query string
                encodedKeyword = URLEncoder.encode(keyword, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // For "red dress" the request URL is searchApiBase, then the search URL, then
            // "red+dress". If encoding fails, the previous encodedKeyword is used.
            return repository.searchResults(GlobalState.searchApiBase + searchUrl + encodedKeyword);
        }
        // Set before returning, so the result sees the no-network state as soon as switchMap
        // attaches this LiveData.
        noNetResult.setValue(Resource.nonet(null));
        return noNetResult;
    }

    public MutableLiveData<String> getKeyword() {
        return keywordTrigger;
    }

    public LiveData<Resource<List<SearchResultItem>>> getSearchResult() {
        return results;
    }

    public SearchRepository getRepository() {
        return repository;
    }

    public void reload() {
        // reload favorites and wish list, then search the current keyword again
        FavoriteHelper.loadFavorites(getApplication().getBaseContext());
        CollectManager.instance.loadWishList(getApplication().getBaseContext());
        repository.reset(true);
        // Resubmits the current keyword. setValue dispatches even when the value is unchanged, so
        // the switchMap function runs again; before any search the value is null.
        setKeyword(keywordTrigger.getValue());
    }

    public void setKeyword(String keyword) {
        keywordTrigger.setValue(keyword);
    }

    /**
     * A new search starts from an empty result list, as reload does, because the repository and
     * its items are shared with the other search screens.
     */
    public void search(String keyword) {
        repository.reset(true);
        setKeyword(keyword);
    }

    public SearchHistory getSearchHistory() {
        return searchHistory;
    }

    /**
     * The stored search words as the activity observes them: nothing until enabled, then the
     * repository's history, newest first.
     */
    public class SearchHistory {
        private boolean enabled;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public LiveData<List<SearchHistoryEntity>> getHistoryList() {
            // enabled is read at call time, so a LiveData fetched before setEnabled(true) stays
            // the empty one. Callers must enable history first and then fetch the list again.
            return enabled ? repository.loadHistory() : EmptyLiveData.create();
        }
    }

}
