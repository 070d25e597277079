/*
 * Loads an article, video or member-exclusive detail page and turns it into an ordered list of
 * ContentItem rows, published through the inherited items list and liveResult. fetchUrl or
 * fetchMemberDetail resets the flags, posts a loading resource and enqueues the request on
 * primaryCallback. parseResponse maps the JSON to a ContentDetailBean, copies its fields into the
 * loader fields in bindDetail, and fills separate per-section lists (body blocks, tags, products,
 * extended reading, hot, related). onParsed then joins those lists into items in either an article
 * order or a video order. For articles, bindDetail also requests popIn recommendations, and
 * parseSecondary splices the resulting rows into items at insertIndex.
 */
package com.valdavel.womanbig.index;

import android.net.Uri;
import android.os.Bundle;
import android.text.Html;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.valdavel.womanbig.api.APIService;
import com.valdavel.womanbig.model.ADBean;
import com.valdavel.womanbig.model.AuthorBean;
import com.valdavel.womanbig.model.BaseBean;
import com.valdavel.womanbig.model.ContentDetailBean;
import com.valdavel.womanbig.model.ContentItem;
import com.valdavel.womanbig.model.KeyViewBean;
import com.valdavel.womanbig.model.PopinBean;
import com.valdavel.womanbig.model.ProductBean;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.session.UserSession;
import com.valdavel.womanbig.util.ListDeserializer;
import com.valdavel.womanbig.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The per-section lists are filled while parsing and copied into items only when the page is
 * built. clearLists runs only while firstPage is still true, and each fetch sets firstPage false.
 */
public class ArticleDetailViewModel extends BaseLoader {

    private ContentDetailBean contentDetail;
    protected APIService apiService;
    /**
     * Body blocks from parseContentArray. The field is protected so SimpleDetailViewModel can lay
     * them out itself.
     */
    protected List<ContentItem> articleItems;
    /**
     * Despite its name, this holds the product row added by parseProducts (type 7 or 32).
     */
    private List<ContentItem> extendedItems;
    private List<ContentItem> tagItems;
    private List<ContentItem> hotItems;
    private List<ContentItem> relatedItems;
    private List<ContentItem> likeItems;
    /**
     * Despite its name, this holds the extended-reading header (17) and list (18) from
     * addExtendedArticles.
     */
    private List<ContentItem> productItems;
    /**
     * The cover image is added first in bindDetail, then each img block's URL in body order.
     */
    protected List<String> imageUrls;
    /**
     * Defaults to true. fetchUrl sets it from the URL and fetchMemberDetail sets it false. It
     * picks the tracking labels, list types, header text and page layout.
     */
    private boolean isArticle = true;
    /**
     * Stays 0 until buildArticleContent records where the popIn rows belong.
     */
    private int insertIndex = 0;

    protected KeyViewBean keyView;

    public ArticleDetailViewModel(APIService service) {
        apiService = service;
        articleItems = new ArrayList<>();
        extendedItems = new ArrayList<>();
        tagItems = new ArrayList<>();
        productItems = new ArrayList<>();
        likeItems = new ArrayList<>();
        hotItems = new ArrayList<>();
        imageUrls = new ArrayList<>();
        relatedItems = new ArrayList<>();
    }

