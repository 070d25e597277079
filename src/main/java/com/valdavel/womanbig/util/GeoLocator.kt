package com.valdavel.womanbig.util

import com.google.gson.Gson
import com.valdavel.womanbig.R
import com.valdavel.womanbig.api.ApiRequests
import com.valdavel.womanbig.app.WomanBigApplication
import com.valdavel.womanbig.model.LocationBean
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import java.net.NetworkInterface

/**
 * The device's place as an IP-geolocation service sees it, fetched once at start for the WCA
 * tracking records, and the Wi-Fi MAC address they also carry.
 */
class GeoLocator {
    companion object {
        @Volatile
        private var location: LocationBean? = null

        /** Null until fetchLocation has had an answer. */
        fun getLocation(): LocationBean? = location

        /** The wlan0 hardware address as "aa:bb:..", or "" where the system hides it. */
        val macAddress: String
            get() = try {
                NetworkInterface.getByName("wlan0")?.hardwareAddress
                        ?.joinToString(":") { String.format("%02x", it) } ?: ""
            } catch (e: Exception) {
                ""
            }

        fun fetchLocation() {
            val context = WomanBigApplication.getAppContext() ?: return
            ApiRequests.get(context.getString(R.string.geo_location_url), object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Logger.log("GeoLocator", "fetchLocation fail: " + e.message)
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        location = Gson().fromJson(response.body()!!.string(), LocationBean::class.java)
                    } catch (e: Exception) {
                        Logger.log("GeoLocator", "fetchLocation parse: " + e.message)
                    }
                }
            })
        }
    }
}
