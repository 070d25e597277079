/*
 * Validates a password change and sends it to the server, reporting through two LiveData fields:
 * passwordState holds the outcome of local validation, and resultLiveData holds the request's
 * loading, success or error state. Callers run validatePasswords first and call modifyPassword
 * only when it returns true, because modifyPassword does no checks of its own. The request body is
 * a JSON object of the three passwords, encrypted with AesUtil and sent with the session's API
 * token and profile. The JSON reply is parsed with Gson, and its type field decides success.
 */
package com.valdavel.womanbig.modifypassword

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.valdavel.womanbig.R
import com.valdavel.womanbig.model.APIResult
import com.valdavel.womanbig.model.Resource
import com.valdavel.womanbig.model.UpdatePasswordState
import com.valdavel.womanbig.index.ApiClient
import com.valdavel.womanbig.session.UserSession
import com.valdavel.womanbig.util.AesUtil
import com.valdavel.womanbig.util.Logger
import com.valdavel.womanbig.util.SocialLinks
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ModifyPasswordViewModel(private val app: Application) : AndroidViewModel(
    app
) {
    private val tag = "ModifyPasswordFragmentVM"
    /**
     * Only a reply whose type equals this counts as success; any other value is reported as an
     * error.
     */
    private val successType = "success"
    val passwordState = MutableLiveData<UpdatePasswordState>()
    val resultLiveData = MutableLiveData<Resource<APIResult?>?>()

    private fun isPasswordValid(password: String): Boolean {
        return SocialLinks.isValidPassword(password)
    }

    fun validatePasswords(
        originalPassword: String,
        newPassword: String,
        confirmPassword: String
    ): Boolean {
        // Empty fields are checked first and reported together in one message; the format and
        // equality checks run only once all three are filled.
        if (originalPassword.isEmpty() || newPassword.isEmpty() || confirmPassword.isEmpty()) {
            val errors: MutableList<String> = ArrayList<String>()

            if (originalPassword.isEmpty()) {
                errors.add(app.getString(R.string.password_old))
            }
            if (newPassword.isEmpty()) {
                errors.add(app.getString(R.string.password_new))
            }
            if (confirmPassword.isEmpty()) {
                errors.add(app.getString(R.string.password_confirm))
            }
            // Lists the empty fields without the list brackets, separated by 、
            val errorMsg =
                app.getString(R.string.string_member_cant_pass) + errors.toString().replace("[\\[\\]]".toRegex(), "").replace(",", "、")
            // For example, if only the old and confirm fields are empty with labels X and Z,
            // errors.toString() gives "[X, Z]", which becomes "X、 Z" after the prefix, because the
            // space after each comma stays.
            passwordState.setValue(UpdatePasswordState(errorMsg))
        } else {
            // These checks stop at the first failure, in this order: new password format, new
            // equal to old, then confirmation mismatch. So an invalid new password is reported
            // even when the confirmation also differs.
            if (!isPasswordValid(newPassword)) {
                passwordState.setValue(
                    UpdatePasswordState(
                        app.getString(R.string.password_error_msg)
                    )
                )
            } else if (originalPassword == newPassword) {
                passwordState.setValue(
                    UpdatePasswordState(
                        app.getString(R.string.new_password_cannot_same)
                    )
                )
            } else if (newPassword != confirmPassword) {
                passwordState.setValue(
                    UpdatePasswordState(
                        app.getString(R.string.password_inconformity_msg)
                    )
                )
            } else {
                // A state with a null message signals success, and the fragment shows nothing for
                // it.
                passwordState.setValue(
                    UpdatePasswordState(null, true)
                )
                return true
            }
        }
        return false
    }

    fun modifyPassword(originalPassword: String, newPassword: String, confirmPassword: String) {
        // Loading is posted before any work so the fragment's loading dialog appears at once.
        resultLiveData.setValue(Resource.loading(null))
        val hash = app.resources.getString(R.string.param_hash) + app.resources.getString(R.string.value_pwd)

        // data stays empty if building the JSON throws, so the empty check below ends the call
        // with an error instead of sending a request.
        var data = ""
        try {
            val jsonObject = JSONObject()
            jsonObject.put("old_password", originalPassword)
            jsonObject.put("new_passcode", newPassword)
            jsonObject.put("confirmPassword", confirmPassword)
            data = AesUtil.encrypt(jsonObject.toString())
        } catch (e: JSONException) {
            Logger.debug(tag, e.toString())
        }
        if (data.isEmpty()) {
            resultLiveData.setValue(Resource.error("資料錯誤", null))
            return
        }
        ApiClient.getInstance().getApiService()
            .modifyPassword(
                hash,
                UserSession.getInstance().apiToken,
                UserSession.getInstance().getTvbsProfile(),
                data
            )
            .enqueue(object : Callback<ResponseBody?> {
                // Transport failures, such as no connection, get the generic network error
                // message.
                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    Logger.debug(tag, t.toString())
                    resultLiveData.setValue(
                        Resource.error(
                            app.resources.getString(R.string.net_work_error_msg),
                            null
                        )
                    )
                }

                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {
                    // Retrofit's body() is null for non-success HTTP codes, so those replies fall
                    // into the null branch below as a network error.
                    val responseText = response.body()?.string()
                    Logger.debug(tag, "modifyPassword = $responseText")
                    if (responseText == null) {
                        Logger.debug(tag, "API 錯誤")
                        resultLiveData.setValue(
                            Resource.error(
                                app.resources.getString(R.string.net_work_error_msg),
                                null
                            )
                        )
                        return
                    }
                    // A reply that does not parse falls to the catch and becomes the generic
                    // network error. A parsed reply with a non-success type passes the server's
                    // own message on to the fragment's error dialog.
                    try {
                        val result = Gson().fromJson(responseText, APIResult::class.java)
                        if (result.type == successType) {
                            resultLiveData.setValue(Resource.success(result))
                        } else {
                            resultLiveData.setValue(Resource.error(result.message, null))
                        }
                    } catch (e: Exception) {
                        Logger.debug(tag, e.toString())
                        resultLiveData.setValue(
                            Resource.error(
                                app.resources.getString(R.string.net_work_error_msg),
                                null
                            )
                        )
                    }
                }
            })
    }


}
