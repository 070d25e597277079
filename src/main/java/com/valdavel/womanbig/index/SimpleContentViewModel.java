/*
 * Turns one JSON content-detail response into the rows of a plain article screen. parseResponse
 * reads the response into a ContentDetailBean with Gson, bindDetail copies its fields into the
 * inherited view-model state, and "data"."article_content" goes to parseContentArray. Once
 * answered is set, onParsed adds key-view, title, author and article rows to the inherited items
 * and posts them to liveResult.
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

public class SimpleContentViewModel extends ArticleDetailViewModel {


    /**
     * Bean from the last parseResponse. If it is null, onParsed adds nothing.
     */
    private ContentDetailBean contentDetail3;

    public SimpleContentViewModel(APIService apiService) {
        super(apiService);
    }

    @Override
    protected void onParsed() {
        if (contentDetail3 == null)
            return;

        // Rows go in fixed order: key view (kind 1), title (2), author (3), then every parsed
        // article item. Without answered, nothing is posted.
        if (answered) {
            items.add(new ContentItem(1, keyView));
            items.add(new ContentItem(2, contentDetail3.body.get_title()));

            // With no author, the publish text goes first and the second value is empty. Otherwise
            // "By " plus the author goes first and the publish text second.
            if (contentDetail3.body.getAuthor() == null || contentDetail3.body.getAuthor().isEmpty()) {
                items.add(new ContentItem(3, new AuthorBean(contentDetail3.body.getPublish(), "")));
            } else {
                items.add(new ContentItem(3, new AuthorBean("By " + contentDetail3.body.getAuthor(), contentDetail3.body.getPublish())));
            }

            items.addAll(articleItems);

            liveResult.setValue(Resource.success(items));
        }

    }

    private void bindDetail() {
        listUrl = contentDetail3.body.getArticlesId();
        keyView = contentDetail3.getKeyView();
        imageUrls.add(contentDetail3.body.getImage());
        sectionId = contentDetail3.getName();
        String type = contentDetail3.type;
        // Four listed types get fixed category ids. Every other type, "member" included, uses the
        // bean's English name.
        if ("activities_announcement".equals(type)) {
            categoryId = "activity";
        } else if ("app_my_notification".equals(type)) {
            categoryId = "notice";
        } else if ("app_shake".equals(type)) {
            categoryId = "shake";
        } else if ("system_announcement".equals(type)) {
            categoryId = "other";
        } else {
            categoryId = contentDetail3.getEnName();
        }

        sectionTitle = contentDetail3.getTitle();
        pageTitle = contentDetail3.type;
    }

    @Override
    public List<String> getImageUrls() {
        return imageUrls;
    }

    @Override
    void parseResponse(MutableLiveData live, String str) throws Exception {
        JSONObject jsonObject = new JSONObject(str);
        // A new Gson is built on each call, with ListDeserializer handling every List-typed field
        // of the bean.
        Gson gson = new GsonBuilder().registerTypeHierarchyAdapter(List.class, new ListDeserializer()).create();
        contentDetail3 = gson.fromJson(jsonObject.toString(), ContentDetailBean.class);
        if (contentDetail3 == null)
            return;
        bindDetail();
        // If "data" is present but is not an object or lacks "article_content", the JSONException
        // leaves this method after bindDetail has run.
        if (jsonObject.has("data")) {
            JSONObject dataObj = jsonObject.getJSONObject("data");
            parseContentArray(dataObj.get("article_content").toString());
        }

    }


}
