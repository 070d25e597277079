/*
 * Builds the rows of a video playlist page from a JSON array of typed entries and publishes them
 * through the inherited LiveData. fetch resets the loader and queues the request on the primary
 * callback. parseResponse turns each video into its own row and tags it with analytics bundles
 * made from the playlist set through setMenu. It also reads the next-page token and adds an
 * end-of-list row when that token is empty.
 */
package com.valdavel.womanbig.index;

import android.os.Bundle;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.valdavel.womanbig.api.APIService;
import com.valdavel.womanbig.model.BaseBean;
import com.valdavel.womanbig.model.IndexItem;
import com.valdavel.womanbig.model.ListBean;
import com.valdavel.womanbig.model.NextPageBean;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.util.ListDeserializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class PlaylistRepository extends BaseLoader {
    protected APIService api;
    /**
     * Supplies the category label, title and category used in every video's analytics strings, so
     * it must be set before a response with "video" entries is parsed.
     */
    private BaseBean menu;

    public PlaylistRepository(APIService api) {
        this.api = api;
    }

    @Override
    void parseResponse(androidx.lifecycle.MutableLiveData result, String response) throws Exception {
        JSONArray jsonArray = new JSONArray(response);
        // A new Gson is built per response, with ListDeserializer handling List and its subtypes.
        Gson gson = new GsonBuilder()
                .registerTypeHierarchyAdapter(List.class, new ListDeserializer())
                .create();
        for (int index = 0; index < jsonArray.length(); index++) {
            String type = jsonArray.getJSONObject(index).getString("type");
            // Only "video" and "nextPage" entries are handled; any other type is skipped.
            switch (type) {
                case "video": {
                    Type listType = new TypeToken<ArrayList<ListBean>>() {
                    }.getType();
                    List<ListBean> listBeans = gson.fromJson(
                            jsonArray.getJSONObject(index).get("data").toString(),
                            listType);
                    for (ListBean bean : listBeans) {
                        Bundle gaBundle = new Bundle();
                        // With category label "home", playlist title "P", bean title "V", bean id
                        // "7" and category "c", the action is "home_playlist_video_P" and the
                        // label is "V_7_影片_P_c".
                        gaBundle.putString("action",
                                String.format("%s_playlist_video_%s", menu.getCategoryLabel(), menu.getTitle()));
                        gaBundle.putString("label",
                                String.format("%s_%s_影片_%s_%s",
                                        bean.get_title(), bean.get_id(), menu.getTitle(), menu.getCategory()));
                        bean.setGaMap(gaBundle);
                        // Besides the bundles, each video carries the event name "click_video",
                        // which no other repository here sets.
                        bean.setGaEvent("click_video");
                        Bundle gaPBundle = new Bundle();
                        gaPBundle.putString("action",
                                String.format("%s_playlist_video_collect", menu.getCategoryLabel(), menu.getTitle()));
                        gaPBundle.putString("label",
                                String.format("%s_%s_影片_%s_收藏_播放清單_%s",
                                        bean.get_title(), bean.get_id(), menu.getTitle(), menu.getCategory()));
                        bean.setGaMapP2(gaPBundle);
                        // Each video gets view type 4104 and its own one-element list, so every
                        // video becomes a separate row.
                        bean.setListType(4104);
                        bean.parser();
                        List<ListBean> beans = new ArrayList<>();
                        beans.add(bean);
                        items.add(new IndexItem<>(4104, beans));
                    }
                    break;
                }
                case "nextPage": {
                    Type listType = new TypeToken<ArrayList<NextPageBean>>() {
                    }.getType();
                    List<NextPageBean> nextPages = gson.fromJson(jsonArray.getJSONObject(index).get("data").toString(),
                            listType);
                    if (!nextPages.isEmpty()) {
                        // Only the first entry's token is kept, and it overwrites the previous
                        // page's value.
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
        // Publishes the full items list, including rows from earlier pages that the loader has not
        // cleared.
        result.setValue(Resource.success(items));
    }

    public void setMenu(BaseBean menu) {
        this.menu = menu;
    }

    public LiveData<Resource<List<IndexItem>>> fetch(String keyword) {
        reset(false);
        api.fromHTTP(keyword).enqueue(primaryCallback);
        return (LiveData<Resource<List<IndexItem>>>) (LiveData) liveResult;
    }
}
