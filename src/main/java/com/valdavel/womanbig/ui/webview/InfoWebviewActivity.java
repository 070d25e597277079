/*
 * Hosts a WebView for shop and info pages, with a back button, a cart button with a count badge,
 * an in-page back arrow, pull-to-refresh and full-screen video. onCreate stops after a notice
 * dialog when offline. Otherwise it reads the URL and tag extras, configures the WebView and calls
 * loadUrl, which sends member and product pages as a login POST carrying the RSA-encrypted
 * account. CustomWebViewClient records lastUrl for refreshing, diverts contact, mail, close-window
 * and token links, and sets tag, which decides whether updateCartView shows the cart. On cart
 * pages, cart-fetch requests update the badge count from the session or from a cookie.
 */
package com.valdavel.womanbig.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.dialog.ContactHelper;
import com.valdavel.womanbig.dialog.DialogUtil;
import com.valdavel.womanbig.session.UserSession;
import com.valdavel.womanbig.util.Logger;
import com.valdavel.womanbig.util.NetworkChecker;
import com.valdavel.womanbig.util.RsaUtil;
import com.valdavel.womanbig.util.ToastView;
import com.valdavel.womanbig.widget.bga.BGARefreshLayout;
import com.valdavel.womanbig.widget.bga.RefreshViewHolder;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

