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
import com.valdavel.womanbig.ui.activity.content.ContentActivity;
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

/** J16: shake to win from the home toolbar: the site's access check, a shake, recognition through the ACRCloud stand-in. */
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

    /** Logged in with both permissions, the shake button of the home toolbar tapped with the campaign (in)active. */
    private static WomanBigActivity tapShake(boolean active) {
        site.data().getAsJsonObject("shake").addProperty("active", active);
        site.data().getAsJsonObject("shake").getAsJsonObject("campaign").addProperty("shake_type", "1");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.getSharedPreferences("WOMANBIG", Context.MODE_PRIVATE).edit().putString("SHAREPREF_KEY_USER_TOKEN", "t1")
                .putString("SHAREPREF_KEY_PROFILE_DATA", Base64.getEncoder().encodeToString("{\"mid\":\"1\"}".getBytes())).commit();
        WomanBigActivity main = Robolectric.buildActivity(WomanBigActivity.class).setup().get();
        settle();
        main.findViewById(R.id.shakeButton).performClick();
        settle();
        return main;
    }

    @Test
    public void accessOnShakeRecognisesAndOpensThePrize() {
        WomanBigActivity main = tapShake(true);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ShakeActivity.class.getName(), next.getComponent().getClassName());
        SensorManager sensors = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        ShakeActivity shake = Robolectric.buildActivity(ShakeActivity.class, next).setup().get();
        settle();
        assertEquals("搖一搖抽好禮", ((TextView) shake.findViewById(R.id.title_shake)).getText().toString());
        // Nothing on air: no result (1001), and the site's pass check says not yet joined: the result dialog.
        JsonObject data = site.data().getAsJsonObject("shake");
        JsonElement onAir = data.remove("on_air");
        data.addProperty("pass_status", "false");
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {25f, 9.8f, 0f}).build());
        settle();
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        assertEquals(null, shadowOf(shake).getNextStartedActivity());
        Screen.dump(shake, "shake-result");
        result.findViewById(R.id.ok_want_exercise).performClick();
        data.add("on_air", onAir);
        data.addProperty("pass_status", "true");
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0f, 9.8f, 25f}).build());
        settle();
        // The stand-in recognised the campaign's on-air track (code 0): the prize content opens.
        Intent prize = shadowOf(shake).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), prize.getComponent().getClassName());
        assertEquals("api_article/1", ((BaseBean) prize.getParcelableExtra("item")).getLink());
        assertTrue(shake.isFinishing());
        Screen.dump(shake, "shake");
    }

    @Test
    public void accessOffShowsTheConnectHint() {
        WomanBigActivity main = tapShake(false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.connect_failed_hint),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        Screen.dump(main, "shake-off");
    }
}
