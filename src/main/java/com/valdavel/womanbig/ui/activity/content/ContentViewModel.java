/*
 * Backs a content detail screen: it keeps the selected item, picks a data source that matches the
 * item's push type, and exposes that source's fields and fetched content list. The order of calls
 * matters: setSelectedBean first, then loadByPushType, which creates the data source and builds
 * contentData, then refresh, which pushes the share URL into linkTrigger. Each new linkTrigger
 * value runs fetchContent through a switchMap. Before loadByPushType runs, dataSource and
 * contentData are null, so the getters that read them fail.
 */
package com.valdavel.womanbig.ui.activity.content;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.MutableLiveData;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.index.ApiClient;
import com.valdavel.womanbig.index.ArticleDetailViewModel;
import com.valdavel.womanbig.index.ContentDetailViewModel;
import com.valdavel.womanbig.index.SimpleContentViewModel;
import com.valdavel.womanbig.index.SimpleDetailViewModel;
import com.valdavel.womanbig.viewmodel.BaseViewModel;
import com.valdavel.womanbig.model.BaseBean;
import com.valdavel.womanbig.model.ContentItem;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.model.Status;
import com.valdavel.womanbig.util.CollectManager;
import com.valdavel.womanbig.util.FavoriteHelper;
import com.valdavel.womanbig.util.Logger;
import com.valdavel.womanbig.util.NetworkChecker;

import java.util.List;

public class ContentViewModel extends BaseViewModel {
    /**
     * Log tag taken from the runtime class name, so a subclass logs under its own name.
     */
    private final String tag = getClass().getSimpleName();
    private ArticleDetailViewModel dataSource;
    /**
     * Feeds the switchMap built in loadByPushType; each value set here starts a new fetch.
     */
    private MutableLiveData<String> linkTrigger;

    private MutableLiveData<BaseBean> selectedBean;
    private LiveData<Resource<List<ContentItem>>> contentData;

    /**
     * Joins the getAppString() prefix with the selected item's link; any exception, such as no
     * item being selected yet, returns an empty string.
     */
    public String getShareUrl() {
        try{
            String s = getAppString() + selectedBean.getValue().getLink();
            Logger.log(tag,s);
            return s;
        } catch (Exception e){
            return "";
        }
    }


    public void setSelectedBean(BaseBean bean) {
        selectedBean.setValue(bean);
    }

    public String getTitle() {
        return dataSource.getSectionTitle();
    }

    public String getSubtitle() {
        return dataSource.getCategoryId();
    }

    public String getDate() {
        return dataSource.getSearchTerm();
    }

    public String getAuthor() {
        return dataSource.getListUrl();
    }

    public List<String> getTags() {
        return dataSource.getImageUrls();
    }

    public String getLink2() {
        return selectedBean.getValue().getLink();
    }

    public String getImage() {
        return dataSource.getListTitle();
    }

    public String getCoverImage() {
        return dataSource.getListTag();
    }

    public String getVideoUrl() {
        return dataSource.getPageTitle();
    }

    /**
     * Only a ContentDetailViewModel source has this value; every other source gives "".
     */
    String getSecondaryId() {
        if (dataSource instanceof ContentDetailViewModel) {
            return ((ContentDetailViewModel) dataSource).getNotAllowMessage();
        } else {
            return "";
        }
    }

    public LiveData<Resource<List<ContentItem>>> getContentData() {
        return contentData;
    }

    public String getCategory() {
        return dataSource.getKeyword();
    }

    public String getReviewCount() {
        return  dataSource.getShareText();
    }

    public String getPlayCount() {
        return dataSource.getSectionId();
    }

    public ContentViewModel(Application application) {
        super(application);
        linkTrigger = new MutableLiveData<>();

        getApplication().getApplicationContext().getString(R.string.firebase_bbb);

        selectedBean = new MutableLiveData<>();
    }

    /**
     * Push type "3", "4" or "7" selects SimpleContentViewModel, "5" selects SimpleDetailViewModel
     * and "6" selects ContentDetailViewModel. Any other type falls back to ArticleDetailViewModel,
     * and so does any exception: a missing item or a null push type makes the switch throw.
     */
    public void loadByPushType() {
        try {
            Logger.log("BBB", "push type = " + selectedBean.getValue().getPushType());

            // the data source depends on the push type of the selected item
            switch (selectedBean.getValue().getPushType()) {
                case "3":
                case "4":
                case "7":
                    dataSource = new SimpleContentViewModel(ApiClient.getInstance().getApiService());
                    break;
                case "5":
                    dataSource = new SimpleDetailViewModel(ApiClient.getInstance().getApiService());
                    break;
                case "6":
                    dataSource = new ContentDetailViewModel(ApiClient.getInstance().getApiService());
                    break;
                default:
                    dataSource = new ArticleDetailViewModel(ApiClient.getInstance().getApiService());
            }
        } catch (Exception e) {
            dataSource = new ArticleDetailViewModel(ApiClient.getInstance().getApiService());
        }

        // contentData is rebuilt on every call, so observers must attach to the object returned by
        // getContentData after this call.
        contentData =
                Transformations.switchMap(linkTrigger, url -> this.fetchContent(url));
    }

    /**
     * Without a network, returns a LiveData already holding a nonet resource, so no request is
     * made. ContentDetailViewModel loads by the item's ID and ignores url.
     */
    private LiveData fetchContent(String url){
        if (new NetworkChecker(getApplication().getBaseContext()).isNetworkAvailable()) {
            if (dataSource instanceof ContentDetailViewModel) {
                return dataSource.fetchMemberDetail(selectedBean.getValue().getID());
            } else {
                return dataSource.fetchUrl(url);
            }
        } else {
            MutableLiveData noNet = new MutableLiveData();
            noNet.setValue(Resource.nonet(null));
            return noNet;
        }
    }

    public Boolean isVip() {
        // Calling equals on the literal makes a null category title give false rather than
        // throwing.
        return "2".equals(dataSource.getCategoryTitle());
    }

    /**
     * Runs when nothing has loaded yet or the last result is not LOADING, so repeated calls do not
     * start overlapping requests.
     */
    public void refresh() {
        if (contentData.getValue() == null || (contentData.getValue() != null && contentData.getValue().status != Status.LOADING)) {
            FavoriteHelper.reload(getApplication().getBaseContext());
            CollectManager.instance.loadWishList(getApplication().getBaseContext());

            dataSource.reset(true);


            // Setting the share URL fires the switchMap, which calls fetchContent with it.
            // setValue must be called on the main thread.
            linkTrigger.setValue(getShareUrl());
        }
    }
}
