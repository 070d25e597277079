/*
 * Holds the search screen's state: the index result, the selected index with its three talents,
 * and the keyword history. loadTrigger feeds Transformations.switchMap, so each flip from
 * refreshAll runs fetchIndex again. fetchIndex returns either the repository's LiveData or, when
 * offline, networkResult. History writes and deletions go straight to the repository's background
 * methods.
 */
package com.valdavel.womanbig.search;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.index.SearchRepository;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.model.SearchHistoryEntity;
import com.valdavel.womanbig.model.SearchIndex;
import com.valdavel.womanbig.config.GlobalState;
import com.valdavel.womanbig.util.AppProviders;
import com.valdavel.womanbig.util.FollowUtil;
import com.valdavel.womanbig.util.NetworkChecker;
import com.valdavel.womanbig.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

public class SearchViewModel extends BaseViewModel {


    /**
     * Set by SearchFragment after a result with three talents. bindTalentImages and the fragment's
     * talent handlers read it and assume it holds at least three talents.
     */
    public MutableLiveData<SearchIndex> searchIndex = new MutableLiveData<>();
    public final MutableLiveData networkResult = new MutableLiveData();//網路連結狀態值

    /**
     * Set to true in the constructor before any toggle, so toggleLoadTrigger never unboxes null.
     */
    private final MutableLiveData<Boolean> loadTrigger = new MutableLiveData<>();
    private final LiveData<Resource<List<SearchIndex>>> searchResult;

    public MutableLiveData<String> talent0Image = new MutableLiveData<>();
    public MutableLiveData<String> talent0Category = new MutableLiveData<>();
    public MutableLiveData<String> talent1Image = new MutableLiveData<>();
    public MutableLiveData<String> talent1Category = new MutableLiveData<>();
    public MutableLiveData<String> talent2Image = new MutableLiveData<>();
    public MutableLiveData<String> talent2Category = new MutableLiveData<>();

    /**
     * Lives as long as the view model, so it survives the fragment's views being rebuilt;
     * SearchFragment refills it and SearchHistoryAdapter reads it.
     */
    private List<SearchHistoryEntity> histories = new ArrayList<>();

    private String indexPath;
    private SearchRepository repository;
    private NetworkChecker networkMonitor;

    public SearchViewModel(Application application) {
        super(application);
        // 建立後未被使用的 LiveData
        new MutableLiveData<>();

        repository = AppProviders.searchRepository(application);
        indexPath = application.getString(R.string.placeholder_network_failure_message);
        //取得網路連線資訊
        networkMonitor = AppProviders.networkChecker(application);
        //利用LiveData觀察 loadTrigger值異動再載入資料
        loadTrigger.setValue(true);
        // switchMap calls fetchIndex each time loadTrigger emits while searchResult is observed,
        // and forwards whichever LiveData that call returns.
        searchResult = Transformations.switchMap(loadTrigger, this::fetchIndex);
    }

    /**
     * The argument is ignored. When offline, the repository is skipped and networkResult, set to a
     * nonet resource, is returned instead. The query is GlobalState.searchApiBase followed by the
     * index path.
     */
    private LiveData fetchIndex(Boolean shouldLoad) {
        if (networkMonitor.isConnected())
            return repository.searchIndex(GlobalState.searchApiBase + indexPath);
        else {
            networkResult.setValue(Resource.nonet(null));
            return networkResult;
        }
    }

    public void clearHistory() {
        repository.clearHistoryInBackground();
    }

    public void deleteOldestHistory() {
        repository.deleteOldestInBackground();
    }

    /**
     * Copies the search image and category of talents 0 to 2 from searchIndex into the six public
     * LiveData fields; searchIndex must already hold at least three talents.
     */
    public void bindTalentImages() {
        talent0Image.setValue(searchIndex.getValue().getTalents().getData().get(0).getSearchImage());
        talent0Category.setValue(searchIndex.getValue().getTalents().getData().get(0).getCategory());
        talent1Image.setValue(searchIndex.getValue().getTalents().getData().get(1).getSearchImage());
        talent1Category.setValue(searchIndex.getValue().getTalents().getData().get(1).getCategory());
        talent2Image.setValue(searchIndex.getValue().getTalents().getData().get(2).getSearchImage());
        talent2Category.setValue(searchIndex.getValue().getTalents().getData().get(2).getCategory());
    }

    public List<SearchHistoryEntity> getHistoryList() {
        return histories;
    }

    public LiveData<Resource<List<SearchIndex>>> getSearchResult() {
        return searchResult;
    }

    LiveData<List<SearchHistoryEntity>> getHistoryLiveData() {
        return repository.loadHistory();
    }

    /**
     * Flips between true and false, so each call sets a new value and the switchMap runs
     * fetchIndex again.
     */
    void toggleLoadTrigger() {
        if (this.loadTrigger.getValue())
            this.loadTrigger.setValue(false);
        else
            this.loadTrigger.setValue(true);
    }

    /**
     * The repository reset is requested before the trigger flips, so the refetch started by the
     * flip comes after it; the follow list is then reloaded.
     */
    public void refreshAll() {
        repository.reset(true);
        toggleLoadTrigger();
        //重新載入追蹤清單
        FollowUtil.loadFollowList(getApplication().getBaseContext());
    }

    /**
     * Stores the keyword as given; SearchFragment trims it before passing it in.
     */
    public void saveKeyword(String query) {
        repository.addHistory(query);
    }
}
