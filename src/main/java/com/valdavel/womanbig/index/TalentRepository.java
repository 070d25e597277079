/*
 * Builds a talent's profile page from a JSON array of typed entries and exposes the rows through
 * the inherited LiveData. fetch resets the loader and queues the request on the primary callback.
 * parseResponse adds a single row holding the talent entries and one row per article, and records
 * the next-page token. The talent entry also sets the share URL as the inherited keyword and the
 * name used in article analytics labels, so article labels carry the right name only when the
 * talent entry comes earlier in the array.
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

public class TalentRepository extends BaseLoader {
    protected APIService api;
    /**
     * Set only by the "talent" case and kept between calls; before any talent entry it is null,
     * and String.format then writes "null" into the labels.
     */
    private String talentName;

    public TalentRepository(APIService api) {
        this.api = api;
    }

    @Override
    void parseResponse(androidx.lifecycle.MutableLiveData result, String response) throws Exception {
        JSONArray jsonArray = new JSONArray(response);
        // A new Gson with ListDeserializer registered for List types is built for each response.
        Gson gson = new GsonBuilder()
                .registerTypeHierarchyAdapter(List.class, new ListDeserializer())
                .create();
        for (int index = 0; index < jsonArray.length(); index++) {
            String type = jsonArray.getJSONObject(index).getString("type");
            switch (type) {
                case "talent": {
                    Type listType = new TypeToken<ArrayList<TalentBean>>() {
                    }.getType();
                    List<TalentBean> listBeans = gson.fromJson(jsonArray.getJSONObject(index).get("data").toString(), listType);
                    for (TalentBean bean : listBeans) {
                        bean.parser();
                        // With several talent beans, the last one's share URL and name win,
                        // because each pass through the loop overwrites both fields.
                        keyword = bean.get_shareUrl();
                        talentName = bean.getName();
                    }
                    if (!listBeans.isEmpty()) {
                        // All talent beans share one row of view type 4102, and nothing is added
                        // when the list is empty.
                        items.add(new IndexItem<>(4102, listBeans));
                    }
                    break;
                }
                case "article": {
                    Type listType = new TypeToken<ArrayList<ListBean>>() {
                    }.getType();
                    List<ListBean> listBeans = gson.fromJson(jsonArray.getJSONObject(index).get("data").toString(),
                            listType);
                    for (ListBean bean : listBeans) {
                        Bundle gaBundle = new Bundle();
                        // The action is a fixed string, while the label varies; with title "T", id
                        // "3" and talent "A" it reads "T_3_文章_A_達人專頁".
                        gaBundle.putString("action", "talent article list_article");
                        gaBundle.putString("label",
                                String.format("%s_%s_文章_%s_達人專頁", bean.get_title(), bean.get_id(), talentName));
                        bean.setGaMap(gaBundle);
                        Bundle gaPBundle = new Bundle();
                        gaPBundle.putString("action", "talent article list_collect");
                        gaPBundle.putString("label",
                                String.format("%s_%s_文章_收藏_%s_達人專頁", bean.get_title(), bean.get_id(), talentName));
                        bean.setGaMapP2(gaPBundle);
                        // No list type is set on these beans here, unlike in the menu repository,
                        // though each still becomes its own row of view type 4097.
                        bean.parser();
                        List<ListBean> beans = new ArrayList<>();
                        beans.add(bean);
                        items.add(new IndexItem<>(4097, beans));
                    }
                    break;
                }
                case "nextPage": {
                    Type listType = new TypeToken<ArrayList<NextPageBean>>() {
                    }.getType();
                    List<NextPageBean> nextPages = gson.fromJson(jsonArray.getJSONObject(index).get("data").toString(),
                            listType);
                    if (!nextPages.isEmpty()) {
                        // The first NextPageBean's token replaces the stored value, and an empty
                        // token adds the end-of-list row of type 4134.
                        nextPage = nextPages.get(0).getNextPage();
                        // An empty next page marks the end of the list
                        if (nextPage.isEmpty()) {
                            items.add(new IndexItem<>(4134, nextPages));
                        }
                    }
                    break;
                }
            }
        }
        // Publishes every accumulated row, since items is only ever appended to in this method.
        result.setValue(Resource.success(items));
    }

    /**
     * Resets with false, queues the keyword request on the primary callback, and returns
     * liveResult cast to the typed LiveData.
     */
    public LiveData<Resource<List<IndexItem>>> fetch(String keyword) {
        reset(false);
        api.fromHTTP(keyword).enqueue(primaryCallback);
        return (LiveData<Resource<List<IndexItem>>>) (LiveData) liveResult;
    }
}
