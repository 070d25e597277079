/*
 * Holds member profile data deserialized by Gson. A Telephone object is nested under telephone and
 * an APIAddress under address, while sex and birthday stay plain strings.
 */
package com.valdavel.womanbig.model

import com.google.gson.annotations.SerializedName

data class APIMemberData(
    @SerializedName("email")
    val email: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("nickname")
    val nickname: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("telephone")
    val telephone: Telephone,
    @SerializedName("address")
    val apiAddress: APIAddress,
    @SerializedName("sex")
    val sex: String,
    @SerializedName("birthday")
    val birthday: String

    ) {
}
