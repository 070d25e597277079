/*
 * Holds a product record that Gson fills from its own JSON keys, then copies it onto the inherited
 * ProductBean fields in mcParser. Callers must run mcParser after deserialization, so the base
 * fields hold these values before super.parser() acts on them. AttributesBean describes each entry
 * of the Attributes list.
 */
package com.valdavel.womanbig.model

import com.google.gson.annotations.SerializedName

class MCProductBean : ProductBean() {

    //子商品所需屬性
    @SerializedName("app_attributes")
    var appAttributes: String? = null
    @SerializedName("app_cart_info")
    var appCartInfo: MutableList<CartInfoBean>? = null
    @SerializedName("app_event_info")
    var appEventInfo: String? = null
    @SerializedName("app_isclosed")
    var appIsclosed: String? = null
    @SerializedName("app_url")
    var appUrl: String? = null
    /**
     * The key must match the JSON spelling exactly, and an absent key leaves the value at 0.
     */
    @SerializedName("ProdcutId")
    var prodcutId: Int = 0
    @SerializedName("ProductName")
    var productName: String? = null
    @SerializedName("ProdcutPrice")
    var prodcutPrice: Int = 0
    @SerializedName("MarketPrice")
    var marketPrice: Int = 0
    @SerializedName("ProdcutPic")
    var prodcutPic: String? = null
    /**
     * The leading underscore keeps this field apart from the priceTotalRange that mcParser copies
     * it into.
     */
    @SerializedName("app_price_total_range")
    var _priceTotalRange: String? = null

    @SerializedName("WishListId")
    var wishListId: Int  = 0 // 收藏ID
    @SerializedName("PutDate")
    var putDate: String? = null
    @SerializedName("IsClosed")
    var noUseIsClosed: Boolean = false // 是否下架
    @SerializedName("DeleteDate")
    var deleteDate: String? = null
    @SerializedName("PriceTitle")
    var priceTitle: String? = null
    @SerializedName("Description")
    var description: String? = null
    @SerializedName("Attributes")
    var noUseAttributes: List<AttributesBean>? = null
    @SerializedName("EventInfo")
    var noUseEventInfo: Any? = null

    class AttributesBean {
        @SerializedName("ImagePath")
        var imagePath: String? = null
        @SerializedName("Value2")
        var value2: String? = null
        @SerializedName("Value1")
        var value1: String? = null
        @SerializedName("Name2")
        var name2: String? = null
        @SerializedName("Name1")
        var name1: String? = null
        @SerializedName("Id")
        var id: Int = 0
        @SerializedName("Qty")
        var qty: Int = 0
        @SerializedName("EpdmId")
        var epdmId: Int = 0
        @SerializedName("Ordering")
        var ordering: Int = 0
    }

    fun mcParser() {
        productID = prodcutId.toString()
        _title = productName
        image = prodcutPic
        // price takes the market price and salePrice takes ProdcutPrice, so a market price of 500
        // and a product price of 399 give price "500" and salePrice "399".
        price = marketPrice.toString()
        salePrice = prodcutPrice.toString()
        url = appUrl
        event_info = appEventInfo
        attributes = appAttributes
        isclosed = appIsclosed
        // Copies the list so that later edits to cartInfo don't change appCartInfo, and a null
        // list stays null.
        cartInfo = appCartInfo?.toMutableList()
        priceTotalRange = _priceTotalRange
        // This runs last so that the base parser sees the copied values.
        super.parser()
    }

}
