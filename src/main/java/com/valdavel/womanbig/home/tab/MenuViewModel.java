/*
 * Turns a menu item and page into a request URL and exposes the loaded index items as LiveData.
 * Each URL written to searchTrigger is switch-mapped through fetchIndex, so only the newest
 * request's LiveData feeds getResult. setMenuItem has to come before any request, because buildUrl
 * reads the item and yields an empty string on any exception.
 */
package com.valdavel.womanbig.home.tab;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.MutableLiveData;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.model.IndexItem;
import com.valdavel.womanbig.model.MenuBean;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.index.ApiClient;
import com.valdavel.womanbig.index.IndexViewModel;
import com.valdavel.womanbig.util.CollectManager;
import com.valdavel.womanbig.util.FavoriteHelper;
import com.valdavel.womanbig.util.Logger;
import com.valdavel.womanbig.util.NetworkChecker;
import com.valdavel.womanbig.viewmodel.BaseViewModel;

import java.util.List;

public class MenuViewModel extends BaseViewModel {
    private final String tag = this.getClass().getSimpleName();

    private IndexViewModel repository;
    private LiveData<Resource<List<IndexItem>>> resultLiveData;

    private MutableLiveData<String> searchTrigger = new MutableLiveData<>();
    private MutableLiveData<MenuBean> menuItemLiveData = new MutableLiveData<>();

    public MenuViewModel(Application application) {
        super(application);
        String indexUrl = getApplication().getApplicationContext().getString(R.string.urlIndex);
        repository = new IndexViewModel(ApiClient.getInstance().getApiService());

        resultLiveData = Transformations.switchMap(searchTrigger, t -> fetchIndex(t));
    }

    /**
     * When offline, returns a LiveData already holding a nonet resource, so observers receive it
     * without a network call.
     */
    private LiveData fetchIndex(String type) {
        boolean isConnected = new NetworkChecker(getApplication().getBaseContext()).isConnected();
        if (isConnected)
            return repository.fetchIndex(type);
        else {
            MutableLiveData live = new MutableLiveData();
            live.setValue(Resource.nonet(null));
            return live;
        }
    }

    public LiveData<Resource<List<IndexItem>>> getResult() {
        return resultLiveData;
    }



    public void requestFirstPage() {
        String url = buildUrl();
        searchTrigger.setValue(url);
    }

    /**
     * Asks for more only when the repository has finished loading and reports another page;
     * postValue lets this be called off the main thread.
     */
    public void requestNextPage() {
        if (repository.isLoaded() && repository.hasNextPage()) {
            String url = buildUrl();
            searchTrigger.postValue(url);
        }
    }

    /**
     * Reloads favorites and the wish list, resets the repository's paging, then requests the first
     * page with setValue, so it must run on the main thread.
     */
    public void forceRefresh() {

        FavoriteHelper.loadFavorites(getApplication().getBaseContext());
        CollectManager.instance.loadWishList(getApplication().getBaseContext());
        repository.setShowMoreHeader(true);
        repository.reset(true);
        String url = buildUrl();
        searchTrigger.setValue(url);
    }

    /**
     * Appends "apiUrl/nextPage" to the app string; with an apiUrl of "list/5" and a next page of 2
     * the tail is "list/5/2".
     */
    public String buildUrl() {
        try {
            String url = this.getAppString() +
                    ""
                    + String.format("%s/%s" , menuItemLiveData.getValue().getApiUrl(),repository.getNextPage2());

            Logger.debug(tag, url);
            return url;
        } catch (Exception ex) {

        }

        return "";
    }

    public void setMenuItem(MenuBean item) {
        this.menuItemLiveData.setValue(item);
    }
}
