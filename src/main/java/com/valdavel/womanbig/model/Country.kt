/*
 * Pairs a country id with its name, both mapped from JSON by Gson.
 */
package com.valdavel.womanbig.model

import com.google.gson.annotations.SerializedName

data class Country(
    @SerializedName("smcoid")
    val smcoid: String,

    @SerializedName("country") val name: String)
