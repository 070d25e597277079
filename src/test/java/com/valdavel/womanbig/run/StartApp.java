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
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.pluginapi.config.GlobalConfigProvider;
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
@RunWith(StartApp.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartApp {
    static final int SITE_PORT = 8089;
    private static Object site;

    @BeforeClass
    public static void startSite() throws Exception {
        // The site stand-in: the class in stubs/site/ with start(int) and stop().
        List<Path> files = new ArrayList<>();
        if (Files.isDirectory(Paths.get("stubs/site"))) {
            try (Stream<Path> walk = Files.walk(Paths.get("stubs/site"))) {
                walk.filter(file -> file.toString().endsWith(".java")).sorted().forEach(files::add);
            }
        }
        for (Path file : files) {
            String source = new String(Files.readAllBytes(file), "UTF-8");
            Matcher pkg = Pattern.compile("(?m)^package ([\\w.]+);").matcher(source);
            String name = (pkg.find() ? pkg.group(1) + "." : "") + file.getFileName().toString().replace(".java", "");
            try {
                Class<?> type = Class.forName(name);
                Method start = type.getMethod("start", int.class);
                type.getMethod("stop");
                site = java.lang.reflect.Modifier.isStatic(start.getModifiers()) ? null : type.newInstance();
                start.invoke(site, SITE_PORT);
                site = site == null ? type : site;
                System.out.println("site stand-in " + name + " on 127.0.0.1:" + SITE_PORT);
                return;
            } catch (java.lang.reflect.InvocationTargetException e) {
                System.out.println("site stand-in " + name + " did not start: " + e.getCause());
                return;
            } catch (ReflectiveOperationException | LinkageError e) {
                // not the stand-in's main class
            }
        }
        System.out.println("site stand-in: none found in stubs/site/ (start(int)/stop()); running without it");
    }

    @AfterClass
    public static void stopSite() throws Exception {
        if (site != null) {
            Class<?> type = site instanceof Class ? (Class<?>) site : site.getClass();
            type.getMethod("stop").invoke(site instanceof Class ? null : site);
        }
    }

    @Test
    public void start1Launcher() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        if (found.isEmpty()) {
            System.out.println("no LAUNCHER activity in the manifest");
            return;
        }
        String name = found.get(0).activityInfo.name;
        run(name, launch.setClassName(app, name), "launcher");
    }

    @Test
    public void start2WomanBigActivity() {
        run("com.valdavel.womanbig.ui.activity.WomanBigActivity", null, "womanbig");
    }

    /** Starts activity {@code name}, runs the main looper and dumps the screen as {@code screen}. */
    static Activity run(String name, Intent intent, String screen) {
        System.out.println("=== start " + name + " in " + RuntimeEnvironment.getApplication().getClass().getName());
        Class<? extends Activity> type;
        try {
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("  " + name + " is not in the build yet (build/excluded.txt)");
            return null;
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        try {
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
    static void settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        int step = 0;
        for (int quiet = 0; step < 100 && quiet < 10; step++) {
            try {
                main.idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            } catch (Throwable e) {
                System.out.println("  main looper task failed:");
                e.printStackTrace(System.out);
            }
            quiet = main.isIdle() && main.getNextScheduledTaskTime().isZero() ? quiet + 1 : 0;
        }
        System.out.println("  ran the main looper " + step * 100 + " ms");
    }

    /** Runs the manifest's Application, or a plain one while that is not in the build yet. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> test) throws InitializationError {
            super(test, defaultInjector().bind(GlobalConfigProvider.class, Runner::globalConfig).build());
        }

        static Config globalConfig() {
            try {
                Class.forName("com.valdavel.womanbig.app.WomanBigApplication", false, Runner.class.getClassLoader());
                return new Config.Builder().build();
            } catch (ClassNotFoundException e) {
                System.out.println("app.WomanBigApplication is not in the build yet: running a plain Application");
                return new Config.Builder().setApplication(Application.class).build();
            }
        }
    }
}
