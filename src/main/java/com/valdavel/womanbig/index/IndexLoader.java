/*
 * Turns a JSON array of typed sections into IndexItem rows appended to items. Each row has a
 * numeric view type and holds one bean or a list of beans, many of them with analytics Bundles
 * made of an action and a label. Sections are handled in array order, and they share state: a
 * latest_video section sets keyView, which product sections read, and every product section reads
 * menu, so setMenu must be called before a fetch that can return products. fetch only enqueues the
 * request; primaryCallback later runs parseResponse, which publishes the whole list on liveResult.
 */
package com.valdavel.womanbig.index;

import android.os.Bundle;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.valdavel.womanbig.api.APIService;
import com.valdavel.womanbig.model.IndexItem;
import com.valdavel.womanbig.model.KeyViewBean;
import com.valdavel.womanbig.model.ListBean;
import com.valdavel.womanbig.model.MenuBean;
import com.valdavel.womanbig.model.NextPageBean;
import com.valdavel.womanbig.model.PlayListBean;
import com.valdavel.womanbig.model.ProductBean;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.util.ListDeserializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class IndexLoader extends BaseLoader<IndexItem> {
    protected APIService apiService;
    /**
     * Holds the last key-view bean built from a latest_video section, kept across fetches. Every
     * product bean is given it, and layout "1" product labels read its title and id.
     */
    private KeyViewBean keyView;
    private MenuBean menu;
    /**
     * Stays true until the first non-empty essence section adds its header row. Because it
     * survives across fetches, later pages do not repeat the header; setHeaderPending(true) allows
     * it again.
     */
    private boolean headerPending = true;
    public IndexLoader(APIService apiService) {
        this.apiService = apiService;
    }

    @Override
    void parseResponse(androidx.lifecycle.MutableLiveData liveData, String jsonBody) throws Exception {
        // A body that is not a JSON array throws here. The exception reaches primaryCallback, and
        // any rows appended before a later exception stay in items.
        JSONArray jsonArray = new JSONArray(jsonBody);
        String type;
        Type listType;
        // ListDeserializer is registered for List and its subtypes, so it governs how both the
        // top-level section lists and the List fields inside beans are decoded.
        Gson gson = new GsonBuilder().registerTypeHierarchyAdapter(List.class, new ListDeserializer()).create();

        for (int i = 0; i < jsonArray.length(); i++) {
            type = jsonArray.getJSONObject(i).getString("type");

            // Types with no case here are skipped without error.
            switch (type) {
                case "video":
                    String apiUrl = jsonArray.getJSONObject(i).getString("api_url");
                    int programCount = 0;
                    if (jsonArray.getJSONObject(i).has("program_count")) {
                        // The stored count is one less than program_count: 12 gives 11. When the
                        // key is absent, the count stays 0.
                        programCount = jsonArray.getJSONObject(i).getInt("program_count") -1;
                    }

                    listType = new TypeToken<ArrayList<ListBean>>() {}.getType();
                    String videoJson = jsonArray.getJSONObject(i).get("data").toString();
                    List<ListBean> videoBeans = gson.fromJson(videoJson, listType);
                    // A data value of JSON null decodes to null, and the section is skipped.
                    if (videoBeans == null) {
                        break;
                    }

                    for (ListBean videoBean : videoBeans) {
                        videoBean.setListType(4103);
                        videoBean.parser();
                        videoBean.setIsDate(false);
                    }

                    // An empty list also adds no row, even though its beans, if any, would already
                    // have been tagged.
                    if (videoBeans == null || videoBeans.isEmpty()) {
                        // 無資料不執行
                        break;
                    }

                    // The whole video section becomes a single 4103 row: one PlayListBean that
                    // holds all the videos and the section's api_url.
                    PlayListBean playListBean = new PlayListBean();
                    playListBean.setId("");
                    playListBean.setName("完整節目");
                    playListBean.setVideos(videoBeans);
                    playListBean.setUrl(apiUrl); // api url
                    playListBean.setVideoCount(programCount);

                    // If building the Bundle fails, the bean is kept without an analytics map.
                    try {
                        Bundle gaMap = new Bundle();
                        gaMap.putString("action", "tv_fulltv_more");
                        gaMap.putString("label", "看更多_完整節目_電視");
                        playListBean.setGaMap(gaMap);
                    } catch (Exception e) {
                        // ignored
                    }

                    List<Object> videoItem = new ArrayList<>();
                    videoItem.add(playListBean);
                    items.add(new IndexItem(4103, videoItem));
                    break;
                // Each essence entry becomes its own 4098 row. While headerPending is true, one 17
                // header row is added before them.
                case "essence":
                    listType = new TypeToken<ArrayList<ListBean>>() {}.getType();
                    String dataJson = jsonArray.getJSONObject(i).get("data").toString();
                    List<ListBean> listBeans = gson.fromJson(dataJson, listType);

                    if (headerPending) {
                        // An empty section while the header is pending adds nothing, and
                        // headerPending stays true, so a later non-empty section still gets the
                        // header.
                        if (listBeans == null || listBeans.isEmpty()) {
                            break;
                        }

                        PlayListBean header = new PlayListBean();
                        header.setName("節目精華");

                        List<Object> header_item = new ArrayList<>();
                        header_item.add(header);
                        items.add(new IndexItem(17, header_item));

                        headerPending = false;
                    }

                    for (ListBean listBean : listBeans) {
                        try {
                            Bundle gaMap1 = new Bundle();
                            gaMap1.putString("action", "tv_realtime");
                            // For a title "A" and id "7", the label is "A_7_文章_節目精華_電視".
                            gaMap1.putString("label", String.format("%s_%s_文章_節目精華_電視", listBean.get_title(), listBean.get_id()));
                            listBean.setGaMap(gaMap1);

                            Bundle gaMap2 = new Bundle();
                            gaMap2.putString("action", "tv_realtime_collect");
                            gaMap2.putString("label", String.format("%s_%s_文章_收藏_節目精華_電視", listBean.get_title(), listBean.get_id()));
                            listBean.setGaMapP2(gaMap2);
                        } catch (Exception e) {
                            // ignored
                        }
                        listBean.setListType(4098);
                        listBean.parser();
                        // The type name is cleared after parser() runs, so the row keeps null
                        // whatever parser set.
                        listBean.setTypeName(null);
                        List<Object> essenceItem = new ArrayList<>();
                        essenceItem.add(listBean);
                        items.add(new IndexItem(4098, essenceItem));
                    }
                    break;
                // Each latest_video entry becomes a 4112 row. keyView is overwritten per entry, so
                // after the section it holds the last one.
                case "latest_video":
                    listType = new TypeToken<ArrayList<ListBean>>() {}.getType();
                    String latestJson = jsonArray.getJSONObject(i).get("data").toString();
                    List<ListBean> latestVideoBeans = gson.fromJson(latestJson, listType);
                    for (ListBean videoBean : latestVideoBeans) {
                        videoBean.setListType(4112);
                        videoBean.parser();
                        String _videoId = videoBean.get_videoId();
                        String _image = videoBean.get_image();
                        String _title = videoBean.get_title();
                        String _name = videoBean.getName();
                        String enName = videoBean.getEnName();
                        String _publish = videoBean.get_publish();
                        String _link = videoBean.getLink();
                        String _id = videoBean.get_id();
                        KeyViewBean.SOURCE source = KeyViewBean.SOURCE.IMAGE;
                        // A non-empty video id picks the YOUTUBE source. A null or "" id keeps
                        // IMAGE.
                        if(null != _videoId && _videoId.length() >0){
                            source = KeyViewBean.SOURCE.YOUTUBE;
                        }
                        keyView = new KeyViewBean(_image, source, _videoId, _title, _name,enName, _publish,_link,_id);
                        keyView.setKeepname(videoBean.getKeepname());
                        keyView.setShareUrl(videoBean.getShareurl());
                        keyView.setTypename(videoBean.getTypename());
                        keyView.setContent_tag(videoBean.get_tag());

                        List<Object> keyViewItem = new ArrayList<>();
                        keyViewItem.add(keyView);
                        items.add(new IndexItem(4112, keyViewItem));
                    }
                    break;
                // Each playlist object is decoded on its own and becomes one 4104 row.
                case "playlist":
                    JSONArray dataList = jsonArray.getJSONObject(i).getJSONArray("data");
                    String json;

                    for (int j = 0; j < dataList.length(); j++) {
                        json = dataList.getJSONObject(j).toString();
                        List<Object> playList = new ArrayList<>();
                        PlayListBean playListBean1 = gson.fromJson(json, PlayListBean.class);

                        // The url field holds the literal "playlist" here, while the video section
                        // stores its api_url.
                        playListBean1.setUrl("playlist");

                        // set 分享的URL
                        playListBean1.setShareUrl(playListBean1.get_shareUrl());

                        try {
                            Bundle gaMap = new Bundle();
                            gaMap.putString("action", "tv_playlist_more");
                            gaMap.putString("label", String.format("%s_影片_播放清單_電視", playListBean1.getName()));
                            playListBean1.setGaMap(gaMap);
                        } catch (Exception e) {
                            // ignored
                        }

                        // Every video in the playlist gets list type 35, and its labels include
                        // the playlist name.
                        for (ListBean listBean : playListBean1.getVideos()) {
                            listBean.setListType(35);
                            listBean.parser();

                            try {
                                Bundle gaMap = new Bundle();
                                gaMap.putString("action", String.format("tv_playlist_video_%s", playListBean1.getName()));
                                gaMap.putString("label", String.format("%s_%s_影片_%s_播放清單_電視", listBean.get_title(), listBean.get_id(), playListBean1.getName()));
                                listBean.setGaMap(gaMap);
                                listBean.setGaEvent("click_video");
                                Bundle gaMap2 = new Bundle();
                                gaMap2.putString("action", "tv_playlist_video_collect");
                                gaMap2.putString("label", String.format("%s_%s_影片_%s_收藏_播放清單_電視", listBean.get_title(), listBean.get_id(), playListBean1.getName()));
                                listBean.setGaMapP2(gaMap2);
                            } catch (Exception e) {
                                // ignored
                            }
                        }
                        playList.add(playListBean1);
                        items.add(new IndexItem(4104, playList));
                    }
                    break;
                // The section's layout string picks the row type: "1" gives 4105, and anything
                // else gives 4099. The whole section becomes one row holding the product list.
                case "product":
                    String attributes = jsonArray.getJSONObject(i).getString("layout");
                    Type productType = new TypeToken<ArrayList<ProductBean>>() {}.getType();
                    String productJson = jsonArray.getJSONObject(i).get("data").toString();
                    List<ProductBean> productBeans = gson.fromJson(productJson, productType);

                    for (ProductBean productBean : productBeans) {
                        Bundle gaMap = new Bundle();
                        if ("1".equals(attributes)) {
                            gaMap.putString("action", "tv_product");
                            // This branch reads keyView, so an earlier latest_video section must
                            // already have set it.
                            gaMap.putString("label", String.format("%s_%s_%s_%s_EC商品_電視", productBean.get_title(), productBean.getProductID(), keyView.getTitle(),keyView.getId()));

                            Bundle gaMap1 = new Bundle();
                            gaMap1.putString("action", "tv_product_collect");
                            gaMap1.putString("label", String.format("%s_%s_%s_收藏_EC商品_電視", productBean.get_title(), productBean.getProductID(),keyView.getId()));
                            productBean.setGaMapP2(gaMap1);
                        } else {
                            // For layouts other than "1", a product whose attributes is "0" gets a
                            // plain recommendation label with no collect Bundle. Any other value
                            // gets the EC labels and a collect Bundle.
                            if ("0".equals(productBean.getAttributes())) {
                                gaMap.putString("action", String.format("tv_product_url"));
                                gaMap.putString("label", String.format("%s_推薦商品_電視", productBean.get_title()));
                            } else {
                                gaMap.putString("action", "tv_product");
                                gaMap.putString("label", String.format("%s_%s_EC推薦商品_電視", productBean.get_title(), productBean.getProductID()));

                                Bundle gaMap1 = new Bundle();
                                gaMap1.putString("action", "tv_product_recommend_collect");
                                gaMap1.putString("label", String.format("%s_%s_收藏_EC推薦商品_電視", productBean.get_title(), productBean.getProductID()));
                                productBean.setGaMapP2(gaMap1);
                            }
                        }
                        productBean.setGaMap(gaMap);
                        // menu must have been set through setMenu before any product section is
                        // parsed.
                        productBean.setCategory(menu.getTitle());
                        productBean.setCategoryLabel(menu.getId());
                        productBean.setKeyViewBean(keyView);
                        productBean.setListType(attributes.equals("1") ? 4105 : 4099);
                        productBean.parser();
                    }

                    // The beans are tagged before this check, but an empty section adds no row.
                    if (productBeans.isEmpty()) {
                        break;
                    }

                    items.add(new IndexItem(attributes.equals("1") ? 4105 : 4099, productBeans));
                    break;
                case "nextPage":
                    listType = new TypeToken<ArrayList<NextPageBean>>() {
                    }.getType();
                    String pageJson = jsonArray.getJSONObject(i).get("data").toString();
                    List<NextPageBean> nextPageBeans = gson.fromJson(pageJson, listType);
                    if (!nextPageBeans.isEmpty()) {
                        // Only the first bean's value is used. An empty string marks the last page
                        // and adds a 4134 end row holding the beans; a non-empty value lets
                        // hasNextPage return true.
                        nextPage = nextPageBeans.get(0).getNextPage();
                        if (nextPage.isEmpty()) {
                            items.add(new IndexItem(4134, nextPageBeans));
                        }
                    }
                    break;
            }
        }
        // Publishes every accumulated row, not just this page's. setValue needs the main thread,
        // which the ApiClient callback executor provides when apiService comes from there.
        liveData.setValue(Resource.success(items));
    }

    /**
     * reset(false) keeps earlier rows, so each call appends a page; call reset(true) first for a
     * fresh list. Every call returns the same LiveData object, and the double cast only changes
     * its generic type.
     */
    public LiveData<Resource<List<IndexItem>>> fetch(String url) {
        reset(false);
        apiService.fromHTTP(url).enqueue(primaryCallback);
        return (LiveData<Resource<List<IndexItem>>>) (LiveData) liveResult;

    }
    public void setMenu(MenuBean menu) {
        this.menu = menu;
    }
    public void setHeaderPending(boolean showHeader){
        headerPending = showHeader;
    }
}
