package com.valdavel.womanbig.model

import com.google.gson.annotations.SerializedName

/**
 * One entry of the server's follow list; only the followed source's id is used.
 */
class FollowBean {
    @SerializedName("source_id")
    var sourceId: String? = null
}
