/*
 * Turns requests for index pages into one observable stream of results, loaded through an
 * IndexLoader. Each call that sets urlTrigger builds an address from the selected menu and the
 * loader's next page, and switchMap fetches it. Call selectMenu before load, or buildUrl falls
 * back to the base address. forceRefresh resets the loader so that paging starts over.
 */
package com.valdavel.womanbig.home.tab;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.index.ApiClient;
import com.valdavel.womanbig.index.IndexLoader;
import com.valdavel.womanbig.viewmodel.BaseViewModel;
import com.valdavel.womanbig.model.IndexItem;
import com.valdavel.womanbig.model.MenuBean;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.util.NetworkChecker;
import com.valdavel.womanbig.util.CollectManager;
import com.valdavel.womanbig.util.FavoriteHelper;
import com.valdavel.womanbig.util.Logger;

import java.util.List;

public class IndexViewModel extends BaseViewModel {

    private final String tag = getClass().getSimpleName();

    private IndexLoader repository;
    /**
     * Fed only by the switchMap in the constructor; observers see just the newest fetch.
     */
    private LiveData<Resource<List<IndexItem>>> indexResult;
    private MutableLiveData<String> urlTrigger = new MutableLiveData<>();
    private MutableLiveData<MenuBean> menuBean = new MutableLiveData<>();

    public IndexViewModel(Application application) {
        super(application);

        Context context = getApplication().getApplicationContext();
        String socialKey = context.getString(R.string.social_key);
        repository = new IndexLoader(ApiClient.getInstance().getApiService());
        // A new address replaces the earlier source, so results from an older request stop
        // reaching observers.
        indexResult = Transformations.switchMap(urlTrigger, input -> fetchIndex(input));
    }

    private LiveData fetchIndex(String url) {
        if (new NetworkChecker(getApplication().getBaseContext()).isConnected()) {
            return repository.fetch(url);
        } else {
            // When offline, this returns a LiveData that already holds a no-network result, so
            // observers get that state at once.
            MutableLiveData<Resource<List<IndexItem>>> no_network = new MutableLiveData<>();
            no_network.setValue(Resource.nonet(null));
            return no_network;
        }
    }

    public LiveData<Resource<List<IndexItem>>> getIndexResult() {
        return indexResult;
    }

    public void load() {
        // setValue must run on the main thread; the postValue in reloadIfNeeded may be called from
        // any thread.
        urlTrigger.setValue(buildUrl());
    }

    public void reloadIfNeeded() {
        // Asks for another page only after a load has finished and the loader reports more pages.
        if (repository.isLoaded() && repository.hasNextPage()) {
            urlTrigger.postValue(buildUrl());
        }
    }

    public void forceRefresh() {
        FavoriteHelper.loadFavorites(getApplication().getBaseContext());
        CollectManager.INSTANCE.loadWishList(getApplication().getBaseContext());
        repository.setHeaderPending(true);
        // The reset must come before buildUrl, so the address takes the page from the reset
        // loader.
        repository.reset(true);
        urlTrigger.setValue(buildUrl());
    }

    public String buildUrl() {
        try {
            // With apiUrl "list" and next page "2", the address is the base plus "list/2"; with no
            // menu, getValue() is null and the catch returns the base alone.
            String result = getAppString() + String.format("%s/%s", menuBean.getValue().getApiUrl(), repository.getNextPage2());
            Logger.debug(tag, result);
            return result;
        } catch (Exception e) {
            // no menu selected yet: fall back to the base address
            return getAppString();
        }
    }

    public void selectMenu(MenuBean menu) {
        menuBean.setValue(menu);
        repository.setMenu(menu);
    }
}