public class InfoWebviewActivity extends AppCompatActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    String TAG = this.getClass().getSimpleName();

    private ImageView backButton = null;
    private ImageView cartButton = null;
    private TextView cartCountView = null;
    private WebView webView = null;
    private ProgressBar progressBar = null;
    private BGARefreshLayout refreshLayout;

    private String url = "";
    /**
     * A value of "car" shows the cart button and badge; anything else, including null from a
     * missing extra, hides them. The page-start handler rewrites it for each page.
     */
    private String tag = "nocar";
    /**
     * Cart item count kept as a string, because it is saved to the session and shown as text.
     */
    private String carAmounts = "0";
    /**
     * The last page that was not a share, login or mail link; pull-to-refresh and close-window
     * links reload it.
     */
    private String lastUrl = "";


    private ImageView goBackButton = null;

    private RelativeLayout customViewContainer = null;

    private void initViews() {
        backButton = findViewById(R.id.back_button);
        cartButton = findViewById(R.id.cart_button);
        cartCountView = findViewById(R.id.cart_count_view);
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progress_bar);
        refreshLayout = findViewById(R.id.refreshLayout);
        goBackButton = findViewById(R.id.backbtn_);
        customViewContainer = findViewById(R.id.CustomViewContainer);
    }


    /**
     * Plain concatenation with the web host resource, for example host "H" and "/Cart" give
     * "H/Cart". It adds no separator.
     */
    private String prefixUrl(String url) {
        String webHost = getString(R.string.web_host);
        return webHost + url;
    }

    /**
     * Counts runs of consecutive entries with the same CgdmId, not distinct IDs: for example ids
     * a, a, b, a give 3. Because the running id starts empty, a leading entry with a missing
     * CgdmId (optString gives "") is not counted. An empty array gives "0", and an entry that
     * fails to parse is skipped.
     */
    private String countCartItems(JSONArray jsonArray) {
        String id_ = "";
        int j = 0;
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                System.out.println("id : " + jsonArray.getJSONObject(i).optString("CgdmId"));
                if (!id_.equals(jsonArray.getJSONObject(i).optString("CgdmId"))) {
                    id_ = jsonArray.getJSONObject(i).optString("CgdmId");
                    j++;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        System.out.println("j : " + j);
        return String.valueOf(j);
    }


    /**
     * Shows a notice dialog and returns false when offline; onCreate then stops before loading
     * anything.
     */
    private boolean checkNetwork() {
        boolean ret = new NetworkChecker(this).isOnline();
        if (!ret) {
            String msg = getString(R.string.info_web_get_url_failed);
            DialogUtil.showNoticeDialog(this, msg);
        }
        return ret;
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * A logged-in user goes to the cart page in WebViewActivity with tag "nocar"; otherwise the
     * login page opens. Either way this activity closes.
     */
    private void onCartClick(View view) {
        if (UserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("INTENT_KEY_URL", prefixUrl(getString(R.string.api_cart)));
            intent.putExtra("INTENT_KEY_TAG", "nocar");
            startActivity(intent);
            finish();
        } else {
            UserSession.getInstance().openLoginPage(this);
            finish();
        }
    }

    /**
     * Reloads the last recorded page and ends the indicator at once, without waiting for the page
     * to finish.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadUrl(lastUrl);
        this.refreshLayout.endRefreshing();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * setListeners runs before the network check, so the back buttons still work when onCreate
     * returns early while offline.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_disclaimer_main);

        initViews();

        setListeners();

        if (!checkNetwork()) {
            return;
        }

        Intent intent = getIntent();

        // Extras may be missing; a null URL makes loadUrl return without loading.
        if (intent != null) {
            url = intent.getStringExtra("INTENT_KEY_URL");
            tag = intent.getStringExtra("INTENT_KEY_TAG");
            Logger.log(TAG, "intent url : " + url);
            Logger.log(TAG, "intent tag : " + tag);
        }

        WebSettings settings = webView.getSettings();

        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);

        // No-cache mode makes every load fetch from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        CustomWebViewClient wvc = new CustomWebViewClient();

        webView.setWebViewClient(wvc);
        webView.setWebChromeClient(new CustomWebChromeClient());

        setupRefresh();

        Logger.log(TAG, "進webView的url : " + url);
        loadUrl(url);
    }

    /**
     * Clears the cache and history before destroying the WebView and dropping the reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        webView.clearCache(true);
        webView.clearHistory();
        webView.removeAllViews();
        webView.destroy();
        webView = null;
        ToastView.reset();
    }

    /**
     * The four cart, member, invoice and login-user pages must match exactly, while any URL
     * containing "product" or "Product" also matches. Matching URLs are URL-encoded and put into
     * the login format resource with the encrypted account and "false". That form is then POSTed
     * to the member page. If encoding fails, the raw URL is used. All other URLs load directly.
     */
    private void loadUrl(String url) {
        if (url == null) {
            return;
        }
        // Login API的格式
        String username_fmt = getString(R.string.api_ckecklogin);

        String accountStr = UserSession.getInstance().getUserDataString2();

        String encryptedBase64 = RsaUtil.encryptWithPublicKey(this, accountStr);

        if (url.equals(prefixUrl(getString(R.string.api_cart))) || url.equals(prefixUrl(getString(R.string.api_cart_member))) || url.equals(prefixUrl(getString(R.string.api_invoice))) || url.equals(prefixUrl(getString(R.string.api_loginuser)))
                || url.contains("product") || url.contains("Product")) {

            try {
                url = URLEncoder.encode(url, "UTF-8");
            } catch (Exception e2) {
                e2.printStackTrace();
            }

            // member pages are opened through a login POST carrying the encrypted account
            String fullUrl = String.format(username_fmt, encryptedBase64, url, "false");
            webView.postUrl(prefixUrl(getString(R.string.api_cart_member)), fullUrl.getBytes());
            return;
        }

        webView.loadUrl(url);
    }

    private void setListeners() {
        backButton.setOnClickListener(this::onBackClick);

        cartButton.setOnClickListener(this::onCartClick);

        // The in-page back arrow steps back through WebView history and hides itself once there is
        // nothing to go back to.
        goBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    goBackButton.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setupRefresh() {
        refreshLayout.setDelegate(this);
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(this, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }


    /**
     * Routes navigation for this screen. Page start records lastUrl and diverts special links.
     * Page finish toggles the back arrow. URL overriding handles intent links and a few fixed
     * URLs, and request interception updates the cart count.
     */
    private class CustomWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.log("onPageFinished : ", url);
            super.onPageFinished(view, url);
            if (webView.canGoBack()) {
                goBackButton.setVisibility(View.VISIBLE);
            } else {
                goBackButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.log("onPageStarted : ", url);
            super.onPageStarted(view, url, favicon);

            // Links containing either contact URL from the resources, except sharer links, are
            // stopped and rewritten by ContactHelper before being loaded. This does not return, so
            // the checks below still run on the original URL.
            if ((url.contains(getString(R.string.fb_url)) || url.contains(getString(R.string.line_url)))
                    && !url.contains("sharer")) {
                view.stopLoading();
                view.clearHistory();
                String shareUrl = ContactHelper.resolveContactUrl(InfoWebviewActivity.this, url);
                loadUrl(shareUrl);
            }


            // remember the page for refreshing, except share, login and mail links
            if (!url.contains("sharer/sharer.php?") && !url.contains("dialog/share") && !url.contains("dialog/close_window/?")
                    && !url.contains("share?url") && !url.contains("intent://") && !url.contains("ViewUserToken")
                    && !url.contains("Home/Viewuser") && !url.contains("CAM/CAM006_Submit") && !url.contains("close_popup")
                    && !url.contains("mailto:")) {
                lastUrl = url;
            }


            // The two fixed mailto links stop the load and hand off to ContactHelper, one to its
            // service mail and the other to openMail with the same address.
            if (url.equals("mailto:service@mail.example")) {
                webView.stopLoading();
                ContactHelper contactHelper = new ContactHelper(InfoWebviewActivity.this);
                contactHelper.openServiceMail();
            }
            if (url.equals("mailto:shop@mail.example")) {
                webView.stopLoading();
                ContactHelper contactHelper = new ContactHelper(InfoWebviewActivity.this);
                contactHelper.openMail(InfoWebviewActivity.this, "shop@mail.example");
            }


            // Close-window links are never recorded in lastUrl, so this reloads the page shown
            // before the dialog.
            if (url.contains("dialog/close_window/?")) {
                webView.stopLoading();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadUrl(lastUrl);
                    }
                });
            }

            // A token link clears the stored user data, opens the login page and closes this
            // screen.
            if (url.contains("ViewUserToken")) {
                webView.stopLoading();
                Logger.log("onPageStarted", "=================== ViewUserToken ===================");
                UserSession.getInstance().clearUserData();
                UserSession.getInstance().openLoginPage(InfoWebviewActivity.this);
                finish();
            }

            // Chooses the cart state. A page on the web host, other than the cart page itself,
            // shows the cart unless it is an account-type path. For example, host+"/Product/1"
            // gives "car" and host+"/Account/x" gives "nocar". The cart page and off-host pages
            // give "nocar".
            if (!url.equals(prefixUrl(getString(R.string.api_cart))) && url.contains(prefixUrl("/")
            )) {
                if (url.equals(prefixUrl(getString(R.string.api_invoice))) || url.equals(prefixUrl(getString(R.string.api_loginuser))) || url.contains(prefixUrl(getString(R.string.api_cart_member)))
                        || url.contains("Account") || url.contains("Info") || url.contains("CAM") || url.contains("Home/Viewuser") || url.contains("ViewUserToken") || url.contains("InvoiceApply.docx")) {
                    tag = "nocar";
                    updateCartView();
                    return;
                }
                tag = "car";
                updateCartView();
                return;
            }

            tag = "nocar";
            updateCartView();
        }

        /**
         * Returning true stops the WebView from loading the URL itself. A URL that is not handled
         * here, or an intent link that fails to parse, returns false and loads normally.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // The intent is parsed from the URL, and its component and selector are cleared and
            // BROWSABLE is added, so only browsable activities can match. If none resolves, the
            // store page for a fixed package opens instead.
            if (url.startsWith("intent://")) {
                webView.stopLoading();
                try {
                    Context context = view.getContext();
                    Intent in = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    if (in != null) {
                        view.stopLoading();

                        in.addCategory(Intent.CATEGORY_BROWSABLE);
                        in.setComponent(null);
                        in.setSelector(null);

                        PackageManager packageManager = context.getPackageManager();

                        ResolveInfo info = packageManager.resolveActivity(in, PackageManager.MATCH_DEFAULT_ONLY);
                        if (info != null) {
                            context.startActivity(in);
                        } else {
                            // LINE
                            final String appPackageName = "jp.naver.line.android";
                            ContactHelper.openAppStore(context, appPackageName);
                        }
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Sign-in redirects are swallowed and never loaded.
            if (url.contains("https://www.youtube.com/signin?")) {
                view.stopLoading();
                return true;
            }

            // The invoice document is opened through a fixed document-viewer URL with the file URL
            // appended, instead of being loaded directly.
            if (url.equals(prefixUrl("/Content/InvoiceApply.docx"))) {
                String url1 = "https://docs.google.com/gview?embedded=true&url=" + url;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.loadUrl(url1);
                    }
                });
                return true;
            }

            return false;
        }

        /**
         * WebView calls this off the UI thread, which is why syncCartCookie updates the view
         * through runOnUiThread.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            System.out.println("shouldInterceptRequest url : " + url.toString());
            // cart requests are only watched on cart pages or when the cart page was opened
            if (!"car".equals(tag) && !InfoWebviewActivity.this.url.equals(prefixUrl(getString(R.string.api_cart)))) {
                return super.shouldInterceptRequest(view, url);
            }
            // A logged-in user's count is fetched through the session. For a guest, it is read
            // from the cart cookie.
            if (url.contains("CSP001_GetCartItem")) {
                Logger.log(TAG, "========= 監聽到 CSP001_GetCartItem =========");

                if (UserSession.getInstance().isLoggedIn()) {
                    UserSession.getInstance().fetchCarCount(InfoWebviewActivity.this, cartCountView, tag);
                } else {
                    syncCartCookie(url);
                }
            }
            return super.shouldInterceptRequest(view, url);
        }
    }


    /**
     * Cookie JSON is counted with countCartItems, and a missing or empty cookie gives "0". Invalid
     * JSON keeps the previous count. The count is saved to the session before the badge is updated
     * on the UI thread.
     */
    public void syncCartCookie(String url) {
        String cookieStr = getCookieValue(url, "ChungYoShoppingCarCookie");
        System.out.println("cookieStr : " + cookieStr);
        if (!TextUtils.isEmpty(cookieStr)) {
            try {
                JSONArray jsonArray = new JSONArray(cookieStr);
                carAmounts = countCartItems(jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            carAmounts = "0";
        }
        System.out.println("carAmounts : " + carAmounts);
        UserSession.getInstance().saveCarNumber(carAmounts);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateCartView();
            }
        });
    }


    /**
     * Splits the cookie header on ";" and takes everything after key= in the last piece containing
     * it. For example, "a=1; K=[x]" gives "[x]" for key "K". It returns null when there are no
     * cookies or no match.
     */
    public String getCookieValue(String url, String cookieKey) {
        String cke = CookieManager.getInstance().getCookie(url);
        System.out.println("cookies : " + cke);
        if (cke == null) {
            return null;
        }
        String[] cookies = cke.split(";");
        Pattern pattern = Pattern.compile(cookieKey + "=" + "(.*)");
        String value = null;
        for (String cookie : cookies) {
            Matcher matcher = pattern.matcher(cookie);
            while (matcher.find()) {
                value = matcher.group(1);
            }
        }
        return value;
    }


    @Override
    protected void onResume() {
        super.onResume();
        Logger.log(TAG, "onResume");
        // Re-reads the stored cart count from the session each time the screen resumes.
        updateCartView();
    }

    /**
     * The badge appears only when the stored count is above zero; with any other tag both the
     * button and the badge are hidden.
     */
    private void updateCartView() {
        System.out.println("tag : " + tag);
        if ("car".equals(tag)) {
            cartButton.setVisibility(View.VISIBLE);
            if (Integer.valueOf(UserSession.getInstance().getCarNumber()) > 0) {
                cartCountView.setVisibility(View.VISIBLE);
                cartCountView.setText(UserSession.getInstance().getCarNumber());
            } else {
                cartCountView.setVisibility(View.GONE);
            }
        } else {
            cartCountView.setVisibility(View.GONE);
            cartButton.setVisibility(View.GONE);
        }
    }

    /**
     * Handles full-screen video by swapping views in the same parent. Show replaces
     * customViewContainer with the video view and locks landscape. Hide reverses the swap and
     * locks portrait.
     */
    private class CustomWebChromeClient extends WebChromeClient {

        private View customView = null;
        private WebChromeClient.CustomViewCallback customViewCallback = null;

        @Override
        public void onHideCustomView() {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (customView != null) {
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }
                // swap the full-screen view back for the normal content
                ViewGroup parent = (ViewGroup) customView.getParent();
                parent.removeView(customView);
                parent.addView(customViewContainer);
                customView = null;
            }
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {

            // If a previous callback is still held, it is told the view was hidden and the new
            // view is not shown.
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
                return;
            }

            ViewGroup parent = (ViewGroup) customViewContainer.getParent();
            parent.removeView(customViewContainer);
            parent.addView(view);
            customView = view;
            customViewCallback = callback;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar hides at 100; any lower value shows it again and sets its progress.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
