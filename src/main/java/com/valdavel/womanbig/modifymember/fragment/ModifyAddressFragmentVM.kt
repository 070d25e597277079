/*
 * Holds the address being edited and decides whether it may be saved. The fragment calls
 * `updateAddress` on each spinner pick, and calls `validateAddress` when save is pressed. The
 * outcome is posted on `updateStatus`, while `saveEnabled` drives the save flag.
 */
package com.valdavel.womanbig.modifymember.fragment

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.valdavel.womanbig.R
import com.valdavel.womanbig.model.AdministrativeDistrict
import com.valdavel.womanbig.model.City
import com.valdavel.womanbig.model.Country
import com.valdavel.womanbig.model.EditedAddress
import com.valdavel.womanbig.model.UpdateAddressStatus

class ModifyAddressFragmentVM(app: Application) : AndroidViewModel(app) {

    /**
     * The country code for which a city and a district must also be chosen.
     */
    val defaultCountryCode: String = "TWN"
    val saveEnabled: MutableLiveData<Boolean> = MutableLiveData()
    val editedAddress: EditedAddress = EditedAddress()
    val updateStatus: MutableLiveData<UpdateAddressStatus> = MutableLiveData()
    /**
     * True until the fragment applies its first district list; after that it is always false.
     */
    var canSave = true

    init {
        saveEnabled.value = false
    }

    /**
     * Checks run in a fixed order and only the first failure is posted. Example: both texts empty
     * gives `hasAddress` = false. With the default country, a city chosen and district "0", it
     * gives `please_select`. A saved address "x" with empty edited text and a country chosen also
     * gives `please_select`.
     */
    fun validateAddress(apiAddress: String, editAddress: String) {

        //neither the saved nor the edited address is set
        if (apiAddress.isEmpty() && editAddress.isEmpty()) {
            updateStatus.value = UpdateAddressStatus(hasAddress = false)
            return
        }

        //country
        if (this.editedAddress.country.smcoid.isEmpty()) {
            updateStatus.value = UpdateAddressStatus(error = R.string.please_select)
            return
        }

        //taiwan
        if (this.editedAddress.country.smcoid == defaultCountryCode) {
            if (this.editedAddress.city.smcid == "0") {
                updateStatus.value = UpdateAddressStatus(error = R.string.please_select)
                return
            }
            if (this.editedAddress.district.smaid == "0") {
                updateStatus.value = UpdateAddressStatus(error = R.string.please_select)
                return
            }
        }

        // edittext
        if (editAddress.isEmpty()) {
            updateStatus.value = UpdateAddressStatus(error = R.string.please_select)
            return
        }

        updateStatus.value = UpdateAddressStatus(hasAddress = true)
    }

    /**
     * Null arguments and an empty `_detailedAddress` leave their fields unchanged, so callers pass
     * only what changed.
     */
    fun updateAddress(
        country: Country? = null,
        city: City? = null,
        district: AdministrativeDistrict? = null,
        _detailedAddress: String = ""
    ) {
        country?.let {
            editedAddress.country = it
        }
        city?.let {
            editedAddress.city = it
        }
        district?.let {
            editedAddress.district = it
        }
        if (!_detailedAddress.isEmpty()) {
            editedAddress.detailedAddress = _detailedAddress
        }
    }
}
