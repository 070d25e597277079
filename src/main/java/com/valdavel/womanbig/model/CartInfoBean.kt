package com.valdavel.womanbig.model

import com.google.gson.annotations.SerializedName

class CartInfoBean {

    /**
     * Both fields stay null when their keys are absent from the JSON.
     */
    @SerializedName("productItemArr")
    var productItemArr:String? = null

    @SerializedName("Cgdmid")
    var cgdmid: String? = null
}
