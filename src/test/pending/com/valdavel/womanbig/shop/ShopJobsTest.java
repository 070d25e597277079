// Waiting for the shared classes: move to src/test/java/com/valdavel/womanbig/shop/ once WomanBigActivity,
// UserSession, CartWebFragment and the web-view activities compile (build/excluded.txt). Not yet run.
package com.valdavel.womanbig.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valdavel.womanbig.R;
import com.valdavel.womanbig.session.UserSession;
import com.valdavel.womanbig.ui.activity.WomanBigActivity;
import com.valdavel.womanbig.ui.activity.login.LoginActivity;
import com.valdavel.womanbig.ui.webview.InfoWebviewActivity;
import com.valdavel.womanbig.ui.webview.SpecWebViewActivity;
import com.valdavel.womanbig.ui.webview.WebViewActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLDecoder;
import java.time.Duration;

import site.SiteServer;

/** The shop and web-page jobs (J23, J25-J27, J29, J30) against the site stand-in on 127.0.0.1:8089. */
@RunWith(com.valdavel.womanbig.run.StartApp.Runner.class)
@Config(shadows = ShopJobsTest.PostingWebView.class)
public class ShopJobsTest {
    private static SiteServer site;

    /** Robolectric's ShadowWebView keeps loadUrl's URL only; this one keeps postUrl's URL and body too. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        String postedUrl;
        String postedBody;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedBody = new String(postData);
        }
    }

    @BeforeClass
    public static void startSite() throws Exception {
        site = new SiteServer(SiteServer.defaultDir(), null).start(SiteServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopSite() {
        site.stop();
    }

    @Before
    public void loggedOut() {
        UserSession.getInstance().clearUserData();
    }

    private static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    private static String s(int id) {
        return ctx().getString(id);
    }

    static void settle() {
        for (int step = 0, quiet = 0; step < 100 && quiet < 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    static PostingWebView web(WebView view) {
        return (PostingWebView) org.robolectric.shadow.api.Shadow.extract(view);
    }

    static String backurl(PostingWebView w) throws Exception {
        for (String pair : w.postedBody.split("&")) {
            if (pair.startsWith("backurl=")) return URLDecoder.decode(pair.substring(8), "UTF-8");
        }
        return null;
    }

    /** The first view of a type under root (the store page's web view and the bottom bar have no id). */
    static <T> T find(android.view.View root, Class<T> type) {
        java.util.ArrayDeque<android.view.View> todo = new java.util.ArrayDeque<>();
        todo.add(root);
        while (!todo.isEmpty()) {
            android.view.View v = todo.poll();
            if (type.isInstance(v)) return type.cast(v);
            if (v instanceof android.view.ViewGroup)
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) todo.add(((android.view.ViewGroup) v).getChildAt(i));
        }
        return null;
    }

    static WebView webOf(CartWebFragment store) {
        return find(store.getView(), WebView.class);
    }

    static void tab(Activity main, int item) {
        find(main.getWindow().getDecorView(), BottomNavigationView.class).setSelectedItemId(item);
        settle();
    }

    static CartWebFragment storeTab(WomanBigActivity main) {
        tab(main, R.id.menu_store);
        return (CartWebFragment) main.getSupportFragmentManager().findFragmentByTag("store");
    }

    /** A member of the stand-in: its login answer's profile is the app's user token. */
    static void logIn(String profile) {
        UserSession.getInstance().saveUserToken(profile);
    }

    // J23 logged out: the first page is POSTed to the login check with the empty member data.
    @Test
    public void storeTabPostsTheFirstPageAsGuest() throws Exception {
        CartWebFragment store = storeTab(start(WomanBigActivity.class, null));
        PostingWebView w = web(webOf(store));
        assertEquals(s(R.string.web_page_address) + s(R.string.shop_page_address), w.postedUrl);
        assertEquals(s(R.string.web_page_address) + "?" + s(R.string.product_page_address), backurl(w));
        assertTrue(w.postedBody.endsWith("checklogin=false"));
    }

    // J23: a second consecutive Store tap keeps the page (tabSwitchCount 2); coming back from Home reloads it.
    @Test
    public void storeTabReloadsOnlyWhenArrivedAt() {
        WomanBigActivity main = start(WomanBigActivity.class, null);
        PostingWebView w = web(webOf(storeTab(main)));
        w.postedUrl = null;
        storeTab(main);
        assertEquals(null, w.postedUrl);
        tab(main, R.id.menu_home);
        storeTab(main);
        assertEquals(s(R.string.web_page_address) + s(R.string.shop_page_address), w.postedUrl);
    }

    // J23 intercepts: a guest's cart cookie gives the badge the number of CgdmId runs.
    @Test
    public void guestCartCookieCountsProducts() {
        CartWebFragment store = storeTab(start(WomanBigActivity.class, null));
        String page = s(R.string.web_page_address) + "/CSP001_GetCartItem";
        CookieManager.getInstance().setCookie(page,
                "ChungYoShoppingCarCookie=[{\"CgdmId\":\"p1\"},{\"CgdmId\":\"p1\"},{\"CgdmId\":\"p2\"}]");
        WebView view = webOf(store);
        shadowOf(view).getWebViewClient().shouldInterceptRequest(view, page);
        settle();
        assertEquals("2", ((TextView) store.getView().findViewById(R.id.category_bottom)).getText().toString());
        assertEquals("2", UserSession.getInstance().getCarNumber());
    }

    // J23: ViewUserToken means the session expired: user data cleared and the expiry dialog shown.
    @Test
    public void viewUserTokenShowsSessionExpired() {
        CartWebFragment store = storeTab(start(WomanBigActivity.class, null));
        logIn("eyJtZW1zaWQiOiIxIiwibWVtdG9rZW4iOiJub25lIn0=");
        WebView view = webOf(store);
        shadowOf(view).getWebViewClient().onPageStarted(view, s(R.string.web_page_address) + "/Home/ViewUserToken", null);
        settle();
        assertFalse(UserSession.getInstance().isLoggedIn());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(s(R.string.session_expired), message.getText().toString());
    }

    // J25: logged out, the Store toolbar's cart opens the login page.
    @Test
    public void cartAsGuestOpensLogin() {
        WomanBigActivity main = start(WomanBigActivity.class, null);
        storeTab(main).getView().findViewById(R.id.cartButton).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        while (next != null && next.getComponent() == null) next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    // J25 rule: the cart page is POSTed to the login check with the cart as backurl; other pages are GETs.
    @Test
    public void cartPageIsPostedOtherPagesAreLoaded() throws Exception {
        String cart = s(R.string.base_Url) + s(R.string.check_cart_url);
        WebViewActivity page = start(WebViewActivity.class, new Intent(ctx(), WebViewActivity.class)
                .putExtra("INTENT_KEY_URL", cart).putExtra("INTENT_KEY_TAG", "nocar"));
        PostingWebView w = web(page.findViewById(R.id.myWebView));
        assertEquals(s(R.string.base_Url) + s(R.string.lineUrl), w.postedUrl);
        assertEquals(cart, backurl(w));

        String plain = s(R.string.event_url) + "/summer";
        page = start(WebViewActivity.class, new Intent(ctx(), WebViewActivity.class).putExtra("INTENT_KEY_URL", plain));
        assertEquals(plain, shadowOf((WebView) page.findViewById(R.id.myWebView)).getLastLoadedUrl());
        assertEquals(null, web(page.findViewById(R.id.myWebView)).postedUrl);
    }

    // J25 intercepts: copy link, checkout result, logout page.
    @Test
    public void webPageIntercepts() {
        logIn("eyJtZW1zaWQiOiIxIiwibWVtdG9rZW4iOiJub25lIn0=");
        UserSession.getInstance().saveCarNumber("3");
        WebViewActivity page = start(WebViewActivity.class, new Intent(ctx(), WebViewActivity.class)
                .putExtra("INTENT_KEY_URL", s(R.string.event_url)));
        WebView view = page.findViewById(R.id.myWebView);
        android.webkit.WebViewClient client = shadowOf(view).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(view, "http://127.0.0.1:8089/actappcopy?copy=ABC123"));
        ClipboardManager clip = (ClipboardManager) ctx().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ABC123", clip.getPrimaryClip().getItemAt(0).getText().toString());

        client.doUpdateVisitedHistory(view, s(R.string.base_Url) + "/Checkout/Result", false);
        assertEquals("0", UserSession.getInstance().getCarNumber());

        client.onPageStarted(view, s(R.string.base_Url) + "/CAM/CAM006_Submit", null);
        settle();
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    // J26 rewriting: travel/event/store URLs get the encoded user token; reverse URLs the split host.
    @Test
    public void webPageUrlRewriting() {
        logIn("eyJtZW1zaWQiOiIxIiwibWVtdG9rZW4iOiJub25lIn0=");
        String token = UserSession.getInstance().getEncodedUserToken();
        Activity host = start(WomanBigActivity.class, null);
        UserSession.getInstance().openWebPage(host, "旅遊", s(R.string.travel_url), false);
        Intent travel = shadowOf(host).getNextStartedActivity();
        while (travel.getComponent() == null) travel = shadowOf(host).getNextStartedActivity();
        assertEquals(s(R.string.travel_url) + "/" + token + "?native=android", travel.getStringExtra("INTENT_KEY_URL"));
        assertEquals("car", travel.getStringExtra("INTENT_KEY_TAG"));

        UserSession.getInstance().openWebUrl(host, s(R.string.reverse_url) + "x1", true);
        Intent reverse = shadowOf(host).getNextStartedActivity();
        assertTrue(reverse.getStringExtra("INTENT_KEY_URL").startsWith(s(R.string.reverse_url_api_split) + "x1"));
        assertTrue(reverse.getStringExtra("INTENT_KEY_URL").contains("device_type=native_android"));
    }

    // J27: the stand-in's 408 (a member token it does not know) clears the user and shows login_timeout.
    @Test
    public void cartCount408ShowsLoginTimeout() {
        logIn("eyJtZW1zaWQiOiIxIiwibWVtdG9rZW4iOiJub25lIn0=");
        WomanBigActivity main = start(WomanBigActivity.class, null);
        TextView badge = new TextView(main);
        UserSession.getInstance().fetchCarCount(main, badge, "car");
        settle();
        assertFalse(UserSession.getInstance().isLoggedIn());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(s(R.string.login_timeout), message.getText().toString());
        assertEquals("0", badge.getText().toString());
    }

    // J29: FAQ is a GET with the device marker; the member cart page is POSTed to api_cart_member.
    @Test
    public void infoPages() {
        Activity host = start(WomanBigActivity.class, null);
        UserSession.getInstance().openInfoPage(host, s(R.string.web_host) + "/Info/Faq");
        Intent faq = shadowOf(host).getNextStartedActivity();
        while (faq.getComponent() == null) faq = shadowOf(host).getNextStartedActivity();
        assertEquals(InfoWebviewActivity.class.getName(), faq.getComponent().getClassName());
        InfoWebviewActivity page = start(InfoWebviewActivity.class, faq);
        assertEquals(s(R.string.web_host) + "/Info/Faq?device_type=native_android",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        page = start(InfoWebviewActivity.class, new Intent(ctx(), InfoWebviewActivity.class)
                .putExtra("INTENT_KEY_URL", s(R.string.web_host) + s(R.string.api_cart)));
        assertEquals(s(R.string.web_host) + s(R.string.api_cart_member), web(page.findViewById(R.id.webview)).postedUrl);
    }

    // J30: the spec page opens SpecWebViewActivity, whose product URL is POSTed with the member data.
    @Test
    public void productSpecPage() throws Exception {
        logIn("eyJtZW1zaWQiOiIxIiwibWVtdG9rZW4iOiJub25lIn0=");
        Activity host = start(WomanBigActivity.class, null);
        UserSession.getInstance().openProductSpec(host, "P100");
        Intent spec = shadowOf(host).getNextStartedActivity();
        while (spec.getComponent() == null) spec = shadowOf(host).getNextStartedActivity();
        assertEquals(SpecWebViewActivity.class.getName(), spec.getComponent().getClassName());
        String url = spec.getStringExtra("INTENT_KEY_URL");
        assertTrue(url, url.startsWith("http://127.0.0.1:8089/shop/product/app_detail/P100/"));
        PostingWebView w = web(start(SpecWebViewActivity.class, spec).findViewById(R.id.myWebView));
        assertNotNull(w.postedUrl);
        assertEquals(url, backurl(w));
    }
}
