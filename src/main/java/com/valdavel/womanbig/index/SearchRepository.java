/*
 * Backs the search screens: it stores search history through a DAO and loads three kinds of search
 * data from the network. Each history call is handed to the disk IO executor, while loadHistory
 * returns the DAO's LiveData directly. searchIndex, searchMore and searchResults share one
 * firstLoad flag, which decides whether items is emptied before a request, and each queues the
 * request on a different inherited callback. The overridden parse methods decode the index, the
 * grouped "more" pages and the full result set, and post items through the shared liveResult.
 */
package com.valdavel.womanbig.index;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.valdavel.womanbig.app.AppExecutors;
import com.valdavel.womanbig.db.SearchHistoryDao;
import com.valdavel.womanbig.model.NextPageBean;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.model.SearchHistoryEntity;
import com.valdavel.womanbig.model.SearchIndex;
import com.valdavel.womanbig.model.SearchMoreBean;
import com.valdavel.womanbig.model.SearchResultItem;
import com.valdavel.womanbig.util.ExpiringCache;
import com.valdavel.womanbig.util.ListDeserializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

public class SearchRepository extends BaseLoader {
    private final AppExecutors executor;
    public final SearchHistoryDao historyDao;
    /**
     * One list instance kept across calls; parseTertiary empties it and refills it, and items
     * holds a reference to this same list.
     */
    ArrayList<SearchIndex.HotKeywordBean> hotKeywords = new ArrayList<>();
    /**
     * Starts true so the first search empties items; every search sets it to false, and only reset
     * can make it true again.
     */
    private boolean firstLoad = true;

    public SearchRepository(AppExecutors executor, SearchHistoryDao historyDao) {
        // The cache is created and not kept, so no field refers to it afterwards.
        new ExpiringCache<>(10, TimeUnit.MINUTES);
        this.executor = executor;
        this.historyDao = historyDao;
    }

    private void clearHistory() {
        historyDao.deleteAll();
    }

    private void deleteOldest() {
        historyDao.deleteOldest();
    }

    public void clearHistoryInBackground() {
        // DAO writes run on the disk IO executor rather than on the caller's thread.
        executor.diskIO().execute(this::clearHistory);
    }

    public void deleteOldestInBackground() {
        executor.diskIO().execute(this::deleteOldest);
    }

    private void saveHistory(String history) {
        // The entry is stamped with the current wall-clock time in milliseconds and its text is
        // trimmed, so "  abc " is stored as "abc"; a null history would throw inside the executor
        // task.
        historyDao.insert(new SearchHistoryEntity(Long.valueOf(System.currentTimeMillis()), history.trim()));
    }

    public void addHistory(String history) {
        executor.diskIO().execute(() -> saveHistory(history));
    }

    public LiveData<List<SearchHistoryEntity>> loadHistory() {
        // The DAO's LiveData is returned as is, so observers see later inserts and deletes without
        // calling this again.
        return historyDao.getAll();
    }

    public LiveData<Resource<List<SearchMoreBean>>> searchMore(String keyword) {
        // items is emptied only while firstLoad is true; later calls keep earlier entries until
        // reset(true) is called.
        if (firstLoad) {
            items.clear();
        }
        firstLoad = false;
        loaded = false;
        // The loading state carries the current items, so observers keep showing the old data
        // while the request runs.
        liveResult.setValue(Resource.loading(items));
        // Goes through the ApiClient singleton instead of an injected service, queuing on the
        // secondary callback.
        ApiClient.getInstance().getApiService().fromHTTP(keyword).enqueue(secondaryCallback);
        return (LiveData<Resource<List<SearchMoreBean>>>) (LiveData) liveResult;
    }

    public LiveData<Resource<List<SearchIndex>>> searchIndex(String keyword) {
        if (firstLoad) {
            items.clear();
        }
        firstLoad = false;
        loaded = false;
        liveResult.setValue(Resource.loading(items));
        // Same steps as searchMore, but the request is queued on the tertiary callback.
        ApiClient.getInstance().getApiService().fromHTTP(keyword).enqueue(tertiaryCallback);
        return (LiveData<Resource<List<SearchIndex>>>) (LiveData) liveResult;
    }

    public LiveData<Resource<List<SearchResultItem>>> searchResults(String keyword) {
        if (firstLoad) {
            items.clear();
        }
        firstLoad = false;
        loaded = false;
        liveResult.setValue(Resource.loading(items));
        // Same steps again, queued on the primary callback.
        ApiClient.getInstance().getApiService().fromHTTP(keyword).enqueue(primaryCallback);
        return (LiveData<Resource<List<SearchResultItem>>>) (LiveData) liveResult;
    }

