/*
 * Pairs a city id with its name, both mapped from JSON keys by Gson.
 */
package com.valdavel.womanbig.model

import com.google.gson.annotations.SerializedName

data class City(
    @SerializedName("smcid")
    val smcid: String,

    @SerializedName("city") val name: String)
