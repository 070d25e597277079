/*
 * Holds one article detail response that Gson maps from JSON keys, and turns its parts into
 * BaseBean list items and a KeyViewBean. The getters for articles, hot items, extended articles
 * and tags each build a new list tagged with a list type. getKeyView assembles its bean from the
 * body article and the response type. The list getters mutate the stored beans, so calling them
 * again re-tags and re-parses the same objects.
 */
package com.valdavel.womanbig.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ContentDetailBean {

    /**
     * Reads the title from the body article; body must be set or this throws a
     * NullPointerException.
     */
    public String getTitle() {
        return body.get_title();
    }

    public String getWebview() {
        return webview;
    }

    /**
     * 所屬目錄
     */
    @SerializedName("category_name")
    public String categoryName;

    @SerializedName("name")
    public String name;

    @SerializedName("webview")
    public String webview;

    public String getApiUrl() {
        return apiUrl;
    }

    @SerializedName("error")
    public String error;

    @SerializedName("type")
    public String type;

    @SerializedName("en_name")
    public String enName;

    @SerializedName("parentid")
    public String parentid;

    @SerializedName("fb_msg_url")
    private String fbMsgUrl;

    @SerializedName("keep_name")
    public String keepName;
    @SerializedName("notallow")
    public String notAllow;
    @SerializedName("hot")
    public List<ListBean> hot;
    @SerializedName("data")
    public ArticlesBean body;

    public String getEnName() {
        return enName;
    }

    public String getFaName() {

        return faName;
    }

    @SerializedName("share_url")
    private String shareUrl;

    public String getShareUrl() {
        return shareUrl;
    }

    public String getFaEnName() {
        return faEnName;
    }

    /**
     * Content type is "文章" when type is "article" and "影片" for anything else, null included. The
     * source is YOUTUBE only when the video id is non-empty, otherwise IMAGE. Typename prefers
     * faName and falls back to name. Any exception, such as a null body, yields a bean with IMAGE
     * source and empty strings.
     */
    public KeyViewBean getKeyView() {
        try {
            String videoId = body.getVideoId();
            String image = body.getImage();
            String title = body.get_title();
            String contenttype = "article".equals(type) ? "文章" : "影片";

            String typeName = type;

            String subType = "";
            String scrollType = "";
            String referrer = body.getArticlesId();
            KeyViewBean.SOURCE source = KeyViewBean.SOURCE.IMAGE;
            if (videoId != null && videoId.length() > 0) {
                source = KeyViewBean.SOURCE.YOUTUBE;
            }
            KeyViewBean keyViewBean = new KeyViewBean(image, source, videoId, title,
                    contenttype, typeName, scrollType, subType, referrer);
            keyViewBean.setTypename(getFaName() == null ? getName() :getFaName());
            keyViewBean.setKeepname(getKeepName());
            keyViewBean.setShareUrl(shareUrl);
            keyViewBean.setContent_tag(body.get_tag());
            return keyViewBean;
        } catch (Exception e) {
            return new KeyViewBean("", KeyViewBean.SOURCE.IMAGE, "",
                    "", "", "", "", "", "");
        }
    }

    @SerializedName("fa_name")
    public String faName;

    @SerializedName("fa_en_name")
    public String faEnName;

    @SerializedName("article")
    public List<ArticlesBean> article;

    @SerializedName("ad")
    public List<ADBean> ad;
    @SerializedName("rank")
    public List<ArticlesBean> rank;

    /**
     * 續集文章
     */
    @SerializedName("extended_articles")
    public List<ArticlesBean> extendedArticles;

    public String getFbMsgUrl() {
        return fbMsgUrl;
    }

    public void setFbMsgUrl(String fbMsgUrl) {
        this.fbMsgUrl = fbMsgUrl;
    }

    public String getKeepName() {
        return keepName;
    }

    public String getName() {
        return name;
    }

    /**
     * Gives each article list type 20 and parses it in place before adding it; a null article list
     * gives an empty list.
     */
    public List<BaseBean> getArticles() {
        List<BaseBean> result = new ArrayList<>();
        if (article != null) {
            for (ArticlesBean item : article) {
                item.setListType(20);
                item.parser();
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Works like getArticles for the hot items, and also gives each item this response's faName.
     */
    public List<BaseBean> getHot() {
        List<BaseBean> result = new ArrayList<>();
        if (hot != null) {
            for (ListBean item : hot) {
                item.setListType(20);
                item.parser();
                item.setMyFaName(faName);
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Extended articles get list type 18 instead of 20.
     */
    public List<BaseBean> getExtendedArticles() {
        List<BaseBean> result = new ArrayList<>();
        if (extendedArticles != null) {
            for (ArticlesBean item : extendedArticles) {
                item.setListType(18);
                item.parser();
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Splits the comma-separated tag into one bean per entry with list type 9, and each bean keeps
     * the full tag string. For example, "a,b" gives beans titled "a" and "b", both tagged "a,b".
     */
    public List<BaseBean> getTag() {
        List<BaseBean> result = new ArrayList<>();
        // 判斷tag值不為空
        if (body != null && body.get_tag() != null && !body.get_tag().isEmpty()) {
            String[] tag = body.get_tag().split(",");
            for (String item : tag) {
                BaseBean bean = new BaseBean();
                bean.setTitle(item);
                bean.setListType(9);
                bean.setTag(body.get_tag());
                result.add(bean);
            }
        }
        return result;
    }

    @SerializedName("api_url")
    private String apiUrl;
}
