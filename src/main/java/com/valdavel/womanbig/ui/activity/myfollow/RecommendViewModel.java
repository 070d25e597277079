/*
 * Supplies the talent recommendation list to MoreTalentRecommendActivity. Each set or post of
 * queryTrigger makes switchMap call loadRecommendations with the trigger value as a link.
 * TalentFeedLoader fetches that link when a network is connected; offline, a new LiveData holding
 * a nonet resource is returned. Every link comes from the loader's getNextPage2, so the loader's
 * paging state decides which page each trigger fetches.
 */
package com.valdavel.womanbig.ui.activity.myfollow;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.valdavel.womanbig.index.ApiClient;
import com.valdavel.womanbig.index.TalentFeedLoader;
import com.valdavel.womanbig.model.IndexItem;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.util.NetworkChecker;
import com.valdavel.womanbig.viewmodel.BaseViewModel;

import java.util.List;

public class RecommendViewModel extends BaseViewModel {
    private final String TAG = RecommendViewModel.class.getSimpleName();
    private MutableLiveData<String> queryTrigger = new MutableLiveData<>();
    private TalentFeedLoader repository;
    private LiveData<Resource<List<IndexItem>>> recommendations;

    public RecommendViewModel(Application application) {
        super(application);
        repository = new TalentFeedLoader(ApiClient.getInstance().getApiService());

        recommendations = Transformations.switchMap(queryTrigger, (query) -> loadRecommendations(query));
    }

    private LiveData loadRecommendations(String link) {
        NetworkChecker checker = new NetworkChecker(getApplication().getBaseContext());
        if (checker.isConnected()) {
            return repository.fetchTalentList(link);
        } else {
            MutableLiveData data = new MutableLiveData();
            data.setValue(Resource.nonet(null));
            return data;
        }
    }

    public LiveData<Resource<List<IndexItem>>> getRecommendations() {
        return recommendations;
    }

    public void loadInitial() {
        String link = getQueryKey();
        queryTrigger.setValue(link);
    }

    /**
     * Triggers only when the loader reports a finished load and a next page; postValue lets this
     * run from any thread.
     */
    public void loadMore() {
        if (repository.isLoaded() && repository.hasNextPage()) {
            String link = getQueryKey();
            queryTrigger.postValue(link);
        }
    }

    /**
     * Reads the link only after reset(true); unlike FollowViewModel, it has no status check and
     * runs even while a load is in progress.
     */
    public void refreshRecommendations() {
        repository.reset(true);
        String link = getQueryKey();
        queryTrigger.setValue(link);
    }

    public String getQueryKey() {
        return repository.getNextPage2();
    }
}
