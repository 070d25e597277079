package com.valdavel.womanbig.ui.activity.myfollow;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.q;
import androidx.lifecycle.y;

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
    private q<String> queryTrigger = new q<>();
    private FollowRepository repository;
    private LiveData<Resource<List<IndexItem>>> follows;

    public FollowViewModel(Application application) {
        super(application);
        repository = new FollowRepository(ApiClient.getInstance().getApiService());

        follows = y.a(queryTrigger, (query) -> loadFollows(query));
    }

    /**
     * The query is ignored here, and getQueryKey always gives "". The repository tracks paging
     * itself.
     */
    private LiveData loadFollows(String query) {
        NetworkChecker checker = new NetworkChecker(f().getBaseContext());
        if (checker.isConnected()) {
            return repository.loadFollowList();
        } else {
            q data = new q();
            data.n(Resource.nonet(null));
            return data;
        }
    }

    public LiveData<Resource<List<IndexItem>>> getFollows() {
        return follows;
    }

    public void loadInitial() {
        String link = getQueryKey();
        queryTrigger.n(link);
        // Also reloads FollowUtil's follow list alongside the displayed page.
        FollowUtil.loadFollowList(f().getBaseContext());
    }

    public void loadMore() {
        if (repository.isLoaded() && repository.hasNextPage()) {
            String link = getQueryKey();
            queryTrigger.l(link);
        }
    }

    public void refreshFollows() {
        // Skipped when follows.e() is null or has LOADING status. A refresh before the first
        // result, or during a load, is dropped.
        if (follows.e() != null && follows.e().status != Status.LOADING) {
            repository.reset(true);
            String link = getQueryKey();
            queryTrigger.n(link);
            FollowUtil.loadFollowList(f().getBaseContext());
        }
    }

    /**
     * Always empty; paging state lives in the repository.
     */
    public String getQueryKey() {
        return "";
    }
}
