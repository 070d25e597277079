/*
 * Keeps the saved messaging token in step with Firebase and the site. start() requests the current
 * token asynchronously. The completion listener compares it with the token held in
 * GlobalState.cacheStore, and only a new, non-null value is saved and then sent to UserSession.
 * The upload is marked "add" for a logged-in user and "del" otherwise. GlobalState.cacheStore must
 * already be set, or the !! reads throw inside the listener.
 */
package com.valdavel.womanbig.gcm

import com.google.firebase.messaging.FirebaseMessaging
import com.valdavel.womanbig.session.UserSession
import com.valdavel.womanbig.config.GlobalState
import com.valdavel.womanbig.util.Logger

class TokenRegistrar {
    private val TAG = javaClass.getSimpleName()
    private fun getSavedToken(): String {
        return GlobalState.cacheStore!!.token
    }

    /**
     * A failed task is ignored; the listener acts only on success.
     */
    private fun fetchToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener {
            if (it.isSuccessful) {
                val newToken:String? = it.getResult()
                Logger.debug(TAG, "token $newToken")
                val oldToken = getSavedToken()

                Logger.debug(TAG, "new $newToken")
                Logger.debug(TAG, "old $oldToken")
                if (newToken == null || oldToken == newToken) {
                    return@addOnCompleteListener
                }
                // Because the token is saved first, a later run with the same token stops at the
                // comparison above, whatever happens to the upload.
                saveToken(newToken)

                if (UserSession.getInstance().isLoggedIn)
                    UserSession.getInstance().uploadPushToken(newToken, "add")
                else
                    UserSession.getInstance().uploadPushToken(newToken, "del")
            }
        }
    }

    private fun saveToken(token: String) {
        GlobalState.cacheStore!!.setToken(token)
    }

    fun start() {
        fetchToken()
    }
}