    /**
     * Requires contentDetail to be set. Each section adder returns without output on a null or
     * empty list, so a page with no tags or hot items just omits those rows.
     */
    private void bindDetail(){
        listUrl = contentDetail.body.getArticlesId();
        keyView = contentDetail.getKeyView();
        imageUrls.add(contentDetail.body.getImage());

        keyword = contentDetail.getShareUrl();
        sectionId = contentDetail.getName();
        shareText = contentDetail.getFaName();
        listTag = contentDetail.getKeepName();
        listTitle = contentDetail.getFbMsgUrl();
        pageTitle = contentDetail.type;
        searchTerm = contentDetail.body.get_tag();
        // For example, type "video" takes getFaEnName(), while any type not listed here, such as
        // "article", falls through to getEnName().
        if ("activities_announcement".equals(contentDetail.type)) {
            categoryId = "activity";
        } else if ("app_my_notification".equals(contentDetail.type)) {
            categoryId = "notice";
        } else if ("app_shake".equals(contentDetail.type)) {
            categoryId = "shake";
        } else if ("system_announcement".equals(contentDetail.type)) {
            categoryId = "other";
        } else if ("video".equals(contentDetail.type)) {
            categoryId = contentDetail.getFaEnName();
        } else {
            categoryId = contentDetail.getEnName();
        }

        sectionTitle = contentDetail.getTitle();

        // Only article pages request popIn. The URL template from resources is formatted with the
        // URL-encoded share URL that was just stored in keyword.
        if (isArticle) {
            apiService.fromHTTP(String.format(com.valdavel.womanbig.app.WomanBigApplication.getInstance().getString(com.valdavel.womanbig.R.string.popin_recommend_url), Uri.encode(keyword)))
                    .enqueue(popinCallback);
            Logger.debug("popin", String.format("https://api.popin.tw/recommend?url=%s&cid=YOUR_POPIN_CID&uuid=&num=6&ad=2", keyword));
        }

        addTagItems(contentDetail.getTag());
        addExtendedArticles(contentDetail.getExtendedArticles());
        addHotItems(contentDetail.getHot());
        addRelatedItems(contentDetail.getArticles());
        markAds(contentDetail.ad);
    }

    /**
     * Each bean gets two tracking bundles: one for opening the item and one for its collect
     * action. Both labels are title_id followed by fixed text, so title "A" and id "9" give a
     * label starting "A_9_".
     */
    private void addExtendedArticles(List<BaseBean> beans){
        if (beans != null && !beans.isEmpty()) {
            Bundle bundle;
            Bundle gaP2;
            for (BaseBean bean : beans) {
                bundle = new Bundle();
                gaP2 = new Bundle();
                bundle.putString("action", "article_detail_related");
                bundle.putString("label", String.format("%s_%s_文章_延伸閱讀_文章內頁",
                        bean.getTitle(), bean.getID()));
                bean.setGaMap(bundle);
                gaP2.putString("action", "article_detail_related_collect");
                gaP2.putString("label", String.format("%s_%s_文章_收藏_延伸閱讀_文章內頁",
                        bean.getTitle(), bean.getID()));
                bean.setGaMapP2(gaP2);
            }
            // Header row 17 then list row 18 go into productItems, which both builders copy into
            // items.
            productItems.add(new ContentItem(17, "延伸閱讀"));
            productItems.add(new ContentItem(18, beans));
        }
    }

    /**
     * Each bean's branch is chosen by whether its own link contains "article": list type 36 with
     * article labels, otherwise 35 with video labels. The header text follows the page's isArticle
     * flag, not the beans.
     */
    private void addHotItems(List<BaseBean> beans){
        if (beans != null && !beans.isEmpty()) {
            Bundle bundle;
            Bundle gaP2;
            for (BaseBean bean : beans) {
                bundle = new Bundle();
                gaP2 = new Bundle();
                if (bean.getLink().contains("article")) {
                    bundle.putString("action", "article_detail_rank");
                    bundle.putString("label", String.format("%s_%s_文章_熱門推薦_文章內頁",
                            bean.getTitle(), bean.getID()));
                    bean.setListType(36);
                    gaP2.putString("action", "article_detail_rank_collect");
                    gaP2.putString("label", String.format("%s_%s_文章_收藏_熱門推薦_文章內頁",
                            bean.getTitle(), bean.getID()));
                } else {
                    bundle.putString("action", "video_detail_rank");
                    bundle.putString("label", String.format("%s_%s_影片_熱門影片_影片內頁",
                            bean.getTitle(), bean.getID()));
                    bean.setListType(35);
                    gaP2.putString("action", "video_detail_rank_collect");
                    gaP2.putString("label", String.format("%s_%s_影片_收藏_熱門影片_影片內頁",
                            bean.getTitle(), bean.getID()));
                }

                bean.setGaMap(bundle);
                bean.setGaMapP2(gaP2);

            }
            hotItems.add(new ContentItem(17, isArticle ? "熱門推薦" : "熱門影片"));
            hotItems.add(new ContentItem(20, beans));
        }
    }

