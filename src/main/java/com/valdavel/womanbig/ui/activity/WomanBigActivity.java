/*
 * Main tabbed screen: hosts four fragments behind a bottom navigation bar, switching them by
 * hiding every attached fragment and then showing or adding the one tagged for the chosen tab. On
 * creation it sets up the bar, preloads an interstitial ad into the application singleton, may
 * prompt about notification settings, routes any push payload in the launching intent, and fetches
 * an API token, which can chain into a profile fetch for a logged-in user with no stored profile.
 * EventBus events, received between onStart and onStop, toggle the full-screen flag, orientation,
 * bar visibility and an animation. A badge on the item at index 3 is driven by a notice-count
 * LiveData and by a delayed check of cached notice flags in onResume.
 */
package com.valdavel.womanbig.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.app.NotificationManagerCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valdavel.womanbig.R;
import com.valdavel.womanbig.adapter.ItemClickRouter;
import com.valdavel.womanbig.api.ApiRequests;
import com.valdavel.womanbig.app.WomanBigApplication;
import com.valdavel.womanbig.binding.MainBaseBinding;
import com.valdavel.womanbig.dialog.DialogUtil;
import com.valdavel.womanbig.event.EventData;
import com.valdavel.womanbig.model.BaseBean;
import com.valdavel.womanbig.model.WCATrackBean;
import com.valdavel.womanbig.home.tab.HomeFragment;
import com.valdavel.womanbig.member.home.MemberHomeFragment;
import com.valdavel.womanbig.search.SearchBarFragment;
import com.valdavel.womanbig.shop.CartWebFragment;
import com.valdavel.womanbig.session.UserSession;
import com.valdavel.womanbig.config.GlobalState;
import com.valdavel.womanbig.ui.activity.content.ContentActivity;
import com.valdavel.womanbig.util.AesUtil;
import com.valdavel.womanbig.util.Logger;
import com.valdavel.womanbig.util.NoticeViewModel;
import com.valdavel.womanbig.widget.PromptWidget;

import de.greenrobot.event.EventBus;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Callback;
import okhttp3.FormBody;

import java.io.IOException;

import org.json.JSONObject;

public class WomanBigActivity extends BaseActivity {

    /**
     * Used as the log tag for ad, push and badge logging.
     */
    private final String className = getClass().getSimpleName();
    private MainBaseBinding binding;
    /**
     * Set by VideoSensor events and cleared by RemoveVideo and by back; while true, back restores
     * portrait instead of offering to exit. Survives recreation under the key "fullScore".
     */
    private boolean fullScreen = false;
    /**
     * Built during field initialisation, so it uses the looper of the thread creating the
     * activity; onDestroy clears it so the delayed badge check cannot run after destruction.
     */
    private Handler handler = new Handler();
    private Fragment currentFragment;
    /**
     * Starts at 1; every non-home tab sets it to 2, and each home selection decrements it, posting
     * GoTop and clamping at 0 once it reaches 0 or less. Example: from another tab, the first home
     * press goes 2 to 1 with no GoTop, and a second press goes 1 to 0 and posts GoTop.
     */
    private int tabIndex = 1;

    /**
     * Set in onCreate and cleared in onDestroy only when it still points at this instance, so an
     * older instance's destroy cannot clear a newer one.
     */
    public static Activity currentActivity;
    /**
     * Incremented only by the store tab and reset to 0 by every other tab, so it counts
     * consecutive store selections; being static, it outlives the instance.
     */
    public static int tabSwitchCount = 0;

