/*
 * Loads the talent list page by page through TalentIndexLoader and exposes it as LiveData of a
 * Resource. load, reloadIfNeeded and forceRefresh build a URL from the app prefix, the menu's API
 * path and the loader's next page, then write it to urlTrigger. switchMap replaces the active
 * fetch with a new one for each URL, so getResult reflects only the latest request. setMenuItem
 * has to be called before the first load.
 */
package com.valdavel.womanbig.home.tab;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.valdavel.womanbig.index.ApiClient;
import com.valdavel.womanbig.index.TalentIndexLoader;
import com.valdavel.womanbig.model.IndexItem;
import com.valdavel.womanbig.model.MenuBean;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.util.FavoriteHelper;
import com.valdavel.womanbig.util.FollowUtil;
import com.valdavel.womanbig.util.Logger;
import com.valdavel.womanbig.util.NetworkChecker;
import com.valdavel.womanbig.viewmodel.BaseViewModel;

import java.util.List;

public class TalentViewModel extends BaseViewModel {

    private final String TAG = getClass().getSimpleName();

    /**
     * Writing a URL here starts a new fetch through the switchMap set up in the constructor.
     */
    private MutableLiveData<String> urlTrigger = new MutableLiveData<String>();
    private MutableLiveData<MenuBean> menuBeanLiveData = new MutableLiveData<MenuBean>();
    private LiveData<Resource<List<IndexItem>>> resultLiveData;

    /**
     * Owns the paging state that buildUrl and reloadIfNeeded read and that forceRefresh resets.
     */
    private TalentIndexLoader talentRepository;

    public TalentViewModel(Application application) {
        super(application);
        application.getApplicationContext().getString(2131755120);
        talentRepository = new TalentIndexLoader(ApiClient.getInstance().getApiService());
        resultLiveData = Transformations.switchMap( urlTrigger, input -> {
            return fetchList(input);
        });

    }

    private LiveData fetchList( String url ) {


        Context context = getApplication().getBaseContext();
        NetworkChecker checker = new NetworkChecker(context);
        // With no connection, it returns a LiveData already holding Resource.nonet(null) instead
        // of making a request.
        if( checker.isConnected() ) {
            return talentRepository.fetch(url);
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
        // setValue requires the main thread; this issues the first request once the menu is set.
        urlTrigger.setValue(buildUrl());
    }

    public void reloadIfNeeded() {
        // postValue is usable off the main thread. A page is only requested after a finished load
        // when a next page exists.
        if( talentRepository.isLoaded() && talentRepository.hasNextPage() )
            urlTrigger.postValue(buildUrl());
    }

    public void forceRefresh() {
        // Paging is reset and the first-page URL written before favorites and the follow list are
        // reloaded, so those reloads run after the fetch has been triggered.
        talentRepository.reset(true);
        urlTrigger.setValue(buildUrl());
        Context context = getApplication().getBaseContext();
        FavoriteHelper.loadFavorites(context);
        FollowUtil.loadFollowList(context);
    }

    public String buildUrl() {
        try {
            // With an API path of "talent" and a next page of "3", the URL is the app prefix plus
            // "talent/3". Without a menu, the exception is swallowed and an empty string is
            // returned.
            String url = getAppString() + String.format("%s/%s", menuBeanLiveData.getValue().getApiUrl(), talentRepository.getNextPage2());
            Logger.debug( TAG, url);
            return url;
        } catch( Exception ex) {

        }
        return "";

    }

    public void setMenuItem( MenuBean bean ) {
        // Both buildUrl's LiveData and the loader receive the menu.
        menuBeanLiveData.setValue( bean );
        talentRepository.setMenu( bean );

    }

}
