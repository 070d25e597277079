/*
 * Loads a simpler detail page. parseResponse maps the JSON into its own detailBean, copies a few
 * fields into the loader fields, and reuses parseContentArray for the body blocks. onParsed then
 * lays out a fixed page without products, tags, ads or popIn rows.
 */
package com.valdavel.womanbig.index;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valdavel.womanbig.api.APIService;
import com.valdavel.womanbig.model.AuthorBean;
import com.valdavel.womanbig.model.BaseBean;
import com.valdavel.womanbig.model.ContentDetailBean;
import com.valdavel.womanbig.model.ContentItem;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.util.ListDeserializer;

import java.util.List;

import org.json.JSONObject;

public class SimpleDetailViewModel extends ArticleDetailViewModel {

    /**
     * Kept apart from the parent's private contentDetail, which stays null here.
     */
    private ContentDetailBean detailBean;

    public SimpleDetailViewModel(APIService service) {
        super(service);
    }

    /**
     * Private, so it runs instead of the parent's bindDetail only within this class. categoryId is
     * set only for "app_shake"; other types keep their earlier value.
     */
    private void bindDetail() {
        keyView = detailBean.getKeyView();
        imageUrls.add(detailBean.body.getImage());
        sectionId = detailBean.getName();
        if ("app_shake".equals(detailBean.type)) {
            categoryId = "shake";
        }
        sectionTitle = detailBean.getTitle();
        listUrl = detailBean.body.getArticlesId();
        pageTitle = detailBean.type;
    }

    /**
     * Builds once answered is true, without checking popinShown. Layout: cover image (34), title,
     * author line, body blocks, then a type 33 item linking to getFbMsgUrl().
     */
    @Override
    protected void onParsed() {
        if (detailBean == null)
            return;
        if (answered) {
            items.add(new ContentItem(34, detailBean.body.getImage(), ""));

            items.add(new ContentItem(2, detailBean.body.get_title()));

            if (detailBean.body.getAuthor() != null && !detailBean.body.getAuthor().isEmpty()) {
                items.add(new ContentItem(3, new AuthorBean("By " + detailBean.body.getAuthor(), detailBean.body.getPublish())));
            } else {
                items.add(new ContentItem(3, new AuthorBean(detailBean.body.getPublish(), "")));
            }

            items.addAll(articleItems);
            if (true) {
                BaseBean bean = new BaseBean();
                bean.setID(detailBean.body.getArticlesId());
                bean.setTitle(detailBean.body.get_title());
                bean.setLink(detailBean.getFbMsgUrl());
                items.add(new ContentItem(33, bean));
            }

            liveResult.setValue(Resource.success(items));
        }

    }

    @Override
    void parseResponse(androidx.lifecycle.MutableLiveData mediatorLiveData, String response) throws Exception {
        // Unlike the parent, there is no error-field check and no product or woman_adult parsing.
        JSONObject jsonObject = new JSONObject(response);
        Gson gson = new GsonBuilder().registerTypeHierarchyAdapter(List.class, new ListDeserializer()).create();
        detailBean = gson.fromJson(jsonObject.toString(), ContentDetailBean.class);
        if (detailBean != null) {
            bindDetail();
            if (jsonObject.has("data")) {
                parseContentArray(jsonObject.getJSONObject("data").get("article_content").toString());
            }
        }
    }

    @Override
    public List<String> getImageUrls() {
        return imageUrls;
    }
}
