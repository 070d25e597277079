/*
 * Drives shake to win end to end against the local SiteServer. The tests edit its JSON data under
 * "shake" in place to switch the campaign on or off and to change its answers partway through a
 * test. loggedIn grants audio and storage permissions and writes a token and a Base64 profile into
 * the WOMANBIG shared preferences before building WomanBigActivity, so the app starts as a member;
 * tapShake then taps the toolbar button. settle runs the main looper while background requests
 * finish, and opened pops started intents until one names a component. Tests cover the store
 * toolbar, an article's shake row, a shake that opens the prize content, and the hint shown when
 * the campaign is inactive.
 */
package com.valdavel.womanbig.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.model.BaseBean;
import com.valdavel.womanbig.run.Screen;
import com.valdavel.womanbig.run.StartApp;
import com.valdavel.womanbig.ui.activity.WomanBigActivity;
import com.valdavel.womanbig.session.UserSession;
import com.valdavel.womanbig.ui.activity.content.ContentActivity;
import com.valdavel.womanbig.ui.activity.login.LoginActivity;
import com.valdavel.womanbig.ui.activity.shake.ShakeActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.Base64;

import site.SiteServer;

/** Shake to win from the home toolbar: the site's access check, a shake, recognition through the ACRCloud stand-in. */
@RunWith(StartApp.Runner.class)
public class ShakeJobsTest {
    private static SiteServer site;

    @BeforeClass
    public static void startSite() throws Exception {
        site = new SiteServer(SiteServer.defaultDir(), null).start(8089);
    }

    @AfterClass
    public static void stopSite() {
        site.stop();
    }

    private static void settle() {
        // Each step moves the main looper 100 ms ahead and sleeps 100 ms of real time for
        // background threads. The loop ends after 5 idle steps in a row or after 60 steps, about 6
        // s of sleeping at most.
        for (int step = 0, quiet = 0; step < 60 && quiet < 5; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early without failing the test.
                return;
            }
            // Any busy step resets the quiet count, so a result posted late restarts the run of
            // idle steps.
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
    }

    /** Logged in with both permissions, the shake button of the home toolbar tapped with the campaign (in)active. */
    private static WomanBigActivity tapShake(boolean active) {
        WomanBigActivity main = loggedIn(active);
        main.findViewById(R.id.shakeButton).performClick();
        settle();
        return main;
    }

    private static WomanBigActivity loggedIn(boolean active) {
        // The served data is edited before the activity is built, so requests made during startup
        // and on the tap see this active value.
        site.data().getAsJsonObject("shake").addProperty("active", active);
        site.data().getAsJsonObject("shake").getAsJsonObject("campaign").addProperty("shake_type", "1");
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted up front, so the shake path is not held at a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // commit writes synchronously, so the token and profile are stored before the activity
        // reads them in setup.
        app.getSharedPreferences("WOMANBIG", Context.MODE_PRIVATE).edit().putString("SHAREPREF_KEY_USER_TOKEN", "t1")
                .putString("SHAREPREF_KEY_PROFILE_DATA", Base64.getEncoder().encodeToString("{\"mid\":\"1\"}".getBytes())).commit();
        WomanBigActivity main = Robolectric.buildActivity(WomanBigActivity.class).setup().get();
        settle();
        return main;
    }

    private static void logIn() {
        UserSession.getInstance().saveUserToken("t1");
        UserSession.getInstance().saveProfileData(Base64.getEncoder().encodeToString("{\"mid\":\"1\"}".getBytes()));
    }

    private static String opened(android.app.Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && next.getComponent() == null) next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    // The Store toolbar's shake asks a guest to log in; a member goes through the access check to the shake page.
    @Test
    public void storeToolbarShakeOpensTheShakePage() {
        WomanBigActivity main = loggedIn(true);
        main.findViewById(R.id.menu_store).performClick();
        settle();
        // The store fragment is found by its tag "store" after its tab is tapped. Its shakeButton
        // is a different view from the home toolbar's.
        android.view.View shake = main.getSupportFragmentManager().findFragmentByTag("store").getView().findViewById(R.id.shakeButton);
        // Cleared after the activity started as a member, so this tap is made as a guest.
        UserSession.getInstance().clearUserData();
        shake.performClick();
        settle();
        assertEquals(LoginActivity.class.getName(), opened(main));
        // The activity is already running, so the member is restored through UserSession rather
        // than through the preferences.
        logIn();
        shake.performClick();
        settle();
        assertEquals(ShakeActivity.class.getName(), opened(main));
    }

