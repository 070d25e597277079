/*
 * Holds one product under its raw JSON keys as Gson reads it. parser() copies these onto the
 * inherited BaseBean properties. It also rewrites price and salePrice in place as display text
 * through toAmount(), so both hold raw numbers only until parser() runs.
 */
package com.valdavel.womanbig.model

import com.google.gson.annotations.SerializedName

import java.text.DecimalFormat

open class ProductBean : BaseBean() {


    @SerializedName("title")
    var _title: String? = null

    @SerializedName("attributes")
    var attributes: String? = null

    @SerializedName(value = "image", alternate = ["image135"])
    var image: String? = null

    @SerializedName("price")
    var price: String? = null

    @SerializedName(value = "product_id", alternate = ["CgdmId"])
    var productID: String? = null

    @SerializedName("sale_price")
    var salePrice: String? = null

    @SerializedName("url")
    var url: String? = null

    @SerializedName("ec_category")
    var ecCategory: String? = null

    @SerializedName("content_tag")
    var contentTag: String? = null

    @SerializedName("isclosed")
    var isclosed: String? = null

    @SerializedName("blank_page")
    var blankPage: String? = null

    @SerializedName("event_info")
    var event_info: String? = null

    @SerializedName("price_total_range")
    var priceTotalRange: String? = null

    @SerializedName("cart_info")
    var cartInfo: MutableList<CartInfoBean>? = null

    @SerializedName("button_name")
    var buttonName: String? = null

    @SerializedName("icon_text")
    var iconText: String? = null


    /**
     * True only when blankPage is exactly "1". Null or any other value gives false.
     */
    val type: Boolean
        get() = "1" == blankPage


    var keyViewBean: KeyViewBean? = null


    /**
     * Formats with thousands grouping and no decimals, so "12500" becomes "$12,500". Text that
     * doesn't parse as a number is returned through the catch instead.
     */
    private fun toAmount(price: String?): String {
        try {
            val formatter = DecimalFormat("#,###")

            return "$" + formatter.format(price?.toDouble())

        } catch (e: Exception) {
            return price.toString()
        }
    }


    fun parser() {

        id = productID
        title = _title
        thumbUrl = image
        // Calling parser() a second time leaves prices as they are, because "$12,500" fails to
        // parse and is kept.
        salePrice = toAmount(salePrice)
        price = toAmount(price)
        link = url
        tag = contentTag

    }
}
