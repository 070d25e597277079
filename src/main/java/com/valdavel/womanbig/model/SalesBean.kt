/*
 * Holds one sales item as Gson reads it. parser() copies it onto the inherited BaseBean
 * properties.
 */
package com.valdavel.womanbig.model

import com.google.gson.annotations.SerializedName

class SalesBean : BaseBean() {
    @SerializedName("api_url")
    var apiUrl: String? = null

    @SerializedName("en_name")
    var enName: String? = null

    @SerializedName("id")
    var _id: String? = null

    @SerializedName("image")
    var _image: String? = null

    @SerializedName("publish")
    var _publish: String? = null

    @SerializedName("title")
    var _title: String? = null

    @SerializedName("video_id")
    var _videoId: String? = null

    @SerializedName("video_type")
    var _videoType: String? = null

    @SerializedName("playicon")
    var playicon: String? = null

    @SerializedName("name")
    var name: String? = null


    @SerializedName("keep_name")
    var keepname: String? = null

    @SerializedName("share_url")
    var shareurl: String? = null

    fun parser() {

        id = _id
        title = _title
        thumbUrl = _image
        date = _publish
        link = apiUrl
        // A null or empty name falls back to a fixed label, so category is never empty after
        // parser().
        category = if (name.isNullOrEmpty()) "漂亮" else name
        categoryLabel = enName
        // Either signal marks a video. For example, no video id with playicon "1" still gives
        // true, but playicon must be exactly "1".
        isVideo = !_videoId.isNullOrEmpty() || playicon == "1"
        keepName = keepname
        shareUrl = shareurl
    }
}
