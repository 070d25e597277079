/*
 * Backs the "see more" search list for one result type, chosen by the more field: commodity,
 * articles or video. A fetch call or loadMore puts a URL into that type's trigger. A switchMap
 * turns each new URL into a repository search LiveData, or into the shared no-network LiveData
 * when the network is down. The activity observes the three result LiveData, appends each page to
 * items and stores the next page key with refreshPagingKey. loadMore then appends that key to the
 * type's URL, and reload resets the repository and clears items before fetching page one again.
 */
package com.valdavel.womanbig.ui.activity.searchresult;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.index.SearchRepository;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.model.SearchMoreBean;
import com.valdavel.womanbig.config.GlobalState;
import com.valdavel.womanbig.util.AppProviders;
import com.valdavel.womanbig.util.CollectManager;
import com.valdavel.womanbig.util.FavoriteHelper;
import com.valdavel.womanbig.util.Logger;
import com.valdavel.womanbig.util.NetworkChecker;
import com.valdavel.womanbig.viewmodel.BaseViewModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * more must be set to "commodity", "articles" or "video" before reload, loadMore or prepareReload
 * run. A switch on a null String throws NullPointerException, and any other value skips the fetch.
 */
public class SearchMoreViewModel extends BaseViewModel {

    // members
    public String more;
    /**
     * Query tail for the next page, taken from the repository by refreshPagingKey. loadMore
     * appends it to the type URL as it is, without the text= prefix, and does nothing while it is
     * null or empty.
     */
    public String pageKey;

    // members
    public String keyword = "";

    // url triggers
    private final MutableLiveData<String> articleTrigger = new MutableLiveData<>();
    private final MutableLiveData<String> commodityTrigger = new MutableLiveData<>();
    private final MutableLiveData<String> videoTrigger = new MutableLiveData<>();

    // no network result.
    public final MutableLiveData noNetResult = new MutableLiveData();
    /**
     * Each result follows the LiveData last returned for its trigger. When a new URL arrives,
     * switchMap detaches the previous request's LiveData, so that request's later values are no
     * longer delivered.
     */
    private final LiveData<Resource<List<SearchMoreBean>>> commodityResults;
    private final LiveData<Resource<List<SearchMoreBean>>> articleResults;
    private final LiveData<Resource<List<SearchMoreBean>>> videoResults;

    // members
    private SearchRepository repository;
    private NetworkChecker networkChecker;

    // url
    private String encodedKeyword = "";
    /**
     * Base URLs for each type, read from string resources. A first page adds text= and the encoded
     * keyword; later pages add pageKey.
     */
    private String articleUrl;
    private String commodityUrl;
    private String videoUrl;

    // results
    public List<SearchMoreBean.DataBean> items;

    public SearchMoreViewModel(Application app) {
        super(app);

        articleUrl = app.getString(R.string.url_articlesmore);
        commodityUrl = app.getString(R.string.url_commoditymore);
        videoUrl = app.getString(R.string.url_videomore);
        networkChecker = AppProviders.provideNetworkChecker(app);
        repository = AppProviders.provideSearchRepository(app);
        // Holds every page's items for the screen. The activity appends to it and reload clears
        // it, so the adapter always gets the whole list so far.
        items = new ArrayList<>();

        // Every loader prefixes GlobalState.searchApiBase to the URL it receives.
        commodityResults = Transformations.switchMap(commodityTrigger, url -> loadCommodities(url));
        articleResults = Transformations.switchMap(articleTrigger, url -> loadArticles(url));
        videoResults = Transformations.switchMap(videoTrigger, url -> loadVideos(url));
    }

    private LiveData loadCommodities(String url) {
        if (networkChecker.isNetworkAvailable()) {
            Logger.log("eee", "moreCommodityResult.URL==" + GlobalState.searchApiBase + url);
            return repository.searchMore(GlobalState.searchApiBase + url);
        }
        // The value is set before returning, so the mediator receives the no-network state as soon
        // as switchMap attaches this LiveData. All three loaders share this one LiveData.
        noNetResult.setValue(Resource.nonet(null));
        return noNetResult;
    }

    private LiveData loadArticles(String url) {
        if (networkChecker.isNetworkAvailable()) {
            Logger.log("eee", "moreArticleResult.URL==" + GlobalState.searchApiBase + url);
            return repository.searchMore(GlobalState.searchApiBase + url);
        }
        noNetResult.setValue(Resource.nonet(null));
        return noNetResult;
    }

    private LiveData loadVideos(String url) {
        if (networkChecker.isNetworkAvailable()) {
            Logger.log("eee", "moreVideoResult.URL==" + GlobalState.searchApiBase + url);
            return repository.searchMore(GlobalState.searchApiBase + url);
        }
        noNetResult.setValue(Resource.nonet(null));
        return noNetResult;
    }

    public LiveData<Resource<List<SearchMoreBean>>> getCommodityResults() {
        return commodityResults;
    }

    public LiveData<Resource<List<SearchMoreBean>>> getArticleResults() {
        return articleResults;
    }

    public LiveData<Resource<List<SearchMoreBean>>> getVideoResults() {
        return videoResults;
    }

    public void prepareReload() {
        // reload the wish list or favorites, then reset the repository
        switch (more) {
            case "commodity":
                CollectManager.instance.loadWishList(getApplication().getBaseContext());
                break;

            case "articles":
            case "video":
                FavoriteHelper.loadFavorites(getApplication().getBaseContext());
                break;
        }
        repository.reset(true);
    }

    public void loadMore() {
        // load the next page if there are more results
        if (repository.hasNextPage() && !TextUtils.isEmpty(pageKey) ) {
            switch (more) {
                case "commodity":
                    commodityTrigger.setValue(commodityUrl + pageKey);
                    break;

                case "articles":
                    articleTrigger.setValue(articleUrl + pageKey);
                    break;

                case "video":
                    videoTrigger.setValue(videoUrl + pageKey);
                    break;
            }
        }
    }

    public void reload() {

        // prepareReload runs first so the repository is reset before the new trigger value starts
        // a request. items is cleared so page one replaces the old list rather than extending it.
        prepareReload();

        items.clear();

        switch (more) {
            case "commodity":
                fetchCommodities(keyword);
                break;

            case "articles":
                fetchArticles(keyword);
                break;

            case "video":
                fetchVideos(keyword);
                break;
        }
    }

    public void fetchArticles(String keyword) {
        try {
            // For example, "red dress" encodes to "red+dress", giving articleUrl followed by
            // "text=red+dress". If encoding fails, encodedKeyword keeps its previous value, which
            // is "" on the first call.
            encodedKeyword = URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        articleTrigger.setValue(articleUrl + "text=" + encodedKeyword);
    }

    public void fetchCommodities(String keyword) {
        try {
            encodedKeyword = URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        commodityTrigger.setValue(commodityUrl + "text=" + encodedKeyword);
    }

    public void refreshPagingKey() {
        // The activity calls this after each successful page that has items, so pageKey holds the
        // next-page value the repository reports after the latest page.
        pageKey = repository.getNextPage2();
    }

    public void fetchVideos(String keyword) {
        try {
            encodedKeyword = URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        videoTrigger.setValue(videoUrl + "text=" + encodedKeyword);
    }

}
