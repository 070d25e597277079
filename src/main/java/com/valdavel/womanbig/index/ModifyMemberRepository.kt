/*
 * Loads, caches and submits a member's profile for an edit screen, and publishes each request's
 * state as a Resource in its own LiveData field. Each fetch or submit method first sets its field
 * to loading, then enqueues an asynchronous call through ApiClient and replaces that value with
 * success or error in the callback. The address pickers are chained: fetchCities fills the city
 * list, and writing a code into cityCodeLiveData drives districtsSource, which serves districts
 * from cachedDistricts or downloads them. fetchMemberInfo decrypts the member record and also
 * publishes the country list. modifyMemberInfo2 encrypts the edited record and, on success, pushes
 * it back into memberInfoLiveData.
 */
package com.valdavel.womanbig.index

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valdavel.womanbig.R
import com.valdavel.womanbig.app.WomanBigApplication
import com.valdavel.womanbig.dialog.DialogUtil
import com.valdavel.womanbig.model.APIMemberData
import com.valdavel.womanbig.model.APIResult
import com.valdavel.womanbig.model.AdministrativeDistrict
import com.valdavel.womanbig.model.City
import com.valdavel.womanbig.model.Country
import com.valdavel.womanbig.model.MemberInfo
import com.valdavel.womanbig.model.Resource
import com.valdavel.womanbig.model.Telephone
import com.valdavel.womanbig.session.UserSession
import com.valdavel.womanbig.util.AesUtil
import com.valdavel.womanbig.util.Logger
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Callers get results by observing the public LiveData fields, not from return values;
 * uploadMemberImage is the one method that also returns its field.
 */
class ModifyMemberRepository(private val app: Application) {
    val memberInfoLiveData = MutableLiveData<Resource<MemberInfo>>()
    val countriesLiveData = MutableLiveData<Resource<List<Country>>>()
    /**
     * Receives only submit results; a successful submit also writes the same MemberInfo into
     * memberInfoLiveData.
     */
    val modifyResultLiveData = MutableLiveData<Resource<MemberInfo>>()

    val citiesLiveData = MutableLiveData<Resource<List<City>>>()
    /**
     * Holds the selected city code. Writing a value here triggers a district load, because
     * districtsSource is built on this field and fetchAdministrativeDistricts is private.
     */
    val cityCodeLiveData = MutableLiveData<String>()
    val districtsLiveData = MutableLiveData<Resource<List<AdministrativeDistrict>>>()
    // Reuses the districts already downloaded for the selected city, otherwise downloads them
    val districtsSource: LiveData<Resource<List<AdministrativeDistrict>>> = Transformations.switchMap(cityCodeLiveData) {
        // The lambda ignores its argument and reads the current value instead. If more than one
        // cached pair has the same code, first() decides which list is shown.
        val result = cachedDistricts.filter { pair -> pair.first == cityCodeLiveData.value }
        if (result.isEmpty()) {
            // A null code returns the districts field unchanged, so observers keep their last
            // value. Otherwise the fetch sets loading now and success or error later.
            fetchAdministrativeDistricts(cityCodeLiveData.value ?: return@switchMap districtsLiveData)
        } else {
            districtsLiveData.value = Resource.success(result.first().second)
        }
        // Every city returns the same districtsLiveData instance, so switchMap keeps a single
        // source and observers see each new value on it.
        districtsLiveData
    }

    val memberImageLiveData = MutableLiveData<Resource<JSONObject>>()

    private val logTag = "ModifyMemberRepository"
    private val gson = Gson()
    private val inputDatasKey = "input_datas"
    private val addressSmcoKey = "address_smco"
    private val successType = "success"
    /**
     * Keyed by city code. Entries, placeholder row included, are only ever added, never removed,
     * for the life of this repository.
     */
    private val cachedDistricts = mutableSetOf<Pair<String, List<AdministrativeDistrict>>>()

