/*
 * Drives the main activity under Robolectric against a local site server that is started once
 * before the class and stopped after it. Each test builds the activity through start(), which runs
 * setup and then StartApp.settle() so launch work has finished before any assertion. shown() then
 * checks that a tagged fragment exists and is visible. The tests share static state: the server,
 * the UserSession singleton and GlobalState.cacheStore, which is why the reminder test sets its
 * cache values before the activity starts.
 */
package com.valdavel.womanbig.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.config.GlobalState;
import com.valdavel.womanbig.home.tab.HomeFragment;
import com.valdavel.womanbig.member.home.MemberHomeFragment;
import com.valdavel.womanbig.run.StartApp;
import com.valdavel.womanbig.search.SearchBarFragment;
import com.valdavel.womanbig.session.UserSession;
import com.valdavel.womanbig.shop.CartWebFragment;
import com.valdavel.womanbig.ui.activity.ExitActivity;
import com.valdavel.womanbig.ui.activity.WomanBigActivity;
import com.valdavel.womanbig.widget.BottomNavigationViewEx;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The main shell fed from the site stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {
    /**
     * Shared by all tests in the class, so every activity built here talks to the same running
     * site.
     */
    private static site.SiteServer server;

    @BeforeClass
    public static void startSite() throws Exception {
        // start returns the running server, which is kept so stopSite can stop it after the last
        // test.
        server = new site.SiteServer(site.SiteServer.defaultDir(), null).start(site.SiteServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopSite() {
        server.stop();
    }

    private static WomanBigActivity start() {
        // setup() takes the activity through create, start, resume and visible, so fragments added
        // at launch are already attached.
        WomanBigActivity main = Robolectric.buildActivity(WomanBigActivity.class).setup().get();
        // Lets start-up work finish before the caller inspects the activity, including work that
        // reaches the site.
        StartApp.settle();
        return main;
    }

    private static Fragment shown(WomanBigActivity main, String tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        // Checks both that the fragment exists and that it is visible, because a fragment found by
        // tag can still be hidden.
        assertNotNull(tag, f);
        assertFalse(tag + " hidden", f.isHidden());
        return f;
    }

    /** The four bottom tabs show their fragments (home's menus from the site), and the API token is stored. */
    @Test
    public void fourTabsSwitchAndApiTokenIsStored() {
        WomanBigActivity main = start();
        assertTrue(shown(main, "featured") instanceof HomeFragment);
        // The three arrays are parallel, so index i pairs a tab's menu id with the fragment tag
        // and class it must show. For example, i = 0 clicks menu_store and expects a
        // CartWebFragment tagged "store". Home comes last, so the loop also checks switching back
        // to the first tab.
        int[] tabs = {R.id.menu_store, R.id.menu_search, R.id.menu_profile, R.id.menu_home};
        String[] tags = {"store", "search", "member", "featured"};
        Class<?>[] types = {CartWebFragment.class, SearchBarFragment.class, MemberHomeFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Settling after each click lets the fragment transaction and any loading finish
            // before shown() looks the fragment up.
            StartApp.settle();
            assertTrue(tags[i], types[i].isInstance(shown(main, tags[i])));
        }
        assertFalse(UserSession.getInstance().getApiToken().isEmpty());
    }

    /** Back asks first; confirming starts ExitActivity and finishes the shell. */
    @Test
    public void backAsksBeforeExit() {
        WomanBigActivity main = start();
        // Back is expected to open a confirmation instead of finishing, and the test takes it as
        // the latest dialog shown.
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.exit_message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the click, which starts ExitActivity and
        // finishes the shell, before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Other activities may already be queued, so started intents are drained until one targets
        // ExitActivity; a null result means none did.
        while (next != null && !ExitActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull(next);
        assertTrue(main.isFinishing());
    }

    /** A due reminder with notifications off prompts once and is never due again; a cached notice badges tab 4. */
    @Test
    public void dueReminderPromptsOnceAndNoticeBadgesMyTab() {
        Context app = RuntimeEnvironment.getApplication();
        // Notifications switched off on the shadow manager is the condition under which the
        // reminder should prompt.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // A prompt time of 1 makes the reminder due at start. The assertion below expects it to be
        // -1 once the prompt has shown.
        GlobalState.cacheStore.setNotificationPromptTime(1);
        GlobalState.cacheStore.hasFollowNotice();
        // The cached follow notice flag is what the badge check at the end depends on.
        GlobalState.cacheStore.setFollowNotice(true);
        WomanBigActivity main = start();
        Dialog reminder = ShadowDialog.getLatestDialog();
        assertTrue(reminder.isShowing());
        String asked = ((TextView) reminder.findViewById(android.R.id.message)).getText().toString();
        // The message must contain the first expected phrase and not the second, which tells this
        // reminder apart from other prompts.
        assertTrue(asked, asked.contains("通知") && !asked.contains("帳號"));
        assertEquals(-1, GlobalState.cacheStore.getNotificationPromptTime());
        // The badge is found by its "Badge" view tag inside the view that the navigation returns
        // for index 3.
        View badge = ((BottomNavigationViewEx) main.findViewById(R.id.bottom_nav)).f(3).findViewWithTag("Badge");
        assertNotNull(badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
    }
}
