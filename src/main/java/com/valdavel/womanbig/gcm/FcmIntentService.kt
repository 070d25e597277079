/*
 * Turns incoming Firebase data messages into system notifications. onMessageReceived makes sure
 * GlobalState.cacheStore exists. It drops the message when notifications are switched off or when
 * the title repeats the last one handled. Otherwise parseMessage fills a PushBean from the data
 * map, and showNotification builds and posts the notification. The notification id is the hash of
 * the title, so a later message with the same title replaces the one already shown. onNewToken
 * does not use the token it is given and starts TokenRegistrar instead.
 */
package com.valdavel.womanbig.gcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StyleSpan

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationCompat.BigPictureStyle
import androidx.core.app.NotificationCompat.BigTextStyle
import androidx.core.app.NotificationCompat.InboxStyle

import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.valdavel.womanbig.R
import com.valdavel.womanbig.model.PushBean
import com.valdavel.womanbig.prefs.PrefsStore
import com.valdavel.womanbig.config.GlobalState
import com.valdavel.womanbig.ui.activity.SplashActivity
import com.valdavel.womanbig.util.Logger
import com.valdavel.womanbig.util.MediaTypeUtil
import com.valdavel.womanbig.util.SocialLinks

class FcmIntentService : FirebaseMessagingService() {

    /**
     * Copies each known key of the map into a PushBean field, then lets the bean run parser().
     * Calling toString() on a missing key, or on a null map, gives the text "null" rather than
     * Kotlin null, so every field ends up holding some string.
     */
    private fun parseMessage(obj: Map<String, Any>?): PushBean {
        val item = PushBean()
        with(item) {
            // Only the title is trimmed, dropping leading and trailing characters whose code is at
            // or below the space character.
            _title = obj?.get("title").toString().trim { it <= ' ' }
            _title_fa = obj?.get("title_fa").toString()
            article_id = obj?.get("article_id").toString()
            publish_date = obj?.get("publish_date").toString()
            api_url = obj?.get("api_url").toString()
            url = obj?.get("url").toString()
            category_id = obj?.get("category_id").toString()
            category_name = obj?.get("category_name").toString()
            attachment = obj?.get("attachment").toString()
            push_type = obj?.get("push_type").toString()
            contentType = obj?.get("content_type").toString()
            bigtitle = obj?.get("bigtitle").toString()
            parser()
        }
        return item
    }

