/*
 * Hosts the home screen: a scrollable tab strip bound to a ViewPager of menu pages, plus a
 * navigation bar with a shake button and a cart button with a count badge. initViews loads the
 * menu list through a repository when MenuManager holds none, then builds the pager adapter and
 * ties the tabs to it. The selected page index is kept in GlobalState.pendingCount. The page
 * listeners write it, and onVisible, onInvisible and the VideoSensor event read it to reach the
 * current child page. Each time the fragment becomes visible it registers with EventBus,
 * re-queries the shake access status and refreshes the cart badge; onInvisible unregisters it.
 */
package com.valdavel.womanbig.home.tab;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valdavel.womanbig.R;
import com.valdavel.womanbig.adapter.ItemClickRouter;
import com.valdavel.womanbig.adapter.MenuPagerAdapter;
import com.valdavel.womanbig.app.WomanBigApplication;
import com.valdavel.womanbig.binding.FeaturedTabsBindingBase;
import com.valdavel.womanbig.event.EventData;
import com.valdavel.womanbig.dialog.DialogUtil;
import com.valdavel.womanbig.dialog.MenuManager;
import com.valdavel.womanbig.config.AppConstants;
import com.valdavel.womanbig.config.GlobalState;
import com.valdavel.womanbig.index.ApiClient;
import com.valdavel.womanbig.index.MenuRepository2;
import com.valdavel.womanbig.model.MenuBean;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.model.Status;
import com.valdavel.womanbig.session.UserSession;
import com.valdavel.womanbig.ui.activity.shake.ShakeActivity;
import com.valdavel.womanbig.ui.base.BaseFragment;
import com.valdavel.womanbig.ui.webview.WebViewActivity;
import com.valdavel.womanbig.util.ArticleDiversionManager;
import com.valdavel.womanbig.util.AppProviders;
import com.valdavel.womanbig.util.FragmentScopedValue;
import com.valdavel.womanbig.util.Logger;
import com.valdavel.womanbig.util.MarqueeManager;
import com.valdavel.womanbig.util.NetworkChecker;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Request;

import de.greenrobot.event.EventBus;

