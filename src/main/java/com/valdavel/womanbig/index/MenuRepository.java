/*
 * Turns a menu page's JSON feed into a list of typed rows and publishes them through the LiveData
 * inherited from BaseLoader. fetch resets the loader and queues an HTTP request on the primary
 * callback. parseResponse then walks the response array and builds an IndexItem for each
 * recognised entry, tagging articles, sales, products, headlines and ads with analytics bundles
 * built from the current menu. The menu therefore has to be supplied through setMenu before a
 * response arrives. Rows are appended to the shared items list, which this class never clears.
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
import com.valdavel.womanbig.model.ListBean;
import com.valdavel.womanbig.model.MenuBean;
import com.valdavel.womanbig.model.NextPageBean;
import com.valdavel.womanbig.model.ProductBean;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.model.SalesBean;
import com.valdavel.womanbig.util.ListDeserializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MenuRepository extends BaseLoader {
    protected APIService api;
    /**
     * Read for its id and title by the article, sales, product, headline and ad cases, so it must
     * be set before parsing; compilation and nextPage entries never touch it.
     */
    private MenuBean menu;

    public MenuRepository(APIService api) {
        this.api = api;
    }

    @Override
    void parseResponse(androidx.lifecycle.MutableLiveData result, String response) throws Exception {
        // The response must be a top-level JSON array of objects that each carry a "type" string
        // and a "data" array; a missing "type" makes getString throw, and the method exits before
        // any result is set.
        JSONArray jsonArray = new JSONArray(response);
        // A new Gson is built for every response, with ListDeserializer registered for List and
        // all of its subtypes, so every bean list below is decoded through it.
        Gson gson = new GsonBuilder()
                .registerTypeHierarchyAdapter(List.class, new ListDeserializer())
                .create();
        for (int index = 0; index < jsonArray.length(); index++) {
            String type = jsonArray.getJSONObject(index).getString("type");
            // A type with no matching case is skipped without error, and rows keep the order of
            // the entries in the array.
            switch (type) {
                case "article": {
                    Type listType = new TypeToken<ArrayList<ListBean>>() {
                    }.getType();
                    List<ListBean> listBeans = gson.fromJson(jsonArray.getJSONObject(index).get("data").toString(),
                            listType);
                    for (ListBean bean : listBeans) {
                        Bundle gaBundle = new Bundle();
                        // With menu id "beauty", menu title "美妝", bean title "T" and bean id "12",
                        // this gives action "beauty_article" and label "T_12_文章_美妝頁".
                        gaBundle.putString("action", String.format("%s_article", menu.getId()));
                        gaBundle.putString("label",
                                String.format("%s_%s_文章_%s頁", bean.get_title(), bean.get_id(), menu.getTitle()));
                        bean.setGaMap(gaBundle);
                        Bundle gaPBundle = new Bundle();
                        gaPBundle.putString("action",
                                String.format("%s_collect", menu.getId()));
                        gaPBundle.putString("label",
                                String.format("%s_%s_文章_收藏_%s頁", bean.get_title(), bean.get_id(), menu.getTitle()));
                        bean.setGaMapP2(gaPBundle);
                        // Articles are the only case that wraps each bean in its own one-element
                        // list and IndexItem, so N articles become N rows; the sales, compilation,
                        // product and headline cases put a whole list into a single row.
                        bean.setListType(4097);
                        bean.setName(menu.getTitle());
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
                        // Only the first NextPageBean is read, and its value replaces whatever the
                        // inherited nextPage held from an earlier page.
                        nextPage = nextPages.get(0).getNextPage();
                        // An empty next page marks the end of the list
                        if (nextPage.isEmpty()) {
                            items.add(new IndexItem<>(4134, nextPages));
                        }
                    }
                    break;
                }
                case "sales": {
                    Type listType = new TypeToken<ArrayList<SalesBean>>() {
                    }.getType();
                    List<SalesBean> listBeans = gson.fromJson(jsonArray.getJSONObject(index).get("data").toString(),
                            listType);
                    for (SalesBean bean : listBeans) {
                        Bundle gaBundle = new Bundle();
                        gaBundle.putString("action", String.format("%s_article", menu.getId()));
                        gaBundle.putString("label",
                                String.format("%s_%s_文章_%s頁", bean.get_title(), bean.get_id(), menu.getTitle()));
                        bean.setGaMap(gaBundle);
                        Bundle gaPBundle = new Bundle();
                        gaPBundle.putString("action",
                                String.format("%s_collect", menu.getId()));
                        gaPBundle.putString("label",
                                String.format("%s_%s_文章_收藏_%s頁", bean.get_title(), bean.get_id(), menu.getTitle()));
                        bean.setGaMapP2(gaPBundle);
                        // Sales beans get the same article-style tags and view type as articles,
                        // but the date flag is turned off and the menu name is not set.
                        bean.setIsDate(false);
                        bean.setListType(4097);
                        bean.parser();
                    }
                    // An empty "data" array adds no row, so a section with no beans leaves no gap.
                    if (!listBeans.isEmpty()) {
                        items.add(new IndexItem<>(4097, listBeans));
                    }
                    break;
                }
                case "compilation": {
                    Type listType = new TypeToken<ArrayList<ArticlesBean>>() {
                    }.getType();
                    List<ArticlesBean> listBeans = gson.fromJson(jsonArray.getJSONObject(index).get("data").toString(),
                            listType);
                    // Compilation beans get no analytics bundles and need no menu, only the list
                    // type and their own parser call.
                    for (ArticlesBean bean : listBeans) {
                        bean.setListType(4097);
                        bean.parser();
                    }
                    if (!listBeans.isEmpty()) {
                        items.add(new IndexItem<>(4097, listBeans));
                    }
                    break;
                }
                case "product": {
                    Type listType = new TypeToken<ArrayList<ProductBean>>() {
                    }.getType();
                    List<ProductBean> listBeans = gson.fromJson(jsonArray.getJSONObject(index).get("data").toString(),
                            listType);
                    for (ProductBean bean : listBeans) {
                        Bundle gaBundle = new Bundle();
                        // "0".equals is false for null, so a null attribute and any value other
                        // than "0" both take the EC branch, whose action and label include the
                        // product id; only "0" uses the url action, and its label has no id.
                        if ("0".equals(bean.getAttributes())) {
                            gaBundle.putString("action",
                                    String.format("%s_product_url", menu.getId()));
                            gaBundle.putString("label",
                                    String.format("%s_推薦商品_%s頁", bean.get_title(), menu.getTitle()));
                        } else {
                            gaBundle.putString("action",
                                    String.format("%s_product", menu.getId()));
                            gaBundle.putString("label",
                                    String.format("%s_%s_EC推薦商品_%s頁", bean.get_title(), bean.getProductID(), menu.getTitle()));
                        }
                        bean.setGaMap(gaBundle);
                        Bundle gaPBundle = new Bundle();
                        gaPBundle.putString("action",
                                String.format("%s_product_recommend_collect", menu.getId()));
                        gaPBundle.putString("label",
                                String.format("%s_%s_收藏_EC推薦商品_%s頁", bean.get_title(), bean.getProductID(), menu.getTitle()));
                        bean.setGaMapP2(gaPBundle);
                        // Unlike ads, products take their category from the menu id and their
                        // category label from the menu title.
                        bean.setCategory(menu.getId());
                        bean.setCategoryLabel(menu.getTitle());
                        bean.setListType(4099);
                        bean.parser();
                    }
                    if (!listBeans.isEmpty()) {
                        items.add(new IndexItem<>(4099, listBeans));
                    }
                    break;
                }
                case "headline": {
                    Type listType = new TypeToken<ArrayList<ListBean>>() {
                    }.getType();
                    List<ListBean> listBeans = gson.fromJson(jsonArray.getJSONObject(index).get("data").toString(),
                            listType);
                    for (ListBean bean : listBeans) {
                        Bundle gaBundle = new Bundle();
                        // Headlines get only the click bundle and no collect bundle, so setGaMapP2
                        // is never called on them.
                        gaBundle.putString("action", String.format("%s_headline", menu.getId()));
                        gaBundle.putString("label",
                                String.format("%s_%s_頭條_%s頁", bean.get_title(), bean.get_id(), menu.getTitle()));
                        bean.setGaMap(gaBundle);
                        bean.setListType(4097);
                        bean.setName(menu.getTitle());
                        bean.parser();
                    }
                    if (!listBeans.isEmpty()) {
                        items.add(new IndexItem<>(4097, listBeans));
                    }
                    break;
                }
                case "ad": {
                    Type listType = new TypeToken<ArrayList<ADBean>>() {
                    }.getType();
                    List<ADBean> beans = gson.fromJson(jsonArray.getJSONObject(index).get("data").toString(),
                            listType);
                    for (ADBean bean : beans) {
                        bean.setCategory(menu.getTitle());
                        bean.setCategoryLabel(menu.getId());
                        // The ad slot index selects the view type; unknown slots use the first one
                        IndexItem indexItem;
                        switch (bean.getIndex()) {
                            // default sits above case 0 and has no break, so it falls through into
                            // case 0; slot 3 yields view type 4131, while slot 9 or a negative
                            // slot yields 4128.
                            default:
                            case 0:
                                // Each ad bean adds its own row, but every row wraps the whole
                                // beans list; three ads in slots 0, 1 and 2 give three rows of
                                // types 4128, 4129 and 4130, all sharing one list.
                                indexItem = new IndexItem<>(4128, beans);
                                break;
                            case 1:
                                indexItem = new IndexItem<>(4129, beans);
                                break;
                            case 2:
                                indexItem = new IndexItem<>(4130, beans);
                                break;
                            case 3:
                                indexItem = new IndexItem<>(4131, beans);
                                break;
                            case 4:
                                indexItem = new IndexItem<>(4132, beans);
                                break;
                        }
                        items.add(indexItem);
                    }
                    break;
                }
            }
        }
        // setValue hands over the whole accumulated items list, not just this page, and LiveData
        // only accepts setValue on the main thread.
        result.setValue(Resource.success(items));
    }

    public void setMenu(MenuBean menu) {
        this.menu = menu;
    }

    /**
     * Calls the inherited reset with false, queues the request for the given keyword on the
     * primary callback, and returns liveResult cast through raw LiveData to the typed form callers
     * observe.
     */
    public LiveData<Resource<List<IndexItem>>> fetch(String keyword) {
        reset(false);
        api.fromHTTP(keyword).enqueue(primaryCallback);
        return (LiveData<Resource<List<IndexItem>>>) (LiveData) liveResult;
    }
}
