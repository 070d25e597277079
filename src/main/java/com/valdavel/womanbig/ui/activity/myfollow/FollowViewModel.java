/*
 * Supplies the follow list to MyFollowActivity as LiveData of Resource. Each set or post of
 * queryTrigger makes switchMap call loadFollows, which asks FollowRepository for the list when a
 * network is connected. Offline, it returns a new LiveData holding a nonet resource. The trigger
 * value is always the empty string from getQueryKey and loadFollows ignores it; the emission alone
 * starts a load.
 */
package com.valdavel.womanbig.ui.activity.myfollow;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.valdavel.womanbig.index.ApiClient;
import com.valdavel.womanbig.index.FollowRepository;
import com.valdavel.womanbig.model.IndexItem;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.model.Status;
import com.valdavel.womanbig.util.FollowUtil;
import com.valdavel.womanbig.util.NetworkChecker;
import com.valdavel.womanbig.viewmodel.BaseViewModel;

import java.util.List;

public class FollowViewModel extends BaseViewModel {
    private final String TAG = FollowViewModel.class.getSimpleName();
    private MutableLiveData<String> queryTrigger = new MutableLiveData<>();
    private FollowRepository repository;
    private LiveData<Resource<List<IndexItem>>> follows;

    public FollowViewModel(Application application) {
        super(application);
        repository = new FollowRepository(ApiClient.getInstance().getApiService());

        // switchMap only runs while follows has an active observer, so a trigger value set before
        // observe is picked up when the first observer attaches.
        follows = Transformations.switchMap(queryTrigger, (query) -> loadFollows(query));
    }

    /**
     * Offline, the returned MutableLiveData already holds Resource.nonet(null), so observers get
     * the no-network state at once, with no data.
     */
    private LiveData loadFollows(String query) {
        NetworkChecker checker = new NetworkChecker(getApplication().getBaseContext());
        if (checker.isConnected()) {
            return repository.loadFollowList();
        } else {
            MutableLiveData data = new MutableLiveData();
            data.setValue(Resource.nonet(null));
            return data;
        }
    }

    public LiveData<Resource<List<IndexItem>>> getFollows() {
        return follows;
    }

    /**
     * Uses setValue, so it must be called on the main thread; it also calls
     * FollowUtil.loadFollowList with the application context.
     */
    public void loadInitial() {
        String link = getQueryKey();
        queryTrigger.setValue(link);
        FollowUtil.loadFollowList(getApplication().getBaseContext());
    }

    /**
     * Triggers only when the repository reports a finished load and a next page; postValue lets
     * this run from any thread.
     */
    public void loadMore() {
        if (repository.isLoaded() && repository.hasNextPage()) {
            String link = getQueryKey();
            queryTrigger.postValue(link);
        }
    }

    public void refreshFollows() {
        // Skipped when follows.getValue() is null or has LOADING status. A refresh before the first
        // result, or during a load, is dropped.
        if (follows.getValue() != null && follows.getValue().status != Status.LOADING) {
            repository.reset(true);
            String link = getQueryKey();
            queryTrigger.setValue(link);
            FollowUtil.loadFollowList(getApplication().getBaseContext());
        }
    }

    public String getQueryKey() {
        return "";
    }
}
