/*
 * Holds one notification under its raw JSON keys as Gson reads it. parser() then copies those
 * values onto the properties inherited from BaseBean, so the rest of the app can read every item
 * the same way. parser() must run after deserialization and before any inherited property is read.
 */
package com.valdavel.womanbig.model

import com.google.gson.annotations.SerializedName

class NotificationBean : BaseBean() {

    @SerializedName("api_url")
    var apiUrl: String? = null

    @SerializedName("article_id")
    var articleId: String? = null

    @SerializedName("category")
    var _category: String? = null

    @SerializedName("categories_id")
    var categoriesId: String? = null

    @SerializedName("category_en")
    var categoryEn: String? = null

    @SerializedName("content_type")
    var _contentType: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("fa_id")
    var faId: String? = null

    @SerializedName("image")
    var image: String? = null

    @SerializedName("keep_name")
    var _keepName: String? = null

    @SerializedName("member_group")
    var memberGroup: String? = null

    /**
     * Gson fills this from either the message key or the title key, so both payload shapes land in
     * the same field.
     */
    @SerializedName(value = "message", alternate = ["title"])
    var message: String? = null

    @SerializedName("message_read")
    var messageRead: String? = null

    @SerializedName("platform_type")
    var platformType: String? = null

    @SerializedName("pushed")
    var pushed: String? = null

    @SerializedName("source_id")
    var sourceId: String? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("url")
    var url: String? = null

    @SerializedName("video_type")
    var _videoType: String? = null

    @SerializedName("video_id")
    var _videoId: String? = null

    fun parser() {
        id = sourceId
        title = message
        categoryLabel = categoryEn
        category = _category
        thumbUrl = image
        shareUrl = url
        date = pushed
        pushType = type
        contentType = _contentType
        // A video only when _videoId is non-null and non-empty. _videoType plays no part here.
        isVideo = !_videoId.isNullOrEmpty()
        keepName = _keepName

        // Reads contentType, which was just set from _contentType, so this must stay after that
        // assignment. Type "1" always links to url. Any other type prefers apiUrl and falls back
        // to url when apiUrl is null or empty. For example, type "2" with apiUrl "" gives url.
        link = if (contentType == "1")
            url
        else
            if (apiUrl.isNullOrEmpty()) url else apiUrl

        shareUrl = url
    }

    override fun toString(): String {
        return "id = $id, message = $message, url = $url, apiUrl = $apiUrl, messageRead = $messageRead "
    }
}
