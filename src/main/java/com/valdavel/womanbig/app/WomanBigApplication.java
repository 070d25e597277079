/*
 * Sets up app-wide services when the process starts and keeps them in static fields for the rest
 * of the app: the Room database, the app context, analytics, and GlobalState values taken from
 * resources and the screen width. getDatabase, getAppContext and logEvent rely on fields that stay
 * null until onCreate has set them. The class also sends analytics events to Firebase and raw
 * messages to a Kinesis stream on the network pool. It watches activity lifecycles so it can start
 * comScore once, when the splash activity is first created.
 */
package com.valdavel.womanbig.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.webkit.WebView;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import androidx.multidex.MultiDexApplication;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.services.kinesis.AmazonKinesisClient;
import com.amazonaws.services.kinesis.model.PutRecordRequest;
import com.amazonaws.services.kinesis.model.PutRecordResult;
import com.comscore.Analytics;
import com.comscore.PublisherConfiguration;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valdavel.womanbig.R;
import com.valdavel.womanbig.db.WomanBigDb;
import com.valdavel.womanbig.gcm.TokenRegistrar;
import com.valdavel.womanbig.prefs.PrefsStore;
import com.valdavel.womanbig.session.UserSession;
import com.valdavel.womanbig.config.GlobalState;
import com.valdavel.womanbig.util.GeoLocator;
import com.valdavel.womanbig.util.Logger;

import java.nio.ByteBuffer;

public class WomanBigApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {
    /**
     * Set in onCreate. It is static, so it refers to the single Application object of the process.
     */
    public static WomanBigApplication instance;
    private static FirebaseAnalytics analytics;
    private static WomanBigDb database;
    private static Context appContext;

    /**
     * Created when the class is initialized, so the executors exist before onCreate runs.
     */
    private static AppExecutors executors = new AppExecutors();

    public static Context getAppContext() {
        return appContext;
    }
    public static WomanBigDb getDatabase() {
        return database;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppEventsLogger.activateApp(this, getString(R.string.facebook_app_id));

        Logger.setEnabled(false);
        instance = this;
        appContext = getApplicationContext();

        GlobalState.searchApiBase = getString(R.string.main_menu_default);
        GlobalState.baseUrl = getString(R.string.work_title);

        // fallbackToDestructiveMigration lets Room drop and recreate the tables when it has no
        // migration path to the current schema. The 5-to-6 migration added here is used instead
        // when upgrading from version 5. allowMainThreadQueries stops Room from throwing when DAO
        // calls run on the main thread.
        RoomDatabase.Builder<WomanBigDb> builder = Room.databaseBuilder(this, WomanBigDb.class, "womanbig.db");
        builder.fallbackToDestructiveMigration();
        builder.allowMainThreadQueries();
        builder.addMigrations(WomanBigDb.getMigration5To6());
        database = builder.build();

        // cacheStore must exist before the random code is read here, and before logEvent, which
        // reads it on every call.
        GlobalState.cacheStore = new PrefsStore(getApplicationContext());
        GlobalState.AppPreferences.deviceId = GlobalState.cacheStore.getRandomCode();

        FacebookSdk.sdkInitialize(getApplicationContext());

        GeoLocator.Companion.fetchLocation();

        MobileAds.initialize(this);

        com.verizon.ads.edition.StandardEdition.initialize(this, getString(R.string.verizon_inline_id));

        initAnalytics();
        initAnalyticsUser();
        initPush();
        initFlurry();

        // Each array holds the width, then a height. The cast rounds down before the
        // multiplication. For a width of 1080: tab is (int)(1080/3)*2 = 720, page is (int)(67.5)*9
        // = 603, and item is (int)(565.4) = 565.
        int w = getResources().getDisplayMetrics().widthPixels;
        GlobalState.tabIndexes = new int[]{w, (int) ((double) w / 3) * 2};
        GlobalState.pageIndexes = new int[]{w, (int) ((double) w / 16) * 9};
        GlobalState.itemIndexes = new int[]{w, (int) ((double) w / 1.91) * 1};

        initWebView();

        // Registered last, so lifecycle callbacks begin only after every service above is set up.
        registerActivityLifecycleCallbacks(this);

    }

    public static synchronized WomanBigApplication getInstance() {

        return instance;
    }
    private void initFlurry() {
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .build(this, getString(R.string.flurry_api_key));

    }

