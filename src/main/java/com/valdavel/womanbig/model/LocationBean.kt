/*
 * Holds an IP address with its country, region, city, postal code, time zone and coordinates, each
 * a nullable string that starts as null.
 */
package com.valdavel.womanbig.model

class LocationBean {
    var ip: String? = null
    var country_code: String? = null
    var country_name: String? = null
    var region_code: String? = null
    var region_name: String? = null
    var city: String? = null
    var zip_code: String? = null
    var time_zone: String? = null
    var latitude: String? = null
    var longitude: String? = null
    var metro_code: String? = null

}
