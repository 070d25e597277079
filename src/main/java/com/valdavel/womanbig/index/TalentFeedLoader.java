/*
 * Loads a list of recommended talents. fetchTalentList queues the call with the base class's
 * primaryCallback. parseResponse turns talent sections into one IndexItem per talent that has
 * articles, and it handles a paging section. Each talent, and each of its articles, gets open and
 * follow or collect tracking bundles whose labels include the talent's name.
 */
package com.valdavel.womanbig.index;

import android.os.Bundle;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.valdavel.womanbig.api.APIService;
import com.valdavel.womanbig.model.IndexItem;
import com.valdavel.womanbig.model.ListBean;
import com.valdavel.womanbig.model.NextPageBean;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.model.TalentBean;
import com.valdavel.womanbig.util.ListDeserializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 我的追蹤：更多達人推薦
 */
public class TalentFeedLoader extends BaseLoader {

    protected APIService apiService;

    public TalentFeedLoader(APIService apiService) {
        this.apiService = apiService;
    }

    /**
     * Only talent and nextPage sections are handled, in response order, and any other type is
     * skipped.
     */
    @Override
    void parseResponse(androidx.lifecycle.MutableLiveData liveResult, String response) throws Exception {
        JSONArray jsonRoot = new JSONArray(response);
        Gson gson = new GsonBuilder().registerTypeHierarchyAdapter(List.class, new ListDeserializer()).create();

        for (int i = 0; i < jsonRoot.length(); i++) {
            String key = jsonRoot.getJSONObject(i).getString("type");
            List list;
            Bundle bundle;
            switch (key) {
                case "talent":
                    // The raw data array is walked element by element, and each talent is
                    // deserialized on its own. The nextPage section instead converts its whole
                    // list in one call.
                    JSONArray data = jsonRoot.getJSONObject(i).getJSONArray("data");
                    for (int j = 0; j < data.length(); j++) {
                        String inner = data.getJSONObject(j).toString();
                        List<TalentBean> talentBeanList = new ArrayList<>();
                        TalentBean bean = gson.fromJson(inner, TalentBean.class);
                        bean.parser();
                        // gaMap tracks opening the talent's info and gaMapP2 tracks following. For
                        // a talent named X, the follow label is "X_追蹤_更多達人推薦_我的追蹤".
                        bundle = new Bundle();
                        bundle.putString("action", "my_recommend_talent_talentinfo");
                        bundle.putString("label",
                                String.format("%s_更多達人推薦_我的追蹤", bean.getName()));
                        bean.setGaMap(bundle);
                        bundle = new Bundle();
                        bundle.putString("action", "my_recommend_talent_talent_follow");
                        bundle.putString("label",
                                String.format("%s_追蹤_更多達人推薦_我的追蹤", bean.getName()));
                        bean.setGaMapP2(bundle);

                        // A null article list is treated as empty, so the loop is skipped. Each
                        // article gets its own open and collect bundles naming the talent, plus
                        // list type 4101 to match its talent's item code, and all of this is set
                        // before parser runs.
                        for (ListBean oneArticle : bean.getArticles() != null ? bean.getArticles() : new ArrayList<ListBean>()) {
                            Bundle gaMap1 = new Bundle();
                            gaMap1.putString("action", "my_recommend_talent_talent_article");
                            gaMap1.putString("label",
                                    String.format("%s_%s_文章_%s_更多達人推薦_我的追蹤", oneArticle.get_title(), oneArticle.get_id(), bean.getName()));
                            oneArticle.setGaMap(gaMap1);
                            Bundle gaMap2 = new Bundle();
                            gaMap2.putString("action", "my_recommend_talent_talent_collect");
                            gaMap2.putString("label",
                                    String.format("%s_%s_文章_收藏_%s_更多達人推薦_我的追蹤", oneArticle.get_title(), oneArticle.get_id(), bean.getName()));
                            oneArticle.setGaMapP2(gaMap2);
                            oneArticle.setListType(4101);
                            oneArticle.parser();
                        }
                        // A talent whose article list is null or empty is left out of the feed,
                        // even though its tracking bundles were built. Each talent that is kept
                        // becomes its own IndexItem with code 4101.
                        if (bean.getArticles() != null && bean.getArticles().size() > 0) {
                            talentBeanList.add(bean);
                            IndexItem indexItem = new IndexItem(4101, talentBeanList);
                            items.add(indexItem);
                        }
                    }
                    break;
                case "nextPage":
                    Type nextPageType = new TypeToken<ArrayList<NextPageBean>>() {
                    }.getType();
                    list = gson.fromJson(jsonRoot.getJSONObject(i).get("data").toString(), nextPageType);
                    if (!list.isEmpty()) {
                        nextPage = ((NextPageBean) list.get(0)).getNextPage();
                        // The 4134 end marker needs both an empty nextPage and at least one item
                        // already collected. A page with no qualifying talents therefore adds no
                        // marker.
                        if (nextPage.isEmpty() && items.size() > 0) {
                            IndexItem indexItem = new IndexItem(4134, list);
                            items.add(indexItem);
                        }
                    }
                    break;
            }
        }
        liveResult.setValue(Resource.success(items));
    }

    public LiveData<Resource<List<IndexItem>>> fetchTalentList(String url) {
        reset(false);
        // Returns liveResult right after reset(false) and queueing the call, and the value arrives
        // later.
        apiService.getMoreTalentRecommendList(url).enqueue(primaryCallback);
        return liveResult;
    }
}
