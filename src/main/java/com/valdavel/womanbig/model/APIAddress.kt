/*
 * Holds a member address mapped by Gson from JSON. Country, city and district each come as a code
 * field paired with a matching _text field, and a free-form detailed address follows.
 */
package com.valdavel.womanbig.model

import com.google.gson.annotations.SerializedName

data class APIAddress(
    @SerializedName("country")
    val country: String,
    @SerializedName("country_text")
    val countryText: String,
    @SerializedName("city")
    val city: String,
    @SerializedName("city_text")
    val cityText: String,
    @SerializedName("district")
    val district: String,
    @SerializedName("district_text")
    val districtText: String,
    @SerializedName("detailed_address")
    val detailedAddress: String
    ) {

}
