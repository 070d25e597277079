/*
 * Runs the app under Robolectric as a manual launch rather than as a set of checks. The class
 * starts SiteServer on 8089 once, and because of NAME_ASCENDING start1Launcher runs before
 * start2WomanBigActivity. start1Launcher resolves the manifest's launcher activity through the
 * package manager and starts it; start2WomanBigActivity starts WomanBigActivity and taps each
 * bottom tab in turn, dumping each screen through Screen. run and settle are public static so that
 * other tests reuse them.
 */
package com.valdavel.womanbig.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * The start command, not a test: mvn -B -o test -Dtest=StartApp. Starts the site stand-in, starts the
 * manifest's launcher activity, then WomanBigActivity directly, and prints each screen (PNGs in target/screens).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartApp {
    static final int SITE_PORT = 8089;
    private static site.SiteServer server;

    @BeforeClass
    public static void startSite() throws Exception {
        server = new site.SiteServer(site.SiteServer.defaultDir(), null).start(SITE_PORT);
        System.out.println("site stand-in on 127.0.0.1:" + SITE_PORT);
    }

    @AfterClass
    public static void stopSite() throws Exception {
        server.stop();
    }

    @Test
    public void start1Launcher() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the query to this app's own activities.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        if (found.isEmpty()) {
            System.out.println("no LAUNCHER activity in the manifest");
            return;
        }
        // If several launcher activities match, the first one is used.
        String name = found.get(0).activityInfo.name;
        // setClassName makes the launch intent explicit for the activity found.
        run(name, launch.setClassName(app, name), "launcher");
    }

    @Test
    public void start2WomanBigActivity() {
        // A null intent lets Robolectric build a default one for the class.
        Activity main = run("com.valdavel.womanbig.ui.activity.WomanBigActivity", null, "womanbig");
        // Ends on menu_home, so the last screen dumped is the home tab.
        String[] tabs = {"menu_store", "menu_search", "menu_profile", "menu_home"};
        for (String tab : tabs) {
            System.out.println("=== tap bottom tab " + tab);
            // Ids are looked up by name at runtime rather than through R fields.
            main.findViewById(main.getResources().getIdentifier(tab, "id", main.getPackageName())).performClick();
            settle();
            Screen.dump(main, "womanbig-" + tab);
        }
    }

    /** Starts activity {@code name}, runs the main looper and dumps the screen as {@code screen}. */
    public static Activity run(String name, Intent intent, String screen) {
        System.out.println("=== start " + name + " in " + RuntimeEnvironment.getApplication().getClass().getName());
        Class<? extends Activity> type;
        try {
            // Loaded by name, so a class that is not in the build is reported and the method
            // returns null instead of the run failing.
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("  " + name + " is not in the build yet (build/excluded.txt)");
            return null;
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        try {
            // Errors in create, start or resume are printed, not rethrown, so the screen is still
            // settled and dumped in whatever state it reached.
            controller.setup();
        } catch (Throwable e) {
            System.out.println("  start failed:");
            e.printStackTrace(System.out);
        }
        settle();
        Screen.dump(controller.get(), screen);
        return controller.get();
    }

    /** Runs the main looper while AppExecutors and OkHttp threads finish: 100 ms steps, at most 10 s. */
    public static void settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        int step = 0;
        // At most 100 steps of 100 ms (10 s); ends sooner after 10 quiet steps in a row.
        for (int quiet = 0; step < 100 && quiet < 10; step++) {
            try {
                main.idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            } catch (Throwable e) {
                System.out.println("  main looper task failed:");
                e.printStackTrace(System.out);
            }
            // A step is quiet only if the looper is idle and has no delayed task scheduled, so
            // pending delayed posts keep the loop going.
            quiet = main.isIdle() && main.getNextScheduledTaskTime().isZero() ? quiet + 1 : 0;
        }
        // Reports looper time advanced; for example, 12 steps print 1200 ms.
        System.out.println("  ran the main looper " + step * 100 + " ms");
    }

    /** The manifest's Application (app.WomanBigApplication); tests of other areas run with it. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> test) throws org.junit.runners.model.InitializationError {
            super(test);
        }
    }
}
