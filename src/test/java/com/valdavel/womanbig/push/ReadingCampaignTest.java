/*
 * Exercises ArticleDiversionManager's reading campaign against the local SiteServer on port 8089,
 * started once for the class and stopped after it. fetchCampaign puts a PrefsStore into
 * GlobalState and asks the manager to fetch the campaign for a bare AppCompatActivity. It then
 * polls until the stored server time equals today's date, which the test uses as the sign that the
 * fetch result was applied. read mirrors one opened article: increment, then check. The tests
 * expect the dialog on the third read only, and expect a stored earlier day to reset the count and
 * the shown flag.
 */
package com.valdavel.womanbig.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.valdavel.womanbig.config.GlobalState;
import com.valdavel.womanbig.prefs.PrefsStore;
import com.valdavel.womanbig.util.ArticleDiversionManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import site.SiteServer;

/** The article-reading campaign; its dialog after each_page (3 in the stand-in's data) reads, once a campaign day. */
@RunWith(com.valdavel.womanbig.run.StartApp.Runner.class)
public class ReadingCampaignTest {
    private static SiteServer site;

    @BeforeClass
    public static void startSite() throws Exception {
        // The started server is kept in a static so stopSite can stop it once all tests have run.
        site = new SiteServer(SiteServer.defaultDir(), null).start(8089);
    }

    @AfterClass
    public static void stopSite() {
        site.stop();
    }

    private static AppCompatActivity fetchCampaign() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        GlobalState.cacheStore = new PrefsStore(app);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        // The dialog is an androidx AlertDialog, which needs an AppCompat theme on its context;
        // without one, building it throws.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        ArticleDiversionManager.getInstance().fetchDiversionInfo(activity);
        // Today in local time, in the same yyyy-MM-dd form that getServerTime is compared against.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // At most 100 rounds of a 50 ms sleep plus a main-looper idle, about 5 s, so the fetch's
        // callback posted to the main thread can run. The loop stops as soon as today's date is
        // stored.
        for (int i = 0; i < 100 && !today.equals(GlobalState.cacheStore.getServerTime()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails here if the fetch never stored today's date within the wait.
        assertEquals(today, GlobalState.cacheStore.getServerTime());
        return activity;
    }

    /** As ContentActivity counts an article or video opened. */
    private static void read(AppCompatActivity activity) {
        // Count first, then check, so that on the third call the check sees a count of 3.
        ArticleDiversionManager.getInstance().incrementReadCount();
        ArticleDiversionManager.getInstance().checkPageRead(activity);
    }

    @Test
    public void readingPastThePageCountShowsTheCampaignDialogOnce() throws Exception {
        AppCompatActivity activity = fetchCampaign();
        read(activity);
        read(activity);
        // After two reads the count is 2, below the page count of 3, so no dialog has been created
        // yet.
        assertNull(ShadowDialog.getLatestDialog());
        read(activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("登入會員，閱讀文章抽好禮", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.dismiss();
        read(activity);
        read(activity);
        read(activity);
        // Reads four to six are still counted (6 in total), but the latest dialog is still the
        // dismissed one, so none was shown again that day.
        assertEquals(6, GlobalState.cacheStore.getReadCount());
        assertTrue(ShadowDialog.getLatestDialog() == dialog && !dialog.isShowing());
    }

    @Test
    public void aNewCampaignDayStartsTheCountOver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrefsStore prefs = new PrefsStore(app);
        // A past day is stored before the fetch, so the fetch finds a date different from today's.
        prefs.setServerTime("2000-01-01");
        prefs.setReadCount(2);
        prefs.setArticleDialogShown(true);
        fetchCampaign();
        // Once today's date is stored, the count starts again from 0 and the shown flag is false,
        // so the dialog can appear again that day.
        assertEquals(0, GlobalState.cacheStore.getReadCount());
        assertEquals(Boolean.FALSE, GlobalState.cacheStore.isArticleDialogShown());
    }
}
