/*
 * Holds app version and launch settings read by Gson: the minimum and current version, release
 * notes, the Android splash image, a splash seconds value, and an interstitial ad id and count.
 * Every value, the count included, arrives as a nullable string.
 */
package com.valdavel.womanbig.model

import com.google.gson.annotations.SerializedName

class VersionBean {

    @SerializedName("limitversion")
    var limitversion: String? = null

    @SerializedName("version")
    var version: String? = null

    @SerializedName("releasenote")
    var releasenote: String? = null

    @SerializedName("splash_img_android")
    var splashImgAndroid: String? = null

    @SerializedName("splash_second_android")
    var splashSecondAndroid: String? = null

    @SerializedName("admob_interstitial_id_android")
    var admobInterstitialIdAndroid: String? = null

    @SerializedName("admob_interstitial_count")
    var admobInterstitialCount: String? = null
}
