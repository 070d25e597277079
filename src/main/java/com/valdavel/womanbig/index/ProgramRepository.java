/*
 * Loads a page of programs from a JSON array of typed entries and exposes the rows through the
 * inherited LiveData. fetch resets the loader and queues the request on the primary callback.
 * parseResponse adds one row per program and records the next-page token, adding an end-of-list
 * row when that token is empty. No menu or analytics data is involved.
 */
package com.valdavel.womanbig.index;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.valdavel.womanbig.api.APIService;
import com.valdavel.womanbig.model.IndexItem;
import com.valdavel.womanbig.model.ListBean;
import com.valdavel.womanbig.model.NextPageBean;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.util.ListDeserializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ProgramRepository extends BaseLoader {
    protected APIService api;

    public ProgramRepository(APIService api) {
        this.api = api;
    }

    @Override
    void parseResponse(androidx.lifecycle.MutableLiveData result, String response) throws Exception {
        JSONArray jsonArray = new JSONArray(response);
        // A new Gson with ListDeserializer registered for List types is built for every response.
        Gson gson = new GsonBuilder()
                .registerTypeHierarchyAdapter(List.class, new ListDeserializer())
                .create();
        for (int index = 0; index < jsonArray.length(); index++) {
            String type = jsonArray.getJSONObject(index).getString("type");
            // Only "program" and "nextPage" entries are read; other types fall through the switch
            // untouched.
            switch (type) {
                case "program": {
                    Type listType = new TypeToken<ArrayList<ListBean>>() {
                    }.getType();
                    List<ListBean> listBeans = gson.fromJson(
                            jsonArray.getJSONObject(index).get("data").toString(),
                            listType);
                    for (ListBean bean : listBeans) {
                        // Programs use view type 4103 with the date flag off, and, unlike the
                        // other lists, get no analytics bundles.
                        bean.setListType(4103);
                        bean.setIsDate(false);
                        bean.parser();
                        // Each program is wrapped in its own list and IndexItem, so five programs
                        // become five rows.
                        List<ListBean> beans = new ArrayList<>();
                        beans.add(bean);
                        items.add(new IndexItem<>(4103, beans));
                    }
                    break;
                }
                case "nextPage": {
                    Type listType = new TypeToken<ArrayList<NextPageBean>>() {
                    }.getType();
                    List<NextPageBean> beans = gson.fromJson(jsonArray.getJSONObject(index).get("data").toString(),
                            listType);
                    if (!beans.isEmpty()) {
                        // Only the first NextPageBean counts, and its token replaces the stored
                        // nextPage.
                        nextPage = beans.get(0).getNextPage();
                        // An empty next page marks the end of the list
                        if (nextPage.isEmpty()) {
                            items.add(new IndexItem<>(4134, beans));
                        }
                    }
                    break;
                }
            }
        }
        // Publishes every row accumulated so far, because items is appended to and never cleared
        // here.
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
