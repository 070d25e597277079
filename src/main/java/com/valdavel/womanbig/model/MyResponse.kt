package com.valdavel.womanbig.model

import com.google.gson.annotations.SerializedName

/**
 * The reply to a wish-list or follow change; status is true when the server applied it.
 */
class MyResponse {
    @SerializedName("status")
    var isStatus: Boolean = false

    @SerializedName("message")
    var message: String? = null
}
