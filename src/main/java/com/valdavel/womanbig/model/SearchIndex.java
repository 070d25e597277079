/*
 * Holds the search landing payload as Gson maps it from JSON: a list of hot keywords and a block
 * of talents, each field bound to the snake_case key in its @SerializedName tag. The two entry
 * types that extend BaseBean, HotKeywordBean and TalentsBean.DataBean, each have a parser method.
 * It reads fields from the entry passed in and writes them into the inherited BaseBean properties
 * of the object it is called on, so entries can be handled as generic list items. Gson fills the
 * fields by reflection, and a key absent from the JSON leaves its field null.
 */
package com.valdavel.womanbig.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchIndex {

    /**
     * Gson leaves this null, not an empty list, when the hot_keyword key is absent, so callers
     * that iterate it must check for null first.
     */
    @SerializedName("hot_keyword")
    private List<HotKeywordBean> hotKeyword;
    @SerializedName("talents")
    private TalentsBean talents;

    public List<HotKeywordBean> getHotKeyword() {
        return hotKeyword;
    }

    public TalentsBean getTalents() {
        return talents;
    }

    public void setHotKeyword(List<HotKeywordBean> hotKeyword) {
        this.hotKeyword = hotKeyword;
    }

    public void setTalents(TalentsBean talents) {
        this.talents = talents;
    }

    /**
     * Each hot keyword arrives as a type string plus a nested data object. Only the keyword text
     * reaches the BaseBean side, through parser.
     */
    public static class HotKeywordBean extends BaseBean{

        @SerializedName("data")
        private DataBeanX data;
        @SerializedName("type")
        private String type;

        public DataBeanX getData() {
            return data;
        }

        public String getType() {
            return type;
        }

        /**
         * Reads from bag and writes into this object; bag may be this same instance. The inherited
         * title becomes bag's keyword and the item type is fixed to "keyword". type, url and
         * apiUrl are not copied. A bag whose data is null throws NullPointerException on the first
         * line.
         */
        public void parser(HotKeywordBean bag) {
            super.setTitle(bag.data.keyword);
            super.setItemType("keyword");
        }

        public void setData(DataBeanX data) {
            this.data = data;
        }

        public void setType(String type) {
            this.type = type;
        }

        public static class DataBeanX {

            @SerializedName("api_url")
            private String apiUrl;
            @SerializedName("keyword")
            private String keyword;
            @SerializedName("url")
            private String url;

            public String getApiUrl() {
                return apiUrl;
            }

            public String getKeyword() {
                return keyword;
            }

            public String getUrl() {
                return url;
            }

            public void setApiUrl(String apiUrl) {
                this.apiUrl = apiUrl;
            }

            public void setKeyword(String keyword) {
                this.keyword = keyword;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /**
     * count is kept as the raw JSON string. Nothing here parses it or checks it against the size
     * of data.
     */
    public static class TalentsBean {

        @SerializedName("count")
        private String count;
        @SerializedName("data")
        private List<DataBean> data;

        public String getCount() {
            return count;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Overrides getTitle and setTitle with its own title field, so each instance holds two
         * titles: the JSON one behind these accessors, and BaseBean's, which parser writes through
         * super.
         */
        public static class DataBean extends BaseBean{

            @SerializedName("tag")
            private String _tag;
            @SerializedName("api_url")
            private String apiUrl;
            @SerializedName("app_image")
            private String appImage;
            @SerializedName("articles_id")
            private String articlesId;
            @SerializedName("en_name")
            private String enName;
            @SerializedName("id")
            private String id;
            @SerializedName("image")
            private String image;
            @SerializedName("index_image")
            private String indexImage;
            /**
             * Bound to the JSON key keep_name; parser hands it to BaseBean's setKeepName.
             */
            @SerializedName("keep_name")
            private String keepname;
            @SerializedName("name")
            private String name;
            @SerializedName("publish")
            private String publish;
            @SerializedName("search_image")
            private String searchImage;
            @SerializedName("share_url")
            private String shareurl;
            @SerializedName("title")
            private String title;

            public String getApiUrl() {
                return apiUrl;
            }

            public String getAppImage() {
                return appImage;
            }

            public String getArticlesId() {
                return articlesId;
            }

            public String getEnName() {
                return enName;
            }

            public String getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getIndexImage() {
                return indexImage;
            }

            public String getKeepname() {
                return keepname;
            }

            public String getName() {
                return name;
            }

            public String getPublish() {
                return publish;
            }

            public String getSearchImage() {
                return searchImage;
            }

            public String getShareurl() {
                return shareurl;
            }

            /**
             * Returns the JSON title field, not the value parser stores with super.setTitle,
             * because a call on this instance resolves to this override.
             */
            @Override
            public String getTitle() {
                return title;
            }

            public String get_tag() {
                return _tag;
            }

            /**
             * Copies dataBean's fields into the BaseBean side of this instance. name fills both
             * the title and the category, api_url becomes the link, and en_name the category
             * label. For example, name "Yoga" with en_name "YOGA" gives BaseBean title "Yoga",
             * category "Yoga" and label "YOGA". The images, publish and the JSON title are not
             * copied. Unlike the hot keyword parser, no item type is set.
             */
            public void parser(DataBean dataBean) {
                super.setTitle(dataBean.getName());
                super.setLink(dataBean.getApiUrl());
                super.setCategory(dataBean.getName());
                super.setCategoryLabel(dataBean.getEnName());
                // Reads the id field directly rather than through getId; both give the same value.
                super.setID(dataBean.id);
                super.setKeepName(dataBean.getKeepname());
                super.setShareUrl(dataBean.getShareurl());
                super.setTag(dataBean.get_tag());
            }

            public void setApiUrl(String apiUrl) {
                this.apiUrl = apiUrl;
            }

            public void setAppImage(String appImage) {
                this.appImage = appImage;
            }

            public void setArticlesId(String articlesId) {
                this.articlesId = articlesId;
            }

            public void setEnName(String enName) {
                this.enName = enName;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setIndexImage(String indexImage) {
                this.indexImage = indexImage;
            }

            public void setKeepname(String keepname) {
                this.keepname = keepname;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPublish(String publish) {
                this.publish = publish;
            }

            public void setSearchImage(String searchImage) {
                this.searchImage = searchImage;
            }

            public void setShareurl(String shareurl) {
                this.shareurl = shareurl;
            }

            /**
             * Writes only this class's title; parser reaches BaseBean's title through
             * super.setTitle instead.
             */
            @Override
            public void setTitle(String title) {
                this.title = title;
            }

            public void set_tag(String _tag) {
                this._tag = _tag;
            }
        }
    }
}
