/*
 * Base for loaders that request a JSON body through Retrofit, hand the text to a subclass parser
 * and publish the outcome as a Resource on one MutableLiveData. Subclasses append rows to items
 * and set nextPage and the title and id strings while parsing. Four callbacks share that LiveData
 * and the loaded flag: primary calls parseResponse and then onParsed, secondary and tertiary call
 * the optional hooks, and popin reuses parseSecondary and then posts items as a popin result.
 * reset must run before a new request, so that loaded, and on a first page items and nextPage,
 * start over.
 */
package com.valdavel.womanbig.index;

import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.util.Logger;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseLoader<M> {
    private final String tag = getClass().getSimpleName();
    /**
     * Subclasses parse the primary body here and publish to liveData. Any exception thrown is
     * turned into an error Resource by primaryCallback.
     */
    abstract void parseResponse(androidx.lifecycle.MutableLiveData liveData, String jsonBody) throws Exception;
    void parseSecondary(androidx.lifecycle.MutableLiveData liveData, String jsonBody) throws Exception {}
    void parseTertiary(androidx.lifecycle.MutableLiveData liveData, String jsonBody) throws Exception {}
    void onParsed() {}

    /**
     * All callbacks write to this one LiveData, so whichever callback finishes last sets the value
     * observers see.
     */
    protected final androidx.lifecycle.MutableLiveData<Resource> liveResult = new androidx.lifecycle.MutableLiveData<>();
    /**
     * Rows accumulate across pages; only reset(true) clears them.
     */
    protected final List<M> items = new ArrayList<>();

    protected String nextPage = "";
    protected String keyword = "";
    protected String sectionId = "";
    protected String sectionTitle = "";
    protected String categoryId = "";
    public String getCategoryTitle() {
        return categoryTitle;
    }
    protected String categoryTitle = "";
    protected String listUrl = "";

    public String getSectionTitle() {
        return sectionTitle;
    }

    public String getCategoryId() {
        return categoryId;
    }
    public String getSearchTerm() {
        // Maps an empty term to null, so callers see only two cases: null for no search, or a real
        // term.
        return searchTerm != null && !searchTerm.isEmpty() ? searchTerm : null;
    }

    public String getListUrl() {
        return listUrl;
    }

    public String getListTitle() {
        return listTitle;
    }

    public String getListTag() {
        return listTag;
    }

    protected String listTag = "";
    protected String listTitle = "";
    protected String pageTitle;
    public String getPageTitle() {
        return pageTitle;
    }

    public String getNextPage2() {
        return nextPage;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getSectionId() {
        return sectionId;
    }

    protected String shareText = "";
    public String getShareText() {
        return shareText;
    }


    protected String searchTerm = "";



    public boolean hasNextPage() {
        // Both null and "" mean there is no further page. For example, after a last page sets
        // nextPage to "", this returns false.
        return nextPage != null && !"".equals(nextPage);
    }

    /**
     * Set true after any callback finishes, whether it succeeded or failed; reset sets it back to
     * false.
     */
    protected boolean loaded = false;
    public boolean isLoaded() {
        return loaded;
    }

    protected boolean firstPage = true;
    protected boolean popinShown = false;
    /**
     * Only primaryCallback sets this, so it marks that the main request has come back, unlike
     * loaded.
     */
    protected boolean answered = false;

    protected Callback primaryCallback = new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            try {
                // Retrofit's body() is null for unsuccessful HTTP responses. string() then throws
                // a NullPointerException, which the catch turns into an error Resource.
                parseResponse(liveResult, response.body().string());
            } catch (Exception e) {
                Logger.log(tag, "Error:" + e.getMessage());
                // The error carries a new empty list, not the rows already held in items.
                liveResult.setValue(Resource.error(e.getMessage(), new ArrayList<M>()));
            }
            // Set whether parsing succeeded or not: the primary request has answered.
            loaded = true;
            answered = true;

            try {
                // onParsed runs even after a parse error. If it throws, a second error value
                // replaces the first.
                onParsed();
            } catch (Exception e) {
                liveResult.setValue(Resource.error(e.getMessage(), new ArrayList<M>()));
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // Network or conversion failure. Neither parseResponse nor onParsed runs.
            liveResult.setValue(Resource.error(t.getMessage(), new ArrayList<M>()));
            loaded = true;
            answered = true;
        }
    };

    protected Callback secondaryCallback = new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            try {
                // Unlike the primary path, this neither sets answered nor calls onParsed.
                parseSecondary(liveResult, response.body().string());
            } catch (Exception e) {
                Logger.log(tag, "Error:" + e.getMessage());
                liveResult.setValue(Resource.error(e.getMessage(), new ArrayList<M>()));
            }
            loaded = true;
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            liveResult.setValue(Resource.error(t.getMessage(), new ArrayList<M>()));
            loaded = true;
        }
    };

    protected Callback tertiaryCallback = new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            try {
                parseTertiary(liveResult, response.body().string());
            } catch (Exception e) {
                Logger.log(tag, "Error:" + e.getMessage());
                liveResult.setValue(Resource.error(e.getMessage(), new ArrayList<M>()));
            }
            loaded = true;
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            liveResult.setValue(Resource.error(t.getMessage(), new ArrayList<M>()));
            loaded = true;
        }
    };

    protected Callback popinCallback = new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // Parse errors here are only logged. The popin result is still posted with whatever
            // items holds.
            try {
                parseSecondary(liveResult, response.body().string());
            } catch (Exception e) {
                Logger.log(tag, "Error:" + e.getMessage());
            }
            loaded = true;
            popinShown = true;
            // postValue queues the value to the main thread instead of setting it at once, so
            // observers see it after this callback returns.
            liveResult.postValue(Resource.success_popin(items));
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // A failed popin request publishes nothing; it only marks the popin as handled.
            loaded = true;
            popinShown = true;
        }
    };


    /**
     * reset(true) starts over from the first page by clearing items and nextPage. reset(false)
     * only clears loaded, so the next page's rows are appended to those already held.
     */
    public void reset(boolean firstPage) {
        if (firstPage) {
            this.firstPage = firstPage;
            items.clear();
            nextPage = "";
        }
        loaded = false;
    }
}
