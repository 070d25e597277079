/*
 * Drives the paged playlist: reload, loadMore and forceRefresh each push a URL into queryLiveData,
 * and switchMap turns each URL into a LiveData from PlaylistRepository. When the device is
 * offline, it yields a nonet resource instead. URLs combine the app string, the current item's
 * link and the repository's next page. setCurrentItem also hands the item to the repository, so it
 * must be called before the first reload.
 */
package com.valdavel.womanbig.ui.activity.playlist;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.index.ApiClient;
import com.valdavel.womanbig.index.PlaylistRepository;
import com.valdavel.womanbig.model.BaseBean;
import com.valdavel.womanbig.model.IndexItem;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.util.Logger;
import com.valdavel.womanbig.util.NetworkChecker;
import com.valdavel.womanbig.viewmodel.BaseViewModel;

import java.util.List;

public class PlayListViewModel extends BaseViewModel {

    private String tag = getClass().getSimpleName();

    private BaseBean currentItem;
    private PlaylistRepository repository;
    private MutableLiveData<String> queryLiveData;

    private LiveData<Resource<List<IndexItem>>> result;

    public PlayListViewModel(Application application) {
        super(application);

        queryLiveData = new MutableLiveData<>();
        getApplication().getApplicationContext().getString(R.string.base_url);
        repository = new PlaylistRepository(ApiClient.getInstance().getApiService());

        // Each new URL replaces the previous source, so results for an older query stop reaching
        // observers.
        result = Transformations.switchMap(queryLiveData, query-> {
            return loadList(query);
        });


    }

    /**
     * Network state is checked on every query; offline, a LiveData already set to
     * Resource.nonet(null) is returned without calling the repository.
     */
    private LiveData loadList(String query){
        NetworkChecker verify = new NetworkChecker(getApplication().getBaseContext());
        if (verify.isConnected()) {
            return repository.fetch(query);
        } else {
            MutableLiveData<Resource<List<IndexItem>>> data = new MutableLiveData<>();
            data.setValue(Resource.nonet(null));
            return data;
        }
    }


    public LiveData<Resource<List<IndexItem>>> getResult() {
        return result;
    }

    public void reload(){
        queryLiveData.setValue(buildUrl());
    }

    public void loadMore(){
        // A further page is requested only after a load has finished and the repository reports
        // more pages, so repeated scroll callbacks do not queue duplicates.
        if(repository.isLoaded() && repository.hasNextPage()){
            queryLiveData.postValue(buildUrl());
        }
    }

    public void forceRefresh(){
        // The reset happens before buildUrl so the URL reads the repository's page after the
        // reset.
        repository.reset(true);
        queryLiveData.setValue(buildUrl());
    }

    public String buildUrl(){
        try{

            // The link and page are joined with "/" without collapsing slashes, e.g. link "list/"
            // and page "3" give "list//3"; a null current item throws and the method returns "".
            String url = getAppString() + String.format("%s/%s" , currentItem.getLink(), repository.getNextPage2());
            Logger.debug(tag, url);
            return url;
        }catch (Exception e){

            return "";
        }
    }

    public void setCurrentItem(BaseBean item) {
        this.currentItem = item;
        // The same item is passed to the repository through setMenu, so the repository has it
        // whenever it fetches.
        repository.setMenu(item);
    }
}
