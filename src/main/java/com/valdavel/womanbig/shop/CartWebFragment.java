/*
 * Shows the shop in a WebView and loads every page by POSTing an RSA-encrypted user-data form to
 * one shop address, with the wanted page sent as an encoded back URL. When the fragment becomes
 * visible it checks the network, refreshes the cart badge and the shake status, and, while the
 * activity's tabSwitchCount is 1, loads either the product page or the remembered lastUrl. The
 * WebView client keeps lastUrl up to date, reroutes some links away from the WebView and reacts to
 * session expiry. It also watches cart-item requests so guests get a badge count from a cookie.
 * Toolbar taps drive the back arrow, the cart page and the shake screen; the shake screen also
 * needs audio and storage permission and a login.
 */
package com.valdavel.womanbig.shop;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.ViewModelProviders;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.valdavel.womanbig.R;
import com.valdavel.womanbig.adapter.ItemClickRouter;
import com.valdavel.womanbig.app.WomanBigApplication;
import com.valdavel.womanbig.binding.WebPageBinding;
import com.valdavel.womanbig.dialog.ContactHelper;
import com.valdavel.womanbig.dialog.DialogUtil;
import com.valdavel.womanbig.event.EventData;
import com.valdavel.womanbig.index.ApiClient;
import com.valdavel.womanbig.ui.base.BaseFragment;
import com.valdavel.womanbig.session.UserSession;
import com.valdavel.womanbig.config.AppConstants;
import com.valdavel.womanbig.ui.activity.WomanBigActivity;
import com.valdavel.womanbig.ui.activity.shake.ShakeActivity;
import com.valdavel.womanbig.ui.webview.WebViewActivity;
import com.valdavel.womanbig.util.ArticleDiversionManager;
import com.valdavel.womanbig.util.Logger;
import com.valdavel.womanbig.util.NetworkChecker;
import com.valdavel.womanbig.util.RsaUtil;
import com.valdavel.womanbig.widget.bga.BGARefreshLayout;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Request;

