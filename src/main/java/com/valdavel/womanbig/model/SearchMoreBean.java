/*
 * Holds one page of search results as Gson maps it from JSON: count, layout and type as raw
 * strings, plus a list of DataBean entries. DataBean is a wide union of the keys that article,
 * product and video entries can carry, so for any one entry many fields stay null. Its parser
 * method turns an entry into generic BaseBean properties, choosing which keys to read by the
 * section name passed in. toAmount formats the two product prices on the way. parser reads only
 * the getters of the entry it is given, so that entry must already be filled by Gson or by the
 * setters.
 */
package com.valdavel.womanbig.model;

import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;
import java.util.List;

public class SearchMoreBean {

    /**
     * count arrives as a string; nothing here parses it or compares it with the size of data.
     */
    @SerializedName("count")
    private String count;
    @SerializedName("layout")
    private String layout;
    @SerializedName("type")
    private String type;
    /**
     * Null, not empty, when the JSON has no data key.
     */
    @SerializedName("data")
    private List<DataBean> data;

    public String getCount() {
        return count;
    }

    public String getLayout() {
        return layout;
    }

    public String getType() {
        return type;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Overrides getTitle/setTitle and getKeepName/setKeepName to use this class's own fields. Each
     * instance therefore keeps two copies of those values: the JSON ones behind these accessors,
     * and the BaseBean ones that parser writes through super.
     */
    public static class DataBean extends BaseBean {

        /**
         * Declared as Object, so Gson stores whatever JSON value arrives without conversion: a
         * String, a Double, a Boolean, a List or a map.
         */
        @SerializedName("Ccdf_Cpcm_Title")
        private Object CcdfCpcmTitle;
        @SerializedName("Cpcm_Campaign_Type")
        private Object CpcmCampaignType;
        @SerializedName("Csdf_Cgdm_Subtitle")
        private String CsdfCgdmSubtitle;
        @SerializedName("Csdf_Update_Date")
        private String CsdfUpdateDate;
        @SerializedName("Update_Date")
        private String UpdateDate;
        @SerializedName("api_url")
        private String apiUrl;
        @SerializedName("app_image")
        private String appImage;
        @SerializedName("article_id")
        private String articleId;
        @SerializedName("articles_id")
        private String articlesId;
        @SerializedName("articles_status")
        private String articlesStatus;
        @SerializedName("author")
        private String author;
        @SerializedName("blank_page")
        private String blankPage;
        @SerializedName("broadcast_date")
        private String broadcastDate;
        @SerializedName("categories_id")
        private String categoriesId;
        @SerializedName("en_name")
        private String enName;
        @SerializedName("id")
        private String id;
        @SerializedName("image")
        private String image;
        /**
         * Product entries use this as their thumbnail instead of image.
         */
        @SerializedName("image135")
        private String image135;
        @SerializedName("isclosed")
        private String isclosed;
        @SerializedName("keep_name")
        private String keepName;
        @SerializedName("match_url")
        private String matchUrl;
        @SerializedName("name")
        private String name;
        @SerializedName("playlist_id")
        private String playlistId;
        /**
         * Raw price text as sent; parser passes it and salePrice through toAmount.
         */
        @SerializedName("price")
        private String price;
        @SerializedName("price_total_range")
        private String priceTotalRange;
        @SerializedName("product_id")
        private String productId;
        @SerializedName("publish")
        private String publish;
        @SerializedName("sale_price")
        private String salePrice;
        @SerializedName("share_url")
        private String shareurl;
        @SerializedName("sub_categories_id")
        private String subCategoriesId;
        @SerializedName("talent_category_id")
        private String talentCategoryId;
        @SerializedName("title")
        private String title;
        @SerializedName("type")
        private String type;
        /**
         * Bound to type_name; copied into BaseBean for article and video entries only.
         */
        @SerializedName("type_name")
        private String typename;
        @SerializedName("url")
        private String url;
        /**
         * For article entries, a non-empty value is what makes isVideo true.
         */
        @SerializedName("video_id")
        private String videoId;
        @SerializedName("video_type")
        private String videoType;
        @SerializedName("tag")
        private String _tag;
        @SerializedName("content_tag")
        private String content_tag;
        @SerializedName("ec_category")
        private String ec_category;

        public Object getCcdfCpcmTitle() {
            return CcdfCpcmTitle;
        }

        public Object getCpcmCampaignType() {
            return CpcmCampaignType;
        }

        public String getCsdfCgdmSubtitle() {
            return CsdfCgdmSubtitle;
        }

        public String getCsdfUpdateDate() {
            return CsdfUpdateDate;
        }

        public String getUpdateDate() {
            return UpdateDate;
        }

        public String getApiUrl() {
            return apiUrl;
        }

        public String getAppImage() {
            return appImage;
        }

        public String getArticleId() {
            return articleId;
        }

        public String getArticlesId() {
            return articlesId;
        }

        public String getArticlesStatus() {
            return articlesStatus;
        }

        public String getAuthor() {
            return author;
        }

        public String getBlankPage() {
            return blankPage;
        }

        public String getBroadcastDate() {
            return broadcastDate;
        }

        public String getCategoriesId() {
            return categoriesId;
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

        public String getImage135() {
            return image135;
        }

        public String getIsclosed() {
            return isclosed;
        }

        /**
         * Returns the JSON keep_name, not the value parser stores through super.setKeepName.
         */
        @Override
        public String getKeepName() {
            return keepName;
        }

        public String getMatchUrl() {
            return matchUrl;
        }

        public String getName() {
            return name;
        }

        public String getPlaylistId() {
            return playlistId;
        }

        public String getPrice() {
            return price;
        }

        public String getPriceTotalRange() {
            return priceTotalRange;
        }

        public String getProductId() {
            return productId;
        }

        public String getPublish() {
            return publish;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public String getShareurl() {
            return shareurl;
        }

        public String getSubCategoriesId() {
            return subCategoriesId;
        }

        public String getTalentCategoryId() {
            return talentCategoryId;
        }

        /**
         * Returns the JSON title. When parser is called with this instance as its argument,
         * BaseBean's title ends up equal to this value.
         */
        @Override
        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getTypename() {
            return typename;
        }

        public String getUrl() {
            return url;
        }

        public String getVideoId() {
            return videoId;
        }

        public String getVideoType() {
            return videoType;
        }

        public String get_tag() {
            return _tag;
        }

        public String getContent_tag() {
            return content_tag;
        }

        public String getEc_category() {
            return ec_category;
        }

        public void setCcdfCpcmTitle(Object ccdfCpcmTitle) {
            CcdfCpcmTitle = ccdfCpcmTitle;
        }

        public void setCpcmCampaignType(Object cpcmCampaignType) {
            CpcmCampaignType = cpcmCampaignType;
        }

        public void setCsdfCgdmSubtitle(String csdfCgdmSubtitle) {
            CsdfCgdmSubtitle = csdfCgdmSubtitle;
        }

        public void setCsdfUpdateDate(String csdfUpdateDate) {
            CsdfUpdateDate = csdfUpdateDate;
        }

        public void setUpdateDate(String updateDate) {
            UpdateDate = updateDate;
        }

        public void setApiUrl(String apiUrl) {
            this.apiUrl = apiUrl;
        }

        public void setAppImage(String appImage) {
            this.appImage = appImage;
        }

        public void setArticleId(String articleId) {
            this.articleId = articleId;
        }

        public void setArticlesId(String articlesId) {
            this.articlesId = articlesId;
        }

        public void setArticlesStatus(String articlesStatus) {
            this.articlesStatus = articlesStatus;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setBlankPage(String blankPage) {
            this.blankPage = blankPage;
        }

        public void setBroadcastDate(String broadcastDate) {
            this.broadcastDate = broadcastDate;
        }

        public void setCategoriesId(String categoriesId) {
            this.categoriesId = categoriesId;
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

        public void setImage135(String image135) {
            this.image135 = image135;
        }

        public void setIsclosed(String isclosed) {
            this.isclosed = isclosed;
        }

        /**
         * Writes only this class's field; BaseBean's copy changes only through super.setKeepName
         * in parser.
         */
        @Override
        public void setKeepName(String keepName) {
            this.keepName = keepName;
        }

        public void setMatchUrl(String matchUrl) {
            this.matchUrl = matchUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPlaylistId(String playlistId) {
            this.playlistId = playlistId;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setPublish(String publish) {
            this.publish = publish;
        }

        public void setSalePrice(String salePrice) {
            this.salePrice = salePrice;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }

        public void setSubCategoriesId(String subCategoriesId) {
            this.subCategoriesId = subCategoriesId;
        }

        public void setTalentCategoryId(String talentCategoryId) {
            this.talentCategoryId = talentCategoryId;
        }

        @Override
        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public void setVideoType(String videoType) {
            this.videoType = videoType;
        }

        /**
         * Reads the entry dataBean and writes into this object's BaseBean properties; dataBean may
         * be this same instance. s picks the mapping, and only "articles", "products" and "video"
         * match. Any other value leaves every BaseBean property untouched. A null s throws
         * NullPointerException, because a switch on a String cannot take null.
         */
        public void parser(DataBean dataBean, String s) {
            switch (s) {
                // Articles take their ID from articles_id, their link from api_url and item type
                // "articles". isVideo is true only when video_id is non-null and non-empty, so an
                // entry with video_id "" counts as a plain article.
                case "articles":
                    super.setID(dataBean.getArticlesId());
                    super.setTitle(dataBean.getTitle());
                    super.setThumbUrl(dataBean.getImage());
                    super.setDate(dataBean.getPublish());
                    super.setLink(dataBean.getApiUrl());
                    super.setItemType("articles");
                    super.setCategory(dataBean.getName());
                    super.setCategoryLabel(dataBean.getEnName());
                    super.setKeepName(dataBean.getKeepName());
                    super.setIsVideo(dataBean.getVideoId() != null && !dataBean.getVideoId().isEmpty());
                    super.setShareUrl(dataBean.getShareurl());
                    super.setTypeName(dataBean.getTypename());
                    super.setTag(dataBean.get_tag());
                    break;
                // Products read a different set of keys: product_id for the ID, image135 for the
                // thumbnail, Csdf_Update_Date for the date and url for the link. They are tagged
                // "commodity". Category, keep name, share URL, type name and isVideo are not set
                // here, so they keep whatever BaseBean held before.
                case "products":
                    super.setID(dataBean.getProductId());
                    super.setTitle(dataBean.getTitle());
                    super.setThumbUrl(dataBean.getImage135());
                    super.setDate(dataBean.getCsdfUpdateDate());
                    super.setmPrice(toAmount(dataBean.getPrice()));
                    super.setmPriceDiscount(toAmount(dataBean.getSalePrice()));
                    super.setItemType("commodity");
                    // The tag comes from content_tag, not from the tag key that articles and
                    // videos use.
                    super.setTag(dataBean.getContent_tag());
                    super.setLink(dataBean.getUrl());
                    break;
                // Same mapping as articles, except the ID comes from id rather than articles_id
                // and the item type is "video". isVideo is forced to true whatever video_id holds.
                case "video":
                    super.setID(dataBean.getId());
                    super.setTitle(dataBean.getTitle());
                    super.setThumbUrl(dataBean.getImage());
                    super.setDate(dataBean.getPublish());
                    super.setLink(dataBean.getApiUrl());
                    super.setItemType("video");
                    super.setCategory(dataBean.getName());
                    super.setCategoryLabel(dataBean.getEnName());
                    super.setIsVideo(true);
                    super.setKeepName(dataBean.getKeepName());
                    super.setShareUrl(dataBean.getShareurl());
                    super.setTypeName(dataBean.getTypename());
                    super.setTag(dataBean.get_tag());
                    break;
            }

        }

        // Formats a numeric amount as "$1,234"; falls back to the raw text if it can't be parsed
        private String toAmount(String salePrice) {
            // Null and empty input come back unchanged, with no "$" prefix, so a missing price
            // stays null or empty rather than becoming "$".
            if (salePrice == null || salePrice.isEmpty()) {
                return salePrice;
            }
            try {
                // The "#,###" pattern shows no decimals and rounds with DecimalFormat's default
                // HALF_EVEN mode: "1999.6" gives "$2,000" and "1234.5" gives "$1,234". The
                // grouping separator comes from the default locale, so some locales print "." or a
                // space in place of ",".
                return "$" + new DecimalFormat("#,###").format(Double.parseDouble(salePrice));
            } catch (Exception e) {
                // Any parse failure lands here. Already grouped text such as "1,234" cannot be
                // parsed, so it comes back as "$1,234".
                return "$" + salePrice;
            }
        }
    }
}
