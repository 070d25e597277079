package com.valdavel.womanbig.ui.webview;

/**
 * 商品規格頁: UserSession.openProductSpec opens it with the same INTENT_KEY_URL and INTENT_KEY_TAG
 * extras WebViewActivity reads, so the spec page is shown as a WebViewActivity page.
 */
public class SpecWebViewActivity extends WebViewActivity {
}
