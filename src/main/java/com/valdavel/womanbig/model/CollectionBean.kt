/*
 * Receives a saved-item record from JSON through Gson and copies its fields into the shared
 * BaseBean setters. Gson fills the nullable fields first, each from the JSON key named in its
 * annotation. parser() must be called afterwards; called earlier, every setter would receive null.
 */
package com.valdavel.womanbig.model

import com.google.gson.annotations.SerializedName

open class CollectionBean : BaseBean() {
    @SerializedName("source_id")
    var source_id: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("en_name")
    var en_name: String? = null

    @SerializedName("source_name")
    var source_name: String? = null

    @SerializedName("title")
    var tvTitle: String? = null

    @SerializedName("publish")
    var publish: String? = null

    @SerializedName("broadcast_date")
    var broadcast_date: String? = null

    @SerializedName("api_url")
    var api_url: String? = null

    @SerializedName("image")
    var image: String? = null

    @SerializedName("app_image")
    var app_image: String? = null

    @SerializedName("video_id")
    var video_id: String? = null

    @SerializedName("kept_time")
    var kept_time: String? = null

    @SerializedName("tag")
    var _tag: String? = null

    /**
     * Each field goes to one BaseBean setter, and two setters take derived values: the thumbnail
     * and the video flag.
     */
    fun parser() {
        setTitle(tvTitle)
        // The image field wins when it is non-empty; otherwise app_image is used as is, even if
        // null. For example, image "" and app_image "a.jpg" give "a.jpg".
        val iconUrl =   if(!image.isNullOrEmpty()){
             image
         }else{
             app_image
         }
        setThumbUrl(iconUrl)
        setDate(publish)
        setLink(api_url)
        setKeepName(source_name)
        setID(source_id)
        setCategoryLabel(en_name)
        // The flag is true only when video_id is neither null nor empty.
        setIsVideo(!video_id.isNullOrEmpty())
        setTag(_tag)
    }
}