    private void initPush() {
        TokenRegistrar tokenRegistrar = new TokenRegistrar();
        tokenRegistrar.start();
    }

    private void initAnalytics() {
        // ANDROID_ID is a per-device, per-app-signing-key identifier, used here as the Firebase
        // user id until logEvent replaces it.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        analytics = FirebaseAnalytics.getInstance(this);
        analytics.setUserId(deviceId);
    }
    private void initAnalyticsUser() {
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        analytics = FirebaseAnalytics.getInstance(this);
        analytics.setUserId(deviceId);
    }

    /**
     * From Android P, WebView refuses to share one data directory between processes. Any process
     * whose name differs from the package name therefore gets its own suffix, and the main process
     * keeps the default directory.
     */
    private void initWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            String packageName = getPackageName();
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    public String interstitialAdId = "";
    public int eventCount = 0;
    public InterstitialAd interstitialAd;

    public void logEvent(String name, Bundle params) {
        // A null params drops the event entirely, with no logging and no change to the user id.
        if (params == null) return;

        Logger.info("woman_track", String.format("%s %s", name, params));
        // User id is Build.SERIAL plus the random code, with the member id appended when logged in
        if (UserSession.getInstance().isLoggedIn()) {
            analytics.setUserId(String.format("%s%s_%s", Build.SERIAL, GlobalState.cacheStore.getRandomCode(), UserSession.getInstance().getMemberId()));
        } else {
            analytics.setUserId(String.format("%s%s", Build.SERIAL, GlobalState.cacheStore.getRandomCode()));
        }

        // The user id is reset before every event, so each event reflects the login state at the
        // moment it is logged.
        analytics.logEvent(name, params);
    }

    public void sendToKinesis(String msg) {

        Logger.info("woman_track_wca", msg);

        // The whole upload runs on the network pool, so the caller returns at once. Any failure is
        // only printed, with no retry and nothing reported back.
        executors.getNetworkIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String accessKey = getString(R.string.aws_access_key);
                    String secretKey = getString(R.string.aws_secret_key);
                    BasicAWSCredentials basicAWSCredentials = new BasicAWSCredentials(accessKey, secretKey);

                    AmazonKinesisClient kinesisClient = new AmazonKinesisClient(basicAWSCredentials);
                    kinesisClient.setRegion(Region.getRegion("ap-northeast-1"));

                    PutRecordRequest putRecordRequest = new PutRecordRequest();
                    putRecordRequest.setStreamName(getString(R.string.aws_kinesis_stream));
                    // getBytes uses the platform default charset, which is UTF-8 on Android.
                    putRecordRequest.setData(ByteBuffer.wrap(msg.getBytes()));
                    // With a fixed partition key, every record is routed to the same shard.
                    putRecordRequest.setPartitionKey("key");
                    putRecordRequest.setSequenceNumberForOrdering("1");

                    PutRecordResult result = kinesisClient.putRecord(putRecordRequest);

                    String sequenceNumber = result.getSequenceNumber();
                    Log.e(getClass().getSimpleName(), sequenceNumber);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Counts comScore starts. It is only touched from lifecycle callbacks, which run on the main
     * thread.
     */
    private int comscoreStarted = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        System.out.println("@@@@@_onActivityCreated=== " + activity.getClass().getName());
        System.out.println("@@@@@_onActivityCreated : " + comscoreStarted);
        // The name check matches any activity class whose name contains SplashActivity. The
        // counter stops comScore from starting again when that activity is recreated.
        if (comscoreStarted == 0 && activity.getClass().getName().contains("SplashActivity")) {
            comscoreStarted++;
            System.out.println("@@@@@@_初始化COMSCORE!!!");
            PublisherConfiguration myPublisherConfig = new PublisherConfiguration.Builder().publisherId(this.getString(R.string.comscore_publisher_id)).build();
            Analytics.getConfiguration().addClient(myPublisherConfig);
            Analytics.start(getApplicationContext());

        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        System.out.println("@@@@@_onActivityStarted=== " + activity.getClass().getName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        System.out.println("@@@@@_onActivityResumed=== " + activity.getClass().getName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        System.out.println("@@@@@_onActivityPaused=== " + activity.getClass().getName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        System.out.println("@@@@@_onActivityStopped=== " + activity.getClass().getName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        System.out.println("@@@@@_onActivitySaveInstanceState=== " + activity.getClass().getName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        System.out.println("@@@@@_onActivityDestroyed=== " + activity.getClass().getName());
    }

}