    /**
     * Returns the posted id, or -1 when posting throws. A tap opens SplashActivity with the whole
     * PushBean attached under the "item" extra.
     */
    private fun showNotification(item: PushBean): Int {
        var channelId = "womanbig"
        var channelName = "womanbig"
        var importance = NotificationManager.IMPORTANCE_HIGH

        val id = item.title.hashCode()

        var sdk = Build.VERSION.SDK_INT
        var mDefaultIconRes = R.mipmap.ic_attentionimage_default

        val extras = Bundle()
        extras.putParcelable("item", item)

        val intent: Intent
        val pIntent: PendingIntent?

        intent = Intent(this, SplashActivity::class.java)
        intent.action = Intent.ACTION_VIEW
        // CLEAR_TASK combined with NEW_TASK starts SplashActivity in a fresh task, so any
        // activities the app already had open are removed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_FORWARD_RESULT or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtras(extras)
        // The request code is the notification id, so titles with different hashes get separate
        // PendingIntents, and FLAG_UPDATE_CURRENT puts the newest extras into a matching one.
        pIntent = PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        val builder = NotificationCompat.Builder(this)

        // Below Lollipop, both icons use the default image. From Nougat, the large icon is the
        // default image and the small icon is a different resource. In between, only the small
        // icon is set.
        when {
            sdk < Build.VERSION_CODES.LOLLIPOP -> {                 // Lollipop 以下
                builder.setLargeIcon(BitmapFactory.decodeResource(resources, mDefaultIconRes))
                builder.setSmallIcon(mDefaultIconRes)
            }
            sdk >= Build.VERSION_CODES.N -> {                       // Nougat 以上
                builder.setLargeIcon(BitmapFactory.decodeResource(resources, mDefaultIconRes))
                builder.setSmallIcon(R.mipmap.ic_hype_attentiongether)
            }
            else -> {                                               // Lollipop ~ Nougat
                builder.setSmallIcon(R.mipmap.ic_hype_attentiongether)
            }
        }
        builder.setTicker(item.title)
        // The bold title is set only when bigtitle has text; otherwise the notification has no
        // content title.
        if (!TextUtils.isEmpty(item.bigtitle))
            builder.setContentTitle(highlightTitle(item.bigtitle))
        builder.setContentText(item.title)
        builder.setAutoCancel(true)
        builder.setContentIntent(pIntent)
        builder.priority = NotificationCompat.PRIORITY_MAX

        var bitmap: Bitmap?
        try {
            val mUrl = item.attachment
            when {
                mUrl == null || mUrl.isEmpty() -> {
                    val target = BigTextStyle()
                    target.bigText(item.title)
                    builder.setStyle(target)
                }
                MediaTypeUtil.isVideo(mUrl) -> {

                }
                MediaTypeUtil.isImage(mUrl) -> {
                    // get() blocks until Glide has decoded the image at 300 by 200 or failed;
                    // FirebaseMessagingService delivers messages off the main thread.
                    bitmap = Glide.with(this)
                        .asBitmap()
                        .load(mUrl)
                        .submit(300, 200)
                        .get()
                    val target = BigPictureStyle()
                    target.bigPicture(bitmap)
                    builder.setStyle(target)
                    builder.setSubText("")
                }
                else -> {}
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        builder.color = resources.getColor(R.color.colorPrimary)


        // This runs after the attachment styles, so a multi-line title replaces any big-text or
        // picture style with one inbox line per segment.
        if (item.title.contains("\n")) {
            val inboxStyle = InboxStyle()
            for (i in item.title.split("\n"))
                inboxStyle.addLine(i)
            builder.setStyle(inboxStyle)
        }

        try {
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Channels are needed from API 26. The channel is registered again before every
            // notify, and repeating the call for an existing id is allowed.
            if (sdk >= 26) {
                //生成通知渠道
                val channel =
                    NotificationChannel(channelId, channelName, importance)
                builder.setChannelId(channelId)
                notificationManager.createNotificationChannel(channel)
            }
            notificationManager.notify(id, builder.build())
            Logger.info(javaClass.simpleName, "notification_id:" + id)
        } catch (e: Exception) {
            e.printStackTrace()
            return -1
        }

        return id
    }

    /**
     * Bolds the whole string. title!! throws on null, so callers pass only titles they have
     * checked for text.
     */
    private fun highlightTitle(title: String?): SpannableString {
        val boldSpan = SpannableString(title)
        boldSpan.setSpan(StyleSpan(Typeface.BOLD), 0, title!!.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return boldSpan
    }

    /**
     * Any exception is printed and swallowed, and the message is then dropped.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            val TAG = javaClass.simpleName
            Logger.debug(TAG, remoteMessage.data.toString())
            val data = remoteMessage.data
            // The service can run before any activity has set the shared store, so it is created
            // here on demand.
            if (GlobalState.cacheStore==null){
                GlobalState.cacheStore = PrefsStore(applicationContext)
            }
            val prefs = GlobalState.cacheStore!!
            if (!prefs.notificationsOn)
                return
            if (data!!.isNotEmpty()) {
                Logger.debug(TAG, data.toString())
                val title = data["title"].toString()
                // Skip a message whose title matches the last one handled
                if (prefs.badgeCount == title.hashCode())
                    return
                // The title hash is kept in the badgeCount preference. A missing title hashes the
                // text "null", so repeated title-less messages are skipped as well.
                prefs.badgeCount = title.hashCode()
                val item = parseMessage(data)
                // The title is recorded before this check, so a message dropped here still counts
                // as handled.
                if (SocialLinks.areNotificationsEnabled(applicationContext))
                    showNotification(item)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The token is only logged. TokenRegistrar asks Firebase again and decides whether to store
     * and upload it.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Logger.debug(FcmIntentService::class.java.getSimpleName() , "onNewToken: $token")
        TokenRegistrar().start()
    }
}