    /**
     * The JSON must be an array of products. Gson uses ListDeserializer for every List-typed
     * field.
     */
    private void parseProducts(String object) throws Exception {
        Gson gson = new GsonBuilder().registerTypeHierarchyAdapter(List.class, new ListDeserializer()).create();
        List<ProductBean> beans = gson.fromJson(object, new TypeToken<ArrayList<ProductBean>>() {
        }.getType());
        // Falls back to "" so labels still format when the page has no keyView.
        Object keyViewId = keyView != null ? keyView.getId() : "";
        for (ProductBean bean : beans) {
            Bundle bundle = new Bundle();
            Bundle gaP2 = new Bundle();
            // Any exception while building labels is swallowed. The
            // product still gets its bundles, keyView and parser() call.
            try {
                if (isArticle) {
                    bundle.putString("action", String.format("article_detail_product"));
                    bundle.putString("label", String.format("%s_%s_%s_EC商品_文章內頁",
                            bean.get_title(), bean.getProductID(), keyViewId));
                    bean.setCategory("文章內頁");
                    bean.setListType(7);
                    gaP2.putString("action", String.format("article_detail_product_collect"));
                    gaP2.putString("label", String.format("%s_%s_%s_收藏_EC商品_文章內頁",
                            bean.get_title(), bean.getProductID(), keyViewId));
                } else {
                    bundle.putString("action", String.format("video_detail_product"));
                    bundle.putString("label", String.format("%s_%s_%s_EC商品_影片內頁",
                            bean.get_title(), bean.getProductID(), keyViewId));
                    bean.setCategory("影片內頁");
                    bean.setListType(32);
                    gaP2.putString("action", String.format("video_detail_product_collect"));
                    gaP2.putString("label", String.format("%s_%s_%s_收藏_EC商品_影片內頁",
                            bean.get_title(), bean.getProductID(), keyViewId));
                }
            } catch (Exception ignored) {
            }
            bean.setGaMap(bundle);
            bean.setGaMapP2(gaP2);
            bean.setKeyViewBean(keyView);
            // Called after the bundles and keyView are attached.
            bean.parser();
        }
        // All products share one row, typed to match the page (7 for articles, 32 for videos). No
        // row is added for an empty array.
        if (!beans.isEmpty())
            extendedItems.add(new ContentItem(isArticle ? 7 : 32, beans));
    }

    /**
     * Unlike the other adders, this writes straight into items as well as into likeItems, so it
     * works on a page that may already be built.
     */
    private void addLikeItems(List<PopinBean> beans){
        if (beans != null && !beans.isEmpty()) {
            Bundle bundle;
            Bundle gaP2;
            for (BaseBean bean : beans) {
                bundle = new Bundle();
                gaP2 = new Bundle();
                bundle.putString("action", "article_detail_like");
                bundle.putString("label", String.format("%s_%s_文章_可能喜歡_文章內頁",
                        bean.getTitle(), bean.getID()));
                bean.setGaMap(bundle);
                gaP2.putString("action", "article_detail_like_collect");
                gaP2.putString("label", String.format("%s_%s_文章_收藏_可能喜歡_文章內頁",
                        bean.getTitle(), bean.getID()));
                bean.setGaMapP2(gaP2);
            }
            likeItems.add(new ContentItem(17, "你可能會喜歡"));
            likeItems.add(new ContentItem(19, beans));
            // When insertIndex is 0, the header and list are appended at the end of items.
            // Otherwise they go in at insertIndex and insertIndex + 1, keeping the header first
            // and shifting later rows down. For example, with insertIndex 12, the ad at 12 moves
            // to 14.
            if (insertIndex == 0) {
                items.add(likeItems.get(0));
                items.add(likeItems.get(1));
            } else {
                items.add(insertIndex, likeItems.get(0));
                items.add(insertIndex + 1, likeItems.get(1));
            }
        }
    }

