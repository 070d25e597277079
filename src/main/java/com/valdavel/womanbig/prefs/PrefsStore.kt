/*
 * Wraps one private SharedPreferences file, whose name and keys all come from string resources,
 * and exposes each setting as a typed property or setter. The handle lives in the companion object
 * and is shared by every instance. init and every getter except value reload the handle before
 * reading. Most writes use edit(commit = true), which writes synchronously on the calling thread;
 * value uses apply and writes in the background. The setters dereference prefs with !!, relying on
 * init having filled it.
 */
package com.valdavel.womanbig.prefs

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

import com.valdavel.womanbig.R

class PrefsStore(private val context: Context) : Any() {
    /**
     * Uses the key that notificationPromptTime reads, which defaults to 0.
     */
    fun setNotificationPromptTime(timestamp: Long) {
        prefs!!.edit(commit = true) {
            putLong(context.getString(R.string.prefs_last_timestamp_gt),timestamp)
        }
    }

    fun setToken(token: String) {
        prefs!!.edit(commit = true) {
            putString(context.getString(R.string.prefs_token),token)
        }
    }

    /**
     * The site's id for this device (api_push/initialsns "id"), kept apart from the registration
     * token.
     */
    fun savePushToken(id: String) {
        prefs!!.edit(commit = true) {
            putString(context.getString(R.string.prefs_push_token), id)
        }
    }

    /**
     * Pairs with readCount; setHintShown pairs the same way with hintShown, and both default to 0.
     */
    fun setReadCount(timestamp: Int) {
        prefs!!.edit(commit = true) {
            putInt(context.getString(R.string.prefs_first_count),timestamp)
        }
    }

    fun setHintShown(timestamp: Int) {
        prefs!!.edit(commit = true) {
            putInt(context.getString(R.string.prefs_second_count),timestamp)
        }
    }


    /**
     * Uses prefs?. instead of reloading, so it does nothing when the handle is null. When nothing
     * is stored, it returns "2".
     */
    var value: String?
        get() {
            return prefs?.getString(context.getString(R.string.prefs_user_level), "2")
        }
        set(value) {
            prefs?.edit()?.putString(context.getString(R.string.prefs_user_level), value)?.apply()
        }


    var username: String?
        get() {
            prefs = context.getSharedPreferences(context.getString(R.string.shared_preference_name), Context.MODE_PRIVATE);
            return prefs!!.getString(context.getString(R.string.prefs_user_name), "")
        }
        set(value){
            prefs!!.edit(commit = true) {
                putString(context.getString(R.string.prefs_user_name), value)
            }
        }


    /**
     * These Boolean setters apply !! to value, so assigning null throws. The getters return false
     * when the key is absent.
     */
    var isArticleDialogShown: Boolean?
        get() {
            prefs = context.getSharedPreferences(context.getString(R.string.shared_preference_name), Context.MODE_PRIVATE);
            return prefs!!.getBoolean(context.getString(R.string.prefs_push_enable), false)
        }
        set(value) {
            prefs!!.edit(commit = true) {
                putBoolean(context.getString(R.string.prefs_push_enable), value!!)
            }
        }

    var serverTime: String
        get() {
            prefs = context.getSharedPreferences(context.getString(R.string.shared_preference_name), Context.MODE_PRIVATE);
            return prefs!!.getString(context.getString(R.string.prefs_push_state), "").toString()
        }
        set(value) {
            prefs!!.edit(commit = true) {
                putString(context.getString(R.string.prefs_push_state), value)
            }
        }

    var ecShownTime: String?
        get() {
            prefs = context.getSharedPreferences(context.getString(R.string.shared_preference_name), Context.MODE_PRIVATE);
            return prefs!!.getString(context.getString(R.string.prefs_push_region), "")
        }
        set(value) {
            prefs!!.edit(commit = true) {
                putString(context.getString(R.string.prefs_push_region), value!!)
            }
        }

    @get:JvmName("hasNotificationNotice") var notificationNotice: Boolean?
        get() {
            prefs = context.getSharedPreferences(context.getString(R.string.shared_preference_name), Context.MODE_PRIVATE);
            return prefs!!.getBoolean(context.getString(R.string.prefs_push_sound), false)
        }
        set(value) {
            prefs!!.edit(commit = true) {
                putBoolean(context.getString(R.string.prefs_push_sound), value!!)
            }
        }


    @get:JvmName("hasFollowNotice") var followNotice: Boolean?
        get() {
            prefs = context.getSharedPreferences(context.getString(R.string.shared_preference_name), Context.MODE_PRIVATE);
            return prefs!!.getBoolean(context.getString(R.string.prefs_push_vibrate), false)
        }
        set(value){
            prefs!!.edit(commit = true) {
                putBoolean(context.getString(R.string.prefs_push_vibrate), value!!)
            }
        }


