/*
 * Holds one cart option read by Gson and builds its cart-line JSON text.
 */
package com.valdavel.womanbig.model

import com.google.gson.annotations.SerializedName

class ProductCartInfo{

    @SerializedName("CgddId")
    var cgddId : Int = 0

    @SerializedName("EpdmId")
    var epdmId : Int = 0

    @SerializedName("ImagePath")
    var imagePath : String? = null

    @SerializedName("Name")
    var name : String? = null

    @SerializedName("Ordering")
    var ordering : Int = 0

    @SerializedName("Visiable")
    var isVisiable : Boolean = false


    var result = ""

    /**
     * Appends rather than assigns, so each call adds one more object. Type and Qty are fixed, so
     * ids 5 and 9 give {"CgddId":5,"EpdmId":9,"Type":2,"Qty":1}.
     */
    fun parser(){
        result += "{\"CgddId\":$cgddId,\"EpdmId\":$epdmId,\"Type\":2,\"Qty\":1}"
    }
}
