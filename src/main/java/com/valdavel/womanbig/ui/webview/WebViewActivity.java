package com.valdavel.womanbig.ui.webview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.dialog.ContactHelper;
import com.valdavel.womanbig.dialog.DialogUtil;
import com.valdavel.womanbig.session.UserSession;
import com.valdavel.womanbig.config.GlobalState;
import com.valdavel.womanbig.util.ArticleDiversionManager;
import com.valdavel.womanbig.util.Logger;
import com.valdavel.womanbig.util.NetworkChecker;
import com.valdavel.womanbig.util.RsaUtil;
import com.valdavel.womanbig.util.ToastView;
import com.valdavel.womanbig.widget.bga.BGARefreshLayout;
import com.valdavel.womanbig.widget.bga.RefreshViewHolder;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

public class WebViewActivity extends AppCompatActivity
        implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Log tag passed to Logger.debug, taken from the runtime class name.
     */
    String tag = this.getClass().getSimpleName();
    private ImageView btnClose = null;
    private ImageView btnCart = null;
    private TextView cartCountView = null;

    private WebView webView;
    private ProgressBar progressBar = null;

    private String url = "";
    /**
     * "car" makes updateCartIcon show the cart button and anything else hides it. onCreate
     * overwrites this with the intent extra, which is null when the extra is absent, and null is
     * treated like "nocar" because the check is "car".equals(pageTag).
     */
    private String pageTag = "car";
    /**
     * Guest cart count as a decimal string, recomputed from the cart cookie in saveCartCookie and
     * stored through saveCarNumber.
     */
    private String cartAmount = "0";

    /**
     * Most recent page URL from onPageStarted that passed the exclusion list there.
     * Pull-to-refresh and the share-dialog close handler reload it, so it must point at real
     * content rather than a transient share, mail or login URL.
     */
    private String lastUrl = "";
    private ImageView btnBack = null;
    private BGARefreshLayout refreshLayout;
    /**
     * Created while the activity object is constructed, so it posts to that thread's looper. It
     * runs the delayed logout, and onDestroy removes its pending callbacks.
     */
    private Handler handler = new Handler();
    /**
     * Lives in the layout normally; WebChromeClientImpl removes it from its parent while a
     * full-screen view is shown and adds it back afterwards.
     */
    private RelativeLayout customViewContainer = null;

    private TextView titleView = null;
    /**
     * Stays null unless the intent supplies a title, in which case updateTitleView shows it.
     */
    private String title = null;

    //上傳檔案
    private String photoPath;
    //for Android 4.4 or lower
    private ValueCallback<Uri> fileCallback;
    //for Android Lollipop 5.0 or higher
    private ValueCallback<Uri[]> filePathCallback;

    /**
     * Fallback result on the SDK 19-and-lower path when the chooser returns no data intent.
     */
    private Uri cameraUri = null;

    /**
     * 複製成功提示
     */
    private void copyToClipboard(String url) {
        // Writes the text as an unlabeled plain-text clip.
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, url));

        //要複製成功再提示, 所以用在這邊
        ClipData clipData = clipboardManager.getPrimaryClip();

        // The clip is read back and the toast appears only when the first item's text equals the
        // requested text, so the message confirms that the write took effect. String.equals is
        // used here, so the match succeeds only when that item's text is a String with the same
        // characters.
        if (clipData != null && clipData.getItemCount() > 0) {
            CharSequence addedText = clipData.getItemAt(0).getText();
            if (url.equals(addedText)) {
                ToastView.makeText(WebViewActivity.this,
                        getString(R.string.alert_copy_link_success),
                        0).show();
            }
        }
    }

    /**
     * 上傳檔案, 創建file
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // createTempFile appends a generated number to this prefix, so the file becomes "JPEG_"
        // plus the yyyyMMdd_HHmmss stamp, an underscore, the generated digits and ".jpg".
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Created in the shared public Pictures directory; IOException propagates if the file
        // cannot be created there, and onShowFileChooser then drops the camera option.
        File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        return imageFile;
    }

    /**
     * Must run after setContentView, because findViewById only finds views in the inflated layout;
     * every view field used later is assigned here.
     */
    private void initViews() {
        this.btnClose = (ImageView) findViewById(R.id.btnClose);
        this.btnCart = (ImageView) findViewById(R.id.btnCart);
        this.cartCountView = (TextView) findViewById(R.id.carCount);

        this.webView = (WebView) findViewById(R.id.myWebView);
        this.progressBar = (ProgressBar) findViewById(R.id.progress);
        this.refreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
        this.btnBack = (ImageView) findViewById(R.id.btnBack);
        this.customViewContainer = (RelativeLayout) findViewById(R.id.customViewContainer);
        this.titleView = (TextView) findViewById(R.id.titleView);
    }

    /**
     * 設定title
     */
    private void updateTitleView() {
        // When no title was passed, the title view is left exactly as the layout defines it.
        if (this.title != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(this.title);
        }
    }

    /**
     * 要組合的URL
     */
    private String buildUrl(String item) {
        // Plain concatenation of the base_Url string resource and a path. Many URL checks compare
        // against this result with equals, so they match only when the WebView reports the exact
        // same string.
        return getString(R.string.base_Url) + item;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set and views are bound before the network check, so the close button
        // works even when the page never loads.
        setContentView(R.layout.activity_web_view);

        initViews();
        bindListeners();

        boolean isConnected = checkNetwork();
        // When offline, the no-network dialog is shown and setup stops here: no settings, clients
        // or URL are applied to the WebView.
        if (!isConnected) return;

        //取得intent傳進來的值
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null for a missing key; loadPage then returns without loading
            // anything.
            this.url = intent.getStringExtra("INTENT_KEY_URL");
            this.pageTag = intent.getStringExtra("INTENT_KEY_TAG");
            this.title = intent.getStringExtra("INTENT_KEY_MEMBER_EXCLUSIVE_TITLE");

            Logger.debug(tag, "intent url : " + this.url);
            Logger.debug(tag, "intent tag : " + this.pageTag);
            Logger.debug(tag, "intent title : " + this.title);
        }

        // set the webViewClient and webChromeClient, and others webViewSetting
        // set the settings of webview
        WebSettings webViewSettings = this.webView.getSettings();
        //可放大
        webViewSettings.setSupportZoom(true);
        // Built-in pinch zoom stays enabled while the next setting hides the on-screen +/-
        // buttons.
        webViewSettings.setBuiltInZoomControls(true);
        //隱藏+ -
        webViewSettings.setDisplayZoomControls(false);

        //可執行js
        webViewSettings.setJavaScriptEnabled(true);
        //可讀取本機端檔案
        webViewSettings.setAllowFileAccess(true);
        //支援html5 的 localStorage and sessionStorage
        webViewSettings.setDomStorageEnabled(true);
        // Every load goes to the network instead of the HTTP cache, so cart and member pages
        // always reflect the server's state.
        webViewSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webViewSettings.setAllowContentAccess(true);

        //如果不設置WebViewClient(), 請求會跳轉到系統瀏覽器
        this.webView.setWebViewClient(new WebViewClientImpl());
        // Both clients must be set before the first load so that the first navigation is already
        // intercepted.
        this.webView.setWebChromeClient(new WebChromeClientImpl());

        // setAcceptThirdPartyCookies only exists from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(this.webView, true);
        }

        // Registers this activity as the refresh delegate before any page loads.
        this.initRefresh();

        Logger.debug(tag, "進webView的url : " + this.url);

        //進網址
        this.loadPage(this.url);
        updateTitleView();

        // Receives the same URL that was loaded, which may be null when no extra was passed.
        ArticleDiversionManager.getInstance().maybeShowEcDialog(this, this.url);
    }

    private void onCartClick(View v) {
        // A logged-in user gets a fresh instance of this activity on the cart URL with tag
        // "nocar", so the cart page itself shows no cart button. The current instance finishes in
        // both branches.
        if (UserSession.getInstance().isLoggedIn()) {
            boolean isConnected = checkNetwork();
            if (!isConnected) return;

            Intent cart = new Intent(WebViewActivity.this, WebViewActivity.class);

            //帶入要進網頁的url
            cart.putExtra("INTENT_KEY_URL", buildUrl(getString(R.string.check_cart_url)));
            cart.putExtra("INTENT_KEY_TAG", "nocar");
            startActivity(cart);
            finish();
        } else {
            UserSession.getInstance().openLoginPage(WebViewActivity.this);
            finish();
        }
    }

    /**
     * 可返回則回上一頁, 否則隱藏返回鍵
     */
    private void onBackClick(View v) {
        // The back button steps through WebView history; when there is none it only hides itself
        // and the activity stays open.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            //要設回去
            this.btnBack.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Only calls the default behaviour, which closes the activity instead of stepping back in
        // the WebView history; history navigation is done only through btnBack.
        super.onBackPressed();
    }

    /**
     * 檢查網路，如果沒有網路會跳出dialog提示
     */
    private boolean checkNetwork() {
        // Shows the notice dialog as a side effect and returns false when offline, so callers only
        // need to return on false.
        NetworkChecker checker = new NetworkChecker(this);
        boolean b = checker.isConnected();
        if (!b) {
            DialogUtil.showNoticeDialog(WebViewActivity.this,
                    getString(R.string.alert_no_network_connection));
            return false;
        }
        return true;
    }

    /**
     * 進URL, 用在一般網頁和分享網頁
     * @param loadUrl 要進入的url
     */
    private void loadPage(String loadUrl) {
        // A null URL loads nothing.
        if (loadUrl == null) return;

        final String POST_FORMAT = getString(R.string.post_format);

        String user = UserSession.getInstance().getUserDataString2();

        // The member payload is encrypted on every call, even when the branch below ends up using
        // a plain GET that does not send it.
        String memberCode = RsaUtil.encryptWithPublicKey(this, user);

        //這些頁面要帶會員資料用post進入
        if (loadUrl.equals(buildUrl(getString(R.string.check_cart_url))) ||
                loadUrl.equals(buildUrl(getString(R.string.lineUrl))) ||
                loadUrl.equals(buildUrl(getString(R.string.client_order_list))) ||
                loadUrl.equals(buildUrl(getString(R.string.shipping_list_url))) ||
                loadUrl.contains("product") || loadUrl.contains("Product")) {

            try {
                //url需要URL編碼
                loadUrl = URLEncoder.encode(loadUrl,"UTF-8");
            } catch(Exception e) {
                e.printStackTrace();
            }

            // post_format receives the encrypted member code, the encoded destination and the
            // literal "false", in that order.
            String myData = String.format(POST_FORMAT, memberCode, loadUrl, "false");
            // The POST always targets the lineUrl endpoint, which gets the real destination inside
            // the body; myData.getBytes uses the platform default charset.
            this.webView.postUrl(buildUrl(getString(R.string.lineUrl)), myData.getBytes());
        } else {
            this.webView.loadUrl(loadUrl);
        }
    }

    /**
     * 監聽
     */
    private void bindListeners() {
        //關閉本頁
        this.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets both static flags before finishing, so a later screen does not inherit a
                // pending article-dialog or account-binding state.
                ArticleDiversionManager.articleDialogShown = false;
                GlobalState.isBindingAccount = false;
                finish();
            }
        });
        this.btnCart.setOnClickListener(v -> onCartClick(v));
        this.btnBack.setOnClickListener(v -> onBackClick(v));
    }

    /**
     * 設定下拉更新格式
     */
    private void initRefresh() {
        // The delegate makes the layout call onBGARefreshLayoutBeginRefreshing on pull-down.
        this.refreshLayout.setDelegate(this);

        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(this, true);
        this.refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    /**
     * 更新icon的顯示狀況
     */
    private void updateCartIcon() {
        System.out.println("tag : " + pageTag);

        // Only the "car" tag shows the cart button; every other tag, including null, hides both
        // the button and the badge.
        if ("car".equals(pageTag)) {
            btnCart.setVisibility(View.VISIBLE);

            //如果為0不顯示
            if (Integer.valueOf(UserSession.getInstance().getCarNumber()) > 0) {
                cartCountView.setVisibility(View.VISIBLE);
                cartCountView.setText(UserSession.getInstance().getCarNumber());
            } else {
                cartCountView.setVisibility(View.GONE);
            }
        } else {
            cartCountView.setVisibility(View.GONE);
            btnCart.setVisibility(View.GONE);
        }
    }

    /**
     * 如果現在是這些頁面,先不顯示上一頁,
     * 會因為js刷新
     * @param currentUrl 現在的url
     */
    private boolean shouldShowBackButton(String currentUrl) {
        // Returns false when any listed case matches. The equals checks need exact URLs, while the
        // contains checks match anywhere, so "activit" also hides the button on any URL containing
        // "activity".
        return !(currentUrl.contains("https://web-pay.line.me") ||                 // line pay 付款介面
                currentUrl.equals(buildUrl(getString(R.string.register_step1_url))) || // 註冊成為會員
                currentUrl.equals(buildUrl(getString(R.string.news_url))) ||           // 目前的文章頁
                currentUrl.equals(buildUrl(getString(R.string.search_url))) ||         // 文章搜尋頁
                currentUrl.equals(buildUrl(getString(R.string.forget_password_url))) ||// 忘記密碼頁
                currentUrl.contains("LinePayConfirm?") ||                              // linePay暫時頁
                currentUrl.contains("activit")                                         //js會刷新的貼紙頁面
        );
    }

    /**
     * 儲存購物車的cookie
     * @param url 當前的url
     */
    public void saveCartCookie(String url) {
        // Called from shouldInterceptRequest, which WebView runs off the main thread; that is why
        // the icon update below is posted with runOnUiThread.
        String cookieStr = getCookieValue(url, "ChungYoShoppingCarCookie");
        System.out.println("@@cookieStr : " + cookieStr);

        // The raw cookie value is saved even when it is null or empty.
        UserSession.getInstance().saveProductItemArray(cookieStr);
        System.out.println("@@productItemArray : " + UserSession.getInstance().getProductItemArray());

        // An empty or null cookie resets the count to "0". Invalid JSON only prints the exception,
        // so cartAmount keeps its previous value, which is still saved below.
        if (!TextUtils.isEmpty(cookieStr)) {
            try {
                this.cartAmount = countCartItems(new JSONArray(cookieStr));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            this.cartAmount = "0";
        }
        System.out.println("carAmounts : " + cartAmount);

        //顯示購物車icon
        UserSession.getInstance().saveCarNumber(cartAmount);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateCartIcon();
            }
        });
    }

    /**
     * 取得購物車cookie
     * @param curUrl 當前的url
     * @param cookieName cookie的名稱
     * @return cookie的值, 找不到則為null
     */
    public String getCookieValue(String curUrl, String cookieName) {
        String cookieValue = null;

        try {
            CookieManager cookieManager = CookieManager.getInstance();

            // getCookie returns null when no cookies exist for the URL; the split below then
            // throws, the catch swallows it, and the method returns null.
            String cookies = cookieManager.getCookie(curUrl);
            System.out.println("cookies : " + cookies);

            // Pieces look like " name=value", with a leading space after each semicolon.
            String[] temp = cookies.split(";");

            // The cookie name is used as a regex, and find can match inside a longer name, so a
            // cookie whose name ends with cookieName also matches. The greedy group keeps the rest
            // of the piece, including any "=" in the value. If several pieces match, the last one
            // wins. For example, with "x=1; cart=[..]" and name "cart", the result is "[..]".
            Pattern pattern = Pattern.compile(cookieName + "=(.*)");
            for (String ar1 : temp) {
                Matcher matcher = pattern.matcher(ar1);
                while (matcher.find()) {
                    cookieValue = matcher.group(1);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return cookieValue;
    }

    /**
     * 計算購物車待處理數量
     * @param array 待處理的JSONArray
     * @return 數量
     */
    private String countCartItems(JSONArray array) {
        // Counts runs of differing CgdmId values, not distinct ids. For example, ids A, A, B, A
        // give 3. optString returns "" for a missing id, which equals the initial id, so leading
        // entries without an id are not counted.
        String id = "";
        int j = 0;
        for (int i = 0; i < array.length(); i++) {
            try {
                System.out.println("id : " + array.getJSONObject(i).optString("CgdmId"));
                if (!id.equals(array.getJSONObject(i).optString("CgdmId"))) {
                    id = array.getJSONObject(i).optString("CgdmId");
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
     * WebChromeClient的實作
     */
    private class WebChromeClientImpl extends WebChromeClient {
        /**
         * Tracks the full-screen view and its callback; both are non-null only while a full-screen
         * view is shown.
         */
        private View customView = null;
        private CustomViewCallback customViewCallback = null;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress 100 hides the bar. Any lower value makes it visible again and sets its
            // progress, so a new load brings it back.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE)
                    progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        /**
         * 開啟選擇檔案或拍照的選單
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Any earlier request that was never answered is completed with null before it is
            // replaced, so the page is not left waiting on it.
            if(WebViewActivity.this.filePathCallback != null) {
                WebViewActivity.this.filePathCallback.onReceiveValue(null);
            }
            WebViewActivity.this.filePathCallback = filePathCallback;

            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera option is offered only when some app can handle ACTION_IMAGE_CAPTURE.
            if(takePictureIntent.resolveActivity(getPackageManager()) != null) {
                //Create the File where the photo should go
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                    takePictureIntent.putExtra("PhotoPath", photoPath);
                } catch (IOException ex) {
                    //Error occurred while creating the File
                    Logger.error("test", "Unable to create Image File", ex);
                }

                //continue only if the File was successfully created
                if (photoFile != null) {
                    // Stored with a "file:" prefix so onActivityResult can turn it straight into a
                    // Uri when the camera returns no data intent.
                    photoPath = "file:"+ photoFile.getAbsolutePath();
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                } else {
                    // Without a file there is nowhere to write the photo, so the camera entry is
                    // dropped and only the content picker remains.
                    takePictureIntent = null;
                }
            }

            // The main chooser target is any openable file of any MIME type.
            Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
            contentSelectionIntent.setType("*/*");

            Intent[] intentArray;
            if(takePictureIntent != null) {
                intentArray = new Intent[]{takePictureIntent};
            } else {
                // An empty array still gives the chooser a valid EXTRA_INITIAL_INTENTS value when
                // there is no camera option.
                intentArray = new Intent[0];
            }

            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

            // Request code 1 is the value onActivityResult checks. Returning true tells the
            // WebView the result will arrive later through the stored callback.
            startActivityForResult(chooserIntent, 1);
            return true;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            Logger.debug(tag, "onShowCustomView");

            // 已有全螢幕畫面時, 結束舊的並不顯示新的
            if (this.customViewCallback != null) {
                this.customViewCallback.onCustomViewHidden();
                this.customViewCallback = null;
                return;
            }

            // 以全螢幕畫面取代原本的版面
            ViewGroup parent = (ViewGroup) customViewContainer.getParent();
            parent.removeView(customViewContainer);
            parent.addView(view);

            this.customView = view;
            this.customViewCallback = callback;

            // Full-screen content is forced to landscape until onHideCustomView restores portrait.
            WebViewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onHideCustomView() {
            Logger.debug(tag, "onHideCustomView");

            // The container is re-added to whichever parent currently holds the full-screen view,
            // reversing onShowCustomView.
            if (this.customView != null) {
                if (this.customViewCallback != null) {
                    this.customViewCallback.onCustomViewHidden();
                    this.customViewCallback = null;
                }

                ViewGroup parent = (ViewGroup) this.customView.getParent();
                parent.removeView(this.customView);
                parent.addView(customViewContainer);

                this.customView = null;
            }

            // Portrait is requested even when no full-screen view was shown.
            WebViewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * WebViewClient的實作
     */
    private class WebViewClientImpl extends WebViewClient {
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);

            Logger.debug("doUpdateVisitedHistory", url);
            Logger.debug("doUpdateVisitedHistory", String.valueOf(isReload));

            // After a checkout result page, history is cleared so back cannot return into the
            // checkout flow, and the stored cart count is reset to "0".
            if (url.contains("Checkout/Result")) {
                view.clearHistory();
                UserSession.getInstance().saveCarNumber("0");
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            Logger.debug("onPageFinished : ", url);

            super.onPageFinished(webView, url);

            // Reloads the activity's original URL field, not this method's url parameter, which
            // shadows it.
            if (url.contains("close_popup")) {
                webView.loadUrl(WebViewActivity.this.url);
            }

            //需多加其他條件, 因為所有的webView都會有顯示button
            if (WebViewActivity.this.webView.canGoBack() &&
                    !WebViewActivity.this.url.contains("api_article/fb_msg") &&
                    shouldShowBackButton(url)) {
                btnBack.setVisibility(View.VISIBLE);
            } else {
                btnBack.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.debug("onPageStarted : ", url);

            super.onPageStarted(view, url, favicon);
            //文章會有聯絡我客服的url, 要排除, url會有加密資料
            if ((url.contains(getString(R.string.contact_us_url)) ||
                    url.contains(getString(R.string.client_service))) &&
                    !url.contains("sharer")) {
                view.stopLoading();
                view.clearHistory();

                loadPage(ContactHelper.resolveContactUrl(WebViewActivity.this, url));
            }

            //記錄最後一個頁面
            // 分享一個文章, 返回不能用
            if (!url.contains("sharer/sharer.php?") &&
                    !url.contains("dialog/share") &&
                    !url.contains("dialog/close_window/?") &&
                    !url.contains("share?url") &&
                    !url.contains("intent://") &&
                    !url.contains("ViewUserToken") &&
                    !url.contains("Home/Viewuser") &&
                    !url.contains("CAM/CAM006_Submit") &&
                    !url.contains("close_popup") &&
                    !url.contains("mailto:") &&
                    !url.contains(buildUrl("/Info")) &&
                    !url.contains("login.php?")) {
                lastUrl = url;
            }

            //服務信箱, 不可以按回上一頁的偷跳url
            //改使用手機mail
            if (url.equals("mailto:service@company.example")) {
                webView.stopLoading();

                ContactHelper contactHelper = new ContactHelper(WebViewActivity.this);
                contactHelper.openServiceMail();

            } else if (url.equals("mailto:shop@company.example")) {
                webView.stopLoading();

                ContactHelper contactHelper = new ContactHelper(WebViewActivity.this);
                contactHelper.openMail(WebViewActivity.this, "shop@company.example");
            }

            // A share dialog closing is replaced by reloading lastUrl, which never holds this
            // close URL because of the exclusion list above.
            if (url.contains("dialog/close_window/?")) {
                webView.stopLoading();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadPage(lastUrl);
                    }
                });
            }

            //文章分享退注, 沒帶token
            if (url.contains("ViewUserToken")) {
                webView.stopLoading();
                webView.clearHistory(); //清除歷史
                Logger.debug("onPageStarted", "=================== ViewUserToken ===================");
                UserSession.getInstance().clearUserData();
                UserSession.getInstance().openLoginPage(WebViewActivity.this);
                finish();
            }
            //去掉需要顯示該頁Icon, 在更換網頁時
            //如果需要顯示線上購物icon
            if (!url.equals(buildUrl(getString(R.string.check_cart_url))) && //不要跳上一張
                    url.contains(buildUrl("/")) &&
                    !url.equals(buildUrl(getString(R.string.shipping_list_url))) &&    //不要跳上一張
                    !url.equals(buildUrl(getString(R.string.client_order_list))) &&    //不要跳上一張
                    !url.equals(buildUrl(getString(R.string.lineUrl))) &&  //不要跳上一張
                    !url.contains("Account") &&
                    !url.contains("CAM") &&                 //登入,忘記密碼...
                    !url.contains("Info") &&                  //會員專區(會員資訊)
                    !url.contains("Checkout") &&              //購物車跳上一張, 會有錯誤頁
                    !url.contains("Home/Viewuser") &&
                    !url.contains("ViewUserToken") &&         //登入失敗跳這
                    !url.contains("facebook.com") &&          //第三方登入不能回上一頁
                    !url.contains(buildUrl("/HOME/APPLOGIN?#access_token")) &&         //第三方登入不能回上一頁
                    !url.contains("docs.google.com") &&
                    !url.contains("Home/AskToken") &&         //發票中獎通知, 中獎跳這,先不顯示
                    !url.contains("weblogin") &&
                    !url.contains("sslpayment.uwccb.com.tw") &&
                    !url.contains("/COH/COH_Pdf1")) {         //電子保證書需JS刷新
                System.out.println("=================== 有購物車icon ===================");
                pageTag = "car";
                updateCartIcon();
            } else {
                System.out.println("=================== 無購物車icon ===================");
                pageTag = "nocar";
                updateCartIcon();
            }
        }

        //取代androidManifest.xml的intent-filter
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            Logger.debug("shouldOverrideUrlLoading", url);

            //Line取消綁定回到這, 在view執行line app
            if (url.startsWith("intent://")) {
                Logger.debug("這是Line", url);

                webView.stopLoading();

                try {
                    Context context = view.getContext();
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    if (intent != null) {
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        view.stopLoading();
                        PackageManager packageManager = context.getPackageManager();

                        ResolveInfo info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        // When no installed app resolves the intent, the app store page for the
                        // named package opens instead; either way the WebView does not load the
                        // URL.
                        if (info != null) {
                            context.startActivity(intent);

                        } else {
                            ContactHelper.openAppStore(context, "jp.naver.line.android");
                        }
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.debug(tag, e.getMessage());
                    // If parsing or launching fails, returning false lets the WebView attempt the
                    // URL itself.
                    return false;
                }
            }

            //文件用google docs開啟
            if (url.equals(buildUrl("/Content/InvoiceApply.docx"))) {

                // The document URL is appended unencoded to the viewer's url parameter, so the
                // embedded viewer displays it.
                final String extensionUrl = "https://docs.google.com/gview?embedded=true&url=" + url;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.loadUrl(extensionUrl);
                    }
                });
                return true;
            }

            // This sign-in URL is blocked; returning true means nothing loads.
            if (url.contains("https://www.youtube.com/signin?")) {
                view.stopLoading();
                return true;
            }

            //會員中心
            if (url.contains(buildUrl("/Info"))) {
                webView.stopLoading();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UserSession.getInstance().openInfoPage(WebViewActivity.this, url);
                    }
                });
                return true;
            }

            //copy
            if (url.contains("actappcopy?copy=")) {
                view.stopLoading();

                String[] split = url.split("=", 2);
                String copyUrl = split[1];
                copyToClipboard(copyUrl);
                return true;
            }

            if (url.contains("actapplogin")) {
                view.stopLoading();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // articleDialogShown is set before the login page opens; the close button
                        // and onRestart clear it again.
                        ArticleDiversionManager.articleDialogShown = true;
                        UserSession.getInstance().openLoginPage(WebViewActivity.this);
                    }
                });
                return true;
            }

            if (url.contains("eventlogin") || url.contains("nightmarketlogin")) {
                view.stopLoading();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Marks an account-binding login; onRestart reloads the page once
                        // GlobalState.isSyncing is set.
                        GlobalState.isBindingAccount = true;
                        UserSession.getInstance().openLoginPage(WebViewActivity.this);
                    }
                });

                return true;
            }

            // Links that ArticleDiversionManager classifies as store links are opened through
            // openWebUrl instead of in this WebView.
            if (ArticleDiversionManager.getInstance().isEcLink(url)) {
                view.stopLoading();
                UserSession.getInstance().openWebUrl(WebViewActivity.this, url, false);
                return true;
            }

            // False lets the WebView load every URL not handled above.
            return false;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

            //購物車數量
            if (url.contains("CSP001_GetCartItem")) {
                Logger.debug(tag, "========= 監聽到 CSP001_GetCartItem =========");

                if (UserSession.getInstance().isLoggedIn()) {
                    UserSession.getInstance().fetchCarCount(WebViewActivity.this, cartCountView, pageTag);
                } else {
                    //非會員
                    saveCartCookie(url);
                }
            }

            //登出並退回登入頁
            if (url.contains("CAM/CAM006_Submit")) {
                // Session data is cleared at once, and the login screen opens 3000 ms later.
                // onDestroy removes pending handler callbacks, so if the activity is destroyed
                // first, that navigation never happens.
                UserSession.getInstance().clearUserData();
                handler.postDelayed(() -> logoutAndFinish(), 3000L);
            }

            return super.shouldInterceptRequest(view, url);
        }

        /**
         * 登出
         */
        private void logoutAndFinish() {
            UserSession.getInstance().openLoginPage(WebViewActivity.this);
            finish();
        }
    }

    /**
     * 下拉更新時重新載入最後的頁面
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout layout) {
        try {
            // Reloads lastUrl through loadPage, so a cart or product page is re-sent as a POST.
            loadPage(lastUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Refreshing ends immediately instead of waiting for the page to finish; the progress bar
        // shows the load.
        this.refreshLayout.endRefreshing();
    }

    /**
     * load more start
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout layout) {
        // Returning false gives the layout no load-more action from this activity.
        return false;
    }

    /**
     * 選擇檔案後, 將結果回傳給網頁
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // On API 21 and up, only request code 1 with a pending callback is answered here; other
        // results go to the default handler.
        if (Build.VERSION.SDK_INT >= 21) {
            Uri[] results = null;

            if (requestCode == 1) {
                if (null == filePathCallback) {
                    super.onActivityResult(requestCode, resultCode, data);
                    return;

                } else {
                    // Results follow this order: no data intent means the camera photo; otherwise
                    // the picked content URI; otherwise the photo path. A cancelled result sends
                    // null, which tells the page nothing was chosen.
                    if (resultCode == RESULT_OK) {
                        if (data == null) {
                            if (photoPath != null) {
                                results = new Uri[]{Uri.parse(photoPath)};
                            }

                        } else {
                            String dataString = data.getDataString();
                            if (dataString != null) {
                                results = new Uri[]{Uri.parse(dataString)};
                            } else if (photoPath != null) {
                                results = new Uri[]{Uri.parse(photoPath)};
                            }
                        }
                    }
                }
                filePathCallback.onReceiveValue(results);
                // Clearing the callback lets onShowFileChooser start fresh the next time.
                filePathCallback = null;
                return;
            }
            super.onActivityResult(requestCode, resultCode, data);

        } else if (Build.VERSION.SDK_INT <= 19) {
            if (requestCode == 1) {
                if (null == fileCallback) {
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                }

            } else {
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }

            if (requestCode == 1) {
                if (fileCallback == null)
                    return;
                Uri result = null;

                if (resultCode == RESULT_OK) {
                    try {
                        // With no data intent the camera URI is used; otherwise the picked item's
                        // URI.
                        result = data == null ? cameraUri : data.getData();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "activity :" + e,
                                Toast.LENGTH_LONG).show();
                    }
                }

                // The single-URI callback of the older path is answered once and cleared.
                fileCallback.onReceiveValue(result);
                fileCallback = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is cleared, destroyed and nulled, so it must not be used after this point.
        this.webView.clearCache(true);
        this.webView.clearHistory();
        this.webView.removeAllViews();
        this.webView.destroy();
        this.webView = null;

        ToastView.reset();
        // Cancels the delayed logout if it has not run yet.
        handler.removeCallbacksAndMessages(null);

        // Shared intro and bean state is reset when this page closes.
        GlobalState.hasShownIntro = false;
        GlobalState.currentBean = null;
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // After the store-link dialog flow, the page reloads through
        // ArticleDiversionManager.buildUrl and both dialog flags are cleared so this happens only
        // once.
        if (ArticleDiversionManager.ecDialogShown) {
            webView.loadUrl(ArticleDiversionManager.getInstance().buildUrl(this.url));
            ArticleDiversionManager.articleDialogShown = false;
            ArticleDiversionManager.ecDialogShown = false;
        }

        // After an event-login sync, the page reloads the same way and both binding flags are
        // cleared.
        if (GlobalState.isSyncing) {
            Logger.debug("isEventLoginSuccess", this.url);
            webView.loadUrl(ArticleDiversionManager.getInstance().buildUrl(this.url));
            GlobalState.isBindingAccount = false;
            GlobalState.isSyncing = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored cart count may change while this screen is covered, so the icon is refreshed
        // on every resume.
        updateCartIcon();
    }

}