import okhttp3.ResponseBody;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends BaseFragment<FeaturedTabsBindingBase, androidx.lifecycle.ViewModel> {

    /**
     * Logger tag for the permission callback and the EventBus handler.
     */
    private final String tag = this.getClass().getSimpleName();
    /**
     * Last "active" flag from the access-verification reply, written by both request methods;
     * false until the first reply arrives.
     */
    private boolean active = false;
    /**
     * Cart count for logged-out users, copied from UserSession in onVisible; a value of "0" hides
     * the badge through updateCarBadge.
     */
    private String carNumber = "0";

    /**
     * Prefixes a path with the shop base URL string resource. No separator is inserted between the
     * two, so the base and the path must already fit together.
     */
    private String getAbsoluteUrl( String url){

        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.shop_base_url));
        sb.append(url);

        Logger.debug(HomeFragment.class.getSimpleName(), "getAbsoluteUrl : " + sb.toString());

        return sb.toString();
    }

    /**
     * Asks the access-verification endpoint whether shake is enabled and shows or hides the shake
     * container to match. Runs on every onVisible. The reply's access_key and access_secret are
     * copied into static AppConstants fields, where other code can read them.
     */
    private void loadActiveStatus() {

        String url = getContext().getString(R.string.api_base) + getContext().getString(R.string.verifyAccessToken);


        ApiClient.getInstance().getApiService().fromHTTP(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // On a non-2xx reply Retrofit's body() is null, so this line throws and the
                    // catch below leaves the container's visibility as it was.
                    String response_str = response.body().string();

                    if (!TextUtils.isEmpty(response_str)) {
                        JSONObject responseReader = new JSONObject(response_str);

                        // optBoolean yields false when the key is missing or not a boolean, and
                        // that hides the container.
                        active = responseReader.optBoolean("active");

                        // optString yields an empty string for a missing key, so these fields are
                        // overwritten even when the reply lacks them.
                        AppConstants.shakeAccessKey = responseReader.optString("access_key");
                        AppConstants.shakeAccessSecret = responseReader.optString("access_secret");

                        if(active)
                            binding.getValue().navigationBar.shakeContainer.setVisibility(View.VISIBLE);
                        else
                            binding.getValue().navigationBar.shakeContainer.setVisibility(View.GONE);
                    }


                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }

    /**
     * Same request as loadActiveStatus, made at click time so the decision uses a fresh answer.
     * ShakeActivity opens only when the reply says active. On every other outcome the button is
     * re-enabled, either here or in showNetworkError.
     */
    private void checkShakeAccess() {

        String url = getContext().getString(R.string.api_base) + getContext().getString(R.string.verifyAccessToken);

        ApiClient.getInstance().getApiService().fromHTTP(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    String response_str = response.body().string();
                    if (!TextUtils.isEmpty(response_str)) {

                        JSONObject responseReader = new JSONObject(response_str);

                        active = responseReader.optBoolean("active");

                        AppConstants.shakeAccessKey = responseReader.optString("access_key");
                        AppConstants.shakeAccessSecret = responseReader.optString("access_secret");

                        if(active) {
                            Intent intent = new Intent(getActivity(), ShakeActivity.class);
                            startActivity(intent);
                        }else {
                            showNetworkError();
                        }
                    } else {
                        showNetworkError();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    showNetworkError();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures only re-enable the button; unlike the other failure paths, no
                // dialog is shown.
                binding.getValue().navigationBar.shakeButton.setClickable(true);
            }
        });

    }

    @Override
    protected void beforeCreateBinding() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_featured_main;
    }

    /**
     * Base64-decodes the stored user token and profile data, then prints only whether each decoded
     * string is non-empty, never the content itself.
     */
    private void logUserProfile (){

        String userProfile = new String(Base64.decode(UserSession.getInstance().getUserToken().getBytes(), Base64.DEFAULT));
        String userProfileData = new String(Base64.decode(UserSession.getInstance().getProfileData().getBytes(), Base64.DEFAULT));

        System.out.println("使用者資訊_首頁-profile : " + !TextUtils.isEmpty(userProfile));
        System.out.println("使用者資訊_首頁-profileData : " + !TextUtils.isEmpty(userProfileData));

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        // Until menus exist, no adapter is built. The repository result is stored for every
        // status, and initViews is re-run once the status is SUCCESS with a non-empty list, so the
        // second pass takes the adapter branch.
        if(MenuManager.getInstance().getMenus().size() == 0) {
            MenuRepository2 repository = new MenuRepository2(AppProviders.getInstance(), ApiClient.getInstance().getApiService(), WomanBigApplication.getDatabase(), WomanBigApplication.getDatabase().getMenuDao());
            LiveData<Resource<List<MenuBean>>> menuDatas = repository.getMenus();
            menuDatas.observe(this, new Observer<Resource<List<MenuBean>>>() {
                @Override
                public void onChanged(Resource<List<MenuBean>> resource) {
                    MenuManager.getInstance().setMenus(resource.data);
                    if(resource.status == Status.SUCCESS && resource.data != null && !resource.data.isEmpty()){
                        // initViews does not read its argument, so null is passed. This pass finds
                        // the menus just stored and builds the adapter.
                        initViews(null);
                    }
                }
            });
            return;
        }

        MenuPagerAdapter pagerAdapter =
                new MenuPagerAdapter(getChildFragmentManager(), MenuManager.getInstance().getMenus());

        binding.getValue().viewPager.setAdapter(pagerAdapter);
        new FragmentScopedValue<>(this, pagerAdapter);
        setupTabs();
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {

    }

    /**
     * Wires the page, tab and button listeners; it is called from initObservers.
     */
    private void setupListeners() {
        binding.getValue().viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page swipes and tab taps both write GlobalState.pendingCount, the index later
                // used to reach the current child fragment and to reselect its tab.
                GlobalState.pendingCount = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

        });

        binding.getValue().tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Logger.debug("onTabSelected", "" + tab.getPosition());
                GlobalState.pendingCount = tab.getPosition();

                // Analytics labels are built from the menu at the tab position. Any failure, such
                // as a missing menu, is swallowed so the marquee update below still runs.
                try{
                    Bundle bundle = new Bundle();
                    bundle.putString("action",
                            "tab_" + MenuManager.getInstance().getMenu(tab.getPosition()).getId());
                    bundle.putString("label",
                            "開啟_" + MenuManager.getInstance().getMenu(tab.getPosition()).getTitle());
                    WomanBigApplication.getInstance().logEvent("tab", bundle);
                }catch (Exception e){}

                // The marquee shows only on the first tab, at position 0; every other tab hides
                // it.
                if(tab.getPosition() == 0){
                    MarqueeManager.getInstance().showMarquee(binding.getValue().marquee);
                }else{
                    MarqueeManager.getInstance().hideMarquee(binding.getValue().marquee);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        binding.getValue().navigationBar.shakeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled at once to block repeat taps. onVisible, the offline branch,
                // showNetworkError and the transport-failure callback turn it back on.
                view.setClickable(false);

                try{

                    Bundle bundle = new Bundle();
                    bundle.putString("action",
                            "navigation_shake");
                    bundle.putString("label",
                            "開啟_搖一搖");
                    WomanBigApplication.getInstance().logEvent("navigation_shake", bundle);

                }catch (Exception e){

                }

                // Both RECORD_AUDIO and WRITE_EXTERNAL_STORAGE must be granted. Otherwise the
                // request goes through permissionCallback, whose onSucceed only logs, so a grant
                // does not continue on to the shake flow.
                if(AndPermission.hasPermission(getActivity(), Manifest.permission.RECORD_AUDIO) && AndPermission.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if(!UserSession.getInstance().isLoggedIn()) {

                        // The login and permission branches leave the button unclickable until
                        // onVisible re-enables it.
                        UserSession.getInstance().openLoginPage(getContext());

                    } else {

                        if (!checkNetwork()) {
                            view.setClickable(true);
                            return;
                        }

                        // The access check is repeated here rather than relying on the active
                        // field, so ShakeActivity opens only on a fresh positive reply.
                        checkShakeAccess();
                    }
                } else {

                    requestPermissions();

                }
            }
        });

        binding.getValue().navigationBar.cartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try{

                    Bundle bundle = new Bundle();
                    bundle.putString("action",
                            "navigation_addtocart");
                    bundle.putString("label",
                            "開啟_購物車");
                    WomanBigApplication.getInstance().logEvent("navigation_addtocart", bundle);

                }catch (Exception e){

                }

                // Logged-out taps open the login page. Otherwise, when online, the shop list page
                // opens in WebViewActivity with the tag "nocar".
                if(!UserSession.getInstance().isLoggedIn()) {

                    UserSession.getInstance().openLoginPage(getContext());

                } else {

                    if (!checkNetwork()) {
                        return;
                    }

                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    // The list path comes from a string resource and is made absolute with the
                    // shop base URL.
                    intent.putExtra("INTENT_KEY_URL", getAbsoluteUrl(getString(R.string.olshop_list)));
                    intent.putExtra("INTENT_KEY_TAG", "nocar");

                    ItemClickRouter.startActivitySafely(getContext(), intent);

                }



            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initObservers() {
        setupListeners();
    }

    private void setupTabs() {
        // An offscreen limit of 2 keeps up to two pages alive on each side of the current one.
        // setupWithViewPager builds the tabs from the adapter's page titles.
        binding.getValue().tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        binding.getValue().viewPager.setOffscreenPageLimit(2);
        binding.getValue().tabLayout.setupWithViewPager(binding.getValue().viewPager);
    }

    /**
     * When offline, shows a notice dialog and returns false; every caller returns early on false.
     */
    private boolean checkNetwork(){
        NetworkChecker checker = new NetworkChecker(getContext());

        if (!checker.isConnected()) {
            DialogUtil.showNoticeDialog(getContext(), getString(R.string.noItemHint));
            return false;
        }

        return true;
    }

    private DialogInterface.OnClickListener noClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    };

    private DialogInterface.OnClickListener yesClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Opens this app's system settings page. Request code 3001 makes onActivityResult ask
            // for the permissions again on return.
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getActivity().getPackageName()));

            startActivityForResult(intent, 3001);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only yesClickListener uses 3001, so coming back from the settings page re-runs the
        // permission request. The result code is not checked.
        if (requestCode == 3001) {
            requestPermissions();
        }
    }

    // Offers the app settings page once a permission request has been denied.
    private PermissionListener permissionCallback = new PermissionListener() {

        // After a denial with a non-empty list this stays false for the life of the fragment, so
        // every later denial shows the settings dialog. With an empty list, the hasAlwaysDeniedPermission check alone
        // decides.
        boolean showSettingsHint = true;

        @Override
        public void onSucceed(int i, List<String> list) {
            Logger.debug(HomeFragment.this.tag,"get permission Succeed");
        }

        @Override
        public void onFailed(int i, List<String> list) {
            Logger.debug(HomeFragment.this.tag,"get permission onFailed");
            if(list.size() > 0){
                showSettingsHint = false;
            }

            if(!showSettingsHint || AndPermission.hasAlwaysDeniedPermission(getActivity(), list)){
                DialogUtil.showChoiceDialog(getActivity(), getString(R.string.camera_permission_tip), yesClickListener, noClickListener);
            }
        }
    };

    private void requestPermissions() {
        // Requests the same two permissions the shake button checks; the results go to
        // permissionCallback.
        Request permissions = AndPermission.with(HomeFragment.this);
        permissions.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        permissions.callback(permissionCallback);
        permissions.start();
    }

    /**
     * The badge shows for any non-empty count other than "0": "3" shows it, while "" or "0" hides
     * it. Callers set the text separately.
     */
    private void updateCarBadge(String input) {
        if (!TextUtils.isEmpty(input) && !input.equals("0")) {
            binding.getValue().navigationBar.carCount.setVisibility(View.VISIBLE);
        } else {
            binding.getValue().navigationBar.carCount.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();

        // Unregistering stops CarNumber and VideoSensor events from reaching a hidden fragment.
        EventBus.getDefault().unregister(this);
        try{
            // Runs only when child fragments exist, and marks the page at pendingCount as not
            // visible to the user. Failures such as a missing adapter are caught and printed.
            int count = getChildFragmentManager().getFragments().size();

            if(count > 0) {
                MenuPagerAdapter adapter = (MenuPagerAdapter) binding.getValue().viewPager.getAdapter();
                adapter.getFragment(GlobalState.pendingCount).setUserVisibleHint(false);
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        // Diversion and EC info are fetched again each time the fragment appears.
        ArticleDiversionManager.getInstance().fetchDiversionInfo(getContext());
        ArticleDiversionManager.getInstance().fetchEcInfo(getContext());

        logUserProfile();

        // Re-enables the shake button in case an earlier tap left it disabled.
        binding.getValue().navigationBar.shakeButton.setClickable(true);

        // The guard avoids a second registration, which greenrobot EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Shows again the page that onInvisible hid, so it listens for GoTop again.
        try {
            if (getChildFragmentManager().getFragments().size() > 0) {
                ((MenuPagerAdapter) binding.getValue().viewPager.getAdapter()).getFragment(GlobalState.pendingCount).setUserVisibleHint(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        loadActiveStatus();

        // Logged-in users get their count from UserSession.fetchCarCount, which receives the badge
        // view. Logged-out users see the locally stored count.
        if (UserSession.getInstance().isLoggedIn()) {
            UserSession.getInstance().fetchCarCount(getActivity(),  binding.getValue().navigationBar.carCount, "car");
        } else {
            carNumber = UserSession.getInstance().getCarNumber();
            binding.getValue().navigationBar.carCount.setText(carNumber);
            updateCarBadge(carNumber);
        }

        // Follows the same first-tab rule as the tab listener, using the remembered page index.
        if(GlobalState.pendingCount == 0) {
            MarqueeManager.getInstance().updateMarquee(binding.getValue().marquee);
        }else {
            MarqueeManager.getInstance().hideMarquee(binding.getValue().marquee);
        }
    }

    /**
     * EventBus handler, reached only while registered, between onVisible and onInvisible.
     * VideoSensor with payload false reselects the tab at pendingCount in a later pass of the
     * calling thread's looper. CarNumber updates the badge text and visibility.
     */
    public void onEvent(EventData event) {
        switch (event.getType()) {
            case VideoSensor:
                Logger.debug(tag,"VideoSensor");
                // The payload is cast to Boolean, so a payload of any other type throws here.
                if(!(Boolean)event.getPayload()) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            binding.getValue().tabLayout.getTabAt(GlobalState.pendingCount).select();
                        }
                    });
                }
                break;
            case CarNumber:
                // The payload is cast to String for both the text and the badge check.
                // runOnUiThread lets the event arrive on any thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.getValue().navigationBar.carCount.setText((String) event.getPayload());
                        updateCarBadge((String) event.getPayload());
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Shared failure path of checkShakeAccess: re-enables the shake button, then shows the
     * connect-failed dialog.
     */
    private void showNetworkError() {

        binding.getValue().navigationBar.shakeButton.setClickable(true);

        DialogUtil.showInfoDialog(getContext(), getContext().getString(R.string.connect_failed_hint));

    }

}
