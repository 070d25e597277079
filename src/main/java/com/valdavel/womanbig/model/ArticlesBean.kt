/*
 * Receives one article or program entry from JSON through Gson and keeps every field as a nullable
 * string. When parser runs, it copies a chosen subset into the inherited BaseBean setters. The
 * date comes from publish or datetime, and the video flag comes from videoId or playicon. Most
 * other fields are only stored here. Callers must deserialize first and then call parser, because
 * nothing copies the values on its own.
 */
package com.valdavel.womanbig.model

import com.google.gson.annotations.SerializedName

class ArticlesBean : BaseBean() {

    /**
     * 主題列表api_url
     * */
    @SerializedName("api_url")
    var apiUrl: String? = null

    /**
     *活動ID activity_id
     * */
    @SerializedName("activity_id")
    var activityId: String? = null

    /**
     *文章列表的ID
     * */
    @SerializedName("articles_id")
    var articlesId: String? = null

    /**
     *文章状态ID
     * */
    @SerializedName("articles_status")
    var articlesStatus: String? = null

    /**
     *作者
     * */
    @SerializedName("author")
    var author: String? = null

    /**
     *节目播出时间
     * */
    @SerializedName("broadcast_date")
    var broadcastDate: String? = null

    /**
     *类别ID
     * */
    @SerializedName("categories_id")
    var categoriesId: String? = null

    /**
     *分类状态ID
     * */
    @SerializedName("categories_status")
    var categoriesStatus: String? = null

    /**
     *创建时间
     * */
    @SerializedName("created_time")
    var createdTime: String? = null

    /**
     *创建者
     * */
    @SerializedName("created_user")
    var createdUser: String? = null

    /**
     *时间
     * */
    @SerializedName("datetime")
    var datetime: String? = null

    /**
     *描述
     * */
    @SerializedName("description")
    var description: String? = null

    /**
     *Eng英文名称
     * */
    @SerializedName("en_name")
    var enName: String? = null

    /**
     *延伸文章
     * */
    @SerializedName("extended_article")
    var extendedArticle: String? = null

    /**
     *首图
     * */
    @SerializedName("image")
    var image: String? = null

    /**
     *首图描述
     * */
    @SerializedName("image_alt")
    var imageAlt: String? = null

    @SerializedName("keep_name")
    var keepname: String? = null

    /**
     *搜尋
     * */
    @SerializedName("match_searchs")
    var matchSearchs: String? = null

    /**
     *網頁連結轉址
     * */
    @SerializedName("match_url")
    var matchUrl: String? = null

    /**
     *节目名称
     * */
    @SerializedName("name")
    var name: String? = null

    /**
     *播放類型
     * */
    @SerializedName("playicon")
    var playicon: String? = null

    /**
     *產編
     * */
    @SerializedName("product_id")
    var productId: String? = null

    /**
     *發稿時間
     * */
    @SerializedName("publish")
    var publish: String? = null

    /**
     *分享URL
     * */
    @SerializedName("share_url")
    var shareurl: String? = null

    @SerializedName("show_category_menu")
    var showCategoryMenu: String? = null

    /**
     *排序
     * */
    @SerializedName("sort_index")
    var sortIndex: String? = null

    /**
     *次類別ID
     * */
    @SerializedName("sub_categories_id")
    var subCategoriesId: String? = null

    /**
     *藝人專區類別
     * */
    @SerializedName("talent_category_id")
    var talentCategoryId: String? = null

    /**
     *TV縱影精華
     * */
    @SerializedName("tv_essence")
    var tvEssence: String? = null

    /**
     *修改时间
     * */
    @SerializedName("updated_time")
    var updatedTime: String? = null

    /**
     *修改者
     * */
    @SerializedName("updated_user")
    var updatedUser: String? = null

    /**
     *播放網址的檔案名字
     * */
    @SerializedName("video_file_name")
    var videoFileName: String? = null

    /**
     *影音ID
     * */
    @SerializedName("video_id")
    var videoId: String? = null

    /**
     *影音類別
     * */
    @SerializedName("video_type")
    var videoType: String? = null

    @SerializedName("woman_adult")
    var womanAdult: String? = null

    /**
     * The underscore-prefixed fields hold raw JSON values. Of them, parser passes on only _title
     * and _tag; _url, _id, _article_title and _date are just stored.
     */
    @SerializedName("title")
    var _title: String? = null

    @SerializedName("url")
    var _url: String? = null

    @SerializedName("id")
    var _id: String? = null
    /**
     *文章标题
     * */
    @SerializedName("article_title")
    var _article_title: String? = null

    @SerializedName("date")
    var _date: String? = null

    @SerializedName("tag")
    var _tag: String? = null
    /**
     * Reads the current field values once and hands them to the BaseBean setters. Any field
     * changed after this call is not reflected there unless parser runs again.
     */
    fun parser() {
        setLink(apiUrl)
        setID(articlesId)
        // The title comes from the title key, not article_title.
        setTitle(_title)
        // Only a null publish falls back. For example, publish null with datetime "x" gives "x",
        // but an empty publish is passed through as is.
        setDate(if (publish != null) publish else datetime)
        setCategory(name)
        setCategoryLabel(enName)
        setThumbUrl(image)
        setShareUrl(shareurl)
        // An entry counts as video when videoId is non-empty or playicon is exactly "1". For
        // example, videoId "" with playicon "1" gives true, while videoId null with playicon "0"
        // gives false.
        setIsVideo(videoId?.isNotEmpty() == true || "1" == playicon)
        setKeepName(keepname)
        setTag(_tag)
    }

    /**
     * Prints only the ID, title and image, which is enough to tell entries apart in logs.
     */
    override fun toString(): String {
        return "articlesId $articlesId,title $_title,image $image"
    }
}
