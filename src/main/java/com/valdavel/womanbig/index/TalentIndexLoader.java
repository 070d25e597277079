/*
 * Parses a JSON array of typed sections into talent rows appended to items, using the same
 * callback flow as the base loader: fetch enqueues, and primaryCallback calls parseResponse, which
 * publishes the whole list. Each talent object becomes a TalentBean with analytics Bundles for the
 * talent and for each of its articles. A talent is shown as a 4101 row only when it has at least
 * one article. A nextPage section records the next page, or adds an end row. menu must be set
 * before a talent section is parsed.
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
import com.valdavel.womanbig.model.MenuBean;
import com.valdavel.womanbig.model.NextPageBean;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.model.TalentBean;
import com.valdavel.womanbig.util.ListDeserializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class TalentIndexLoader extends BaseLoader<IndexItem> {

    protected APIService apiService;
    /**
     * Read for every talent, so setMenu must run before a response containing talents is parsed.
     */
    private MenuBean menu;
    public TalentIndexLoader(APIService apiService) {
        this.apiService = apiService;
    }

    @Override
    void parseResponse(androidx.lifecycle.MutableLiveData liveData, String jsonBody) throws Exception {
        JSONArray jsonArray = new JSONArray(jsonBody);
        String type;
        // ListDeserializer is registered for List and its subtypes, so it also decodes the
        // articles list inside each talent.
        Gson gson = new GsonBuilder().registerTypeHierarchyAdapter(List.class, new ListDeserializer()).create();


        for (int i = 0; i < jsonArray.length(); i++) {
            type = jsonArray.getJSONObject(i).getString("type");

            // Types other than talent and nextPage are skipped.
            switch (type) {
                case "talent":
                    JSONArray dataList = jsonArray.getJSONObject(i).getJSONArray("data");
                    String json;
                    for (int j = 0; j < dataList.length(); j++) {
                        json = dataList.getJSONObject(j).toString();
                        List<Object> talent = new ArrayList<>();
                        // Each talent object is decoded on its own, so one talent's fields never
                        // carry over to the next.
                        TalentBean talentBean = gson.fromJson(json, TalentBean.class);
                        talentBean.parser();
                        talentBean.setCategory(menu.getTitle());
                        talentBean.setCategoryLabel(menu.getId());

                        Bundle gaMap1 = new Bundle();
                        gaMap1.putString("action", "talent_talentinfo");
                        gaMap1.putString("label", String.format("%s_達人頁", talentBean.getName()));
                        talentBean.setGaMap(gaMap1);

                        Bundle gaMap2 = new Bundle();
                        gaMap2.putString("action", "talent_follow");
                        gaMap2.putString("label", String.format("%s_追蹤_達人頁", talentBean.getName()));
                        talentBean.setGaMapP2(gaMap2);

                        // A null articles list is treated as empty, so the loop does nothing.
                        for (ListBean listBean : talentBean.getArticles() != null ? talentBean.getArticles() : new ArrayList<ListBean>()) {
                            Bundle articleGa1 = new Bundle();
                            articleGa1.putString("action", "talent_article");
                            articleGa1.putString("label", String.format("%s_%s_文章_%s_達人頁", listBean.get_title(), listBean.get_id(),talentBean.getName()));
                            listBean.setGaMap(articleGa1);

                            Bundle articleGa2 = new Bundle();
                            articleGa2.putString("action", "talent_collect");
                            articleGa2.putString("label", String.format("%s_%s_文章_收藏_%s_達人頁", listBean.get_title(), listBean.get_id(),talentBean.getName()));
                            listBean.setGaMapP2(articleGa2);

                            listBean.setListType(4101);
                            listBean.parser();
                        }
                        // A talent with no articles is still decoded and tagged but adds no row.
                        if (talentBean.getArticles() != null && talentBean.getArticles().size() > 0) {
                            talent.add(talentBean);
                            items.add(new IndexItem(4101, talent));
                        }
                    }
                    break;
                case "nextPage":
                    Type listType = new TypeToken<ArrayList<NextPageBean>>() {
                    }.getType();
                    String pageJson = jsonArray.getJSONObject(i).get("data").toString();
                    List<NextPageBean> nextPageBeans = gson.fromJson(pageJson, listType);
                     if (!nextPageBeans.isEmpty()) {
                         // Only the first bean's value is used. An empty string marks the last
                         // page and adds a 4134 end row.
                         nextPage = nextPageBeans.get(0).getNextPage();
                         if (nextPage.isEmpty()) {
                             items.add(new IndexItem(4134, nextPageBeans));
                         }
                     }
                    break;
            }
        }

        // Publishes every accumulated row, including those from earlier pages.
        liveData.setValue(Resource.success(items));
    }
    /**
     * reset(false) keeps earlier rows, so each call appends a page. Every call returns the same
     * LiveData, recast to its generic type.
     */
    public LiveData<Resource<List<IndexItem>>> fetch(String url) {
        reset(false);
        apiService.fromHTTP(url).enqueue(primaryCallback);
        return (LiveData<Resource<List<IndexItem>>>) (LiveData) liveResult;

    }
    public void setMenu(MenuBean menu) {
        this.menu = menu;
    }
}
