/*
 * Turns a URL trigger into the index feed for one menu. refresh, forceRefresh and retryIfNeeded
 * each build a URL from the host string, the menu's API path and the loader's next page, then push
 * it into urlTrigger. switchMap starts a fetch for each new URL, and indexResult follows it. When
 * offline, the fetch is replaced by a LiveData that already holds a no-network Resource. setMenu
 * must be called before the first URL is built.
 */
package com.valdavel.womanbig.home.tab;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.index.ApiClient;
import com.valdavel.womanbig.index.HomeIndexLoader;
import com.valdavel.womanbig.model.IndexItem;
import com.valdavel.womanbig.model.MenuBean;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.util.CollectManager;
import com.valdavel.womanbig.util.FavoriteHelper;
import com.valdavel.womanbig.util.Logger;
import com.valdavel.womanbig.util.NetworkChecker;
import com.valdavel.womanbig.viewmodel.BaseViewModel;

import java.util.List;

public class RecommendViewModel extends BaseViewModel {

    private final String tag = this.getClass().getSimpleName();
    private MutableLiveData<String> urlTrigger = new MutableLiveData<>();
    private MutableLiveData<MenuBean> selectedMenu = new MutableLiveData<>();
    private HomeIndexLoader repository;

    private LiveData<Resource<List<IndexItem>>> indexResult;

    public RecommendViewModel(Application application) {
        super(application);

        getApplication().getApplicationContext().getString(R.string.api_host);

        repository = new HomeIndexLoader(ApiClient.getInstance().getApiService());

        // switchMap drops the previous source whenever a new URL arrives, so only the latest
        // request feeds indexResult. Nothing loads until urlTrigger holds a value.
        indexResult = Transformations.switchMap(urlTrigger, url -> {
            return fetchIndex(url);
        });
    }

    private LiveData fetchIndex(String url) {
        NetworkChecker checker = new NetworkChecker(getApplication().getBaseContext());

        if (checker.isConnected()) {
            return repository.fetchIndex(url);
        } else {
            MutableLiveData<Resource<List<IndexItem>>> liveData = new MutableLiveData<>();
            // setValue on a new LiveData gives observers the no-network result as soon as
            // switchMap subscribes.
            liveData.setValue(Resource.nonet(null));
            return liveData;
        }
    }

    public LiveData<Resource<List<IndexItem>>> getIndexResult() {
        return indexResult;
    }

    public void refresh() {
        urlTrigger.setValue(this.buildApiUrl());
    }

    /**
     * Only pushes a URL once the loader has loaded and reports a next page. The URL carries the
     * loader's next page.
     */
    public void retryIfNeeded() {
        if (repository.isLoaded() && repository.hasNextPage()) {
            // postValue hands the value to the main thread, so this can be called from any thread.
            // refresh and forceRefresh use setValue and must run on the main thread.
            urlTrigger.postValue(this.buildApiUrl());
        }
    }

    public void forceRefresh() {
        FavoriteHelper.loadFavorites(getApplication().getBaseContext());
        CollectManager.INSTANCE.loadWishList(getApplication().getBaseContext());

        // reset(true) runs before the URL is built, so getNextPage2 reads the loader's reset page.
        repository.reset(true);
        urlTrigger.setValue(this.buildApiUrl());
    }

    public String buildApiUrl() {
        try {
            // The format is host + apiUrl + "/" + next page. Any exception, such as no menu having
            // been set, returns only the host string.
            String url =  getAppString() + selectedMenu.getValue().getApiUrl() + "/" + repository.getNextPage2();
            Logger.debug(tag, url);
            return url;
        } catch (Exception e) {
            return getAppString();
        }
    }

    /**
     * Sets both the LiveData copy read by buildApiUrl and the loader's own menu; setValue requires
     * the main thread.
     */
    public void setMenu(MenuBean menuItem) {
        selectedMenu.setValue(menuItem);
        repository.setMenu(menuItem);
    }
}
