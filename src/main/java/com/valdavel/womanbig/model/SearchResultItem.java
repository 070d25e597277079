/*
 * Maps a search response that Gson splits into four sections, keyed "articles", "commodity",
 * "talents" and "video". Each section wrapper holds a count string and a data list of per-kind
 * beans. Each per-kind bean extends BaseBean and offers parser, which reads raw fields from the
 * bean passed in and writes them into this instance's inherited BaseBean fields through super
 * setters, stamping an item type string. The shared BaseBean fields stay unset until parser runs,
 * so it must be called after Gson has filled the raw fields. No section or list is null-checked
 * here, so a missing JSON key leaves the matching field null.
 */
package com.valdavel.womanbig.model;

import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Unified search fata structure
 *
 *
 */
public class SearchResultItem {

    /**
     * Each of the four section fields is null when its key is absent from the JSON, so callers
     * must check it before reading count or data.
     */
    @SerializedName("articles")
    private ArticlesBean articles;
    @SerializedName("commodity")
    private CommodityBean commodity;
    @SerializedName("talents")
    private TalentsBean talents;
    @SerializedName("video")
    private VideoBean video;

    public ArticlesBean getArticles() {
        return articles;
    }

    public void setArticles(ArticlesBean articles) {
        this.articles = articles;
    }

    public CommodityBean getCommodity() {
        return commodity;
    }

    public void setCommodity(CommodityBean commodity) {
        this.commodity = commodity;
    }

    public TalentsBean getTalents() {
        return talents;
    }

    public void setTalents(TalentsBean talents) {
        this.talents = talents;
    }

    public VideoBean getVideo() {
        return video;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }

    /**
     * Wrapper for the article section; count arrives as a string and is neither parsed nor
     * compared with the size of data here.
     */
    public static class ArticlesBean {

        @SerializedName("count")
        private String count;
        @SerializedName("data")
        private List<SearchResultArticlesBean> data;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public List<SearchResultArticlesBean> getData() {
            return data;
        }

        public void setData(List<SearchResultArticlesBean> data) {
            this.data = data;
        }

        /**
         * One article hit. Its JSON fields live in this class, while the shared display fields it
         * inherits are filled only by parser.
         */
        public static class SearchResultArticlesBean extends BaseBean {

            @SerializedName("articles_id")
            private String articlesId;
            @SerializedName("title")
            private String title;
            @SerializedName("image")
            private String image;
            @SerializedName("author")
            private String author;
            @SerializedName("articles_status")
            private String articlesStatus;
            @SerializedName("categories_id")
            private String categoriesId;
            @SerializedName("sub_categories_id")
            private String subCategoriesId;
            @SerializedName("talent_category_id")
            private String talentCategoryId;
            /**
             * parser marks an article as carrying a video only when this value is present and
             * non-empty.
             */
            @SerializedName("video_id")
            private String videoId;
            @SerializedName("api_url")
            private String apiUrl;
            @SerializedName("match_url")
            private String matchUrl;
            @SerializedName("publish")
            private String publish;
            @SerializedName("name")
            private String name;
            @SerializedName("en_name")
            private String enName;
            @SerializedName("share_url")
            private String shareurl;
            @SerializedName("keep_name")
            private String keepName;
            /**
             * This field has no setter, so only Gson fills it; parser forwards it through
             * super.setTag.
             */
            @SerializedName("tag")
            private String _tag;

            public String getArticlesId() {
                return articlesId;
            }

            public void setArticlesId(String articlesId) {
                this.articlesId = articlesId;
            }