    /**
     * Returns the same memberImageLiveData field every call. With a null body (Retrofit gives null
     * for non-2xx responses) the value is set to an error.
     */
    fun uploadMemberImage(imageBase64: String): MutableLiveData<Resource<JSONObject>>{
        val url = WomanBigApplication.getAppContext().resources.getString(R.string.api_url) + WomanBigApplication.getAppContext().resources.getString(R.string.api_modify_member_image)
        memberImageLiveData.value = Resource.loading(null)

        ApiClient.getInstance().apiService.modifyMemberImage(url, UserSession.getInstance().apiToken, UserSession.getInstance().tvbsProfile, imageBase64)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    // The body is read once as text and parsed as a generic JSONObject. A parse
                    // failure becomes an error carrying the exception text rather than a resource
                    // string.
                    response.body()?.let {
                        try {
                            val result = JSONObject(it.string())
                            memberImageLiveData.value = Resource.success(result)
                        } catch (e: Exception) {
                            Logger.log(logTag, e.toString())
                            // Only the two error branches of onResponse dismiss the progress
                            // dialog; the success branch and onFailure do not touch it.
                            DialogUtil.dismissProgressDialog()
                            memberImageLiveData.value = Resource.error(e.toString(), null)
                        }
                    } ?: run {
                        DialogUtil.dismissProgressDialog()
                        memberImageLiveData.value = Resource.error(response.message(), null)
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Logger.log(logTag, t.toString())
                    memberImageLiveData.value = Resource.error(t.toString(), null)
                }
            })

        return memberImageLiveData
    }

    fun fetchCities(){
        val url = app.resources.getString(R.string.api_url) + app.resources.getString(R.string.api_get_cities)
        citiesLiveData.value = Resource.loading(null)

        ApiClient.getInstance().apiService.getCities(url)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    // body().string() consumes the stream, so the text is read once and kept for
                    // both logging and parsing. A null body leaves citiesLiveData at
                    // loading.
                    val result = response.body()?.string()
                    Logger.log(logTag, "getCities = $result")

                    result?.also {
                        try {
                            // Gson builds an ArrayList for a List type, which is why the
                            // MutableList declaration allows the insert at index 0.
                            val cityList: MutableList<City> = gson.fromJson(it, object : TypeToken<List<City>>(){}.type)
                            // Prompt row built with code "0", the same code that buildMemberInfo
                            // and modifyMemberInfo2 leave out when joining the full address.
                            cityList.add(0, City("0", app.resources.getString(R.string.address_city)))
                            citiesLiveData.value = Resource.success(cityList)
                        } catch (e: Exception) {
                            Logger.log(logTag, e.toString())
                            // The error shown is the generic server_error text, not the exception
                            // message.
                            citiesLiveData.value = Resource.error(app.resources.getString(R.string.server_error), null)
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Logger.log(logTag, t.toString())
                    citiesLiveData.value = Resource.error(app.resources.getString(R.string.server_error), null)
                }
            })
    }

    /**
     * Reached only through districtsSource, and only when cachedDistricts has no entry for the
     * code.
     */
    private fun fetchAdministrativeDistricts(cityCode: String){
        val url = app.resources.getString(R.string.api_url) + app.resources.getString(R.string.api_get_administrative_district)
        districtsLiveData.value = Resource.loading(null)

        ApiClient.getInstance().apiService.getAdministrativeDistrict(url, cityCode)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    val result = response.body()?.string()
                    Logger.log(logTag, "getAdministrativeDistricts = $result")

                    result?.also {
                        try {
                            val districtList: MutableList<AdministrativeDistrict> = gson.fromJson(it, object : TypeToken<List<AdministrativeDistrict>>(){}.type)
                            districtList.add(0, AdministrativeDistrict("0", app.resources.getString(R.string.address_administrative_district)))
                            // The list is cached before the selection check. Example: if city A's
                            // reply arrives after B was chosen, A's list is still cached for
                            // later, but it is not shown and cannot overwrite B's state.
                            cachedDistricts.add(Pair(cityCode, districtList))
                            if (cityCode == cityCodeLiveData.value) districtsLiveData.value = Resource.success(districtList)

                        } catch (e: Exception) {
                            Logger.log(logTag, e.toString())
                            // Same guard as the success path, so a late failure for a city the
                            // user has already left publishes nothing.
                            if (cityCode == cityCodeLiveData.value) districtsLiveData.value = Resource.error(app.resources.getString(R.string.server_error), null)
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Logger.log(logTag, t.toString())
                    // Same guard again, so a network failure for an abandoned city publishes
                    // nothing.
                    if (cityCode == cityCodeLiveData.value) districtsLiveData.value = Resource.error(app.resources.getString(R.string.server_error), null)
                }
            })
    }

    fun fetchMemberInfo(){
        val url = app.resources.getString(R.string.api_url) + app.resources.getString(R.string.api_get_member)
        memberInfoLiveData.value = Resource.loading(null)

        ApiClient.getInstance().apiService.getMemberInfo(url, UserSession.getInstance().apiToken, UserSession.getInstance().tvbsProfile)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    val result = response.body()?.string()
                    Logger.log(logTag, "getMemberInfo = $result")

                    result?.also {
                        try {
                            // The body holds two keys: inputDatasKey is the encrypted member
                            // record, and addressSmcoKey is the country list as plain JSON. get
                            // throws if either key is missing, which lands in the catch.
                            val memberJsonObject = JSONObject(it)
                            val memberJson = memberJsonObject.get(inputDatasKey)
                            val countryJson = memberJsonObject.get(addressSmcoKey)

                            val countryList: MutableList<Country> = gson.fromJson(countryJson.toString(), object : TypeToken<List<Country>>(){}.type)
                            // Prompt row with an empty code, unlike the "0" used for cities and
                            // districts.
                            countryList.add(0, Country("", app.resources.getString(R.string.address_country_select)))

                            // Countries are published before decryption. A failed decrypt or parse
                            // therefore still leaves a successful country list while
                            // memberInfoLiveData turns to error.
                            countriesLiveData.value = Resource.success(countryList)

                            // The decrypted text must be JSON matching APIMemberData.
                            val memberResult = AesUtil.decryptWithKeyB(memberJson.toString())
                            Logger.log(logTag, "memberResult = $memberResult")
                            val memberData: APIMemberData = gson.fromJson(memberResult, object : TypeToken<APIMemberData>(){}.type)
                            memberInfoLiveData.value = Resource.success(buildMemberInfo(memberData))

                        } catch (e: Exception) {
                            Logger.log(logTag, e.toString())
                            memberInfoLiveData.value = Resource.error(app.resources.getString(R.string.server_error), null)
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Logger.log(logTag, t.toString())
                    memberInfoLiveData.value = Resource.error(app.resources.getString(R.string.server_error), null)
                }
            })
    }

    /**
     * type chooses which privacy flag buildSubmitJson sends as "0". With the default empty string,
     * both flags are "1".
     */
    fun modifyMemberInfo2(info: MemberInfo, type: String=""){
        modifyResultLiveData.value = Resource.loading(null)
        val memberJson = buildSubmitJson(info, type)
        // An empty string comes back only when building the JSON threw. In that case no request is
        // sent.
        if(memberJson.isEmpty()){
            Logger.log(logTag, "資料錯誤")
            modifyResultLiveData.value = Resource.error(app.resources.getString(R.string.server_error), null)
            return
        }
        val url = app.resources.getString(R.string.api_url) + app.resources.getString(R.string.api_modify_member)
        // The server receives only the encrypted form of the JSON. The plain text is logged inside
        // buildSubmitJson.
        val encryptedMemberJson = AesUtil.encrypt(memberJson)
        ApiClient.getInstance().apiService.modifyMemberInfo(url, UserSession.getInstance().apiToken, UserSession.getInstance().tvbsProfile, encryptedMemberJson)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    val result = response.body()?.string()
                    Logger.log(logTag, "modifyMemberInfo = $result")

                    result?.also {
                        try {
                            val modifyResult = gson.fromJson(it, APIResult::class.java)
                            // Success depends on the reply's type field, not on the HTTP status.
                            // Any other type shows the server's own message.
                            if(modifyResult.type == successType){
                                // The reply carries no member data, so the display fields are
                                // rebuilt locally from the submitted info, using the same rules as
                                // buildMemberInfo.
                                info.completeTelephone = formatTelephoneNumber(info.telephone)

                                var address = ""
                                if(info.city.smcid != "0"){
                                    address = "$address${info.city.name}"
                                }
                                if (info.administrativeDistrict.smaid != "0"){
                                    address = "$address${info.administrativeDistrict.name}"
                                }
                                // Parts are joined with no separator. Example: city name "A",
                                // district code "0", address "5 Road" gives "A5 Road".
                                address = "$address${info.address}"
                                info.completeAddress = address

                                // LiveData notifies active observers synchronously, so profile
                                // views get the edited info before observers of the submit result
                                // react.
                                memberInfoLiveData.value = Resource.success(info)
                                modifyResultLiveData.value = Resource.success(info)
                            } else {
                                modifyResultLiveData.value = Resource.error(modifyResult.message, null)
                            }
                        } catch (e: Exception) {
                            Logger.log(logTag, e.toString())
                            modifyResultLiveData.value = Resource.error(app.resources.getString(R.string.server_error), null)
                        }
                    } ?: run {
                        // A null body, which Retrofit gives for a non-2xx reply, is an error here.
                        // The fetch methods instead stay at loading in that case.
                        modifyResultLiveData.value = Resource.error(app.resources.getString(R.string.server_error), null)
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Logger.log(logTag, t.toString())
                    modifyResultLiveData.value = Resource.error(app.resources.getString(R.string.server_error), null)
                }
            })
    }


    /**
     * City and district codes of "0" are left out of completeAddress but are still copied into
     * city and administrativeDistrict. telephone keeps the raw parts, while completeTelephone
     * holds the formatted string.
     */
    private fun buildMemberInfo(apiMemberData: APIMemberData): MemberInfo{
        val gender = apiMemberData.sex
        val completeTelephone = formatTelephoneNumber(apiMemberData.telephone)
        var address = ""
        if(apiMemberData.apiAddress.city != "0") address = "$address${apiMemberData.apiAddress.cityText}"
        if(apiMemberData.apiAddress.district != "0") address = "$address${apiMemberData.apiAddress.districtText}"
        address = "$address${apiMemberData.apiAddress.detailedAddress}"

        return MemberInfo(
            account = apiMemberData.email,
            nickname = apiMemberData.nickname,
            name = apiMemberData.name,
            gender = gender,
            birthday = apiMemberData.birthday,
            completeTelephone = completeTelephone,
            telephone = apiMemberData.telephone,
            address = apiMemberData.apiAddress.detailedAddress,
            completeAddress = address,
            phone = apiMemberData.phone,
            country = Country(apiMemberData.apiAddress.country, apiMemberData.apiAddress.countryText),
            city = City(smcid = apiMemberData.apiAddress.city, name = apiMemberData.apiAddress.cityText),
            administrativeDistrict = AdministrativeDistrict(smaid = apiMemberData.apiAddress.district, name = apiMemberData.apiAddress.districtText)
        )
    }

    /**
     * Builds the plain JSON that modifyMemberInfo2 encrypts. The nested telephone and address
     * objects carry the raw parts and the ids chosen in the pickers, not display text.
     */
    private fun buildSubmitJson(memberInfo: MemberInfo, lockType: String): String{
        try {
            val memberJson = JSONObject().apply {
                put("name", memberInfo.name)
                put("nickname", memberInfo.nickname)
                put("phone", memberInfo.phone)
                // Example: lockType "gender" gives sex_secret "0" and birthday_secret "1". Any
                // other value, including "", gives "1" for both.
                put("sex_secret", if (lockType == "gender") "0" else "1")
                put("birthday_secret", if (lockType == "birthday") "0" else "1")

                put("sex", memberInfo.gender)
                put("birthday", memberInfo.birthday)

                val telephoneJson = JSONObject().apply {
                    put("area_code", memberInfo.telephone.areaCode)
                    put("number", memberInfo.telephone.number)
                    put("extension", memberInfo.telephone.extension)
                }
                val addressJson = JSONObject().apply {
                    put("country", memberInfo.country.smcoid)
                    put("city", memberInfo.city.smcid)
                    put("district", memberInfo.administrativeDistrict.smaid)
                    put("detailed_address", memberInfo.address)
                }

                put("telephone", telephoneJson)
                put("address", addressJson)
            }
            Logger.log(logTag, memberJson.toString())
            return memberJson.toString()
        } catch (e: Exception) {
            Logger.log(logTag, e.toString())
            // The empty string is the failure signal that modifyMemberInfo2 checks before sending
            // anything.
            return ""
        }
    }

    /**
     * Each empty part is skipped. Example: area code "02", number "1234", extension "5" gives
     * "02-1234#5". With no area code the result is "1234#5", and with only an extension it is
     * "#5".
     */
    private fun formatTelephoneNumber(telephone: Telephone): String{
        var telephoneNumber = ""
        if (telephone.areaCode.isNotEmpty()) telephoneNumber = "${telephone.areaCode}-"
        if (telephone.number.isNotEmpty()) telephoneNumber += telephone.number
        if (telephone.extension.isNotEmpty()) telephoneNumber = "$telephoneNumber#${telephone.extension}"
        return telephoneNumber
    }

}
