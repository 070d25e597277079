/*
 * Checks how FcmIntentService turns FCM data messages into system notifications, reading what was
 * posted through Robolectric's shadow NotificationManager. setUp assigns GlobalState.cacheStore a
 * new PrefsStore over the application and then builds the service. deliver fills a data map and
 * calls onMessageReceived directly, and shown reads back every posted notification. One test sends
 * two messages with the same title and expects only the first to be kept; the other turns
 * notifications off before sending and expects nothing to be posted.
 */
package com.valdavel.womanbig.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.valdavel.womanbig.config.GlobalState;
import com.valdavel.womanbig.gcm.FcmIntentService;
import com.valdavel.womanbig.model.BaseBean;
import com.valdavel.womanbig.prefs.PrefsStore;
import com.valdavel.womanbig.ui.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The push notification rules: a repeated title is shown once; nothing is shown while the system has notifications off. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushNotificationTest {
    private Application app;
    private FcmIntentService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Assigned before setupService, so the store already exists when the service is created
        // and when it handles messages.
        GlobalState.cacheStore = new PrefsStore(app);
        service = Robolectric.setupService(FcmIntentService.class);
    }

    private void deliver(String title, String pushType, String contentType, String apiUrl) {
        Map<String, String> data = new HashMap<>();
        data.put("title", title);
        data.put("push_type", pushType);
        data.put("content_type", contentType);
        data.put("api_url", apiUrl);
        // The url field is the same in every message; only title, push type, content type and
        // api_url vary between calls.
        data.put("url", "http://127.0.0.1:8089/web/event");
        // Calls the handler synchronously on the test thread, so the notification, if any, is
        // posted by the time deliver returns.
        service.onMessageReceived(new RemoteMessage(data));
    }

    private List<Notification> shown() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void theSameTitleTwiceIsShownOnce() {
        deliver("同一則", "5", "0", "http://127.0.0.1:8089/api_article/1");
        // This message differs in push type (999) and api_url but shares the title, so a count of
        // 1 below shows that the title alone decides the repeat.
        deliver("同一則", "999", "0", "http://127.0.0.1:8089/api_article/2");
        assertEquals(1, shown().size());
        PendingIntent tap = shown().get(0).contentIntent;
        // The tap intent carries the parsed item under "item". Push type "5" shows that the kept
        // notification is the first message and was not replaced by the second.
        assertEquals("5", ((BaseBean) shadowOf(tap).getSavedIntent().getParcelableExtra("item")).getPushType());
    }

    @Test
    public void nothingIsShownWithTheSystemNotificationsOff() {
        // Turning the shadow's enabled flag off models the user switching notifications off in
        // system settings.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        deliver("關閉時", "5", "0", "http://127.0.0.1:8089/api_article/1");
        assertTrue(shown().isEmpty());
    }
}
