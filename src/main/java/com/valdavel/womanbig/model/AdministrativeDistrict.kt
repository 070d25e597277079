/*
 * Pairs an smaid value with the area text that Gson maps into name.
 */
package com.valdavel.womanbig.model

import com.google.gson.annotations.SerializedName

data class AdministrativeDistrict(
    @SerializedName("smaid")
    val smaid: String,
    @SerializedName("area")
    val name: String
) {

}
