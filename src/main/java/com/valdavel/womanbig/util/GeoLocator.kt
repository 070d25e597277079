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
 * Where the device is, as the IP-geolocation service (R.string.geo_location_url) sees its address:
 * ip, country and coordinates for the WCA tracking records. Until an answer arrives, or when the
 * request fails, getLocation() is null and the records go without location.
 */
class GeoLocator {
    companion object {
        private val TAG = GeoLocator::class.java.simpleName
        private var location: LocationBean? = null

        /**
         * The Wi-Fi interface's hardware address, "aa:bb:cc:dd:ee:ff"; null when there is none.
         */
        val macAddress: String? by lazy {
            try {
                NetworkInterface.getNetworkInterfaces()?.toList()
                    ?.firstOrNull { it.name.equals("wlan0", true) }
                    ?.hardwareAddress
                    ?.joinToString(":") { String.format("%02x", it) }
            } catch (e: Exception) {
                null
            }
        }

        fun getLocation(): LocationBean? = location

        fun fetchLocation() {
            val context = WomanBigApplication.getAppContext() ?: return
            ApiRequests.get(context.getString(R.string.geo_location_url), object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Logger.error(TAG, "location: " + e.message)
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        val body = response.body()?.string()
                        if (response.isSuccessful && !body.isNullOrEmpty())
                            location = Gson().fromJson(body, LocationBean::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        }
    }
}
