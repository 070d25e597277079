/*
 * Builds the JSON text of one tracking event. A caller fills the public fields and calls
 * createStr. createStr has objectMust put the required fields into a fresh JSONObject and, when
 * asked, has objectEC add the commerce fields to that same object. objectMust also reads the
 * member id from UserSession, location from GeoLocator and a device id from GlobalState at call
 * time. createtime and devicename are fixed when the bean is constructed.
 */
package com.valdavel.womanbig.model

import android.os.Build

import com.valdavel.womanbig.session.UserSession
import com.valdavel.womanbig.config.GlobalState
import com.valdavel.womanbig.util.DeviceInfo
import com.valdavel.womanbig.util.GeoLocator

import org.json.JSONObject

/**
 * 收取資訊紀錄
 */
class WCATrackBean {

    //------必要欄位------

    /**
     * 會員id
     */
    var m_id: String? = null

    /**
     * 動作
     */
    var actiontype: String? = null

    /**
     * 文章原網址
     */
    var backlink: String? = null

    /**
     * 文章名
     */
    var title: String? = null

    /**
     * 文章類別
     */
    var article_category: String? = null

    /**
     * 文章標籤
     */
    var content_tag: String? = null


    /**
     * 搜尋關鍵字
     */
    var search_keywords: String? = null

    /**
     * 框架值 3
     */
    var aid = "3"

    /**
     * 裝置系統 = APP_Android
     */
    var devicetype = "APP_Android"

    /**
     * 裝置名
     */
    var devicename = DeviceInfo.getBrand() + "_" + DeviceInfo.getOsRelease() + "_" + DeviceInfo.getSdkVersion()

    /**
     * 緯度
     */
    var lat: String? = null

    /**
     * 經度
     */
    var lng: String? = null

    /**
     * 所在國家
     */
    var countrycode: String? = null

    /**
     * ip
     */
    var userip: String? = null

    /**
     * 時間
     */
    var createtime: Long? = System.currentTimeMillis()

    //---------非必要欄位-------------

    /**
     * 商品編號，僅在EC時送出
     */
    var sku: String? = null

    /**
     * 商品名，僅在EC時送出
     */
    var product_name: String? = null

    /**
     * 商品單價，僅在EC時送出
     */
    var price: String? = null

    /**
     * 商品總金額，僅在EC時送出
     */
    var price_total: String? = null

    /**
     * 幣別，僅在EC時送出
     */
    var currency: String? = null

    /**
     * 商品類別，僅在EC時送出
     */
    var category: String? = null

    /**
     * 金額區間，僅在EC時送出
     */
    var price_total_range: String? = null


    /**
     * putOpt skips a key whose value is null, so unset fields are left out rather than written as
     * null. The m_id property is not read; the id always comes from the current UserSession.
     */
    private fun objectMust(): JSONObject {
        val json = JSONObject()
        try {
            json.putOpt("m_id", UserSession.getInstance().getMemberId())
            json.putOpt("actiontype", actiontype)
            // An empty backlink becomes null, so its key is omitted just like an unset one.
            json.putOpt("backlink", if (backlink.isNullOrEmpty()) null else backlink)
            json.putOpt("title", title)
            json.putOpt("article_category", article_category)
            json.putOpt("content_tag", content_tag)
            json.putOpt("search_keywords", search_keywords)
            json.putOpt("aid", aid)
            json.putOpt("devicetype", devicetype)
            json.putOpt("devicename", devicename)
            // Each of these four lines calls GeoLocator.getLocation() separately, and a null
            // result leaves that key out.
            json.putOpt("lat", GeoLocator.getLocation()?.latitude)
            json.putOpt("lng", GeoLocator.getLocation()?.longitude)
            json.putOpt("countrycode", GeoLocator.getLocation()?.country_code)
            json.putOpt("userip", GeoLocator.getLocation()?.ip)
            json.putOpt("createtime", createtime)
            // The cookie id is the device serial joined directly to the stored device id, with no
            // separator.
            json.putOpt("cookieid", Build.SERIAL + GlobalState.AppPreferences.deviceId)
            json.putOpt("mac_address", GeoLocator.macAddress)


        } catch (e: Exception) {
            // On failure the object is returned with whatever keys were added before the error.
            e.printStackTrace()
        }
        return json
    }


    /**
     * Adds to the passed object in place and returns that same instance.
     */
    private fun objectEC(jsonObject: JSONObject): JSONObject {
        try {
            jsonObject.putOpt("sku", sku)
            jsonObject.putOpt("product_name", product_name)
            jsonObject.putOpt("price", price)
            jsonObject.putOpt("price_total", price_total)

            jsonObject.putOpt("currency", currency)

            jsonObject.putOpt("category", category)
            jsonObject.putOpt("price_total_range", price_total_range)


        } catch (e: Exception) {
            e.printStackTrace()
        }
        return jsonObject
    }


    /**
     * For example, with isUseEC false a bean whose sku is set still yields text without sku. With
     * true, only the non-null commerce fields appear.
     */
    fun createStr(isUseEC: Boolean): String {
        var json = objectMust()
        if (isUseEC) {
            json = objectEC(json)
        }
        return json.toString()
    }
}
