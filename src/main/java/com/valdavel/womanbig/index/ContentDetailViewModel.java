/*
 * Turns one JSON content-detail response into the rows of a detail screen. parseResponse reads the
 * whole response into a ContentDetailBean with Gson, bindDetail copies its fields into the
 * inherited view-model state, and the "article_content" part of "data" goes to parseContentArray.
 * When the inherited onParsed hook runs, it adds title, author and body rows to the inherited
 * items and posts them to liveResult. A notAllow value of "1" posts the items unchanged.
 */
package com.valdavel.womanbig.index;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valdavel.womanbig.api.APIService;
import com.valdavel.womanbig.model.AuthorBean;
import com.valdavel.womanbig.model.ContentDetailBean;
import com.valdavel.womanbig.model.ContentItem;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.util.ListDeserializer;

import java.util.List;

import org.json.JSONObject;

public class ContentDetailViewModel extends ArticleDetailViewModel {


    /**
     * Bean from the last parseResponse. It stays null if nothing was parsed or Gson returned null,
     * and then onParsed does nothing.
     */
    private ContentDetailBean contentDetail2;
    /**
     * Starts empty. bindDetail replaces it with the raw notAllow value, so callers see whatever
     * the response sent.
     */
    private String notAllowMessage = "";

    public ContentDetailViewModel(APIService apiService) {
        super(apiService);
    }

    @Override
    protected void onParsed() {
        if (contentDetail2 == null)
            return;
        // With notAllow "1", the current items are posted as they are, whether or not answered is
        // set, and no title, author or body rows are added.
        if (contentDetail2.notAllow.equals("1")) {
            liveResult.setValue(Resource.success(items));
            return;
        }

        // Rows are added and posted only once answered is set. Otherwise this call posts nothing.
        if (answered) {
            items.add(new ContentItem(2, contentDetail2.body.get_title()));

            // With no author, the publish text is the first AuthorBean value and the second is
            // empty. Otherwise the first is "By " plus the author and the second is the publish
            // text. For example, author "Ann" gives ("By Ann", publish).
            if (contentDetail2.body.getAuthor() == null || contentDetail2.body.getAuthor().isEmpty()) {
                items.add(new ContentItem(3, new AuthorBean(contentDetail2.body.getPublish(), "")));
            } else {
                items.add(new ContentItem(3, new AuthorBean("By " + contentDetail2.body.getAuthor(), contentDetail2.body.getPublish())));
            }

            // These three types get a single webview row (kind 37) in place of the parsed article
            // items.
            if (contentDetail2.type.equals("video") || contentDetail2.type.equals("article") || contentDetail2.type.equals("member")) {
                items.add(new ContentItem(37, contentDetail2.webview));
            } else {
                items.addAll(articleItems);
            }

            liveResult.setValue(Resource.success(items));
        }

    }

    private void bindDetail() {
        listUrl = contentDetail2.body.getArticlesId();
        keyView = contentDetail2.getKeyView();
        imageUrls.add(contentDetail2.body.getImage());
        sectionId = contentDetail2.getName();
        String type = contentDetail2.type;
        // Five listed types get fixed category ids. Any other type, including null, uses the
        // bean's English name.
        if ("activities_announcement".equals(type)) {
            categoryId = "activity";
        } else if ("app_my_notification".equals(type)) {
            categoryId = "notice";
        } else if ("app_shake".equals(type)) {
            categoryId = "shake";
        } else if ("system_announcement".equals(type)) {
            categoryId = "other";
        } else if ("member".equals(type)) {
            categoryId = "member";
        } else {
            categoryId = contentDetail2.getEnName();
        }

        sectionTitle = contentDetail2.getTitle();
        pageTitle = contentDetail2.type;

        notAllowMessage = contentDetail2.notAllow;
    }

    public String getNotAllowMessage() {
        return notAllowMessage;
    }

    @Override
    public List<String> getImageUrls() {
        return imageUrls;
    }

    @Override
    void parseResponse(MutableLiveData live, String str) throws Exception {
        JSONObject jsonObject = new JSONObject(str);
        // A new Gson is built on each call, with ListDeserializer registered for the List
        // hierarchy, so every List-typed field of the bean is read through it.
        Gson gson = new GsonBuilder().registerTypeHierarchyAdapter(List.class, new ListDeserializer()).create();
        contentDetail2 = gson.fromJson(jsonObject.toString(), ContentDetailBean.class);
        if (contentDetail2 == null)
            return;
        bindDetail();
        // If "data" is not an object or has no "article_content", the JSONException leaves this
        // method after bindDetail has already run.
        if (jsonObject.has("data")) {
            JSONObject dataObj = jsonObject.getJSONObject("data");
            parseContentArray(dataObj.get("article_content").toString());
        }
    }

}
