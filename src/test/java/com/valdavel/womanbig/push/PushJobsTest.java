/*
 * Robolectric tests of push handling against a local SiteServer that reads and saves its state in
 * a JSON file. deliver() passes a data message to FcmIntentService and finds the posted
 * notification by its text. tap() sends the notification's content intent, builds the splash
 * screen, then builds the main screen with the splash intent's extras and returns the first screen
 * that starts. Other tests follow the dialog screen's confirm path and check, through the saved
 * state, that the server ties the device's push token to a member only while logged in. All tests
 * share the server, the state file and settle().
 */
package com.valdavel.womanbig.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.valdavel.womanbig.R;
import com.valdavel.womanbig.config.GlobalState;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import android.content.DialogInterface;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import com.valdavel.womanbig.ui.activity.login.VerificationLetterActivity;
import com.valdavel.womanbig.model.BaseBean;
import com.valdavel.womanbig.ui.activity.DialogActivity;
import com.valdavel.womanbig.widget.MessageDialog;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import com.valdavel.womanbig.gcm.FcmIntentService;
import com.valdavel.womanbig.run.Screen;
import com.valdavel.womanbig.run.StartApp;
import com.valdavel.womanbig.session.UserSession;
import com.valdavel.womanbig.ui.activity.SplashActivity;
import com.valdavel.womanbig.ui.activity.WomanBigActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import site.SiteServer;

/** A data message's notification, tapped, opens the pushed item through the splash screen and the main screen. */
@RunWith(StartApp.Runner.class)
public class PushJobsTest {
    private static SiteServer site;
    /**
     * Written before the server starts and read back by pushMember, so the server must save its
     * push records to this file.
     */
    private static final Path STATE = Paths.get("target", "push-site-state.json");

    @BeforeClass
    public static void startSite() throws Exception {
        Files.createDirectories(STATE.getParent());
        // Seeds one member, id 100001, with the email and password that the login test types in.
        Files.write(STATE, ("{\"members\":{\"100001\":{\"id\":\"100001\",\"email\":\"push@b.co\",\"password\":\"Abc12345\","
                + "\"cart\":{},\"wish\":[],\"follows\":[],\"collections\":[],\"read_messages\":[]}}}").getBytes(StandardCharsets.UTF_8));
        // The port is fixed here, while deliver() builds its URLs from site.port().
        site = new SiteServer(SiteServer.defaultDir(), STATE).start(8089);
        // Sends the app's stream records under this directory; eachPushTypeOpensItsScreen reads
        // them back from there.
        System.setProperty("womanbig.kinesis.dir", "target/kinesis-push");
    }

    @AfterClass
    public static void stopSite() {
        site.stop();
    }

    static void settle() {
        // Like MemberJobsTest.settle but shorter: at most 60 rounds, ending after 5 quiet rounds
        // in a row, so it sleeps about 0.5 to 6 seconds.
        for (int step = 0, quiet = 0; step < 60 && quiet < 5; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
    }

    /**
     * The same title goes in both title and title_fa, and article_id is always 1.
     */
    static Notification deliver(String title, String pushType, String contentType) {
        Map<String, String> data = new HashMap<>();
        data.put("title", title);
        data.put("title_fa", title);
        data.put("article_id", "1");
        data.put("push_type", pushType);
        data.put("content_type", contentType);
        // Content type "1" gets an empty api_url; every other type points at article 1 on the
        // server.
        data.put("api_url", "1".equals(contentType) ? "" : "http://127.0.0.1:" + site.port() + "/api_article/1");
        data.put("url", "http://127.0.0.1:" + site.port() + "/web/event");
        // onMessageReceived is called directly on a service built by Robolectric, as if the
        // message had just arrived.
        Robolectric.setupService(FcmIntentService.class).onMessageReceived(new RemoteMessage(data));
        List<Notification> shown = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Matches on the notification's EXTRA_TEXT, not its title. Null is returned when nothing
        // matches, and callers then fail on it.
        for (Notification n : shown) if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) return n;
        return null;
    }

