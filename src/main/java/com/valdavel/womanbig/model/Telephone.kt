/*
 * Holds a phone number as area code, number and extension, each defaulting to an empty string.
 */
package com.valdavel.womanbig.model

import com.google.gson.annotations.SerializedName

data class Telephone(
    @SerializedName(value = "area_code")
    var areaCode: String = "",
    @SerializedName(value = "number")
    var number: String = "",
    @SerializedName(value = "extension")
    var extension: String = ""
)
