package com.valdavel.womanbig.model

import com.google.gson.annotations.SerializedName

/**
 * The paging entry of a list response. An empty nextPage means there is no further page.
 */
class NextPageBean {
    @SerializedName("nextPage")
    var nextPage: String? = null
}