    /**
     * Row 9 carries contentDetail.getTag(), the same list bindDetail passes in. The parameter is
     * used only for the empty check.
     */
    private void addTagItems(List<BaseBean> strings) {
        if (strings != null && !strings.isEmpty()) {
            tagItems.add(new ContentItem(9, contentDetail.getTag()));
        }
    }

    /**
     * Empties only the per-section lists. items belongs to BaseLoader and is not touched here.
     */
    private void clearLists() {
        articleItems.clear();
        extendedItems.clear();
        tagItems.clear();
        likeItems.clear();
        productItems.clear();
        hotItems.clear();
        imageUrls.clear();
        relatedItems.clear();
    }

    /**
     * Video order: products, title, date-only author line, body, API link row (21), tags, ad 0
     * (23), hot, ad 1 (24), related, ad 2 (25). Here extendedItems (products) comes first.
     */
    private void buildVideoContent() {
        items.addAll(extendedItems);

        items.add(new ContentItem(2, contentDetail.body.get_title()));

        items.add(new ContentItem(3, new AuthorBean(contentDetail.body.getPublish(), "")));

        // For types video, article and member, the body is a single webview row (37) and
        // articleItems is not shown.
        if (contentDetail.type.equals("video") || contentDetail.type.equals("article") ||
                contentDetail.type.equals("member")) {
            items.add(new ContentItem(37, contentDetail.webview));
        }else{
            items.addAll(articleItems);
        }

        // Row 21 is added only for a non-empty API URL. Here its ID comes from body.get_id(),
        // whereas buildArticleContent uses getArticlesId().
        if (contentDetail.getApiUrl() != null && !"".equals(contentDetail.getApiUrl())) {
            BaseBean bean = new BaseBean();
            bean.setID(contentDetail.body.get_id());
            bean.setTitle(contentDetail.body.get_title());
            bean.setArticleTitle(contentDetail.body.get_article_title());
            bean.setLink(contentDetail.getApiUrl());
            bean.setCategory(contentDetail.name);
            bean.setCategoryLabel(contentDetail.enName);
            items.add(new ContentItem(21, bean));
        }

        items.addAll(tagItems);

        // Ads are placed by position, and each slot checks the size. With two ads, only rows 23
        // and 24 appear.
        if (contentDetail.ad != null && contentDetail.ad.size() > 0)
            items.add(new ContentItem(23, contentDetail.ad.get(0)));

        items.addAll(hotItems);

        if (contentDetail.ad != null && contentDetail.ad.size() > 1)
            items.add(new ContentItem(24, contentDetail.ad.get(1)));

        items.addAll(relatedItems);

        if (contentDetail.ad != null && contentDetail.ad.size() > 2)
            items.add(new ContentItem(25, contentDetail.ad.get(2)));

    }