            /**
             * This overrides BaseBean, so getTitle on this instance always returns the JSON title
             * field. The value parser sends through super.setTitle is held by BaseBean, and this
             * getter does not return it.
             */
            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public void setTitle(String title) {
                this.title = title;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getArticlesStatus() {
                return articlesStatus;
            }

            public void setArticlesStatus(String articlesStatus) {
                this.articlesStatus = articlesStatus;
            }

            public String getCategoriesId() {
                return categoriesId;
            }

            public void setCategoriesId(String categoriesId) {
                this.categoriesId = categoriesId;
            }

            public String getSubCategoriesId() {
                return subCategoriesId;
            }

            public void setSubCategoriesId(String subCategoriesId) {
                this.subCategoriesId = subCategoriesId;
            }

            public String getTalentCategoryId() {
                return talentCategoryId;
            }

            public void setTalentCategoryId(String talentCategoryId) {
                this.talentCategoryId = talentCategoryId;
            }

            public String getVideoId() {
                return videoId;
            }

            public void setVideoId(String videoId) {
                this.videoId = videoId;
            }

            public String getApiUrl() {
                return apiUrl;
            }

            public void setApiUrl(String apiUrl) {
                this.apiUrl = apiUrl;
            }

            public String getMatchUrl() {
                return matchUrl;
            }

            public void setMatchUrl(String matchUrl) {
                this.matchUrl = matchUrl;
            }

            public String getPublish() {
                return publish;
            }

            public void setPublish(String publish) {
                this.publish = publish;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getEnName() {
                return enName;
            }

            public void setEnName(String enName) {
                this.enName = enName;
            }

            /**
             * This overrides BaseBean's getter, so it returns the JSON share_url even after parser
             * has pushed that value into the superclass through super.setShareUrl.
             */
            @Override
            public String getShareUrl() {
                return shareurl;
            }

            /**
             * Like getTitle, this override and setKeepName below read and write this class's
             * keep_name field rather than what BaseBean holds from super.setKeepName.
             */
            @Override
            public String getKeepName() {
                return keepName;
            }

            @Override
            public void setKeepName(String keepName) {
                this.keepName = keepName;
            }

            public String get_tag() {
                return _tag;
            }

            /**
             * Copies fields from the given bean, not from this one, into this instance's BaseBean
             * fields. Passing this maps the object onto itself, while passing another bean makes
             * this instance its display copy. Values are copied as they are, so nulls pass through
             * unchanged; only the video flag is computed.
             */
            public void parser(SearchResultArticlesBean bean){
                // The ID comes from articles_id, the date from publish and the link from api_url,
                // so BaseBean readers see these keys under generic names.
                super.setID(bean.getArticlesId());
                super.setTitle(bean.getTitle());
                super.setThumbUrl(bean.getImage());
                super.setDate(bean.getPublish());
                super.setLink(bean.getApiUrl());
                // "articles" is the item type for this kind; the other kinds use "commodity",
                // "talent" and "video". Any comparison against the item type must use these exact
                // strings.
                super.setItemType("articles");
                // The category takes the name field and the label takes en_name, both straight
                // from the JSON.
                super.setCategory(bean.getName());
                super.setCategoryLabel(bean.getEnName());
                super.setKeepName(bean.getKeepName());
                // The null check runs first, so isEmpty is never called on null. For example, an
                // absent or "" video_id gives false, while "123" gives true.
                super.setIsVideo(((bean.getVideoId())!=null)&&(!(bean.getVideoId().isEmpty())));
                super.setTag(bean.get_tag());
                // This goes through the overridden getShareUrl, so the value copied is the JSON
                // share_url.
                super.setShareUrl(bean.getShareUrl());
            }
        }
    }

    /**
     * Wrapper for the product section. Besides count and data it carries a layout string that no
     * method here interprets.
     */
    public static class CommodityBean {
        @SerializedName("count")
        private String count;
        @SerializedName("layout")
        private String layout;
        @SerializedName("data")
        private List<SearchResultCommodityBean> data;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public List<SearchResultCommodityBean> getData() {
            return data;
        }

        public void setData(List<SearchResultCommodityBean> data) {
            this.data = data;
        }

        public String getLayout() {
            return layout;
        }

        public void setLayout(String layout) {
            this.layout = layout;
        }

