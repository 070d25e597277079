package com.valdavel.womanbig.ui.webview.content;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valdavel.womanbig.util.Logger;

/**
 * Client of the in-article HTML block on the detail page. The block only shows the article's own
 * markup, so a tapped link is not loaded inside it but handed to the app that opens that address.
 */
public class ContentWebViewClient extends WebViewClient {
    private final Activity activity;

    public ContentWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Logger.log("ContentWebViewClient", "no app opens " + url);
        }
        return true;
    }
}
