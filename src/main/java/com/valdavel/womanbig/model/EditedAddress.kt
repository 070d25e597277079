/*
 * Holds an address being edited; each part starts with id "0" and an empty name.
 */
package com.valdavel.womanbig.model

data class EditedAddress (
    var country: Country = Country(smcoid = "0", name = ""),

    var city: City = City(smcid = "0", name = ""),

    var district: AdministrativeDistrict = AdministrativeDistrict("0", ""),

    var detailedAddress: String = ""
)