    /** Taps the notification, starts the splash screen it names, then the main screen with what the splash hands on. */
    static Intent tap(Notification n, String screen) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Sending the PendingIntent records the started activity on the application's shadow,
        // where the splash intent is picked up.
        n.contentIntent.send();
        Intent toSplash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), toSplash.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, toSplash).setup().get();
        settle();
        Screen.dump(splash, screen + "-splash");
        // The licence stand-in refuses, so the splash goes no further: start the main screen as it would.
        Intent toMain = new Intent(app, WomanBigActivity.class);
        // The main screen gets a copy of all the splash intent's extras, as if the splash had
        // passed them on.
        toMain.putExtras(new Bundle(toSplash.getExtras()));
        Activity main = Robolectric.buildActivity(WomanBigActivity.class, toMain).setup().get();
        settle();
        Intent next = null;
        // Drains every intent the main screen started and prints each one; only the first is
        // returned.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            System.out.println("  " + screen + " -> " + i.getComponent().getShortClassName() + " " + i.getExtras());
            if (next == null) next = i;
        }
        Screen.dump(main, screen);
        return next;
    }

    /** The logged-in state as the login screen stores it: a user token and a profile (Base64 JSON). */
    static void logIn() {
        // Stores the two strings as they are; no server login takes place.
        UserSession.getInstance().saveUserToken("eyJtZW1zaWQiOiIxIiwibWVtdG9rZW4iOiJ0In0=");
        UserSession.getInstance().saveProfileData("e30=");
    }

    private static String opened(String pushType, String contentType) throws Exception {
        // The notification text is, for example, "推播 6/1"; the log and record checks later look
        // for that exact title.
        Intent next = tap(deliver("推播 " + pushType + "/" + contentType, pushType, contentType), "push-" + pushType + "-" + contentType);
        return next.getComponent().getShortClassName();
    }

    /** The router's rule: 999 and content type 1 open the web page, 5 the content screen, 6 asks for login first. */
    @Test
    public void eachPushTypeOpensItsScreen() throws Exception {
        assertEquals(".ui.webview.WebViewActivity", opened("999", "0"));
        assertEquals(".ui.activity.content.ContentActivity", opened("5", "0"));
        // A type 6 push while logged out opens the login screen; after logIn() below, the same
        // push opens the web page.
        assertEquals(".ui.activity.login.LoginActivity", opened("6", "1"));
        assertEquals(".ui.webview.WebViewActivity", opened("3", "1"));
        logIn();
        assertEquals(".ui.webview.WebViewActivity", opened("6", "1"));
        // The splash logged the tap; the member push went to the Kinesis stand-in as a c2 record.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.contains("detail_push")
                && l.msg.contains("推播 6/1_1_")));
        List<String> records = Files.readAllLines(Paths.get("target/kinesis-push/ap-northeast-1/"
                + RuntimeEnvironment.getApplication().getString(R.string.aws_kinesis_stream) + ".records"));
        JSONObject last = null;
        for (String r : records) {
            // Each record line is tab-separated; its third field is Base64-decoded to JSON, and
            // the last c2 record in the file is kept.
            JSONObject o = new JSONObject(new String(Base64.getDecoder().decode(r.split("\t")[2]), "UTF-8"));
            if ("c2".equals(o.optString("actiontype"))) last = o;
        }
        assertEquals("c2", last.getString("actiontype"));
        assertEquals("推播 6/1", last.getString("title"));
        assertEquals("TW", last.getString("countrycode"));
        // cookieid must be the device serial followed by the cache store's random code.
        assertEquals(android.os.Build.SERIAL + GlobalState.cacheStore.getRandomCode(), last.getString("cookieid"));
    }

    /** DialogActivity started as the system would, with a push's extras (this title's id is negative); OK reopens the splash with the push. */
    @Test
    public void dialogConfirmReopensTheSplashWithThePush() throws Exception {
        Notification n = deliver("殼測對話框1000", "5", "0");
        // Starts from the extras of the notification's saved intent and adds title, body,
        // push_type and a notification_id equal to the title's hashCode.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogActivity.class)
                .putExtras(shadowOf(n.contentIntent).getSavedIntent().getExtras())
                .putExtra("title", "殼測對話框1000").putExtra("body", "內文").putExtra("push_type", "5")
                .putExtra("notification_id", "殼測對話框1000".hashCode());
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
        settle();
        Screen.dump(dialog, "push-dialog");
        MessageDialog shown = (MessageDialog) ShadowDialog.getLatestDialog();
        // right_button confirms; the dialog should then start the splash screen with the push.
        shown.findViewById(R.id.right_button).performClick();
        Intent splash = shadowOf(dialog).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("PUSH_DIALOG", splash.getStringExtra("INTENT_KEY_PUSH_TYPE"));
        assertEquals("殼測對話框1000", ((BaseBean) splash.getParcelableExtra("item")).getTitle());
        // After confirming, the delivered notification must no longer be among those shown.
        assertTrue(shadowOf((NotificationManager) dialog.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()
                .stream().noneMatch(x -> x == n));
        assertTrue(!shown.isShowing());
    }

    /** A fresh install registers its token; logging in ties this device to the member, logging out on the My tab unties it. */
    @Test
    public void thePushTokenIsTiedToTheMemberWhileLoggedIn() throws Exception {
        WomanBigActivity main = Robolectric.buildActivity(WomanBigActivity.class).setup().get();
        settle();
        String device = GlobalState.cacheStore.getToken();
        // The empty mid before login means the server has this token on record with no member
        // attached.
        assertEquals("", pushMember(device));
        VerificationLetterActivity login = Robolectric.buildActivity(VerificationLetterActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("push@b.co");
        ((EditText) login.findViewById(R.id.et_pass_code)).setText("Abc12345");
        login.findViewById(R.id.btn_submit).performClick();
        settle();
        assertEquals("100001", pushMember(device));
        // Opens the profile tab, then the row whose confirm dialog logs out when its positive
        // button is pressed.
        main.findViewById(R.id.menu_profile).performClick();
        settle();
        main.findViewById(R.id.row14_445).performClick();
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("", pushMember(device));
    }

    /** The member the site ties this registration token to ("" for none), from the site's saved state. */
    static String pushMember(String token) throws Exception {
        JsonObject state = JsonParser.parseString(new String(Files.readAllBytes(STATE), StandardCharsets.UTF_8)).getAsJsonObject();
        // Throws if the state has no push object or no entry for this token; mid is read as a
        // string.
        return state.getAsJsonObject("push").getAsJsonObject(token).get("mid").getAsString();
    }
}
