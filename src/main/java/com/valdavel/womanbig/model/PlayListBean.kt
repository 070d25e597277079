/*
 * Describes a playlist read by Gson, with its videos held as a nested list.
 */
package com.valdavel.womanbig.model

import com.google.gson.annotations.SerializedName

class PlayListBean : BaseBean() {

    @SerializedName("id")
    var id: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("share_url")
    var _shareUrl: String? = null

    @SerializedName("url")
    var url: String? = null

    @SerializedName("videos")
    var videos: List<ListBean>? = null

    @SerializedName("video_count")
    var videoCount: Int? = 0


    /**
     * Calls parser() on each video before adding it, so every returned item is already mapped.
     * Returns null when videos is absent and an empty list when it is empty.
     */
    fun getData(): List<BaseBean>? {

        return if (videos != null) {
            val list = ArrayList<BaseBean>()

            videos?.forEach {
                it.parser()
                list.add(it)
            }
            list
        } else {
            null
        }
    }
}