    // In an article: the shake-campaign row of a push article asks a guest to log in; a member reaches the shake page.
    @Test
    public void articleShakeRowOpensTheShakePage() throws InterruptedException {
        loggedIn(true);
        BaseBean item = new BaseBean();
        // A relative link with push type "5" is the article whose list ends in the shake-campaign
        // row.
        item.setLink("api_article/1");
        item.setPushType("5");
        ContentActivity page = Robolectric.buildActivity(ContentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class).putExtra("item", item)).setup().get();
        settle();
        Screen.dump(page, "shake-article");
        androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.recycler_view3);
        // The last adapter position; its view type must be 33, the shake-campaign row.
        int row = list.getAdapter().getItemCount() - 1;
        assertEquals(33, list.getAdapter().getItemViewType(row));
        // Scrolling lets the RecyclerView bind a holder for that row;
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.scrollToPosition(row);
        settle();
        android.view.View shake = list.findViewHolderForAdapterPosition(row).itemView;
        UserSession.getInstance().clearUserData();
        shake.performClick();
        settle();
        // As a guest, the tap opens LoginActivity and not the shake page.
        assertEquals(LoginActivity.class.getName(), opened(page));
        logIn();
        Thread.sleep(2100); // the row takes one tap in 2 s (wall clock)
        shake.performClick();
        settle();
        assertEquals(ShakeActivity.class.getName(), opened(page));
    }

    @Test
    public void accessOnShakeRecognisesAndOpensThePrize() throws InterruptedException {
        WomanBigActivity main = tapShake(true);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ShakeActivity.class.getName(), next.getComponent().getClassName());
        SensorManager sensors = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer is added to the shadow SensorManager before ShakeActivity is set up, so
        // the activity has a sensor to register with.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        ShakeActivity shake = Robolectric.buildActivity(ShakeActivity.class, next).setup().get();
        settle();
        assertEquals("搖一搖抽好禮", ((TextView) shake.findViewById(R.id.title_shake)).getText().toString());
        // Nothing on air: no result (1001), and the site's pass check says not yet joined: the result dialog.
        JsonObject data = site.data().getAsJsonObject("shake");
        // The removed on_air element is kept so it can be put back before the second shake.
        JsonElement onAir = data.remove("on_air");
        data.addProperty("pass_status", "false");
        // 25 on x with 9.8 of gravity on y is a strong sideways jolt, sent to every registered
        // listener as one reading.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {25f, 9.8f, 0f}).build());
        settle();
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        // No activity is started; the result is shown only as a dialog.
        assertEquals(null, shadowOf(shake).getNextStartedActivity());
        Screen.dump(shake, "shake-result");
        // The dialog's button dismisses it before the second shake.
        result.findViewById(R.id.ok_want_exercise).performClick();
        data.add("on_air", onAir);
        data.addProperty("pass_status", "true");
        Thread.sleep(1100); // a new shake counts about a second (wall clock) after the last one
        settle();
        // This jolt is on z, with on_air restored and pass_status "true", so the recognition path
        // succeeds.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0f, 9.8f, 25f}).build());
        // The stand-in recognised the campaign's on-air track (code 0): the prize content opens
        // once the recognition's request comes back (bounded wait: it runs off the main thread).
        Intent prize = null;
        // Up to 20 settle rounds, each up to about 6 s, until the prize start is queued.
        for (int i = 0; i < 20 && prize == null; i++) {
            settle();
            prize = shadowOf(shake).getNextStartedActivity();
        }
        assertEquals(ContentActivity.class.getName(), prize.getComponent().getClassName());
        assertEquals("api_article/1", ((BaseBean) prize.getParcelableExtra("item")).getLink());
        // ShakeActivity finishes itself after starting the prize content.
        assertTrue(shake.isFinishing());
        Screen.dump(shake, "shake");
    }

    @Test
    public void accessOffShowsTheConnectHint() {
        // With the campaign inactive, the tap must not open the shake page.
        WomanBigActivity main = tapShake(false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The message is the app's connect_failed_hint string, read from the activity's resources.
        assertEquals(main.getString(R.string.connect_failed_hint),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        Screen.dump(main, "shake-off");
    }
}
