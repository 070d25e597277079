/*
 * Receives a list item or article record through Gson and passes a chosen subset of its fields to
 * the BaseBean setters. Gson fills the nullable fields, then parser() must run before the values
 * reach the base class. articleId, article_title1, messageRead, apiUrl2 and _videoType are never
 * passed on by parser().
 */
package com.valdavel.womanbig.model

import com.google.gson.annotations.SerializedName

class ListBean : BaseBean() {

    /**
     * Gson reads this field from "id" or, failing that, from the alternate key "articles_id".
     */
    @SerializedName(value = "id", alternate = ["articles_id"])
    var _id: String? = null

    @SerializedName("article_id")
    var articleId: String? = null

    @SerializedName("image")
    var _image: String? = null

    @SerializedName("title")
    var _title: String? = null

    @SerializedName("article_title")
    var article_title1: String? = null

    @SerializedName("message_read")
    var messageRead: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("en_name")
    var enName: String? = null

    @SerializedName("keep_name")
    var keepname: String? = null

    @SerializedName("publish")
    var _publish: String? = null

    @SerializedName("type_name")
    var typename: String? = null

    @SerializedName("api_url")
    var apiUrl: String? = null

    @SerializedName("api_url2")
    var apiUrl2: String? = null

    @SerializedName("share_url")
    var shareurl: String? = null

    @SerializedName("video_id")
    var _videoId: String? = null

    @SerializedName("video_type")
    var _videoType: String? = null

    @SerializedName("tag")
    var _tag: String? = null

    @SerializedName("playicon")
    var playicon: String? = null

    fun parser() {
        setID(_id)
        setTitle(_title)
        setThumbUrl(_image)
        setDate(_publish)
        setLink(apiUrl)
        // The item counts as a video if it has a non-empty video id or playicon is exactly "1".
        // For example, a null video_id with playicon "1" gives true, while playicon "0" with no
        // video id gives false.
        setIsVideo(!(_videoId.isNullOrEmpty()) || playicon == "1")
        setCategory(name)
        setCategoryLabel(enName)
        setKeepName(keepname)
        setTypeName(typename)
        setShareUrl(shareurl)
        setTag(_tag)
    }

    /**
     * Only the id, title and read state are printed; all other fields are left out.
     */
    override fun toString(): String {
        return "_id = ${_id},_title = ${_title},messageRead = ${messageRead} "
    }

}