    /**
     * The response's "token" gets a fixed suffix and is encrypted before it is stored. optString
     * yields "" when the key is absent, so a reply without a token leaves the stored value as it
     * is.
     */
    private void fetchToken() {
        // The URL is two string resources concatenated.
        String url = getString(2131755301) + (getString(2131755306));

        ApiRequests.get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request only prints the error, leaving any stored token unchanged.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read outside the try, so an IOException here goes back to OkHttp; a non-JSON
                // body throws a JSONException that the catch below prints.
                String res = response.body().string();
                try {
                    JSONObject object = new JSONObject(res);
                    String token = object.optString("token");
                    if (TextUtils.isEmpty(token)) {
                        return;
                    }

                    String encryptedStr = token + "_YOUR_TOKEN_SALT";
                    encryptedStr = AesUtil.encrypt(encryptedStr);

                    UserSession.getInstance().saveApiToken(encryptedStr);

                    // The profile fetch is chained here, after saving, so it uses the token just
                    // stored; it runs only for a logged-in user with no stored profile, so later
                    // launches with a saved profile skip it.
                    if (
                            UserSession.getInstance().isLoggedIn()
                                    && TextUtils.isEmpty(UserSession.getInstance().getTvbsProfile())
                            ) {
                        fetchTvbsProfile(UserSession.getInstance().getApiToken(), UserSession.getInstance().getUserToken());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts the API token and member token as a form; the profile is stored only when the reply's
     * "type" is "success", otherwise the reply is dropped.
     */
    private void fetchTvbsProfile(String api_token, String member_token) {
        String url = getString(2131755301) + (getString(2131755300));
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("api_token", api_token);
        builder.add("tokenFromApp", member_token);

        ApiRequests.postToUrl(url, builder.build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String res = response.body().string();
                    // The raw reply is logged at error level.
                    Log.e("getTvbsProfile", res);
                    JSONObject object = new JSONObject(res);
                    String type = object.optString("type");
                    String profile = object.optString("profile");

                    // optString returns "" for a missing key, so type cannot be null here; a
                    // success reply without "profile" stores "".
                    if (type.equals("success")) {
                        UserSession.getInstance().saveTvbsProfile(profile);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Chooses the settings screen by SDK level: above N_MR1 it opens app notification settings
     * with the platform package extra, from LOLLIPOP through N_MR1 the same action with
     * "app_package" and "app_uid" extras, and below LOLLIPOP the app details screen addressed by a
     * package: URI.
     */
    private void openNotificationSettings() {

        Intent intent = new Intent();

        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt > Build.VERSION_CODES.N_MR1) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
        } else if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
        } else {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + getPackageName()));
        }

        startActivity(intent);
    }


    /**
     * Loads one interstitial with the unit id held by the application singleton and publishes it
     * there for other code to show; the field is nulled when the ad is shown or fails to load, so
     * a shown ad is not offered again. No reload happens in this class.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(
                this,
                WomanBigApplication.getInstance().interstitialAdId,
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        // The content callback is attached before the ad is published, so any show
                        // of the stored ad reports through it.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                Logger.log(className, "onAdFailedToShowFullScreenContent.FAIL=" + adError);
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                // Clearing on show stops the same ad object being shown twice.
                                WomanBigApplication.getInstance().interstitialAd = null;
                            }

                        });
                        WomanBigApplication.getInstance().interstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        Logger.log(className, "onAdFailedToLoad.FAIL=" + adError);
                        WomanBigApplication.getInstance().interstitialAd = null;
                    }
                });
    }

    private void setupBottomNav() {
        // The listener is attached before setSelectedItemId so that selecting the home item goes
        // through navListener's handling.
        binding.bottomNav.setOnNavigationItemSelectedListener(navListener);
        binding.bottomNav.c(false);
        binding.bottomNav.e(false);
        binding.bottomNav.d(false);
        binding.bottomNav.setSelectedItemId(R.id.menu_home);

        binding.bottomNav.k(0, null);
        binding.bottomNav.k(1, null);
        binding.bottomNav.k(2, null);
        binding.bottomNav.k(3, null);

        binding.bottomNav.l(getResources().getDimension(2131100031));
        binding.bottomNav.m(getResources().getDimension(2131100032));
    }

    /**
     * Only shows the badge, never hides it: it needs a count of 0 or 1 plus at least one cached
     * notice flag. The count is unboxed, so a null value would throw.
     */
    private void onBadgeCountChanged(Integer count) {
        if ((count == 0 || count == 1)
                && (
                GlobalState.cacheStore.hasNotificationNotice()
                        || GlobalState.cacheStore.hasFollowNotice()
                        || GlobalState.cacheStore.hasMemberExclusiveNotice()
        )
        ) {
            showBadge();
        }
    }

    /**
     * Starts ExitActivity, then finishes this activity.
     */
    private void onExitConfirmed(DialogInterface dialogInterface, int i) {
        ExitActivity.start(WomanBigActivity.this);
        finish();
    }

    /**
     * Each case swaps fragments by tag, logs an analytics event inside a try so a logging failure
     * cannot block the switch, and returns true so the item is shown as selected; unknown ids
     * return false.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navListener = item -> {
        // Bottom navigation
        switch (item.getItemId()) {
            case R.id.menu_home:
                tabSwitchCount = 0;

                // A new HomeFragment is built on every press, but showFragment adds it only when
                // no fragment tagged "featured" exists yet.
                showFragment("featured", new HomeFragment());

                try {
                    Bundle params = new Bundle();
                    params.putString("action", "bottomtab_index");
                    params.putString("label", "開啟_首頁");
                    WomanBigApplication.getInstance().logEvent("bottomtab_index", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                tabIndex--;
                if (tabIndex <= 0) {
                    EventBus.getDefault().post(new EventData(EventData.EventType.GoTop, false));
                    tabIndex = 0;
                }
                return true;

            case R.id.menu_store: {
                tabIndex = 2;
                tabSwitchCount += 1;

                showFragment("store", new CartWebFragment());

                try {
                    Bundle params = new Bundle();
                    params.putString("action", "bottomtab_ecshop");
                    params.putString("label", "開啟_購物");
                    WomanBigApplication.getInstance().logEvent("bottomtab_ecshop", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This activity also receives RemoveVideo while registered, which clears
                // fullScreen and forces portrait.
                EventBus.getDefault().post(new EventData(EventData.EventType.RemoveVideo, null));


                return true;
            }

            case R.id.menu_search: {
                tabIndex = 2;
                tabSwitchCount = 0;

                showFragment("search", new SearchBarFragment());

                try {
                    Bundle params = new Bundle();
                    params.putString("action", "bottomtab_search");
                    params.putString("label", "開啟_熱搜");
                    WomanBigApplication.getInstance().logEvent("bottomtab_search", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new EventData(EventData.EventType.RemoveVideo, null));

                return true;
            }

            case R.id.menu_profile:
                tabIndex = 2;
                tabSwitchCount = 0;

                showFragment("member", new MemberHomeFragment());

                try {
                    Bundle params = new Bundle();
                    params.putString("action", "bottomtab_my");
                    params.putString("label", "開啟_我的");
                    WomanBigApplication.getInstance().logEvent("bottomtab_my", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new EventData(EventData.EventType.RemoveVideo, null));

                return true;
        }
        return false;
    };

    private void hideBadge() {
        // Looks for the view tagged "Badge" under bottomNav.f(3); when showBadge has never added
        // one, nothing happens.
        View badgeView = binding.bottomNav.f(3).findViewWithTag("Badge");
        if (badgeView != null) {
            badgeView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides every attached fragment and clears its user-visible hint, then in one transaction
     * shows the fragment already tagged WWTags or adds the given one under that tag into the
     * container. Fragments stay attached while hidden, so each tab keeps its state between
     * switches; errors while hiding are ignored.
     */
    private void showFragment(String WWTags, Fragment fragment) {


        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        try {
            if (manager.getFragments() != null) {
                for (Fragment item : manager.getFragments()) {
                    item.setUserVisibleHint(false);
                    transaction.hide(item);
                }
            }
        } catch (Exception ignore) {
        }

        // The tag lookup means the passed fragment is used only on a tab's first selection.
        currentFragment = manager.findFragmentByTag(WWTags);
        if (currentFragment == null) {
            currentFragment = fragment;
            transaction.add(R.id.container, currentFragment, WWTags);
            transaction.commit();
        } else {
            currentFragment.setUserVisibleHint(true);
            transaction.show(currentFragment);
            transaction.commit();
        }
    }

    private void showBadge() {
        // Reuses an existing badge view so repeated calls never add a second one.
        View badgeView = binding.bottomNav.f(3).findViewWithTag("Badge");
        if (badgeView != null) {
            badgeView.setVisibility(View.VISIBLE);
            return;
        }
        FrameLayout bottomNavItemView = binding.bottomNav.f(3);
        // Inflated with attachToRoot false and then added, so it gets layout params from the
        // item's parent without being attached twice.
        badgeView = LayoutInflater.from(this).inflate(2131427518, binding.bottomNav.f(3), false);
        badgeView.setTag("Badge");
        bottomNavItemView.addView(badgeView);
    }

    /**
     * Routes a push by its push type: "999" opens the link, "5" opens ContentActivity with the
     * bean, and "6" needs login; other types go to the link when content type is "1" and to
     * ItemClickRouter otherwise. Any exception is logged by message only.
     */
    private void handlePushIntent(Bundle data) {

        if (data == null) {
            return;
        }

        try {
            // Extras without an "item" parcelable, as on a plain launch, return here without
            // routing.
            BaseBean bean = data.getParcelable("item");
            if (bean == null) {
                return;
            }

            Logger.log(
                    "checkDeepLinkAndPush"
                    , "pushType : " + bean.getPushType()
                            + ", link : " + bean.getLink()
            );
            if ("999".equals(bean.getPushType())) {
                UserSession.getInstance().openWebUrl(this, bean.getLink(), true);
            } else if ("5".equals(bean.getPushType())) {
                Intent intent = new Intent(this, ContentActivity.class);
                intent.putExtra("item", bean);
                ItemClickRouter.startActivitySafely(this, intent);
            } else if (
                    TextUtils.equals("6", bean.getPushType())
            ) {
                if (UserSession.getInstance().isLoggedIn()) {
                    // Logged-in "6" pushes are tagged with action type "c2" before tracking or
                    // routing.
                    bean.setActionType("c2");

                    if ("1".equals(bean.getContentType())) {
                        try {
                            WCATrackBean wcaTrackBean = new WCATrackBean();
                            wcaTrackBean.setActiontype(bean.getActionType());
                            wcaTrackBean.setArticle_category("女大會員中心");

                            // An empty link is replaced on the bean itself with a string-resource
                            // base plus "/member/message", so both the tracking record and the
                            // page opened below use it.
                            if (TextUtils.isEmpty(bean.getLink())) {
                                bean.setLink(String.format(
                                        "%s/member/message",
                                        getResources().getString(2131755542)
                                ));
                            }
                            wcaTrackBean.setBacklink(bean.getLink());
                            wcaTrackBean.setTitle(bean.getTitle());
                            // Tracking errors are swallowed so the page still opens.
                            WomanBigApplication.getInstance().sendToKinesis(
                                    wcaTrackBean.createStr(false)
                            );
                        } catch (Exception ex) {

                        }
                        UserSession.getInstance().openWebPage(
                                this,
                                bean.getCategory(),
                                bean.getLink(),
                                true
                        );
                    } else {
                        ItemClickRouter.onItemClick(this, bean);
                    }
                } else {
                    // Keep the push item so it can be opened after login
                    GlobalState.hasShownIntro = true;
                    GlobalState.currentBean = bean;

                    // Opens login, with the bean left in GlobalState.currentBean.
                    UserSession.getInstance().openLoginPage(this);
                }
            } else if ("1".equals(bean.getContentType())) {
                UserSession.getInstance().openWebUrl(this, bean.getLink(), true);
            } else {
                ItemClickRouter.onItemClick(this, bean);
            }
        } catch (Exception ex) {
            Logger.log(className, ex.getMessage());
        }

    }

    /**
     * Runs on every onResume: registers the count observer, then starts the three notice fetches.
     * ViewModelProviders.of(this) gives the same ViewModel for this activity across calls.
     */
    private void observeBadgeCount() {
        NoticeViewModel vm =
                ViewModelProviders.of(this)
                        .get(NoticeViewModel.class);
        vm.getNoticeCount().observe(this, count -> onBadgeCountChanged(count));
        vm.fetchNotificationNotice();
        vm.fetchFollowNotice();
        vm.fetchMemberExclusiveNotice();
    }

    /**
     * The stored time encodes a state: 0 means unset, a negative value means never prompt, and a
     * positive value is the moment after which to prompt. Example: first run at time T stores T +
     * 2,592,000,000 ms (24 × 3,600,000 × 30, kept in long by 30L).
     */
    private void checkNotificationPrompt() {
        boolean isEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (GlobalState.cacheStore.getNotificationPromptTime() == 0) {
            //> first run: schedule the prompt 30 days later
            GlobalState.cacheStore.setNotificationPromptTime(System.currentTimeMillis() + (24 * 3600000 * 30L));
        } else if (GlobalState.cacheStore.getNotificationPromptTime() < 0) {
            //> never again
            return;
        } else if (GlobalState.cacheStore.getNotificationPromptTime() <= System.currentTimeMillis()) {
            //> re-prompt
            if (!isEnabled) {
                // The dialog shows only when notifications are off; if they are on, nothing is
                // stored and the check repeats on each onCreate.
                DialogUtil
                        .createListenerDialog(this, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openNotificationSettings();
                            }
                        })
                        .show();
                //> do not prompt again
                GlobalState.cacheStore.setNotificationPromptTime(-1);
            }
        }
    }

    private void showExitDialog() {
        // The confirm button calls onExitConfirmed; the other button only closes the dialog.
        DialogUtil
                .createConfirmDialog(
                        this
                        , getString(2131755213)
                        , getString(2131755200)
                        , (dialogInterface, i) ->
                                onExitConfirmed(dialogInterface, i)
                        , getString(2131755195)
                        , (dialogInterface, i) -> {
                        }
                )
                .show();
    }

    /**
     * super is never called, so back never closes the activity directly; leaving goes through the
     * dialog.
     */
    @Override
    public void onBackPressed() {
        if (fullScreen) {
            fullScreen = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            showExitDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before anything else so code reading the static sees this instance while setup runs.
        currentActivity = this;

        if (savedInstanceState != null) {
            // Same key as written in onSaveInstanceState.
            fullScreen = savedInstanceState.getBoolean("fullScore");
        }
        // Binding must exist before setupBottomNav and before any event handler touches bottomNav
        // or includedLayout.
        binding = DataBindingUtil.setContentView(this, 2131427387);

        setupBottomNav();
        loadInterstitialAd();
        checkNotificationPrompt();

        Bundle notificationData = getIntent().getExtras();
        // getExtras may be null on a plain launch; handlePushIntent returns at once then.
        handlePushIntent(notificationData);

        // Fetched last, after the UI and push routing are in place.
        fetchToken();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        handler.removeCallbacksAndMessages(null);
        // Router callbacks are cleared with the activity so none outlive it.
        ItemClickRouter.clearCallbacks();
        if (currentActivity == this) {
            currentActivity = null;
        }
    }

    /**
     * Invoked by EventBus by the method name onEvent. VideoSensor, tabShow and showAnimation cast
     * their payload to Boolean, so those events need a non-null Boolean payload; other event types
     * are ignored. tabShow and showAnimation touch views, so they must be posted from the main
     * thread.
     */
    public void onEvent(EventData event) {
        switch (event.getType()) {
            case VideoSensor:
                Logger.log(className, "VideoSensor");
                fullScreen = (Boolean) event.getPayload();
                break;

            case RemoveVideo:
                fullScreen = false;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                break;

            case tabShow:
                boolean isShow = (Boolean) event.getPayload();
                if (isShow) {
                    binding.bottomNav.setVisibility(View.VISIBLE);
                } else {
                    binding.bottomNav.setVisibility(View.GONE);
                }
                break;

            case showAnimation:
                boolean isAnimation = (Boolean) event.getPayload();
                if (isAnimation) {
                    flashView(binding.includedLayout.animationView);
                }
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle data = intent.getExtras();
        handlePushIntent(data);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Observers registered here are tied to this activity's lifecycle.
        observeBadgeCount();

        // After 2000 ms it reads the cached notice flags and shows the badge if any is set,
        // otherwise hides it; unlike onBadgeCountChanged this path can hide.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.log(className, "follow_n : " + GlobalState.cacheStore.hasFollowNotice());
                Logger.log(className, "notification_n : " + GlobalState.cacheStore.hasNotificationNotice());
                Logger.log(className, "memberExclusive_n : " + GlobalState.cacheStore.hasMemberExclusiveNotice());
                if (
                        GlobalState.cacheStore.hasNotificationNotice()
                                || GlobalState.cacheStore.hasFollowNotice()
                                || GlobalState.cacheStore.hasMemberExclusiveNotice()
                ) {
                    showBadge();
                } else {
                    hideBadge();
                }
            }
        }, 2000);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written before super so the flag is in the bundle onCreate reads back.
        outState.putBoolean("fullScore", fullScreen);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus throws if a subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering in onStop means events posted while the activity is stopped are not
        // delivered here.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The prompt widget shows on the first focus gain while the stored flag is 0; storing 1
        // afterwards keeps it from showing again.
        if ((hasFocus) && (GlobalState.cacheStore.getHintShown() == 0)) {
            //> show the one-time hint
            PromptWidget promptWidget = new PromptWidget(this);
            promptWidget.show(binding.getRoot());
            GlobalState.cacheStore.setHintShown(1);
        }
    }
}
