/*
 * Shows the service terms or the privacy policy in a WebView, fetching the HTML from the server.
 * onCreate binds the views, configures the WebView and back button, then checks connectivity. Only
 * when connected does it read the page tag from the Intent and start one POST request for that
 * page. The OkHttp callback parses the "content" field and, back on the main thread, loads it into
 * the WebView, while ProgressChromeClient drives the progress bar. A network failure or a parse
 * failure shows the same network-error dialog.
 */
package com.valdavel.womanbig.ui.activity.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.api.ApiRequests;
import com.valdavel.womanbig.dialog.DialogUtil;
import com.valdavel.womanbig.session.UserSession;
import com.valdavel.womanbig.config.GlobalState;
import com.valdavel.womanbig.util.Logger;
import com.valdavel.womanbig.util.NetworkChecker;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Callback;
import okhttp3.FormBody;

import java.io.IOException;

import org.json.JSONObject;

public class InfoWebView2Activity extends AppCompatActivity {

    private ImageView backButton = null;
    private WebView webView;
    private ProgressBar progressBar = null;

    private String pageTag = null;

    private void bindViews() {
        backButton = findViewById(R.id.image_view_back);
        webView = findViewById(R.id.webview_main);
        progressBar = findViewById(R.id.pro_requesting);
    }

    /**
     * Shows the bar while a page loads and hides it at 100, showing it again if a later load
     * starts after it was hidden.
     */
    private class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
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

    /**
     * Posts api_token to the privacy endpoint. A missing content key yields "" via optString,
     * which loads an empty page rather than an error.
     */
    private void loadPrivacyPolicy(String apiToken) {
        String url = getString(R.string.url_service_base) + getString(R.string.url_get_privacy);
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("api_token", apiToken);
        ApiRequests.postToUrl(url, formBodyBuilder.build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> showNetworkError());
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The callback runs off the main thread, so WebView and dialog work is posted with
                // runOnUiThread.
                try {
                    String json = response.body().string();
                    Log.e("getPrivacyInfo", json);

                    JSONObject jsonObject = new JSONObject(json);
                    String content = jsonObject.optString("content");

                    runOnUiThread(() -> loadContent(content));
                } catch (Exception e) {
                    runOnUiThread(() -> showParseError());
                    e.printStackTrace();
                }
            }

            private void showNetworkError() {
                DialogUtil.showDefaultOkDialog(InfoWebView2Activity.this, getString(R.string.error_network));
            }

            private void loadContent(String content) {
                // With a null base URL the HTML string is loaded directly as text/html in UTF-8.
                webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            }

            private void showParseError() {
                DialogUtil.showDefaultOkDialog(InfoWebView2Activity.this, getString(R.string.error_network));
            }

        });
    }

    /**
     * Same as loadPrivacyPolicy, but against the service-terms endpoint.
     */
    private void loadServicePolicy(String apiToken) {
        String url = getString(R.string.url_service_base) + getString(R.string.url_get_service);
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("api_token", apiToken);
        ApiRequests.postToUrl(url, formBodyBuilder.build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> showNetworkError());
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String json = response.body().string();
                    Log.e("getServiceInfo", json);

                    JSONObject jsonObject = new JSONObject(json);
                    String content = jsonObject.optString("content");

                    runOnUiThread(() -> loadContent(content));
                } catch (Exception e) {
                    runOnUiThread(() -> showParseError());
                    e.printStackTrace();
                }
            }

            private void showNetworkError() {
                DialogUtil.showDefaultOkDialog(InfoWebView2Activity.this, getString(R.string.error_network));
            }

            private void loadContent(String content) {
                webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            }

            private void showParseError() {
                DialogUtil.showDefaultOkDialog(InfoWebView2Activity.this, getString(R.string.error_network));
            }

        });
    }

    /**
     * Shows a notice dialog and returns false when offline; onCreate then skips loading, leaving
     * the WebView empty.
     */
    private boolean checkNetwork() {
        boolean isConnected = new NetworkChecker(this).isConnected();
        if (!isConnected) {
            DialogUtil.showNoticeDialog(this, getString(R.string.error_network_disconnect));
            return false;
        } else {
            return true;
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void setupListeners() {
        backButton.setOnClickListener(view -> onBackClicked(view));
    }

    /**
     * JavaScript and DOM storage are enabled for the loaded HTML, and zoom works by gesture with
     * the on-screen zoom buttons hidden.
     */
    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);

        //幫WebView去建立一個 local Storage
        webSettings.setDomStorageEnabled(true);
        //設定 cache 模式 使用no cache
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(new PageWebViewClient());

        webView.setWebChromeClient(new ProgressChromeClient());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_webview2);
        bindViews();
        setupWebView();
        setupListeners();

        // When offline, onCreate stops here, before any request is made.
        final boolean isNetConnect = checkNetwork();
        if (!isNetConnect) {
            return;
        }

        Intent intent = getIntent();
        if (intent != null) {
            pageTag = intent.getStringExtra(GlobalState.pageTagKey);
            System.out.println("pageTag : " + pageTag);
        }
        // An empty or absent tag loads nothing; "service" loads the terms, and any other non-empty
        // tag loads the privacy policy.
        if (!TextUtils.isEmpty(pageTag)) {
            if (pageTag.equals("service")) {
                loadServicePolicy(UserSession.getInstance().getApiToken());
            } else {
                loadPrivacyPolicy(UserSession.getInstance().getApiToken());
            }
        }
    }

    /**
     * Passes every event on to the default client, only logging each URL before the default
     * decides whether to override the load.
     */
    private class PageWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.log("shouldOverrideUrlLoading", url);
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
