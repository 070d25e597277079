/*
 * Holds an API response's type, app_message and statuscode, all kept as strings.
 */
package com.valdavel.womanbig.model

import com.google.gson.annotations.SerializedName

data class APIResult(
    @SerializedName("type")
    val type: String,
    @SerializedName("app_message")
    val message: String,
    @SerializedName("statuscode")
    val statusCode: String
) {

}
