/*
 * Loads one menu's articles page by page and exposes them as LiveData of a Resource. load,
 * reloadIfNeeded and forceRefresh each build a URL from the app prefix, the menu's API path and
 * the repository's next page, then write it to urlTrigger. switchMap turns every new URL into a
 * fresh fetch, so observers of getResult see only the latest request. setMenuItem must be called
 * first, because the URL needs the menu.
 */
package com.valdavel.womanbig.home.tab;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.index.ApiClient;
import com.valdavel.womanbig.index.MenuRepository;
import com.valdavel.womanbig.model.IndexItem;
import com.valdavel.womanbig.model.MenuBean;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.util.CollectManager;
import com.valdavel.womanbig.util.FavoriteHelper;
import com.valdavel.womanbig.util.Logger;
import com.valdavel.womanbig.util.NetworkChecker;
import com.valdavel.womanbig.viewmodel.BaseViewModel;

import java.util.List;

public class ArticleListViewModel extends BaseViewModel {

    private final String TAG = getClass().getSimpleName();

    /**
     * Each value written here starts a new fetch through the switchMap set up in the constructor.
     */
    private MutableLiveData<String> urlTrigger = new MutableLiveData<>();
    private MutableLiveData<MenuBean> menuBeanLiveData = new MutableLiveData<>();
    private LiveData<Resource<List<IndexItem>>> resultLiveData;

    /**
     * Holds the menu and the paging state that buildUrl, reloadIfNeeded and forceRefresh read.
     */
    public MenuRepository articleRepository;

    public ArticleListViewModel(Application application) {
        super(application);
        application.getApplicationContext().getString(R.string.indexapi);
        articleRepository = new MenuRepository(ApiClient.getInstance().getApiService());

        resultLiveData = Transformations.switchMap( urlTrigger, input -> {
            return fetchList(input);
        });

    }

    private LiveData fetchList( String url ) {
        Context context = getApplication().getBaseContext();
        NetworkChecker checker = new NetworkChecker(context);
        // With no connection, no request is made. A LiveData already holding Resource.nonet(null)
        // is returned, so observers get the no-network state at once.
        if( checker.isConnected() ) {
            return articleRepository.fetch(url);
        } else {
            MutableLiveData<Resource> noNetworkItem = new MutableLiveData<Resource>();
            noNetworkItem.setValue(Resource.nonet(null));
            return noNetworkItem;
        }
    }

    public LiveData<Resource<List<IndexItem>>> getResult() {
        return resultLiveData;
    }

    public void load() {
        // setValue must run on the main thread. This is the first request after setMenuItem.
        urlTrigger.setValue(buildUrl());
    }

    public void reloadIfNeeded() {
        // postValue may be called from any thread and delivers later on the main thread. Nothing
        // is posted until the current load has finished and a next page exists.
        if( articleRepository.isLoaded() && articleRepository.hasNextPage() )
            urlTrigger.postValue(buildUrl());
    }

    public void forceRefresh() {
        Context context = getApplication().getBaseContext();
        // Favorites and the wish list are reloaded first, then paging is reset so buildUrl asks
        // for the restarted page.
        FavoriteHelper.loadFavorites(context);
        CollectManager.instance.loadWishList(context);
        articleRepository.reset(true);
        urlTrigger.setValue(buildUrl());
    }

    public String buildUrl() {
        try {
            // An API path of "beauty" and a next page of "2" give the app prefix followed by
            // "beauty/2". If the menu is not set yet, the exception is swallowed and an empty
            // string is returned.
            String url = getAppString() + String.format("%s/%s", menuBeanLiveData.getValue().getApiUrl(), articleRepository.getNextPage2());
            Logger.debug( TAG, url);
            return url;
        } catch( Exception ex) {

        }
        return "";

    }

    public void setMenuItem( MenuBean bean ) {
        // The menu goes both to the LiveData that buildUrl reads and to the repository's paging
        // state.
        menuBeanLiveData.setValue( bean );
        articleRepository.setMenu( bean );

    }
}