    @Override
    public void reset(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    @Override
    void parseTertiary(androidx.lifecycle.MutableLiveData result, String response) throws Exception {
        // The whole response is decoded as one SearchIndex object, not as a typed array.
        SearchIndex searchIndex = new GsonBuilder()
                .registerTypeHierarchyAdapter(List.class, new ListDeserializer())
                .create().fromJson(response, SearchIndex.class);
        hotKeywords.clear();
        for (SearchIndex.HotKeywordBean bean : searchIndex.getHotKeyword()) {
            bean.parser(bean);
            // TextUtils.isEmpty is true for both null and "", so keywords without a title are
            // parsed but left out of hotKeywords.
            if (!TextUtils.isEmpty(bean.getTitle()))
                hotKeywords.add(bean);
        }
        for (SearchIndex.TalentsBean.DataBean bean : searchIndex.getTalents().getData()) {
            bean.parser(bean);
        }
        // Appends two entries, the SearchIndex and then the filtered keyword list; because items
        // is not cleared here, repeated calls keep adding pairs.
        items.add(searchIndex);
        items.add(hotKeywords);
        result.setValue(Resource.success(items));
    }

    @Override
    void parseResponse(androidx.lifecycle.MutableLiveData result, String response) throws Exception {
        Gson gson = new GsonBuilder()
                .registerTypeHierarchyAdapter(List.class, new ListDeserializer())
                .create();
        // Decodes one SearchResultItem; its talents, articles, video and commodity sections are
        // each parsed bean by bean, and the object is then appended to items.
        SearchResultItem searchResultItem = gson.fromJson(response, SearchResultItem.class);
        for (SearchResultItem.TalentsBean.SearchResultTalentsBean bean : searchResultItem.getTalents().getData()) {
            bean.parser(bean);
        }
        for (SearchResultItem.ArticlesBean.SearchResultArticlesBean bean : searchResultItem.getArticles().getData()) {
            bean.parser(bean);
        }
        for (SearchResultItem.VideoBean.SearchResultVideoBean bean : searchResultItem.getVideo().getData()) {
            bean.parser(bean);
        }
        for (SearchResultItem.CommodityBean.SearchResultCommodityBean bean : searchResultItem.getCommodity().getData()) {
            bean.parser(bean);
        }
        items.add(searchResultItem);
        result.setValue(Resource.success(items));
    }

    @Override
    void parseSecondary(androidx.lifecycle.MutableLiveData result, String response) throws Exception {
        JSONArray jsonArray = new JSONArray(response);
        Gson gson = new GsonBuilder()
                .registerTypeHierarchyAdapter(List.class, new ListDeserializer())
                .create();
        // Unlike the other parse methods, this one empties items first, so each "more" page
        // replaces the previous groups.
        items.clear();
        for (int index = 0; index < jsonArray.length(); index++) {
            String type = jsonArray.getJSONObject(index).getString("type");
            switch (type) {
                case "articles": {
                    // Each group is decoded from the whole entry object rather than from its
                    // "data" field, and its beans are parsed with the group's type name.
                    SearchMoreBean moreBean = gson.fromJson(jsonArray.getJSONObject(index).toString(), SearchMoreBean.class);
                    for (SearchMoreBean.DataBean bean : moreBean.getData()) {
                        bean.parser(bean, "articles");
                    }
                    items.add(moreBean);
                    break;
                }
                case "video": {
                    SearchMoreBean moreBean = gson.fromJson(jsonArray.getJSONObject(index).toString(), SearchMoreBean.class);
                    for (SearchMoreBean.DataBean bean : moreBean.getData()) {
                        bean.parser(bean, "video");
                    }
                    items.add(moreBean);
                    break;
                }
                case "products": {
                    SearchMoreBean moreBean = gson.fromJson(jsonArray.getJSONObject(index).toString(), SearchMoreBean.class);
                    for (SearchMoreBean.DataBean bean : moreBean.getData()) {
                        bean.parser(bean, "products");
                    }
                    items.add(moreBean);
                    break;
                }
                case "nextPage": {
                    Type listType = new TypeToken<ArrayList<NextPageBean>>() {
                    }.getType();
                    List<NextPageBean> beans = gson.fromJson(jsonArray.getJSONObject(index).get("data").toString(), listType);
                    // nextPage changes only when a "nextPage" entry with at least one bean is
                    // present; otherwise the previous token is kept.
                    if (!beans.isEmpty()) {
                        nextPage = beans.get(0).getNextPage();
                    }
                    break;
                }
            }
        }
        // On the last page an empty entry is appended to the first group
        if (nextPage.isEmpty()) {
            ((SearchMoreBean) items.get(0)).getData().add(new SearchMoreBean.DataBean());
        }
        // The check above reads items.get(0) as a SearchMoreBean, so a last page must contain at
        // least one group.
        result.setValue(Resource.success(items));
    }
}
