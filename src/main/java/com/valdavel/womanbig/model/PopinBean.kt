/*
 * Holds one pop-in item read by Gson. parser() maps its raw fields onto the inherited BaseBean
 * properties and must run before those are read.
 */
package com.valdavel.womanbig.model

import com.google.gson.annotations.SerializedName

class PopinBean : BaseBean() {

    @SerializedName("api_url")
    var apiUrl: String? = null

    @SerializedName("article_id")
    var articleId: String? = null

    @SerializedName("category_id")
    var categoryId: String? = null

    @SerializedName("category_name")
    var categoryName: String? = null

    @SerializedName("image")
    var image: String? = null

    @SerializedName("media")
    var media: String? = null

    @SerializedName("pubdate")
    var pubdate: String? = null

    @SerializedName("share_url")
    var _shareUrl: String? = null

    @SerializedName("title")
    var _title: String? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("url")
    var url: String? = null

    @SerializedName("video_id")
    var videoId: String? = null


    fun parser() {
        id = articleId
        title = _title
        thumbUrl = image
        // Only type exactly "pr" links to url and shows its type uppercased as the date, so a pr
        // item gets the date "PR". Every other type links to apiUrl with no fallback and takes its
        // date from pubdate.
        link = if ("pr" == type) url else apiUrl
        category = categoryName
        categoryLabel = categoryId
        date = if ("pr" == type) type?.uppercase() else pubdate
        shareUrl = _shareUrl
        isVideo = !videoId.isNullOrEmpty()
    }
}