import de.greenrobot.event.EventBus;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CartWebFragment extends BaseFragment<WebPageBinding, StoreViewModel>
        implements BGARefreshLayout.BGARefreshLayoutDelegate, View.OnClickListener {

    /**
     * Log tag used by the intercepted-request logging and the permission callbacks.
     */
    String tag = getClass().getSimpleName();
    private BGARefreshLayout refreshLayout;
    /**
     * Count of distinct cart items as text, written by handleCartCookie and saved to the session;
     * "0" hides the badge.
     */
    private String cartCount = "0";
    /**
     * Copied from the status endpoint's "active" flag; it decides whether the shake badge shows
     * and whether openShake starts ShakeActivity or shows a message.
     */
    private boolean active = false;
    /**
     * Last page that can be reloaded through postToUrl; it stays empty until onPageStarted sees a
     * URL that passes its filter. Pull-to-refresh, close-window handling and onVisible reload it.
     */
    private String lastUrl = "";
    /**
     * Set when onVisible reposts lastUrl; the next back-arrow tap then steps back two history
     * entries instead of one and clears it.
     */
    private boolean reloadPending = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store;
    }

    @Override
    protected void beforeCreateBinding() {
    }

    @Override
    protected void initObservers() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The view model's only use in this fragment is refresh() on load-more.
        viewModel =  ViewModelProviders.of(this).get(StoreViewModel.class);
    }

    private void initData() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setupWebView();
        setupRefreshLayout();
        initData();
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        binding.get().toolbar.shakeButton.setOnClickListener(this);
        binding.get().toolbar.cartButton.setOnClickListener(this);
        binding.get().imageView.setOnClickListener(this);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // When offline, checkNetwork has already shown a notice dialog, and the badge, status and
        // page are left unchanged.
        if (!checkNetwork()) {
            return;
        }
        binding.get().toolbar.shakeButton.setClickable(true);
        // The badge starts from the count stored in the session, before any cookie recount from
        // the page.
        updateCartBadge(UserSession.getInstance().getCarNumber());
        fetchActiveStatus();

        // A page is loaded only when tabSwitchCount is exactly 1; at any other value the current
        // page stays.
        if (WomanBigActivity.tabSwitchCount == 1) {
            ArticleDiversionManager.getInstance().maybeShowEcDialog(getContext(), getAbsoluteUrl(getString(R.string.product_page_address)));
            // With no remembered page the product page is loaded. Otherwise lastUrl is posted
            // again, which adds one more history entry, so reloadPending makes the back arrow skip
            // two entries.
            if (TextUtils.isEmpty(lastUrl)) {
                postToUrl(getAbsoluteUrl(getString(R.string.product_page_address)));
            } else {
                postToUrl(lastUrl);
                reloadPending = true;
            }
        }
    }

    /**
     * Asynchronously GETs api_domain + api_path. A non-empty JSON reply sets active, stores
     * access_key and access_secret in AppConstants static fields and shows or hides the shake
     * badge. Failures and parse errors are dropped and the earlier state is kept.
     */
    private void fetchActiveStatus() {
        String url = getContext().getString(R.string.api_domain)
                + getContext().getString(R.string.api_path);

        ApiClient.getInstance().getApiService().fromHTTP(url)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // Retrofit gives a null body for unsuccessful responses; the exception
                            // this raises is swallowed by the catch below.
                            String jsonString = response.body().string();
                            if (TextUtils.isEmpty(jsonString)) {
                                return;
                            }
                            JSONObject jsonObject = new JSONObject(jsonString);
                            // optBoolean gives false and optString gives "" when a key is missing,
                            // so a reply without "active" hides the badge.
                            active = jsonObject.optBoolean("active");
                            AppConstants.shakeAccessKey = jsonObject.optString("access_key");
                            AppConstants.shakeAccessSecret = jsonObject.optString("access_secret");
                            if (active){
                                binding.get().toolbar.shakeBadge.setVisibility(View.VISIBLE);
                            } else {
                                binding.get().toolbar.shakeBadge.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
    }

    //搖一搖API
    private void fetchShakeStatus() {

        // Sends the same request as fetchActiveStatus but is started by a shake-button tap, which
        // disabled the button. Every early exit and every caught error makes the button clickable
        // again, and a successful parse passes control to openShake.
        String url = getContext().getString(R.string.api_domain)
                + getContext().getString(R.string.api_path);

        ApiClient.getInstance().getApiService().fromHTTP(url)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // A null body, as for a non-successful response, just restores the
                            // button and stops.
                            if (response.body() == null) {
                                binding.get().toolbar.shakeButton.setClickable(true);
                                return;
                            }
                            String jsonString = response.body().string();
                            if (TextUtils.isEmpty(jsonString)) {//如果回傳為空,結束
                                binding.get().toolbar.shakeButton.setClickable(true);
                                return;
                            }
                            JSONObject jsonObject = new JSONObject(jsonString);
                            active = jsonObject.optBoolean("active");
                            AppConstants.shakeAccessKey = jsonObject.optString("access_key");
                            AppConstants.shakeAccessSecret = jsonObject.optString("access_secret");
                            if (active){
                                binding.get().toolbar.shakeBadge.setVisibility(View.VISIBLE);
                            } else {
                                binding.get().toolbar.shakeBadge.setVisibility(View.GONE);
                            }
                            // openShake then checks permission, login and the freshly parsed
                            // active flag, in that order.
                            openShake();

                        } catch (IOException e) {
                            e.printStackTrace();
                            binding.get().toolbar.shakeButton.setClickable(true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            binding.get().toolbar.shakeButton.setClickable(true);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        binding.get().toolbar.shakeButton.setClickable(true);
                    }
                });
    }

    private void openShake() {
        // Both RECORD_AUDIO and WRITE_EXTERNAL_STORAGE must already be granted; otherwise
        // requestPermissions asks for both, and a grant only re-enables the button, so the user
        // taps again.
        if (AndPermission
                .hasPermission(getActivity(), Manifest.permission.RECORD_AUDIO) && AndPermission
                .hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            // A guest is sent to the login page instead. The shake button is left unclickable on
            // this path and on launch until onVisible sets it clickable again.
            if (UserSession.getInstance().isLoggedIn()) {
                if (active) {
                    // The badge is hidden when ShakeActivity starts; the next status fetch sets it
                    // again from the server.
                    binding.get().toolbar.shakeBadge.setVisibility(View.GONE);
                    Intent intent = new Intent(getActivity(), ShakeActivity.class);
                    startActivity(intent);
                } else {
                    // An inactive status shows the msg_cart_empty dialog and re-enables the
                    // button.
                    showCartEmptyMessage();
                }
            } else {
                UserSession.getInstance().openLoginPage(getContext());
            }
        } else {
            requestPermissions();
        }

    }

    private void setupWebView() {
        // JavaScript and DOM storage are on for the shop pages, pinch zoom works with the
        // on-screen zoom buttons hidden, and app cache, form saving and file access are enabled
        // before both clients are attached.
        WebSettings webSettings = binding.get().webView.getSettings();

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSaveFormData(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);

        binding.get().webView.setWebViewClient(new CartWebViewClient());
        binding.get().webView.setWebChromeClient(new CartWebChromeClient());
    }

    /**
     * Shows the no-connection dialog and returns false when NetworkChecker reports no connection;
     * every caller returns early on false.
     */
    private boolean checkNetwork() {
        NetworkChecker checker = new NetworkChecker(getContext());
        if (!checker.isConnected()) {
            DialogUtil.showNoticeDialog(getContext(), getString(R.string.msg_no_connect));
            return false;
        }
        return true;
    }

    private class CartWebViewClient extends WebViewClient {
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            Logger.log("doUpdateVisitedHistory", url);
            Logger.log("doUpdateVisitedHistory", String.valueOf(isReload));
            // When a ViewUserToken URL reaches history, history is cleared and the product page
            // posted again, so Back cannot return to the token page.
            if (url.contains("ViewUserToken")) {
                view.clearHistory();
                postToUrl(getAbsoluteUrl(getString(R.string.product_page_address)));
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.log("onPageStarted : ", url);
            super.onPageStarted(view, url, favicon);

            // getString needs an attached fragment, so the domain check is skipped while detached.
            if (isAdded()) {
                // URLs on either domain from the string resources are stopped and reposted through
                // ContactHelper.buildContactUrl, unless they contain "sharer".
                if (url.contains(getString(R.string.you_tube_domain))
                        || url.contains(getString(R.string.facebook_domain))) {
                    if (!url.contains("sharer")) {
                        view.stopLoading();
                        view.clearHistory();
                        postToUrl(ContactHelper.buildContactUrl(getActivity(), url));
                    }
                }
            }

            // 記住最後一個可重新載入的頁面
            if (!url.contains("sharer/sharer.php?")
                    && !url.contains("dialog/share")
                    && !url.contains("dialog/close_window/?")
                    && !url.contains("share?url")
                    && !url.contains("intent://")
                    && !url.contains("ViewUserToken")
                    && !url.contains("mailto:")
                    && !url.contains("applogin")
                    && !url.contains(getAbsoluteUrl("/Info"))
                    && !url.contains("login.php?")
                    ) {
                // The filter keeps share dialogs, intent links, the token page, mailto, login and
                // Info pages out of lastUrl, so refresh and onVisible never reload them. A product
                // page passes; "mailto:x" does not. While detached getAbsoluteUrl returns "" and
                // contains("") is true, so nothing is stored.
                lastUrl = url;
            }


            // The share flow's close-window page is stopped and lastUrl is reposted on the UI
            // thread. lastUrl still holds the page before sharing, because close-window URLs are
            // excluded above.
            if (url.contains("dialog/close_window/?")) {
                binding.get().webView.stopLoading();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        postToUrl(lastUrl);
                    }
                });
            }

            // The token page means the session has expired: loading stops, the stored user data is
            // cleared and the session_expired dialog offers the login page.
            if (url.contains("ViewUserToken")) {
                binding.get().webView.stopLoading();
                Logger.log("onPageStarted", "=================== ViewUserToken ===================");
                UserSession.getInstance().clearUserData();
                showLoginDialog();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.log("onPageFinished : ", url);
            super.onPageFinished(view, url);
            try {
                // The back arrow is shown only while the WebView has history; exceptions, for
                // example from a released binding, are ignored.
                if (binding.get().webView.canGoBack()) {
                    binding.get().imageView.setVisibility(View.VISIBLE);
                } else {
                    binding.get().imageView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Android calls this off the UI thread, which is why handleCartCookie posts its badge
            // update with runOnUiThread. A logged-in user's count is fetched by the session into
            // the badge; a guest's count comes from the cart cookie. The request itself always
            // proceeds through super.
            if (url.contains("CSP001_GetCartItem")) {
                Logger.log(tag, "========= 監聽到 CSP001_GetCartItem =========");
                if (UserSession.getInstance().isLoggedIn()) {
                    UserSession.getInstance().fetchCarCount(getActivity(), binding.get().toolbar.cartBadge, "car");
                } else {
                    handleCartCookie(url);
                }
            }

            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            System.out.println("shouldOverrideUrlLoading : " + url);
            if (url.startsWith("intent://")) {
                // 攔截 intent:// 連結, 改由外部 app 開啟
                binding.get().webView.stopLoading();

                Context context = view.getContext();
                Intent intent = null;
                try {
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    if (intent != null) {
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        // 停止瀏覽器載入網頁
                        view.stopLoading();
                        PackageManager packageManager = context.getPackageManager();
                        ResolveInfo info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        if (info != null) {
                            context.startActivity(intent);
                        } else {
                            ContactHelper.openAppStore(context, "jp.naver.line.android");
                        }
                        return true;
                    }
                } catch (URISyntaxException e) {
                }

            }

            // This sign-in URL is stopped and consumed, so it never loads.
            if (url.contains("https://www.youtube.com/signin?")) {
                view.stopLoading();
                return true;
            }

            // Info pages open through UserSession.openInfoPage instead of the WebView. Errors are
            // sent to Crashlytics, and the URL is consumed in both cases.
            if (url.contains(getAbsoluteUrl("/Info"))) {
                try {
                    binding.get().webView.stopLoading();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UserSession.getInstance().openInfoPage(getContext(), url);
                        }
                    });
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(new Throwable("購物to(隱私權政策or會員服務條款or購物須知or常見問題) : " + e.getMessage()));
                }
                return true;
            }


            // Any other URL loads in the WebView as usual.
            return false;
        }
    }

    private void postToUrl(String url) {
        String postParams;
        String encodeURL = "";
        try {
            encodeURL = URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String formattedString = getString(R.string.auth_body);

        String userDataString = UserSession.getInstance().getUserDataString2();
        String encryData = RsaUtil.encryptWithPublicKey(getContext(), userDataString);
        System.out.println("domain url : " + url);
        System.out.println("data : " + encryData.trim());
        System.out.println("backurl : " + encodeURL);
        System.out.println("checklogin : " + "false");

        postParams = String.format(formattedString, encryData, encodeURL, "false");

        System.out.println("postParams : " + postParams);
        // Whatever the target, the request always goes to shop_page_address; the body bytes use
        // the platform default charset, UTF-8 on Android.
        binding.get().webView.postUrl(getAbsoluteUrl(getString(R.string.shop_page_address)), postParams.getBytes());
    }


    //recordAudio權限
    private void requestPermissions() {
        // Asks for storage and audio together; the outcome arrives in permissionCallback.
        Request permissionRequest = AndPermission.with(this);

        permissionRequest.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        permissionRequest.callback(permissionCallback);
        permissionRequest.start();
    }

    //麥克風權限
    private PermissionListener permissionCallback = new PermissionListener() {
        // Starts true and becomes false on the first failure with a denied permission, and it is
        // never reset. After that, every failure shows the settings dialog.
        boolean shouldShowSettings = true;

        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            //Permission granted
            Logger.log(tag, "get permission Succeed");
            // A grant only makes the shake button clickable again; the shake flow must be started
            // again by a tap.
            binding.get().toolbar.shakeButton.setClickable(true);
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            //Permission was denied
            Logger.log(tag, "get permission onFailed");
            if (deniedPermissions.size() > 0) {
                shouldShowSettings = false;
            }
            // The positive button opens this app's details screen in Settings; the negative button
            // does nothing.
            if (!shouldShowSettings || AndPermission
                    .hasAlwaysDeniedPermission(getActivity(), deniedPermissions)) {
                DialogUtil.showChoiceDialog(getActivity(), getString(R.string.permission_request_audio_title), (dialog, which) -> {
                    this.openAppSettings(dialog, which);
                }, (dialog, which) -> {
                });
            }

        }

        private void openAppSettings(DialogInterface dialog, int whichButton) {
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + getActivity().getPackageName());
            intent.setData(uri);
            // Request code 3001 matches onActivityResult, which requests the permissions again on
            // return, whatever the result.
            startActivityForResult(intent, 3001);
        }
    };

    /**
     * 錄音權限回傳
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the settings round trip, code 3001, is handled here.
        if (requestCode == 3001) {
            requestPermissions();
        }
    }

    private void setupRefreshLayout() {
        // The fragment is the refresh delegate, and the holder is created with load-more enabled.
        refreshLayout = binding.get().refreshLayout;
        // 设置代理
        refreshLayout.setDelegate(this);
        // 参数1：应用程序上下文，参数2：是否具有上拉加载更多功能
        com.valdavel.womanbig.widget.bga.RefreshViewHolder refreshViewHolder = new com.valdavel.womanbig.widget.bga.RefreshViewHolder(getContext(), true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView:
                System.out.println("isReloadUrl : " + reloadPending);
                // After an onVisible repost the WebView steps back twice to get past the extra
                // entry. Otherwise it steps back once if it can, or hides the arrow.
                if (reloadPending) {
                    binding.get().webView.goBack();
                    binding.get().webView.goBack();
                    reloadPending = false;
                } else {
                    if (binding.get().webView.canGoBack()) {
                        binding.get().webView.goBack();
                    } else {
                        binding.get().imageView.setVisibility(View.GONE);
                    }
                }
                break;

            case R.id.cartButton:
                // Analytics logging failures are ignored so they never block opening the cart.
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("action", "navigation_addtocart");
                    bundle.putString("label", "開啟_購物車");
                    WomanBigApplication.getInstance().logEvent("navigation", bundle);
                } catch (Exception e) {
                }
                // Logged-in users who are online get WebViewActivity with the absolute cart URL
                // and the tag "nocar"; guests get the login page.
                if (UserSession.getInstance().isLoggedIn()) {
                    if (!checkNetwork()) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("INTENT_KEY_URL", getAbsoluteUrl(getString(R.string.cart_url)));
                    intent.putExtra("INTENT_KEY_TAG", "nocar");
                    ItemClickRouter.startActivitySafely(getContext(), intent);
                } else {
                    UserSession.getInstance().openLoginPage(getContext());
                }
                break;

            case R.id.shakeButton:
                if (!checkNetwork()) {
                    return;
                }
                // The button stays disabled while the status request and the openShake checks run,
                // so repeated taps do not start parallel requests.
                v.setClickable(false);

                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("action", "navigation_shake");
                    bundle.putString("label", "開啟_搖一搖");
                    WomanBigApplication.getInstance().logEvent("navigation", bundle);
                } catch (Exception e) {
                }

                fetchShakeStatus();

                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // 在这里加载最新数据
        ArticleDiversionManager.getInstance().maybeShowEcDialog(getContext(), getAbsoluteUrl(getString(R.string.product_page_address)));
        postToUrl(lastUrl);
        this.refreshLayout.endRefreshing();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // 在这里加载更多数据，演示效果暂不处理
        viewModel.refresh();
        return false;
    }

    /**
     * Drives the progress bar and swaps the fragment's container for fullscreen video views.
     */
    private class CartWebChromeClient extends WebChromeClient {
        private View customView = null;
        private CustomViewCallback customViewCallback = null;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            try {
                // At 100 the bar is hidden; below 100 it is shown again if hidden and set to the
                // current progress.
                if (newProgress == 100) {
                    binding.get().progressBar.setVisibility(View.GONE);
                } else {
                    if (binding.get().progressBar.getVisibility() == View.GONE)
                        binding.get().progressBar.setVisibility(View.VISIBLE);
                    binding.get().progressBar.setProgress(newProgress);
                }
            } catch (Exception e) {
            }
            super.onProgressChanged(view, newProgress);
        }


        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A tabShow event with FALSE goes out on EventBus before the fullscreen view is shown;
            // onHideCustomView posts TRUE.
            EventBus.getDefault().post(new EventData(EventData.EventType.tabShow, Boolean.FALSE));

            // If a fullscreen view is already showing, the old callback is told it was hidden and
            // cleared, and the new view is not added.
            if (customViewCallback != null) {
                // 已經進行全螢幕播放
                customViewCallback.onCustomViewHidden();
                // 清除既有的元素
                customViewCallback = null;
                return;
            }

            // The container is replaced in its parent by the video view and the activity is locked
            // to landscape; onHideCustomView puts the container back.
            ViewGroup parent = (ViewGroup) binding.get().container.getParent();
            parent.removeView(binding.get().container);
            parent.addView(view);
            customView = view;
            customViewCallback = callback;
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onHideCustomView() {

            EventBus.getDefault().post(new EventData(EventData.EventType.tabShow, Boolean.TRUE));

            if (customView != null) {
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }

                // The container returns to the parent the video view was in. The orientation is
                // set back to portrait even when no custom view was showing.
                ViewGroup parent = (ViewGroup) customView.getParent();
                parent.removeView(customView);
                parent.addView(binding.get().container);

                customView = null;
            }
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void handleCartCookie(String url) {
        // Guest cart count: the cart cookie for the request URL is saved raw to the session and
        // parsed as a JSON array of items. The distinct-item count is saved and the badge updated
        // on the UI thread. A null or empty cookie gives "0"; invalid JSON keeps the previous
        // cartCount.
        String cookieStr = getCookieValue(url, "ChungYoShoppingCarCookie");
        System.out.println("@@cookieStr : " + cookieStr);
        UserSession.getInstance().saveProductItemArray(cookieStr);
        System.out.println("@@productItemArray : " + UserSession.getInstance().getProductItemArray());

        if (!TextUtils.isEmpty(cookieStr)) {
            Logger.log("cookieStr", cookieStr);
            try {
                cartCount = countCartItems(new JSONArray(cookieStr));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            cartCount = "0";
        }
        System.out.println("carAmounts : " + cartCount);
        UserSession.getInstance().saveCarNumber(cartCount);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateCartBadge(UserSession.getInstance().getCarNumber());
            }
        });
    }

    // 計算不同 CgdmId 的數量
    private String countCartItems(JSONArray jsonArray) {
        // Set.add returns false for a repeated CgdmId, so each id counts once. For
        // [{"CgdmId":"A"},{"CgdmId":"A"},{"CgdmId":"B"}] the result is "2". Items without CgdmId
        // count together as a single "" id, and elements that are not objects are skipped.
        int j = 0;
        Set<String> ids = new HashSet<>();

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                System.out.println("id : " + jsonArray.getJSONObject(i).optString("CgdmId"));

                if (ids.add(jsonArray.getJSONObject(i).optString("CgdmId"))) {
                    j++;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        System.out.println("j : " + j);
        return String.valueOf(j);
    }

    private void updateCartBadge(String cartCount) {
        // The text is always set, and the badge is visible unless the count is exactly "0".
        binding.get().toolbar.cartBadge.setText(String.valueOf(cartCount));
        if (!cartCount.equals("0")) {
            binding.get().toolbar.cartBadge.setVisibility(View.VISIBLE);
        } else {
            binding.get().toolbar.cartBadge.setVisibility(View.GONE);
        }
    }

    private void showCartEmptyMessage() {
        // The shake button is made clickable again because this message ends the shake flow.
        binding.get().toolbar.shakeButton.setClickable(true);
        DialogUtil.showInfoDialog(getContext(), getContext().getString(R.string.msg_cart_empty));
    }

    private String getAbsoluteUrl(String url) {
        // Prefixes web_page_address. Only when the argument equals the product_page_address string
        // is a "?" put in front of it, giving base + "?" + product value. While the fragment is
        // detached the result is "".
        StringBuilder builder = new StringBuilder();
        if (isAdded()) {
            String encodedUrl = url;
            if (url.equals(getString(R.string.product_page_address))) {
                encodedUrl = "?" + url;
            }
            builder.append(getString(R.string.web_page_address)).append(encodedUrl);
        }
        Logger.log(CartWebFragment.class.getSimpleName(), "getAbsoluteUrl : " + builder.toString());
        return builder.toString();
    }

    public String getCookieValue(String url, String cookieName) {
        // The cookie header, such as "a=1; name=[...]", is split on ';'. The first segment
        // containing cookieName as a substring wins, and its value is everything after the first
        // '='. The result is "" when there is no '=' and null when there are no cookies or no
        // match.
        CookieManager cookieManager = CookieManager.getInstance();
        String cookies = cookieManager.getCookie(url);
        System.out.println("cookies : " + cookies);
        if (cookies == null) {
            return null;
        }
        String[] temp = cookies.split(";");
        for (String eachCookie : temp) {
            if (eachCookie.contains(cookieName)) {
                String[] temp1 = eachCookie.split("=", 2);
                return temp1.length > 1 ? temp1[1] : "";
            }
        }
        return null;
    }


    private void showLoginDialog() {
        // The session_expired message's confirm button opens the login page and then dismisses the
        // dialog.
        DialogUtil.showSimpleDialog(getContext(), getContext().getString(R.string.session_expired), confirmClickListener);
    }

    private DialogInterface.OnClickListener confirmClickListener = (dialog, which) -> {
        onCartDialogConfirm(dialog, which);
    };

    private void onCartDialogConfirm(DialogInterface dialog, int which) {
        UserSession.getInstance().openLoginPage(getContext());
        dialog.dismiss();
    }

}
