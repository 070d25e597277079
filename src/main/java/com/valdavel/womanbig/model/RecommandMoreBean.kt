/*
 * Holds one recommended item as Gson reads it. parser() maps it onto the inherited BaseBean
 * properties, so it must run before those are read.
 */
package com.valdavel.womanbig.model

import com.google.gson.annotations.SerializedName

open class RecommandMoreBean : BaseBean() {

    @SerializedName("api_url")
    var apiUrl: String? = null

    @SerializedName("article_id")
    var articleId: String? = null

    @SerializedName("en_name")
    var enName: String? = null

    @SerializedName("image")
    var image: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("publish")
    var publish: String? = null

    @SerializedName("keep_name")
    var sourceName: String? = null

    @SerializedName("totalcount")
    var totalcount: String? = null

    @SerializedName("tag")
    var _tag: String? = null

    @SerializedName("title")
    var tvTitle: String? = null

    @SerializedName("video_id")
    var videoId: String? = null

    /**
     * The JSON id key lands here and reaches the inherited id only through parser().
     */
    @SerializedName("id")
    var keep_id: String? = null

    @SerializedName("share_url")
    var more_shareUrl: String? = null

    @SerializedName("video_type")
    var videoType: String? = null

    fun parser() {
        title = tvTitle
        thumbUrl = image
        date = publish
        // Uses apiUrl with no fallback, so a missing apiUrl leaves link null.
        link = apiUrl
        keepName = sourceName
        id = keep_id
        categoryLabel = enName
        // A video only when videoId is non-null and non-empty. videoType is not read here.
        isVideo = !videoId.isNullOrEmpty()
        tag = _tag
        category = name
        categoryLabel = enName
        shareUrl = more_shareUrl
    }
}
