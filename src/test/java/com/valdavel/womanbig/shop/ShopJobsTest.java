/*
 * Drives the app's shop and web-page handling under Robolectric against a SiteServer on port 8089
 * that keeps its members, sessions and carts in a JSON file under target. The file is written
 * fresh before the class with one member and one open session, so that member's cart on the server
 * starts empty; each test then starts logged out. A WebView shadow records postUrl calls, letting
 * tests check which pages are POSTed and with what form body, while loadUrl is checked through
 * Robolectric's own shadow. Tests fetch a page's WebViewClient and call its callbacks by hand to
 * act out page events, log in through UserSession.onLoginSuccess with base64 profiles, and read
 * started intents through next.
 */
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

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.session.UserSession;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import site.SiteServer;

/** The shop and web-page jobs against the site stand-in on 127.0.0.1:8089. */
@RunWith(com.valdavel.womanbig.run.StartApp.Runner.class)
@Config(shadows = ShopJobsTest.PostingWebView.class)
public class ShopJobsTest {
    private static SiteServer site;

    /** Robolectric's ShadowWebView keeps loadUrl's URL only; this one keeps postUrl's URL and body too. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * postedUrl stays null until the page POSTs. Tests reset it to null to detect whether a
         * later step POSTs again.
         */
        String postedUrl;
        String postedBody;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            // The body is kept as text so that backurl can split it on '&' and decode its values.
            postedBody = new String(postData);
        }
    }

    /** A member of the stand-in with an open session: its profile is what the app stores as user token. */
    static final String MEMBER = b64("{\"memsid\":\"100001\",\"memtoken\":\"shoptoken\"}");
    /** A session the stand-in does not hold (expired): the cart count answers 408. */
    static final String EXPIRED = b64("{\"memsid\":\"100001\",\"memtoken\":\"gone\"}");

    static String b64(String s) {
        // Standard base64 with padding, taken over the UTF-8 bytes of the JSON.
        return java.util.Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    @BeforeClass
    public static void startSite() throws Exception {
        // The file is rewritten before each run, so carts uploaded by an earlier run do not carry
        // over. The cart test later reads this same file back to check the upload.
        Path state = Paths.get("target", "shop-site-state.json");
        Files.createDirectories(state.getParent());
        Files.write(state, ("{\"members\":{\"100001\":{\"id\":\"100001\",\"email\":\"a@b.co\",\"cart\":{},"
                + "\"wish\":[],\"follows\":[],\"collections\":[]}},\"sessions\":{\"shoptoken\":\"100001\"}}")
                .getBytes(StandardCharsets.UTF_8));
        // Member 100001 and its session token shoptoken match the MEMBER profile. EXPIRED's token
        // is absent from sessions.
        site = new SiteServer(SiteServer.defaultDir(), state).start(8089);
    }

    @AfterClass
    public static void stopSite() {
        site.stop();
    }

    @Before
    public void loggedOut() {
        // UserSession is a process-wide singleton, so each test clears what the previous test
        // stored.
        UserSession.getInstance().clearUserData();
    }

    private static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    private static String s(int id) {
        return ctx().getString(id);
    }

    static void settle() {
        // Works like SearchJobsTest.settle but waits longer. It needs ten quiet checks in a row,
        // sleeps 100 ms of real time per step, and stops after 100 steps, about 10 s of sleep.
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
        // Returns the URL-decoded value of the first backurl pair in the form body, where 8 is the
        // length of "backurl=". Returns null if the body has no such pair.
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

    /** A plain host activity: UserSession's pages and dialogs only need a started activity. */
    static AppCompatActivity host() {
        // A bare AppCompatActivity started with no intent.
        return start(AppCompatActivity.class, null);
    }

    static void tab(Activity main, int item) {
        find(main.getWindow().getDecorView(), BottomNavigationView.class).setSelectedItemId(item);
        settle();
    }

    /** The Store tab of the main screen, as the bottom bar's Store item opens it. */
    static CartWebFragment storeTab() {
        return storeTab(start(WomanBigActivity.class, null));
    }

    static CartWebFragment storeTab(WomanBigActivity main) {
        tab(main, R.id.menu_store);
        // The Store tab's fragment is looked up under the tag "store" after the tab has been
        // selected.
        return (CartWebFragment) main.getSupportFragmentManager().findFragmentByTag("store");
    }

    /** The app's login handling with the stand-in's answer (profile, profileData). */
    static void logIn(Activity activity, String profile) {
        // Every login uses the same nickname profile data and passes an empty last argument.
        UserSession.getInstance().onLoginSuccess(activity, profile, b64("{\"nickname\":\"小美\"}"), "");
        settle();
    }

    static Intent next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && next.getComponent() == null) next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    // Logged out: the first page is POSTed to the shop login check with the empty member data.
    @Test
    public void storeTabPostsTheFirstPageAsGuest() throws Exception {
        PostingWebView w = web(webOf(storeTab()));
        // The POST goes to the web address plus the shop path, with the product page address
        // carried as backurl.
        assertEquals(s(R.string.web_page_address) + s(R.string.shop_page_address), w.postedUrl);
        assertEquals(s(R.string.web_page_address) + "?" + s(R.string.product_page_address), backurl(w));
        assertTrue(w.postedBody.startsWith("memberdata="));
        // For a guest the body starts with the member data and ends with checklogin=false.
        assertTrue(w.postedBody.endsWith("checklogin=false"));
    }

    // A second consecutive Store tap keeps the page (tabSwitchCount 2); coming back from Home reloads it.
    @Test
    public void storeTabReloadsOnlyWhenArrivedAt() {
        WomanBigActivity main = start(WomanBigActivity.class, null);
        PostingWebView w = web(webOf(storeTab(main)));
        // Clearing the recorded URL makes any second POST show up.
        w.postedUrl = null;
        storeTab(main);
        // Tapping Store again while already on Store posts nothing.
        assertEquals(null, w.postedUrl);
        tab(main, R.id.menu_home);
        storeTab(main);
        // Leaving for Home and coming back POSTs the shop page again.
        assertEquals(s(R.string.web_page_address) + s(R.string.shop_page_address), w.postedUrl);
    }

    // Intercept: a guest's cart cookie gives the badge the number of distinct CgdmIds and is kept for login.
    @Test
    public void guestCartCookieCountsProducts() {
        CartWebFragment store = storeTab();
        String page = s(R.string.web_page_address) + "/CSP001_GetCartItem";
        String cart = "[{\"CgdmId\":\"5001\"},{\"CgdmId\":\"5001\"},{\"CgdmId\":\"5002\"}]";
        // The cookie is set on the same cart-item URL the client is about to intercept, so the
        // client can read it from CookieManager for that URL.
        CookieManager.getInstance().setCookie(page, "ChungYoShoppingCarCookie=" + cart);
        WebView view = webOf(store);
        // Calling the client's callback by hand plays the part of the web view requesting that
        // URL.
        shadowOf(view).getWebViewClient().shouldInterceptRequest(view, page);
        settle();
        // Three entries with two distinct CgdmIds, 5001 and 5002, give a badge of 2.
        assertEquals("2", ((TextView) store.getView().findViewById(R.id.category_bottom)).getText().toString());
        assertEquals("2", UserSession.getInstance().getCarNumber());
        // The raw cookie value is stored unchanged, ready to be uploaded after login.
        assertEquals(cart, UserSession.getInstance().getProductItemArray());
        // The same products come in another order with a duplicate, and the count stays 2.
        CookieManager.getInstance().setCookie(page, "ChungYoShoppingCarCookie=[{\"CgdmId\":\"5001\"},{\"CgdmId\":\"5002\"},{\"CgdmId\":\"5001\"}]");
        shadowOf(view).getWebViewClient().shouldInterceptRequest(view, page);
        settle();
        assertEquals("2", ((TextView) store.getView().findViewById(R.id.category_bottom)).getText().toString());
    }

    // The guest cart is sent to the stand-in after login (each product's whole quantity); the badge then shows its count.
    @Test
    public void guestCartUploadedAfterLoginShowsOnTheBadge() throws Exception {
        CartWebFragment store = storeTab();
        String page = s(R.string.web_page_address) + "/CSP001_GetCartItem";
        CookieManager.getInstance().setCookie(page, "ChungYoShoppingCarCookie=[{\"CgdmId\":\"5002\",\"Qty\":1},"
                + "{\"CgdmId\":\"5004\",\"Qty\":2},{\"CgdmId\":\"5004\",\"Qty\":1}]");
        WebView view = webOf(store);
        // The first intercept, as a guest, stores the cart; the second one, after login, uploads
        // it.
        shadowOf(view).getWebViewClient().shouldInterceptRequest(view, page);
        settle();
        logIn(store.getActivity(), MEMBER);
        shadowOf(view).getWebViewClient().shouldInterceptRequest(view, page);
        settle();
        assertEquals("2", ((TextView) store.getView().findViewById(R.id.category_bottom)).getText().toString());
        assertEquals("2", UserSession.getInstance().getCarNumber());
        String state = new String(Files.readAllBytes(Paths.get("target", "shop-site-state.json")), StandardCharsets.UTF_8);
        com.google.gson.JsonObject cart = com.google.gson.JsonParser.parseString(state).getAsJsonObject()
                .getAsJsonObject("members").getAsJsonObject("100001").getAsJsonObject("cart");
        // 5004 appears twice with Qty 2 and 1, so the server holds 3 of it. The badge still counts
        // distinct products, 2.
        assertEquals(1, cart.get("5002").getAsInt());
        assertEquals(3, cart.get("5004").getAsInt());
    }

    // ViewUserToken means the session expired: user data cleared and the expiry dialog shown.
    @Test
    public void viewUserTokenShowsSessionExpired() {
        CartWebFragment store = storeTab();
        logIn(store.getActivity(), MEMBER);
        WebView view = webOf(store);
        // Starting a page at the ViewUserToken path is how the client learns that the session has
        // ended.
        shadowOf(view).getWebViewClient().onPageStarted(view, s(R.string.web_page_address) + "/Home/ViewUserToken", null);
        settle();
        assertFalse(UserSession.getInstance().isLoggedIn());
        // The latest dialog's android.R.id.message view holds the text the app set on it.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(s(R.string.session_expired), message.getText().toString());
    }

    // Entry: the Store toolbar's cart opens login for a guest and the cart page for a member.
    @Test
    public void storeCartButton() {
        CartWebFragment store = storeTab();
        store.getView().findViewById(R.id.cartButton).performClick();
        // As a guest, the cart button starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), next(store.getActivity()).getComponent().getClassName());
        logIn(store.getActivity(), MEMBER);
        store.getView().findViewById(R.id.cartButton).performClick();
        Intent cart = next(store.getActivity());
        assertEquals(WebViewActivity.class.getName(), cart.getComponent().getClassName());
        // As a member, the button opens WebViewActivity on the web address plus the cart path.
        assertEquals(s(R.string.web_page_address) + s(R.string.cart_url), cart.getStringExtra("INTENT_KEY_URL"));
    }

    // Entry: the article page's cart opens login for a guest and the cart page for a member.
    @Test
    public void articleCartButton() throws Exception {
        com.valdavel.womanbig.model.BaseBean item = new com.valdavel.womanbig.model.BaseBean();
        item.setLink("api_article/1");
        com.valdavel.womanbig.ui.activity.content.ContentActivity page = start(com.valdavel.womanbig.ui.activity.content.ContentActivity.class,
                new Intent(ctx(), com.valdavel.womanbig.ui.activity.content.ContentActivity.class).putExtra("item", item));
        // binding is private to the activity. statusView and cartButton are public fields of the
        // generated binding classes, so getField reaches them without setAccessible.
        java.lang.reflect.Field f = page.getClass().getDeclaredField("binding");
        f.setAccessible(true);
        Object status = f.get(page).getClass().getField("statusView").get(f.get(page));
        android.view.View cartButton = (android.view.View) status.getClass().getField("cartButton").get(status);
        // isShown is true only when the button and all of its ancestors are visible.
        assertTrue(cartButton.isShown());
        cartButton.performClick();
        assertEquals(LoginActivity.class.getName(), next(page).getComponent().getClassName());
        logIn(page, MEMBER);
        cartButton.performClick();
        Intent cart = next(page);
        assertEquals(WebViewActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals(s(R.string.web_page_address) + s(R.string.cart_url), cart.getStringExtra("INTENT_KEY_URL"));
    }

    // Rule: the cart page is POSTed to the login check with the cart as backurl; other pages are GETs.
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
        // Any other URL goes through loadUrl unchanged, so the POST shadow records nothing.
        assertEquals(plain, shadowOf((WebView) page.findViewById(R.id.myWebView)).getLastLoadedUrl());
        assertEquals(null, web(page.findViewById(R.id.myWebView)).postedUrl);
    }

    // Intercepts: copy link, checkout result, logout page.
    @Test
    public void webPageIntercepts() {
        // Logging in with a cart count of 3 gives the checkout step a count to reset.
        logIn(host(), MEMBER);
        UserSession.getInstance().saveCarNumber("3");
        WebViewActivity page = start(WebViewActivity.class, new Intent(ctx(), WebViewActivity.class)
                .putExtra("INTENT_KEY_URL", s(R.string.event_url)));
        WebView view = page.findViewById(R.id.myWebView);
        android.webkit.WebViewClient client = shadowOf(view).getWebViewClient();

        // A true result means the client handled the copy link itself, and the value of the copy
        // parameter lands on the clipboard.
        assertTrue(client.shouldOverrideUrlLoading(view, s(R.string.base_Url) + "/actappcopy?copy=ABC123"));
        ClipboardManager clip = (ClipboardManager) ctx().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ABC123", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // Visiting the checkout result page resets the cart count to 0.
        client.doUpdateVisitedHistory(view, s(R.string.base_Url) + "/Checkout/Result", false);
        assertEquals("0", UserSession.getInstance().getCarNumber());

        // Requesting the logout submit path logs the user out at once. The login screen starts
        // after a delay, covered by 3 s of looper time, and the page finishes.
        client.shouldInterceptRequest(view, s(R.string.base_Url) + "/CAM/CAM006_Submit");
        assertFalse(UserSession.getInstance().isLoggedIn());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(LoginActivity.class.getName(), next(page).getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    // Rewriting: travel/event/store URLs get the encoded user token; reverse URLs the split host.
    @Test
    public void webPageUrlRewriting() {
        Activity host = host();
        logIn(host, MEMBER);
        String token = UserSession.getInstance().getEncodedUserToken();
        // A travel URL gets "/", the encoded user token and "?native=android", and its intent is
        // tagged "car".
        UserSession.getInstance().openWebPage(host, "旅遊", s(R.string.travel_url), false);
        Intent travel = next(host);
        assertEquals(s(R.string.travel_url) + "/" + token + "?native=android", travel.getStringExtra("INTENT_KEY_URL"));
        assertEquals("car", travel.getStringExtra("INTENT_KEY_TAG"));

        UserSession.getInstance().openWebUrl(host, s(R.string.reverse_url) + "x1", true);
        Intent reverse = next(host);
        // The reverse host prefix is swapped for the split API prefix, the path "x1" is kept, and
        // the device marker is added.
        assertTrue(reverse.getStringExtra("INTENT_KEY_URL").startsWith(s(R.string.reverse_url_api_split) + "x1"));
        assertTrue(reverse.getStringExtra("INTENT_KEY_URL").contains("device_type=native_android"));
    }

    // The stand-in's 408 (a session it does not hold) clears the user and shows login_timeout.
    @Test
    public void cartCount408ShowsLoginTimeout() {
        Activity host = host();
        // EXPIRED's token is absent from the server's sessions, so the cart count request is
        // answered with 408.
        logIn(host, EXPIRED);
        TextView badge = new TextView(host);
        // The badge is a detached TextView, and only its text is checked.
        UserSession.getInstance().fetchCarCount(host, badge, "car");
        settle();
        assertFalse(UserSession.getInstance().isLoggedIn());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(s(R.string.login_timeout), message.getText().toString());
        // After the 408 the badge reads 0.
        assertEquals("0", badge.getText().toString());
    }

    // FAQ is a GET with the device marker; the member cart page is POSTed to api_cart_member.
    @Test
    public void infoPages() {
        Activity host = host();
        // The FAQ URL opens InfoWebviewActivity, and the page adds device_type=native_android when
        // it loads the URL.
        UserSession.getInstance().openInfoPage(host, s(R.string.web_host) + "/Info/Faq");
        Intent faq = next(host);
        assertEquals(InfoWebviewActivity.class.getName(), faq.getComponent().getClassName());
        InfoWebviewActivity page = start(InfoWebviewActivity.class, faq);
        assertEquals(s(R.string.web_host) + "/Info/Faq?device_type=native_android",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        page = start(InfoWebviewActivity.class, new Intent(ctx(), InfoWebviewActivity.class)
                .putExtra("INTENT_KEY_URL", s(R.string.web_host) + s(R.string.api_cart)));
        // Instead of loading the api_cart path, the page POSTs to the api_cart_member path.
        assertEquals(s(R.string.web_host) + s(R.string.api_cart_member), web(page.findViewById(R.id.webview)).postedUrl);
    }

    // The spec page (openProductSpec, which the app never calls) opens SpecWebViewActivity with the product URL.
    @Test
    public void productSpecPage() throws Exception {
        Activity host = host();
        logIn(host, MEMBER);
        UserSession.getInstance().openProductSpec(host, "5001");
        Intent spec = next(host);
        assertEquals(SpecWebViewActivity.class.getName(), spec.getComponent().getClassName());
        String url = spec.getStringExtra("INTENT_KEY_URL");
        // The expected prefix is the api_provide string cut before its first "api", followed by
        // the product path for id 5001.
        assertTrue(url, url.startsWith(s(R.string.api_provide).split("api")[0] + "product/app_detail/5001/"));
        PostingWebView w = web(start(SpecWebViewActivity.class, spec).findViewById(R.id.myWebView));
        // The spec page POSTs with the product URL carried as backurl.
        assertEquals(url, backurl(w));
    }
}