    /**
     * Article order: title, author, body, API link, products, ad 0, star card, tags, extended
     * reading, popIn slot, ad 1, hot. Related items are not shown on article pages.
     */
    private void buildArticleContent() {
        items.add(new ContentItem(2, contentDetail.body.get_title()));

        // With an author, the line reads "By <author>" with the publish date second. Without one,
        // the date takes the first slot.
        if (contentDetail.body.getAuthor() != null && !contentDetail.body.getAuthor().isEmpty()) {
            items.add(new ContentItem(3, new AuthorBean("By " + contentDetail.body.getAuthor(), contentDetail.body.getPublish())));
        } else {
            items.add(new ContentItem(3, new AuthorBean(contentDetail.body.getPublish(), "")));
        }

        if (contentDetail.type.equals("video") || contentDetail.type.equals("article") ||
                contentDetail.type.equals("member")) {
            items.add(new ContentItem(37, contentDetail.webview));
        } else {
            items.addAll(articleItems);
        }

        if (contentDetail.getApiUrl() != null && !"".equals(contentDetail.getApiUrl())) {
            BaseBean bean = new BaseBean();
            bean.setID(contentDetail.body.getArticlesId());
            bean.setTitle(contentDetail.body.get_title());
            bean.setLink(contentDetail.getApiUrl());
            bean.setCategory(contentDetail.name);
            bean.setCategoryLabel(contentDetail.enName);
            items.add(new ContentItem(21, bean));
        }

        items.addAll(extendedItems);

        if (contentDetail.ad != null && contentDetail.ad.size() > 0)
            items.add(new ContentItem(23, contentDetail.ad.get(0)));

        // The star card is added only when the body has a name. Its id is the last run of digits
        // in the body API URL: "v2/star/45" gives "45".
        if (contentDetail.body.getName() != null && !contentDetail.body.getName().isEmpty()) {
            String id = Pattern.compile("^.*?(\\d*)\\D*$").matcher(contentDetail.body.getApiUrl()).replaceAll("$1");
            BaseBean starBean = new BaseBean();
            starBean.setID(id);
            starBean.setTitle(contentDetail.body.getName());
            starBean.setLink(contentDetail.body.getApiUrl());
            starBean.setShareUrl(contentDetail.body.getShareurl());
            starBean.setTag(contentDetail.body.get_tag());
            items.add(new ContentItem(8, starBean));
        }

        // This is the insertion point for the popIn rows, so a change to the rows above shifts
        // where they land.
        items.addAll(tagItems);
        items.addAll(productItems);

        // position where the popIn recommendations get inserted once they arrive
        insertIndex = items.size();

        if (contentDetail.ad != null && contentDetail.ad.size() > 1)
            items.add(new ContentItem(24, contentDetail.ad.get(1)));

        items.addAll(hotItems);

    }

    /**
     * Gives each ad the same list type (4096) and item type as the ad blocks built in
     * parseContentArray.
     */
    private void markAds(List<ADBean> ads) {
        if (ads != null) {
            for (BaseBean bean : ads) {
                bean.setListType(4096);
                bean.setItemType(isArticle ? "articles" : "video");
            }
        }
    }

    /**
     * Labels always use the video_detail prefix and a video-page suffix. Only buildVideoContent
     * shows these rows.
     */
    private void addRelatedItems(List<BaseBean> beans) {
        if (beans != null && !beans.isEmpty()) {
            Bundle bundle;
            Bundle gaP2;
            for (BaseBean bean : beans) {
                bundle = new Bundle();
                gaP2 = new Bundle();
                bundle.putString("action", "video_detail_related");
                bundle.putString("label", String.format("%s_%s_文章_相關文章_影片內頁",
                        bean.getTitle(), bean.getID()));
                bean.setGaMap(bundle);
                gaP2.putString("action", "video_detail_related_collect");
                gaP2.putString("label", String.format("%s_%s_文章_收藏_相關文章_影片內頁",
                        bean.getTitle(), bean.getID()));
                bean.setGaMapP2(gaP2);
            }
            relatedItems.add(new ContentItem(17, "相關文章"));
            relatedItems.add(new ContentItem(20, beans));
        }
    }

    /**
     * Every element needs a "type" string, since getString throws JSONException when it is missing
     * and the exception propagates to the caller. Types text → 4, img → 5, quote → 6 (HTML
     * rendered to styled text) and ad → 22. Any other type yields null and is skipped.
     */
    protected void parseContentArray(String object) throws Exception {
        JSONArray array = new JSONArray(object);
        ContentItem item;
        for (int i = 0; i < array.length(); i++) {
            item = null;
            String type = array.getJSONObject(i).getString("type");
            switch (type) {
                case "text":
                    item = new ContentItem(4, array.getJSONObject(i).get("value").toString());
                    break;
                case "img":
                    // The img block needs both "value" and "alt". The image URL is also recorded
                    // in imageUrls in body order.
                    item = new ContentItem(5, array.getJSONObject(i).get("value").toString(), array.getJSONObject(i).get("alt").toString());
                    imageUrls.add(array.getJSONObject(i).get("value").toString());
                    break;
                case "quote":
                    item = new ContentItem(6, Html.fromHtml(array.getJSONObject(i).get("value").toString()));
                    break;
                case "ad":
                    Gson gson = new GsonBuilder().registerTypeHierarchyAdapter(List.class, new ListDeserializer()).create();
                    ADBean bean = gson.fromJson(array.getJSONObject(i).get("value").toString(), ADBean.class);
                    bean.setListType(4096);
                    bean.setItemType(isArticle ? "articles" : "video");
                    item = new ContentItem(22, bean);
                    break;
            }
            if (item != null){
                articleItems.add(item);
            }
        }
    }

