/*
 * Turns the home feed response, a JSON array of sections that each carry a type and data, into a
 * flat list of IndexItem entries and publishes it as a successful Resource. fetchIndex queues the
 * request with the base class's primaryCallback, and the overridden parseResponse handles the
 * response text. The type of each section picks how its data is read with Gson, which tracking
 * bundles and event names are attached, and which numeric code the resulting IndexItem gets.
 * Product and ad sections read the shared menu, so setMenu has to be called before such a response
 * is parsed. A nextPage section stores the paging value in the inherited nextPage field.
 */
package com.valdavel.womanbig.index;

import android.os.Bundle;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.valdavel.womanbig.api.APIService;
import com.valdavel.womanbig.model.ADBean;
import com.valdavel.womanbig.model.ArticlesBean;
import com.valdavel.womanbig.model.IndexItem;
import com.valdavel.womanbig.model.MenuBean;
import com.valdavel.womanbig.model.NextPageBean;
import com.valdavel.womanbig.model.PerfectBean;
import com.valdavel.womanbig.model.ProductBean;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.model.RotateBean;
import com.valdavel.womanbig.model.SalesBean;
import com.valdavel.womanbig.model.TalentBean;
import com.valdavel.womanbig.util.ListDeserializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class HomeIndexLoader extends BaseLoader {

    /**
     * Used only by fetchIndex to build the request.
     */
    protected APIService apiService;
    /**
     * Supplies the id and title used in product tracking actions and labels and in the category
     * fields of product and ad beans. It stays null until setMenu is called.
     */
    private MenuBean menu;

    public HomeIndexLoader(APIService apiService) {
        this.apiService = apiService;
    }

    /**
     * Sections are handled in response order, so the items keep the server's ordering. Type values
     * not matched by the switch are skipped without error. A JSON or Gson failure throws out of
     * this method before liveResult is set.
     */
    @Override
    void parseResponse(androidx.lifecycle.MutableLiveData liveResult, String response) throws Exception {
        JSONArray jsonRoot = new JSONArray(response);
        // Every List subtype, including the ArrayList targets below, is deserialized through
        // ListDeserializer because it is registered as a type hierarchy adapter.
        Gson gson = new GsonBuilder().registerTypeHierarchyAdapter(List.class, new ListDeserializer()).create();

        String key;
        for (int i = 0; i < jsonRoot.length(); i++) {
            // getString throws when a section has no type, which aborts the whole parse rather
            // than only that section.
            key = jsonRoot.getJSONObject(i).getString("type");
            List list;
            Type listType;
            Bundle bundle;
            switch (key) {
                case "rotate":
                    listType = new TypeToken<ArrayList<RotateBean>>() {
                    }.getType();
                    list = gson.fromJson(jsonRoot.getJSONObject(i).get("data").toString(), listType);
                    for (int j = 0; j < list.size(); j++) {
                        RotateBean bean = (RotateBean) list.get(j);
                        // The position is stored first because the labels below read it back and
                        // add one: the third banner, j = 2, gets 3 in its label.
                        bean.setIndex(j);
                        // 追蹤使用
                        if ("1".equals(bean.getActivity())) {
                            bundle = new Bundle();
                            bundle.putString("action", "index_kvevent");
                            bundle.putString("label",
                                    String.format("%s_%s_%s_頭條活動_推薦頁",
                                            bean.get_title(), bean.getSourceId(), bean.getIndex() + 1));
                            bean.setGaEvent("click_activity");
                        } else {
                            bundle = new Bundle();
                            bundle.putString("action", "index_headline");
                            bundle.putString("label", String.format("%s_%s_%s_頭條_推薦頁",
                                    bean.get_title(), bean.getSourceId(), bean.getIndex() + 1));
                            bean.setGaEvent("click_article");
                        }
                        bean.setGaMap(bundle);
                        bean.parser();
                    }
                    // An empty rotate list adds no item, so no banner entry appears for that
                    // section.
                    if (!list.isEmpty()) {
                        IndexItem indexItem = new IndexItem(4096, list);
                        items.add(indexItem);
                    }
                    break;
                case "sales":
                    // Gson returns null when data is JSON null, and the check below skips that
                    // case.
                    SalesBean saleBean = gson.fromJson(jsonRoot.getJSONObject(i).get("data").toString(), SalesBean.class);
                    if (saleBean != null) {
                        // The first bundle tracks opening the article and is stored with setGaMap.
                        // The second tracks collecting it and is stored with setGaMapP2.
                        bundle = new Bundle();
                        bundle.putString("action", "index_article");
                        bundle.putString("label",
                                String.format("%s_%s_文章_推薦頁", saleBean.get_title(), saleBean.get_id()));
                        saleBean.setGaMap(bundle);
                        bundle = new Bundle();
                        bundle.putString("action", "index_collect");
                        bundle.putString("label",
                                String.format("%s_%s_文章_收藏_推薦頁", saleBean.get_title(), saleBean.get_id()));
                        saleBean.setGaMapP2(bundle);
                        saleBean.setIsDate(false);
                        saleBean.setIsCategory(true);
                        saleBean.parser();
                        // The single bean is wrapped in its own list so that it becomes one
                        // IndexItem with code 4097, the same code the recommend and perfect
                        // sections use.
                        List<SalesBean> salesList = new ArrayList<>();
                        salesList.add(saleBean);
                        IndexItem<SalesBean> indexItem = new IndexItem(4097, salesList);
                        items.add(indexItem);
                    }
                    break;
                case "recommend":
                    ArticlesBean articlesBean = gson.fromJson(jsonRoot.getJSONObject(i).get("data").toString(), ArticlesBean.class);
                    if (articlesBean != null) {
                        bundle = new Bundle();
                        bundle.putString("action", "index_article");
                        bundle.putString("label", String.format("%s_%s_文章_推薦頁", articlesBean.get_title(), articlesBean.getArticlesId()));
                        articlesBean.setGaMap(bundle);
                        bundle = new Bundle();
                        bundle.putString("action", "index_collect");
                        bundle.putString("label", String.format("%s_%s_文章_收藏_推薦頁", articlesBean.get_title(), articlesBean.getArticlesId()));
                        articlesBean.setGaMapP2(bundle);
                        // Unlike the sales branch, this one sets only the category flag and leaves
                        // the date flag untouched.
                        articlesBean.setIsCategory(true);
                        articlesBean.parser();
                        List<ArticlesBean> articleList = new ArrayList<>();
                        articleList.add(articlesBean);
                        IndexItem<ArticlesBean> indexItem = new IndexItem(4097, articleList);
                        items.add(indexItem);
                    }
                    break;
                case "product":
                    listType = new TypeToken<ArrayList<ProductBean>>() {
                    }.getType();
                    list = gson.fromJson(jsonRoot.getJSONObject(i).get("data").toString(), listType);
                    for (ProductBean bean : (List<ProductBean>) list) {
                        bundle = new Bundle();
                        // An attributes value of "0" tracks a plain product link. With a menu id
                        // of "5", the action is "5_product_url" and the label has no product ID.
                        // Any other value gives "5_product" and puts the product ID in the label.
                        if ("0".equals(bean.getAttributes())) {
                            bundle.putString("action", String.format("%s_product_url", menu.getId()));
                            bundle.putString("label", String.format("%s_推薦商品_%s頁", bean.get_title(), menu.getTitle()));
                        } else {
                            bundle.putString("action", String.format("%s_product", menu.getId()));
                            bundle.putString("label", String.format("%s_%s_EC推薦商品_%s頁", bean.get_title(), bean.getProductID(), menu.getTitle()));
                        }
                        bean.setGaMap(bundle);
                        // The collect bundle always includes the product ID, whatever the
                        // attributes value.
                        bundle = new Bundle();
                        bundle.putString("action", "index_product_recommend_collect");
                        bundle.putString("label", String.format("%s_%s_收藏_EC推薦商品_%s頁", bean.get_title(), bean.getProductID(), menu.getTitle()));
                        bean.setGaMapP2(bundle);
                        // The menu category and list type 4099 are copied onto each bean, and 4099
                        // matches the code of the IndexItem built below.
                        bean.setCategory(menu.getTitle());
                        bean.setCategoryLabel(menu.getId());
                        bean.setListType(4099);
                        bean.parser();
                    }
                    if (!list.isEmpty()) {
                        IndexItem indexItem = new IndexItem(4099, list);
                        items.add(indexItem);
                    }
                    break;
                case "ad":
                    Type adType = new TypeToken<ArrayList<ADBean>>() {
                    }.getType();
                    list = gson.fromJson(jsonRoot.getJSONObject(i).get("data").toString(), adType);
                    // Each bean in the ad list adds one IndexItem, and every such item holds the
                    // whole list. The bean's index only picks the code: 0 to 4 map to 4128 to
                    // 4132, and any other value maps to 4128. Ads with indexes 1 and 7 therefore
                    // add two items, coded 4129 and 4128, and each holds both ads. An empty list
                    // adds nothing.
                    for (ADBean bean : (List<ADBean>) list) {
                        // menu must already be set, because its title and id are read for every ad
                        // bean.
                        bean.setCategory(menu.getTitle());
                        bean.setCategoryLabel(menu.getId());
                        IndexItem indexItem;
                        switch (bean.getIndex()) {
                            case 0:
                                indexItem = new IndexItem(4128, list);
                                break;
                            case 1:
                                indexItem = new IndexItem(4129, list);
                                break;
                            case 2:
                                indexItem = new IndexItem(4130, list);
                                break;
                            case 3:
                                indexItem = new IndexItem(4131, list);
                                break;
                            case 4:
                                indexItem = new IndexItem(4132, list);
                                break;
                            default:
                                indexItem = new IndexItem(4128, list);
                                break;
                        }
                        items.add(indexItem);
                    }
                    break;
                case "perfect":
                    PerfectBean perfectBean = gson.fromJson(jsonRoot.getJSONObject(i).get("data").toString(), PerfectBean.class);
                    if (perfectBean != null) {
                        bundle = new Bundle();
                        bundle.putString("action", "index_labvideo");
                        bundle.putString("label",
                                String.format("%s_%s_影片_玩美研究室_推薦頁", perfectBean.get_title(), perfectBean.get_id()));
                        perfectBean.setGaMap(bundle);
                        perfectBean.setGaEvent("click_video");
                        bundle = new Bundle();
                        bundle.putString("action", "index_lab_collect");
                        bundle.putString("label",
                                String.format("%s_%s_影片_收藏_玩美研究室_推薦頁", perfectBean.get_title(), perfectBean.get_id()));
                        perfectBean.setGaMapP2(bundle);
                        perfectBean.setIsCategory(true);
                        perfectBean.parser();
                        List<PerfectBean> perfectList = new ArrayList<>();
                        perfectList.add(perfectBean);
                        IndexItem<PerfectBean> indexItem = new IndexItem(4097, perfectList);
                        items.add(indexItem);
                    }
                    break;
                case "talents":
                    Type talentType = new TypeToken<ArrayList<TalentBean>>() {
                    }.getType();
                    list = gson.fromJson(jsonRoot.getJSONObject(i).get("data").toString(), talentType);
                    for (TalentBean bean : (List<TalentBean>) list) {
                        // parser runs before the category label and ID below are assigned.
                        bean.parser();
                        bean.setCategoryLabel("talent");
                        // 解析出talentsID
                        Matcher matcher = Pattern.compile("[^0-9]").matcher(bean.getApiUrl());
                        String talentsID = matcher.replaceAll("");
                        bean.setID(talentsID);
                    }

                    // Unlike the ad branch, all talents share a single IndexItem with code 4100.
                    if (!list.isEmpty()) {
                        IndexItem indexItem = new IndexItem(4100, list);
                        items.add(indexItem);
                    }
                    break;
                case "nextPage":
                    Type nextPageType = new TypeToken<ArrayList<NextPageBean>>() {
                    }.getType();
                    list = gson.fromJson(jsonRoot.getJSONObject(i).get("data").toString(), nextPageType);
                    if (!list.isEmpty()) {
                        // Only the first NextPageBean is read, and its value goes into the
                        // inherited nextPage field.
                        nextPage = ((NextPageBean) list.get(0)).getNextPage();
                        // An empty value means there are no further pages, so an IndexItem with
                        // code 4134 that holds the nextPage list is appended. This happens even
                        // when no other item was added. getNextPage must not return null.
                        if (nextPage.isEmpty()) {
                            IndexItem indexItem = new IndexItem(4134, list);
                            items.add(indexItem);
                        }
                    }
                    break;
            }
        }
        // LiveData.setValue has to be called on the main thread, so this method must run there.
        // What gets published is the inherited items list.
        liveResult.setValue(Resource.success(items));
    }

    /**
     * Calls reset(false), queues the request with primaryCallback and returns liveResult at once.
     * Because the call is queued, the value arrives later and not by the time this method returns.
     */
    public LiveData<Resource<List<IndexItem>>> fetchIndex(String url) {
        reset(false);
        apiService.fromHTTP(url).enqueue(primaryCallback);
        return liveResult;
    }

    /**
     * Must be called before a response with product or ad sections is parsed, because those
     * branches dereference menu.
     */
    public void setMenu(MenuBean menu) {
        this.menu = menu;
    }
}
