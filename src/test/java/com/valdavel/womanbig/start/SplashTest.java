/*
 * Runs SplashActivity under Robolectric against a site server that serves a copied data directory.
 * In that copy the first "version": "1.0.0" entry is rewritten to 2.0.0. Tests run in name order
 * because they share the server, the cached saved date and the permission grants. g stops the
 * shared server and puts a failing one in its place, and its name sorts last. start() builds and
 * settles the splash, and started() drains the started activities to find the main screen.
 * dialogTexts() gathers the messages of dialogs still showing, so each test can check navigation
 * and dialogs from the same run.
 */
package com.valdavel.womanbig.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.TextView;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.config.GlobalState;
import com.valdavel.womanbig.model.BaseBean;
import com.valdavel.womanbig.run.StartApp;
import com.valdavel.womanbig.ui.activity.SplashActivity;
import com.valdavel.womanbig.ui.activity.WomanBigActivity;
import com.valdavel.womanbig.util.SocialLinks;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** The splash runs against a copy of the site data whose current version is 2.0.0 (limit 1.0.0). */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SplashTest {
    /**
     * Serves the copied directory; it is stopped in g and again in stopSite.
     */
    private static site.SiteServer server;

    @BeforeClass
    public static void startSite() throws Exception {
        // The data is copied under target so the default site directory is never edited; the copy
        // is rewritten on each class run.
        Path dir = Paths.get("target", "site-splash");
        Files.createDirectories(dir);
        String data = new String(Files.readAllBytes(site.SiteServer.defaultDir().resolve("site-data.json")), StandardCharsets.UTF_8);
        // Only the first match is replaced, and any whitespace after the colon is allowed. A file
        // containing "version": "1.0.0" ends up with "version": "2.0.0", which is newer than the
        // 1.0.0 limit.
        Files.write(dir.resolve("site-data.json"), data.replaceFirst("\"version\":\\s*\"1.0.0\"", "\"version\": \"2.0.0\"").getBytes(StandardCharsets.UTF_8));
        // The key file is copied next to the data because the server is pointed at this directory.
        // REPLACE_EXISTING lets a later run overwrite the earlier copy.
        Files.copy(site.SiteServer.defaultDir().resolve("rsa_private_key.txt"), dir.resolve("rsa_private_key.txt"), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // The property is set before the server starts and cleared in stopSite, so it does not
        // remain for later classes in the same JVM.
        System.setProperty("site.strings", Paths.get("src/main/res/values/strings_urls.xml").toAbsolutePath().toString());
        server = new site.SiteServer(dir, null).start(site.SiteServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopSite() {
        server.stop();
        System.clearProperty("site.strings");
    }

    @Before
    public void grantPermissions() {
        // Re-granted before every test because a_missingPermissions denies these same two
        // permissions, so that denial does not carry into the next test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO");
    }

    private static Activity start(Intent intent) {
        // The given intent becomes the launch intent; null gives a plain launch with no link.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        StartApp.settle();
        return splash;
    }

    private static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        // Dialogs that were dismissed, or that have no standard message view, are skipped, so only
        // what is still on screen counts.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView message = d.findViewById(android.R.id.message);
            if (d.isShowing() && message != null) texts.add(message.getText().toString());
        }
        return texts;
    }

    private static Intent started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // An intent without a component counts as a non-match instead of throwing. Draining stops
        // at the first intent naming WomanBigActivity, and null means the splash never navigated
        // there.
        while (next != null && !WomanBigActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** Without storage and microphone the splash opens the library's permission screen, which the manifest declares. */
    @Test
    public void a_missingPermissionsOpenTheDeclaredRequestScreen() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO");
        Activity splash = start(null);
        Intent request = shadowOf(splash).getNextStartedActivity();
        // Drains the started intents until one names the permission library's activity by class
        // name.
        while (request != null && !"com.yanzhenjie.permission.PermissionActivity".equals(request.getComponent().getClassName()))
            request = shadowOf(splash).getNextStartedActivity();
        assertNotNull(request);
        // Resolving the intent through the package manager proves the manifest declares that
        // activity; an undeclared one resolves to null.
        assertNotNull(app.getPackageManager().resolveActivity(request, 0));
    }

    /** Menus and version load, the three flags are set and the main screen starts; the licence refusal shows. */
    @Test
    public void a_startOpensMainScreenBehindLicenceRefusal() {
        // Saving today's date rules out the once-a-day optional update dialog, so the splash can
        // go straight on.
        GlobalState.cacheStore.setSavedDate(SocialLinks.getTodayDate());
        Activity splash = start(null);
        assertNotNull("WomanBigActivity started", started(splash));
        assertTrue(splash.isFinishing());
        // The licence refusal dialog must be showing alongside the navigation, and it is read from
        // the dialogs still displayed.
        assertTrue(dialogTexts().contains(splash.getString(R.string.tvbs_app_license_fail)));
    }

    /** The optional update (version 2.0.0 > 1.0.0) shows the release note once a day, and holds navigation. */
    @Test
    public void b_optionalUpdateShowsOnceADay() {
        GlobalState.cacheStore.setSavedDate("");
        Activity splash = start(null);
        // The dialog list is used as the failure message, so a failure shows what was on screen.
        assertTrue(dialogTexts().toString(), dialogTexts().contains("修正已知問題，提升穩定度。"));
        // No main screen here, because the optional dialog holds navigation until it is answered.
        assertNull(started(splash));
        // Once the note has shown, the splash records today's date, which keeps a later start on
        // the same day from showing it again.
        assertEquals(SocialLinks.getTodayDate(), GlobalState.cacheStore.getSavedDate());
    }

    /** An app older than limitversion gets the forced-update dialog and never reaches the main screen. */
    @Test
    public void c_versionBelowLimitForcesUpdate() {
        Application app = RuntimeEnvironment.getApplication();
        // Lowering the installed versionName to 0.9.9 puts the app under the 1.0.0 limit. Saving
        // today's date rules out the optional dialog, so only the forced one can explain the
        // update text.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9.9";
        GlobalState.cacheStore.setSavedDate(SocialLinks.getTodayDate());
        Activity splash = start(null);
        assertTrue(dialogTexts().contains(splash.getString(R.string.update)));
        assertNull(started(splash));
    }

    /** Both app schemes open the site's splash page as a push-type 999 item. */
    @Test
    public void d_appSchemeLinkOpensSplashPage() {
        GlobalState.cacheStore.setSavedDate(SocialLinks.getTodayDate());
        Application app = RuntimeEnvironment.getApplication();
        for (int scheme : new int[]{R.string.scheme_tvbs, R.string.scheme_twmh}) {
            Activity splash = start(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(scheme) + "://open")));
            BaseBean item = started(splash).getParcelableExtra("item");
            assertEquals("999", item.getPushType());
            // The expected link is site_url joined directly with splash_api, with no separator
            // added.
            assertEquals(app.getString(R.string.site_url) + app.getString(R.string.splash_api), item.getLink());
        }
    }

    /** A site link is fetched and the article named in its page is handed on. */
    @Test
    public void e_siteLinkOpensItsArticle() {
        GlobalState.cacheStore.setSavedDate(SocialLinks.getTodayDate());
        // The path names article 1, and the assertions expect the ID and title found on that page
        // to be passed on.
        Activity splash = start(new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:8089/web/article/1")));
        BaseBean item = started(splash).getParcelableExtra("item");
        assertEquals("1", item.getID());
        assertEquals("秋冬保濕精華怎麼挑？三步驟找到適合膚質的那一瓶", item.getTitle());
    }

    /** Offline start: the no-network dialog, and no main screen. */
    @Test
    public void f_offlineStartShowsNoNetworkDialog() {
        Application app = RuntimeEnvironment.getApplication();
        // A null active network makes the device look offline to the connectivity check.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity splash = start(null);
        // The expected message is the two strings joined by a newline, and it must match the
        // dialog text exactly.
        assertTrue(dialogTexts().contains(app.getString(R.string.unknown_error) + "\n" + app.getString(R.string.connected_network)));
        assertNull(started(splash));
    }

    /** Online but the site answers every request with 500: the server-error dialog. */
    @Test
    public void g_siteErrorShowsServerError() throws Exception {
        // The shared server is stopped to free the port for a server that fails every request.
        server.stop();
        HttpServer failing = null;
        // Binding is retried every 200 ms while the port is still held. It gives up with the
        // BindException at tries = 601, after about two minutes of waiting.
        for (int tries = 0; failing == null; tries++) {
            try {
                failing = HttpServer.create(new InetSocketAddress("127.0.0.1", site.SiteServer.DEFAULT_PORT), 0);
            } catch (BindException e) {
                if (tries > 600) throw e;
                Thread.sleep(200);
            }
        }
        failing.createContext("/", x -> {
            // A length of -1 makes HttpServer send the 500 status with no body.
            x.sendResponseHeaders(500, -1);
            x.close();
        });
        failing.start();
        // The finally block stops the failing server even when an assertion fails, which frees the
        // port.
        try {
            Activity splash = start(null);
            assertTrue(dialogTexts().toString(), dialogTexts().contains(splash.getString(R.string.api_server_error)));
            assertNull(started(splash));
        } finally {
            failing.stop(0);
        }
    }
}
