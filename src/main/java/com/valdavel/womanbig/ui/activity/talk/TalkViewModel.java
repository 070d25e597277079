/*
 * Holds the paging state for the talent list. A keyword LiveData carries the next request URL, and
 * switchMap turns each new URL into a repository fetch, or into a single no-network resource when
 * offline. refresh resets the repository and sets a new URL synchronously, while loadIfNeeded
 * posts the next-page URL only after a page has loaded and another one exists. Both build the URL
 * from the article, so setArticle must be called before either.
 */
package com.valdavel.womanbig.ui.activity.talk;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.MutableLiveData;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.index.ApiClient;
import com.valdavel.womanbig.index.TalentRepository;
import com.valdavel.womanbig.model.BaseBean;
import com.valdavel.womanbig.model.IndexItem;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.util.Logger;
import com.valdavel.womanbig.util.NetworkChecker;
import com.valdavel.womanbig.viewmodel.BaseViewModel;

import java.util.List;

public class TalkViewModel extends BaseViewModel {

    private BaseBean article;
    private final String tag = getClass().getSimpleName();
    /**
     * The request URL trigger: each value set here starts a new fetch through switchMap.
     */
    private MutableLiveData<String> keyword;
    private TalentRepository repository;
    private LiveData<Resource<List<IndexItem>>> result;

    public TalkViewModel(Application application) {
        super(application);
        application.getApplicationContext().getString(R.string.read_category_url);


        keyword = new MutableLiveData<>();
        repository = new TalentRepository(ApiClient.getInstance().getApiService());
        // switchMap drops the previous fetch's LiveData, so only results for the latest URL reach
        // observers of result.
        result = Transformations.switchMap(keyword, str -> fetchItems(str));
    }

    /**
     * When offline, no request is made; observers immediately get a no-network resource with null
     * data, which the screen shows as zero items.
     */
    private LiveData fetchItems(String url) {
        if (new NetworkChecker(getApplication().getBaseContext()).isOnline()) {
            return repository.fetch(url);
        }

        MutableLiveData<Resource<List<IndexItem>>> result = new MutableLiveData<>();
        result.setValue(Resource.nonet(null));
        return result;
    }

    public LiveData<Resource<List<IndexItem>>> getResult() {
        return result;
    }

    public String getShareText() {
        return repository.getKeyword();
    }

    /**
     * postValue lets this be called off the main thread, but the new URL is applied later on the
     * main thread.
     */
    public void loadIfNeeded() {
        if (repository.isLoaded() && repository.hasNextPage()) {
            keyword.postValue(buildUrl());
        }
    }

    /**
     * The repository is reset before buildUrl, so the URL uses the page the reset leaves. setValue
     * means this must run on the main thread.
     */
    public void refresh() {
        repository.reset(true);
        keyword.setValue(buildUrl());
    }

    /**
     * The URL joins the app string, the article link and the next page, for example "A" + "/t/x" +
     * "/" + "2" gives "A/t/x/2". Any exception, such as no article set yet, is logged and yields
     * an empty string, which is still passed on to the fetch.
     */
    public String buildUrl() {
        try {
            String url = String.format("%s%s/%s", getAppString(), article.getLink(), repository.getNextPage2());

            Logger.log(tag, url);

            return url;
        } catch (Exception e) {
            Logger.log(tag, "buildUrl failed: " + e);
            return "";
        }
    }

    public void setArticle(BaseBean article) {
        this.article = article;
    }
}