        /**
         * One product hit. Unlike the other kinds, its parser formats prices and sets no category,
         * label, keep name, share URL or video flag.
         */
        public static class SearchResultCommodityBean extends BaseBean{
            @SerializedName("Csdf_Cgdm_Subtitle")
            private String CsdfCgdmSubtitle;
            @SerializedName("product_id")
            private String productId;
            @SerializedName("ec_category")
            private String ec_category;
            @SerializedName("title")
            private String title;
            @SerializedName("image")
            private String image;
            /**
             * parser takes the thumbnail from this field, not from image.
             */
            @SerializedName("image135")
            private String image135;
            @SerializedName("price")
            private String price;
            @SerializedName("price_total_range")
            private String priceTotalRange;
            @SerializedName("url")
            private String url;
            @SerializedName("Csdf_Update_Date")
            private String CsdfUpdateDate;
            @SerializedName("sale_price")
            private String salePrice;
            @SerializedName("isclosed")
            private String isclosed;
            @SerializedName("content_tag")
            private String content_tag;
            @SerializedName("Update_Date")
            private String UpdateDate;
            /**
             * Declared as Object, so Gson fills it with whatever JSON value arrives, such as a
             * string, a number, a map or a list. Callers must inspect its runtime type; the next
             * field works the same way.
             */
            @SerializedName("Cpcm_Campaign_Type")
            private Object CpcmCampaignType;
            @SerializedName("Ccdf_Cpcm_Title")
            private Object CcdfCpcmTitle;
            @SerializedName("blank_page")
            private String blankPage;

            public String getCsdfCgdmSubtitle() {
                return CsdfCgdmSubtitle;
            }

            public void setCsdfCgdmSubtitle(String csdfCgdmSubtitle) {
                CsdfCgdmSubtitle = csdfCgdmSubtitle;
            }

            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public String getEc_category() {
                return ec_category;
            }

