/*
 * Gson fills the raw fields from the JSON keys named in each annotation. parser then copies them
 * into BaseBean through its setters, so code that reads BaseBean sees the featured video like any
 * other item.
 */
package com.valdavel.womanbig.model

import com.google.gson.annotations.SerializedName

/**
 * The single featured video of the recommend page.
 */
class PerfectBean : BaseBean() {
    @SerializedName("id")
    var _id: String? = null

    @SerializedName("title")
    var _title: String? = null

    @SerializedName("image")
    var _image: String? = null

    @SerializedName("publish")
    var _publish: String? = null

    @SerializedName("api_url")
    var apiUrl: String? = null

    @SerializedName("share_url")
    var shareurl: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("en_name")
    var enName: String? = null

    @SerializedName("keep_name")
    var keepname: String? = null

    /**
     * Call after Gson has filled the fields. Always a video.
     */
    fun parser() {
        setID(_id)
        setTitle(_title)
        setThumbUrl(_image)
        setDate(_publish)
        setLink(apiUrl)
        setShareUrl(shareurl)
        // The channel's name becomes the category, and en_name becomes its label.
        setCategory(name)
        setCategoryLabel(enName)
        setKeepName(keepname)
        setIsVideo(true)
    }
}