    /**
     * Returns without output if no detail was parsed. The page is built only when answered and
     * popinShown are both true; the fetch methods set answered false and popinShown true before
     * requesting. The keyView header (1) goes in first.
     */
    @Override
    protected void onParsed() {
        if (contentDetail == null)
            return;
        if (answered && popinShown) {
            items.add(new ContentItem(1, keyView));
            if (isArticle) {
                buildArticleContent();
            } else {
                buildVideoContent();
            }
            // Posts the same items list instance that later popIn insertions modify.
            liveResult.setValue(Resource.success(items));
        }
    }

    @Override
    void parseResponse(androidx.lifecycle.MutableLiveData mediatorLiveData, String response) throws Exception {
        JSONObject jsonObject = new JSONObject(response);
        Gson gson = new GsonBuilder().registerTypeHierarchyAdapter(List.class, new ListDeserializer()).create();
        contentDetail = gson.fromJson(jsonObject.toString(), ContentDetailBean.class);
        if (contentDetail != null) {
            if (contentDetail.error != null) {
                mediatorLiveData.setValue(Resource.error("", items));
                return;
            }
            bindDetail();
            // "data" must contain "article_content". "woman_adult" is read with optString, so it
            // becomes "" when absent.
            if (jsonObject.has("data")) {
                parseContentArray(jsonObject.getJSONObject("data").get("article_content").toString());
                categoryTitle = jsonObject.getJSONObject("data").optString("woman_adult");
            }
            if (jsonObject.has("product")) {
                // The products are read from "product" → "data".
                parseProducts(jsonObject.getJSONObject("product").get("data").toString());
            }
        }
    }

    @Override
    void parseSecondary(androidx.lifecycle.MutableLiveData mediatorLiveData, String response) throws Exception {
        Gson gson = new GsonBuilder().registerTypeHierarchyAdapter(List.class, new ListDeserializer()).create();
        List<PopinBean> beans = gson.fromJson(response, new TypeToken<ArrayList<PopinBean>>() {
        }.getType());
        for (int i = 0; i < beans.size(); i++) {
            beans.get(i).setListType(19);
            beans.get(i).parser();
        }
        if (!beans.isEmpty())
            addLikeItems(beans);
    }

    public List<String> getImageUrls(){
        // Returns the live list, not a copy.
        return imageUrls;
    }

    /**
     * Sends the user token from UserSession. Setting isArticle false selects the video layout,
     * video labels and no popIn request.
     */
    public LiveData<Resource<List<ContentItem>>> fetchMemberDetail(String id){
        if (firstPage)
            clearLists();
        this.firstPage = false;
        loaded = false;
        answered = false;
        popinShown = true;

        isArticle = false;

        liveResult.setValue(Resource.loading(items));

        apiService.getMemberExclusiveDetail(UserSession.getInstance().getUserToken(), id).enqueue(primaryCallback);

        // The double cast only changes the generic type of the inherited liveResult.
        return (LiveData<Resource<List<ContentItem>>>) (LiveData) liveResult;
    }

    public LiveData<Resource<List<ContentItem>>> fetchUrl(String url){
        if (firstPage)
            clearLists();
        this.firstPage = false;
        loaded = false;
        answered = false;
        popinShown = true;
        // A plain substring test: ".../article/12" gives an article page, ".../video/12" a video
        // page.
        isArticle = url.contains("article");
        liveResult.setValue(Resource.loading(items));
        apiService.fromHTTP(url).enqueue(primaryCallback);
        return (LiveData<Resource<List<ContentItem>>>) (LiveData) liveResult;
    }
}
