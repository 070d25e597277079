/*
 * Turns a JSON array of typed sections into IndexItem rows for an index screen. parseResponse
 * reads each element's "type" and "data" and handles "more_videos", "video", "product", "playlist"
 * and "nextPage". It appends rows to the inherited items in array order, skips other types, then
 * posts the whole list as a success. Two fields carry state across elements and calls:
 * showMoreHeader, which allows one "more videos" header, and keyView, which a video section sets
 * and later product sections read. fetchIndex resets the loader and sends the request.
 */
package com.valdavel.womanbig.index;

import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.valdavel.womanbig.api.APIService;
import com.valdavel.womanbig.model.IndexItem;
import com.valdavel.womanbig.model.KeyViewBean;
import com.valdavel.womanbig.model.ListBean;
import com.valdavel.womanbig.model.NextPageBean;
import com.valdavel.womanbig.model.PlayListBean;
import com.valdavel.womanbig.model.ProductBean;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.util.ListDeserializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class IndexViewModel extends BaseLoader {

    protected APIService apiService;
    /**
     * True until a non-empty more_videos batch adds the header. Nothing shown here resets it
     * except setShowMoreHeader, so later responses and fetchIndex calls add no second header.
     */
    private boolean showMoreHeader = true;
    /**
     * The last key view built by a video section. Product sections put its id into their labels
     * and attach it to each product, so they rely on a video section having come earlier.
     */
    private KeyViewBean keyView;

    public IndexViewModel(APIService apiService) {
        this.apiService = apiService;
    }

    @Override
    void parseResponse(MutableLiveData live, String str) throws Exception {
        JSONArray jsonArray = new JSONArray(str);
        Gson gson = new GsonBuilder().registerTypeHierarchyAdapter(List.class, new ListDeserializer()).create();
        for (int i = 0; i < jsonArray.length(); i++) {
            // getString throws if an element has no "type". A type not matched below adds no rows.
            String type = jsonArray.getJSONObject(i).getString("type");
            switch (type) {
                case "more_videos":
                    Type vType = new TypeToken<ArrayList<ListBean>>() {
                    }.getType();
                    List<ListBean> videos = gson.fromJson(jsonArray.getJSONObject(i).get("data").toString(), vType);
                    if (showMoreHeader) {
                        // an empty first batch is skipped and the header waits for a later batch
                        if (videos == null || videos.isEmpty())
                            break;
                        // The header is a PlayListBean with only a name set. It goes into a
                        // one-element list as a row of kind 17.
                        PlayListBean headerBean = new PlayListBean();
                        headerBean.setName("更多影片");
                        List<PlayListBean> headerBeans = new ArrayList<>();
                        headerBeans.add(headerBean);
                        items.add(new IndexItem(17, headerBeans));
                        showMoreHeader = false;
                    }
                    // Each video gets its own kind-35 row holding a one-element list, so a batch
                    // of three videos adds three rows. If building the tracking bundles throws,
                    // the exception is ignored and the row is still added.
                    for (ListBean listBean : videos) {
                        try {
                            Bundle GAData = new Bundle();
                            GAData.putString("action", "lab_video");
                            // The label joins title and id with underscores before a fixed suffix.
                            // For example, title "A" and id "7" give "A_7_" followed by the
                            // suffix.
                            GAData.putString("label", String.format("%s_%s_影片_更多影片_玩美研究室", listBean.get_title(), listBean.get_id()));
                            listBean.setGaMap(GAData);
                            listBean.setGaEvent("click_video");

                            GAData = new Bundle();
                            GAData.putString("action", "lab_video_collect");
                            GAData.putString("label", String.format("%s_%s_影片_收藏_更多影片_玩美研究室", listBean.get_title(), listBean.get_id()));
                            listBean.setGaMapP2(GAData);
                        } catch (Exception ignored) {
                        }
                        listBean.setListType(35);
                        listBean.parser();
                        List<ListBean> newVideos = new ArrayList<>();
                        newVideos.add(listBean);
                        items.add(new IndexItem(35, newVideos));
                    }
                    break;
                case "video":
                    Type type_video = new TypeToken<ArrayList<ListBean>>() {
                    }.getType();
                    List<ListBean> video = gson.fromJson(jsonArray.getJSONObject(i).get("data").toString(), type_video);
                    // Each video becomes a KeyViewBean in its own kind-4112 row.
                    for (ListBean listBean : video) {
                        listBean.setListType(4112);
                        listBean.parser();
                        String videoId = listBean.get_videoId();
                        String image = listBean.get_image();
                        String title = listBean.get_title();
                        String name = listBean.getName();
                        String enName = listBean.getEnName();
                        String apiUrl = listBean.getApiUrl();
                        String id = listBean.get_id();
                        // The source is YOUTUBE when the video id is non-empty, and IMAGE when it
                        // is null or empty.
                        KeyViewBean.SOURCE source = KeyViewBean.SOURCE.IMAGE;
                        if (videoId != null && videoId.length() > 0)
                            source = KeyViewBean.SOURCE.YOUTUBE;
                        KeyViewBean keyViewBean = new KeyViewBean(image, source, videoId, title, name, enName, "", apiUrl, id);
                        // keyView is overwritten on each pass, so the last video of the latest
                        // video section is the one product sections use.
                        keyView = keyViewBean;
                        keyView.setKeepname(listBean.getKeepname());
                        keyView.setShareUrl(listBean.getShareurl());
                        keyView.setTypename(listBean.getTypename());
                        keyView.setContent_tag(listBean.get_tag());
                        List<KeyViewBean> vList = new ArrayList<>();
                        vList.add(keyViewBean);
                        items.add(new IndexItem(4112, vList));
                    }

                    break;
                case "product":
                    // getString throws if "layout" is missing. A layout of "1" gives kind 4105,
                    // and anything else gives 4099, both for each product's list type and for the
                    // section row.
                    final String layout = jsonArray.getJSONObject(i).getString("layout");
                    Type type_product = new TypeToken<ArrayList<ProductBean>>() {
                    }.getType();
                    List<ProductBean> products = gson.fromJson(jsonArray.getJSONObject(i).get("data").toString(), type_product);
                    for (ProductBean ops : products) {
                        Bundle GAData = new Bundle();
                        GAData.putString("action", "lab_product");
                        GAData.putString("label", String.format("%s_%s_%s_EC商品_玩美研究室", ops.get_title(), ops.getProductID(), keyView.getId()));
                        ops.setGaMap(GAData);

                        GAData = new Bundle();
                        GAData.putString("action", "lab_product_collect");
                        GAData.putString("label", String.format("%s_%s_%s_收藏_EC商品_玩美研究室", ops.get_title(), ops.getProductID(), keyView.getId()));
                        ops.setGaMapP2(GAData);

                        ops.setCategory("玩美研究室");
                        ops.setCategoryLabel("lab");
                        ops.setKeyViewBean(keyView);
                        ops.setListType(layout.equals("1") ? 4105 : 4099);
                        ops.parser();
                    }
                    // All products of a section share one row. An empty product list adds no row.
                    if (!products.isEmpty())
                        items.add(new IndexItem(layout.equals("1") ? 4105 : 4099, products));
                    break;
                case "playlist":
                    // Each playlist object becomes its own kind-4104 row holding a one-element
                    // list. Its url is set to the literal "playlist" and its share url is copied
                    // from get_shareUrl.
                    JSONArray jsonArray1 = jsonArray.getJSONObject(i).getJSONArray("data");
                    for (int c = 0; c < jsonArray1.length(); c++) {
                        String playListJson = jsonArray1.getJSONObject(c).toString();
                        List<PlayListBean> playLists = new ArrayList<>();
                        PlayListBean playListBean = gson.fromJson(playListJson, PlayListBean.class);
                        playListBean.setUrl("playlist");
                        playListBean.setShareUrl(playListBean.get_shareUrl());
                        try {
                            Bundle GAData = new Bundle();
                            GAData.putString("action", "lab_playlist_more");
                            GAData.putString("label", String.format("%s_影片_播放清單_玩美研究室", playListBean.getName()));
                            playListBean.setGaMap(GAData);
                        } catch (Exception ignored) {
                        }
                        // Videos inside a playlist get list type 35 and parser before their
                        // tracking bundles. Exceptions while building the bundles are ignored.
                        for (ListBean listBean : playListBean.getVideos()) {
                            listBean.setListType(35);
                            listBean.parser();
                            try {
                                Bundle GAData = new Bundle();
                                // The action name includes the playlist name, so each playlist
                                // reports under its own action.
                                GAData.putString("action", String.format("lab_playlist_video_%s", playListBean.getName()));
                                GAData.putString("label", String.format("%s_%s_影片_%s_播放清單_玩美研究室", listBean.get_title(), listBean.get_id(), playListBean.getName()));
                                listBean.setGaMap(GAData);
                                listBean.setGaEvent("click_video");

                                GAData = new Bundle();
                                GAData.putString("action", "lab_playlist_video_collect");
                                GAData.putString("label", String.format("%s_%s_影片_%s_收藏_播放清單_玩美研究室", listBean.get_title(), listBean.get_id(), playListBean.getName()));
                                listBean.setGaMapP2(GAData);
                            } catch (Exception ignored) {
                            }
                        }
                        playLists.add(playListBean);

                        items.add(new IndexItem(4104, playLists));
                    }
                    break;
                case "nextPage":
                    Type type_listbean = new TypeToken<ArrayList<NextPageBean>>() {
                    }.getType();
                    List<NextPageBean> nextPage_ListBeans = gson.fromJson(jsonArray.getJSONObject(i).get("data").toString(), type_listbean);
                    // An empty list leaves nextPage as it was. Otherwise nextPage comes from the
                    // first bean, and a kind-4134 row is added only when that value is empty.
                    if (nextPage_ListBeans.isEmpty()) break;
                    nextPage = nextPage_ListBeans.get(0).getNextPage();
                    if (nextPage.isEmpty()) items.add(new IndexItem(4134, nextPage_ListBeans));
                    break;
            }
        }
        // Reached only after every element is handled. A thrown exception skips it.
        live.setValue(Resource.success(items));
    }

    /**
     * reset(false) runs before the request is queued. The returned object is liveResult, cast
     * through a raw LiveData to the item type, and it is returned before the response arrives.
     */
    public LiveData<Resource<List<IndexItem>>> fetchIndex(String id) {
        reset(false);
        apiService.fromHTTP(id).enqueue(primaryCallback);
        return (LiveData<Resource<List<IndexItem>>>) (LiveData) liveResult;
    }

    /**
     * Setting this to true lets the next non-empty more_videos batch add the header again.
     */
    public void setShowMoreHeader(boolean showMoreHeader) {
        this.showMoreHeader = showMoreHeader;
    }
}
