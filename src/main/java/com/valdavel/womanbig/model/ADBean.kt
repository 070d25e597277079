package com.valdavel.womanbig.model

import com.google.gson.annotations.SerializedName

/**
 * An ad slot in a list or an article. index picks the slot's row type (0 to 4); adAndroid is the
 * ad unit to load for this slot.
 */
class ADBean : BaseBean() {
    @SerializedName("ad_android")
    var adAndroid: String? = null

    @SerializedName("index")
    var index: Int = 0
}