            public void setEc_category(String ec_category) {
                this.ec_category = ec_category;
            }

            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public void setTitle(String title) {
                this.title = title;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getImage135() {
                return image135;
            }

            public void setImage135(String image135) {
                this.image135 = image135;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getPriceTotalRange() {
                return priceTotalRange;
            }

            public void setPriceTotalRange(String priceTotalRange) {
                this.priceTotalRange = priceTotalRange;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getCsdfUpdateDate() {
                return CsdfUpdateDate;
            }

            public void setCsdfUpdateDate(String csdfUpdateDate) {
                CsdfUpdateDate = csdfUpdateDate;
            }

            public String getSalePrice() {
                return salePrice;
            }

            public void setSalePrice(String salePrice) {
                this.salePrice = salePrice;
            }

            public String getIsclosed() {
                return isclosed;
            }

            public void setIsclosed(String isclosed) {
                this.isclosed = isclosed;
            }

            public String getContent_tag() {
                return content_tag;
            }

            public void setContent_tag(String content_tag) {
                this.content_tag = content_tag;
            }

            public String getUpdateDate() {
                return UpdateDate;
            }

            public void setUpdateDate(String updateDate) {
                UpdateDate = updateDate;
            }

            public Object getCpcmCampaignType() {
                return CpcmCampaignType;
            }

            public void setCpcmCampaignType(Object cpcmCampaignType) {
                CpcmCampaignType = cpcmCampaignType;
            }

            public Object getCcdfCpcmTitle() {
                return CcdfCpcmTitle;
            }

            public void setCcdfCpcmTitle(Object ccdfCpcmTitle) {
                CcdfCpcmTitle = ccdfCpcmTitle;
            }

            public String getBlankPage() {
                return blankPage;
            }

            public void setBlankPage(String blankPage) {
                this.blankPage = blankPage;
            }

            /**
             * Turns a numeric string into a dollar amount with thousands separators and no
             * decimals. For example, "12345.6" becomes "$12,346", because the pattern has no
             * fraction digits and DecimalFormat rounds half-even by default.
             */
            private String toAmount(String price){
                try {
                    // The pattern is built with the default locale's symbols, so the grouping
                    // separator may be a dot or a space instead of a comma in other locales.
                    DecimalFormat df1 = new DecimalFormat("#,###");
                    // Double.parseDouble throws NumberFormatException on text like "abc" and
                    // NullPointerException on null; the catch below handles both.
                    price= "$"+df1.format(Double.parseDouble(price));
                } catch (Exception e) {
                    // The fallback keeps the raw text with a dollar sign in front, so "abc"
                    // becomes "$abc" and a null price becomes "$null".
                    price = "$"+price;
                }
                return price;
            }

            /**
             * Copies the given bean's product fields into this instance's BaseBean fields. Each
             * price goes through toAmount, so an unparsable or missing price still yields a string
             * rather than an exception.
             */
            public void parser(SearchResultCommodityBean bean){
                super.setID(bean.getProductId());
                super.setTitle(bean.getTitle());
                super.setThumbUrl(bean.getImage135());
                // mPrice gets the formatted price field and mPriceDiscount the formatted
                // sale_price.
                super.setmPrice(toAmount(bean.getPrice()));
                super.setmPriceDiscount(toAmount(bean.getSalePrice()));
                // The date is taken from Csdf_Update_Date; the Update_Date field is not used.
                super.setDate(bean.getCsdfUpdateDate());
                super.setItemType("commodity");
                super.setTag(bean.getContent_tag());
                super.setLink(bean.getUrl());
            }
        }
    }

    /**
     * Wrapper for the talent section; as with the other sections, count stays a raw string.
     */
    public static class TalentsBean {

        @SerializedName("count")
        private String count;
        @SerializedName("data")
        private List<SearchResultTalentsBean> data;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public List<SearchResultTalentsBean> getData() {
            return data;
        }

        public void setData(List<SearchResultTalentsBean> data) {
            this.data = data;
        }

        /**
         * One talent hit. Besides title, it overrides the share URL and tag accessors, so those
         * getters and setters act on this class's own JSON fields.
         */
        public static class SearchResultTalentsBean extends BaseBean {

            @SerializedName("id")
            private String id;
            @SerializedName("name")
            private String name;
            @SerializedName("api_url")
            private String apiUrl;
            @SerializedName("title")
            private String title;
            @SerializedName("image")
            private String image;
            @SerializedName("index_image")
            private String indexImage;
            @SerializedName("app_image")
            private String appImage;
            @SerializedName("search_image")
            private String searchImage;
            @SerializedName("introduction")
            private String introduction;
            @SerializedName("share_url")
            private String shareUrl;
            @SerializedName("en_name")
            private String enName;
            @SerializedName("tag")
            private String tag;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getApiUrl() {
                return apiUrl;
            }

            public void setApiUrl(String apiUrl) {
                this.apiUrl = apiUrl;
            }

            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public void setTitle(String title) {
                this.title = title;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getIndexImage() {
                return indexImage;
            }

            public void setIndexImage(String indexImage) {
                this.indexImage = indexImage;
            }

            public String getAppImage() {
                return appImage;
            }

            public void setAppImage(String appImage) {
                this.appImage = appImage;
            }

            public String getSearchImage() {
                return searchImage;
            }

            public void setSearchImage(String searchImage) {
                this.searchImage = searchImage;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            @Override
            public String getShareUrl() {
                return shareUrl;
            }

            @Override
            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }

            public String getEnName() {
                return enName;
            }

            public void setEnName(String enName) {
                this.enName = enName;
            }

            @Override
            public String getTag() {
                return tag;
            }

            @Override
            public void setTag(String tag) {
                this.tag = tag;
            }

            /**
             * Copies the given bean into this instance's BaseBean fields; no date, keep name or
             * video flag is set for talents.
             */
            public void parser(SearchResultTalentsBean bean){
                super.setID(bean.getId());
                // Both the title and the category come from name, so the JSON title field is never
                // copied. The thumbnail comes from search_image, not image or app_image.
                super.setTitle(bean.getName());
                super.setThumbUrl(bean.getSearchImage());
                super.setLink(bean.getApiUrl());
                super.setItemType("talent");
                super.setCategory(bean.getName());
                super.setCategoryLabel(bean.getEnName());
                // getTag is overridden above, so this call passes the JSON tag field into
                // BaseBean's own storage.
                super.setTag(bean.getTag());
                super.setShareUrl(bean.getShareUrl());
            }
        }
    }

    /**
     * Wrapper for the video section, with the same count and data shape as the other sections.
     */
    public static class VideoBean {
        @SerializedName("count")
        private String count;
        @SerializedName("data")
        private List<SearchResultVideoBean> data;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public List<SearchResultVideoBean> getData() {
            return data;
        }

        public void setData(List<SearchResultVideoBean> data) {
            this.data = data;
        }

        /**
         * One video hit. It carries both id and video_id, and parser uses id as the shared ID.
         */
        public static class SearchResultVideoBean extends BaseBean {

            @SerializedName("id")
            private String id;
            @SerializedName("video_id")
            private String videoId;
            @SerializedName("type")
            private String type;
            @SerializedName("api_url")
            private String apiUrl;
            @SerializedName("url")
            private String url;
            @SerializedName("image")
            private String image;
            @SerializedName("app_image")
            private String appImage;
            @SerializedName("title")
            private String title;
            @SerializedName("name")
            private String name;
            @SerializedName("en_name")
            private String enName;
            @SerializedName("share_url")
            private String shareurl;
            @SerializedName("publish")
            private String publish;
            @SerializedName("broadcast_date")
            private String broadcastDate;
            @SerializedName("categories_id")
            private String categoriesId;
            @SerializedName("sub_categories_id")
            private String subCategoriesId;
            @SerializedName("playlist_id")
            private String playlistId;
            @SerializedName("article_id")
            private String articleId;
            @SerializedName("keep_name")
            private String keepName;
            @SerializedName("tag")
            private String _tag;
            @SerializedName("video_type")
            private String videoType;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getVideoId() {
                return videoId;
            }

            public void setVideoId(String videoId) {
                this.videoId = videoId;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getApiUrl() {
                return apiUrl;
            }

            public void setApiUrl(String apiUrl) {
                this.apiUrl = apiUrl;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getAppImage() {
                return appImage;
            }

            public void setAppImage(String appImage) {
                this.appImage = appImage;
            }

            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public void setTitle(String title) {
                this.title = title;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getEnName() {
                return enName;
            }

            public void setEnName(String enName) {
                this.enName = enName;
            }

            /**
             * This overrides BaseBean, but no setShareUrl override exists here. setShareUrl on
             * this object therefore reaches BaseBean, while this getter still returns the JSON
             * share_url.
             */
            @Override
            public String getShareUrl() {
                return shareurl;
            }

            public String getPublish() {
                return publish;
            }

            public void setPublish(String publish) {
                this.publish = publish;
            }

            public String getBroadcastDate() {
                return broadcastDate;
            }

            public void setBroadcastDate(String broadcastDate) {
                this.broadcastDate = broadcastDate;
            }

            public String getCategoriesId() {
                return categoriesId;
            }

            public void setCategoriesId(String categoriesId) {
                this.categoriesId = categoriesId;
            }

            public String getSubCategoriesId() {
                return subCategoriesId;
            }

            public void setSubCategoriesId(String subCategoriesId) {
                this.subCategoriesId = subCategoriesId;
            }

            public String getPlaylistId() {
                return playlistId;
            }

            public void setPlaylistId(String playlistId) {
                this.playlistId = playlistId;
            }

            public String getArticleId() {
                return articleId;
            }

            public void setArticleId(String articleId) {
                this.articleId = articleId;
            }

            @Override
            public String getKeepName() {
                return keepName;
            }

            @Override
            public void setKeepName(String keepName) {
                this.keepName = keepName;
            }

            public String get_tag() {
                return _tag;
            }

            public String getVideoType() {
                return videoType;
            }

            public void setVideoType(String videoType) {
                this.videoType = videoType;
            }

            /**
             * Copies the given bean into this instance's BaseBean fields. The link comes from
             * api_url rather than url, and the date from publish rather than broadcast_date.
             */
            public void parser(SearchResultVideoBean bean){
                super.setID(bean.getId());
                super.setTitle(bean.getTitle());
                super.setThumbUrl(bean.getImage());
                super.setDate(bean.getPublish());
                super.setLink(bean.getApiUrl());
                super.setItemType("video");
                super.setCategory(bean.getName());
                super.setCategoryLabel(bean.getEnName());
                // Every item mapped here is flagged as video without checking video_id, unlike the
                // article mapping.
                super.setIsVideo(true);
                super.setKeepName(bean.getKeepName());
                super.setTag(bean.get_tag());
                super.setShareUrl(bean.getShareUrl());
            }

        }
    }
}