    @get:JvmName("hasMemberExclusiveNotice") var memberExclusiveNotice: Boolean?
        get() {
            prefs = context.getSharedPreferences(context.getString(R.string.shared_preference_name), Context.MODE_PRIVATE);
            return prefs!!.getBoolean(context.getString(R.string.prefs_push_light), false)
        }
        set(value) {
            prefs!!.edit(commit = true) {
                putBoolean(context.getString(R.string.prefs_push_light), value!!)
            }
        }

    var savedDate: String
        get() {
            prefs = context.getSharedPreferences(context.getString(R.string.shared_preference_name), Context.MODE_PRIVATE);
            return prefs!!.getString(context.getString(R.string.prefs_last_date_gt), "2018-01-01 00:00:00").toString()
        }
        set(value) {
            prefs!!.edit(commit = true){
                putString(context.getString(R.string.prefs_last_date_gt), value)
            }
        }

    /**
     * onMessageReceived stores the hash of the last handled title here; the getter returns 0 when
     * nothing is stored.
     */
    var badgeCount: Int
        get() {
            val s = context.getString(R.string.prefs_badge_count_gt)
            prefs = context.getSharedPreferences(context.getString(R.string.shared_preference_name), Context.MODE_PRIVATE);
            return prefs!!.getInt(s, 0)
        }
        set(value) {
            prefs!!.edit(commit = true){
                putInt(context.getString(R.string.prefs_badge_count_gt), value)
            }
        }


    /**
     * Defaults to true, so notifications count as on until this key is written false; nothing in
     * this class writes it.
     */
    val notificationsOn: Boolean
        get() {
            prefs = context.getSharedPreferences(context.getString(R.string.shared_preference_name), Context.MODE_PRIVATE);
            return prefs!!.getBoolean(context.getString(R.string.prefs_enable_push_gt), true)
        }



    val notificationPromptTime: Long
        get() {
            prefs = context.getSharedPreferences(context.getString(R.string.shared_preference_name), Context.MODE_PRIVATE);
            return prefs!!.getLong(context.getString(R.string.prefs_last_timestamp_gt), 0)
        }


    val token: String
        get() {
            prefs = context.getSharedPreferences(context.getString(R.string.shared_preference_name), Context.MODE_PRIVATE);
            return prefs!!.getString(context.getString(R.string.prefs_token), "").toString()
        }


    val pushToken: String
        get() {
            prefs = context.getSharedPreferences(context.getString(R.string.shared_preference_name), Context.MODE_PRIVATE);
            return prefs!!.getString(context.getString(R.string.prefs_push_token), "").toString()
        }


    /**
     * Created and stored on the first call, then read back unchanged, so every call returns the
     * same code until the preference is cleared.
     */
    val randomCode: String
        get() {

            prefs = context.getSharedPreferences(context.getString(R.string.shared_preference_name), Context.MODE_PRIVATE);
            val code: String? = prefs!!.getString(context.getString(R.string.prefs_random_code), "")

            // Generate and store a 10-digit code the first time it is requested
            if (code == null || code.isEmpty()) {

                // Both ranges are digits, so every character drawn is one of 0 to 9.
                val charPool : List<Char> = ('0'..'9') + ('0'..'9')
                val randomString = (1..10)
                    .map { kotlin.random.Random.nextInt(0, charPool.size) }
                    .map(charPool::get)
                    .joinToString("");
                prefs!!.edit(commit = true) {
                    putString(context.getString(R.string.prefs_random_code), randomString)
                }
            }

            // Even on the first call the code is read back from storage rather than returning
            // randomString, so both paths return the stored value.
            return prefs!!.getString(context.getString(R.string.prefs_random_code), "").toString()
        }

    val readCount: Int
        get() {

            prefs = context.getSharedPreferences(context.getString(R.string.shared_preference_name), Context.MODE_PRIVATE);
            return prefs!!.getInt(context.getString(R.string.prefs_first_count), 0)
        }

    val hintShown: Int
        get() {

            prefs = context.getSharedPreferences(context.getString(R.string.shared_preference_name), Context.MODE_PRIVATE);
            return prefs!!.getInt(context.getString(R.string.prefs_second_count), 0)
        }


    companion object {
        /**
         * One static handle, reassigned by init and by the getters each time they run.
         */
        private var prefs: SharedPreferences? = null
    }

    /**
     * Loading the handle at construction means setters called before any getter still find it
     * non-null.
     */
    init {
        prefs = context.getSharedPreferences(context.getString(R.string.shared_preference_name), Context.MODE_PRIVATE);
    }
}
