/*
 * Connects the member profile screens to ModifyMemberRepository. Most LiveData fields are the
 * repository's own objects exposed again, so repository fetches reach observers directly. Edits
 * copy the member info already loaded into memberInfoData, change one area, and send it through
 * modifyMemberInfo2. Two helpers read login_type from the session profile after decrypting it with
 * AesUtil.decryptWithKeyB, URL-decoding it as UTF-8 and parsing it as JSON.
 */
package com.valdavel.womanbig.ui.activity.modifymember

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.valdavel.womanbig.index.ModifyMemberRepository
import com.valdavel.womanbig.model.AdministrativeDistrict
import com.valdavel.womanbig.model.City
import com.valdavel.womanbig.model.Country
import com.valdavel.womanbig.model.EditedAddress
import com.valdavel.womanbig.model.MemberInfo
import com.valdavel.womanbig.model.Resource
import com.valdavel.womanbig.model.Telephone
import com.valdavel.womanbig.session.UserSession
import com.valdavel.womanbig.util.AesUtil
import com.valdavel.womanbig.util.Logger
import com.valdavel.womanbig.viewmodel.BaseViewModel

import java.net.URLDecoder

import org.json.JSONObject

class ModifyMemberVM constructor(
  app: Application
) : BaseViewModel(app) {

  private val application = app
  private val tag = "ModifyMemberVM"

  /**
   * The starting value comes from a string resource, and ModifyMemberActivity shows it as the
   * action bar title.
   */
  val messageData: MutableLiveData<String> = MutableLiveData<String>().apply { value = app.resources.getString(2131755323) }

  private val repository = ModifyMemberRepository(app)
  val memberInfoData: MutableLiveData<Resource<MemberInfo>> = repository.memberInfoLiveData
  val countriesData: MutableLiveData<Resource<List<Country>>> = repository.countriesLiveData
  val memberInfoUpdateData: MutableLiveData<Resource<MemberInfo>> = repository.modifyResultLiveData
  val cities: MutableLiveData<Resource<List<City>>> = repository.citiesLiveData
  val statusMessageData: MutableLiveData<String> = repository.cityCodeLiveData
  val districts: MutableLiveData<Resource<List<AdministrativeDistrict>>> = repository.districtsLiveData
  val districtsLiveData: LiveData<Resource<List<AdministrativeDistrict>>> = repository.districtsSource
  /**
   * Each call returns the same repository LiveData instance.
   */
  fun getJsonData(): MutableLiveData<Resource<JSONObject>> = repository.memberImageLiveData

  fun hasLoginType(): Boolean {
    var hasLoginType = true
    try {
      // Returns true only when login_type is a non-empty String. A non-String value becomes null
      // through as? and gives false, and a parse error or missing key is caught and gives false.
      hasLoginType = !(JSONObject(URLDecoder.decode(AesUtil.decryptWithKeyB(UserSession.getInstance().tvbsProfile), "UTF-8")).get("login_type") as? String).isNullOrEmpty()
    } catch (e: Exception){
      Logger.e(tag, e.toString())
      hasLoginType = false
    }
    return hasLoginType
  }

  fun uploadImage(imageBase64: String) {
    repository.uploadMemberImage(imageBase64)
  }

  /**
   * Does nothing until memberInfoData holds data. info may be an EditedAddress, a Telephone, or a
   * Pair of a field name and a String, and any other type or key is ignored. For example,
   * Pair("gender", "F") sets gender and sends "gender" as the second argument. Only gender and
   * birthday pass a field name.
   */
  fun updateMemberInfo(info: Any) {
    memberInfoData.value?.data?.copy()?.let { data ->
      when (info) {
        is EditedAddress -> {
          // Country is replaced only when the new smcoid is non-empty, while city, district and
          // address are always overwritten.
          if (info.country.smcoid.isNotEmpty()) {
            data.country = info.country
          }
          data.city = info.city
          data.administrativeDistrict = info.district
          data.address = info.detailedAddress
          repository.modifyMemberInfo2(data)
        }

        is Telephone -> {
          data.telephone = info
          repository.modifyMemberInfo2(data)
        }

        is Pair<*, *> -> {
          when (info.first as String) {
            "gender" -> {
              data.gender = info.second as String
              repository.modifyMemberInfo2(data, "gender")
            }
            "name" -> {
              data.name = info.second as String
              repository.modifyMemberInfo2(data)
            }
            "nickname" -> {
              data.nickname = info.second as String
              repository.modifyMemberInfo2(data)
            }
            "phone" -> {
              data.phone = info.second as String
              repository.modifyMemberInfo2(data)
            }
            "birthday" -> {
              data.birthday = info.second as String
              repository.modifyMemberInfo2(data, "birthday")
            }
          }
        }
      }
    }
  }

  /**
   * Returns a lambda that builds a new LiveData on each call. Its value is true when login_type
   * equals "general".
   */
  fun getIsGeneralLogin(): () -> MutableLiveData<Boolean> = {
    val isGeneralLogin = MutableLiveData<Boolean>()
    try {
      val isGeneralLoginType = JSONObject(URLDecoder.decode(AesUtil.decryptWithKeyB(UserSession.getInstance().tvbsProfile), "UTF-8")).get("login_type") == "general"
      isGeneralLogin.value = (isGeneralLoginType)
    } catch (e: Exception){
      Logger.e(tag, e.toString())
      // After an exception, the value is true only when the exception text contains "No value for
      // login_type", so an absent key counts as a general login.
      isGeneralLogin.value = e.toString().contains("No value for login_type")
    }
    isGeneralLogin
  }

  fun refreshData() {
    // refreshData loads cities, while reloadData below loads the member info.
    repository.fetchCities()
  }

  fun reloadData() {
    repository.fetchMemberInfo()
  }
}

/**
 * Both names refer to the same class.
 */
typealias ModifyMemberViewModel = ModifyMemberVM
