package com.valdavel.womanbig.model

import com.google.gson.annotations.SerializedName

/**
 * One banner slide. activity "1" marks an event slide; type is the push-style kind ("6" needs a
 * login), and index the slide's zero-based position.
 */
class RotateBean : BaseBean() {
    @SerializedName("source_id")
    var sourceId: String? = null

    @SerializedName("title")
    var _title: String? = null

    @SerializedName("image")
    var image: String? = null

    @SerializedName("activity")
    var activity: String? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("content_type")
    var _contentType: String? = null

    @SerializedName("api_url")
    var apiUrl: String? = null

    @SerializedName("url")
    var url: String? = null

    @SerializedName("share_url")
    var _shareUrl: String? = null

    @SerializedName("category")
    var _category: String? = null

    var index: Int = 0

    /**
     * Content type "1" links to url; any other type uses apiUrl, or url when apiUrl is empty.
     */
    fun parser() {
        id = sourceId
        title = _title
        thumbUrl = image
        shareUrl = _shareUrl
        pushType = type
        contentType = _contentType
        category = _category
        link = if (contentType == "1") url else if (apiUrl.isNullOrEmpty()) url else apiUrl
    }
}
