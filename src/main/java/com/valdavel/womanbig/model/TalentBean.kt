/*
 * Models a talent record read by Gson. The alternate keys let one class accept payloads that use
 * either plain or talent_-prefixed field names. After deserialization, parser() copies selected
 * fields into the BaseBean setters. getData() turns the nested articles into BaseBean items and
 * runs parser() on each one first.
 */
package com.valdavel.womanbig.model

import com.google.gson.annotations.SerializedName

class TalentBean : BaseBean(){

    @SerializedName(value = "id", alternate = ["talent_id"])
    var _id : String? = null

    @SerializedName("title")
    var _title : String? = null

    @SerializedName(value = "name", alternate = ["talent_name"])
    var name : String? = null

    @SerializedName(value = "english_name", alternate = ["talent_en_name"])
    var enName : String? = null

    @SerializedName("introduction")
    var introduction : String? = null

    @SerializedName("tag")
    var _tag : String? = null

    @SerializedName("status")
    var status : String? = null

    @SerializedName("sort")
    var sort : String? = null

    @SerializedName("search_image")
    var searchImage : String? = null

    @SerializedName("index_image")
    var indexImage : String? = null

    @SerializedName("app_sort")
    var appSort : String? = null

    @SerializedName("app_image")
    var appImage : String? = null

    @SerializedName("created_user")
    var createdUser : String? = null

    @SerializedName("created_time")
    var createdTime : String? = null

    @SerializedName("updated_user")
    var updatedUser : String? = null

    @SerializedName("updated_time")
    var updatedTime : String? = null

    @SerializedName(value = "image", alternate = ["talent_image"])
    var image : String? = null

    @SerializedName(value = "api_url")
    var apiUrl : String? = null

    @SerializedName(value = "share_url")
    var _shareUrl : String? = null

    @SerializedName("articles_id")
    var articlesId : String? = null

    @SerializedName(value = "articles", alternate = ["talent_articles"])
    var articles : List<ListBean>? = null


    /**
     * Returns null when no articles were read and an empty list for an empty array. Each ListBean
     * has its parser() run before it is added, so the returned items are ready to read through
     * BaseBean.
     */
    fun getData() : List<BaseBean>? {
        if (articles == null) return null
        val data = ArrayList<BaseBean>()
        articles?.forEach {
            it.parser()
            data.add(it)
        }
        return data
    }

    /**
     * Must run before the BaseBean getters are read. The mapping is not by name: introduction
     * feeds setDate, name feeds setCategory, enName feeds setCategoryLabel and apiUrl becomes the
     * link.
     */
    fun parser() {
        setID(_id)
        setTitle(_title)
        setDate(introduction)
        setCategory(name)
        setCategoryLabel(enName)
        setThumbUrl(image)
        setShareUrl(_shareUrl)
        setLink(apiUrl)
        setTag(_tag)
    }

    override fun toString(): String {
        return "name = ${name},,title = ${_title},image = ${image}" +
                "id = ${_id},articles = ${articles}"
    }

}
