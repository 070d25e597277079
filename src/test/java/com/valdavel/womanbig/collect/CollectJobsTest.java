/*
 * Drives the app's collection, wish-list and follow features through real activities under
 * Robolectric, against a SiteServer whose data and member state are generated in startSite. Eight
 * members, 100000 to 100007 with session tokens tok0 to tok7, start with different follow,
 * collection and wish lists, and each test logs in as the member whose lists it needs. logIn,
 * start and tap all end in settle, which pumps the main looper until it stays idle, so assertions
 * read state after network callbacks have run. The user session and two GlobalState maps are reset
 * before each test, and every activity started is destroyed after it.
 */
package com.valdavel.womanbig.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.collection.VideoCollectionFragment;
import com.valdavel.womanbig.config.GlobalState;
import com.valdavel.womanbig.index.ContentRepository;
import com.valdavel.womanbig.model.BaseBean;
import com.valdavel.womanbig.model.ProductBean;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.session.UserSession;
import com.valdavel.womanbig.ui.activity.WomanBigActivity;
import com.valdavel.womanbig.ui.activity.content.ContentActivity;
import com.valdavel.womanbig.ui.activity.login.LoginActivity;
import com.valdavel.womanbig.ui.activity.mycollection.MyCollectionActivity;
import com.valdavel.womanbig.ui.activity.mycollection.RecommandMoreActivity;
import com.valdavel.womanbig.ui.activity.myfollow.MoreTalentRecommendActivity;
import com.valdavel.womanbig.ui.activity.myfollow.MyFollowActivity;
import com.valdavel.womanbig.util.FollowUtil;
import com.valdavel.womanbig.model.TalentBean;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import site.SiteServer;

/** Collect, wish list, follow, My collection and My follows against the site stand-in. */
@RunWith(com.valdavel.womanbig.run.StartApp.Runner.class)
public class CollectJobsTest {
    /**
     * Started on SiteServer.DEFAULT_PORT and shared by every test in the class.
     */
    private static SiteServer site;

    @BeforeClass
    public static void startSite() throws Exception {
        // Builds 31 wish entries that cycle product ids 5001 to 5005 (i = 0 gives 5001, i = 5
        // gives 5001 again) with WishListId 1 to 31, one more than the 30-row page checked in
        // wishListPagesThirtyAtATime.
        StringBuilder wish31 = new StringBuilder();
        for (int i = 0; i < 31; i++)
            wish31.append(i == 0 ? "" : ",").append("{\"CgdmId\":\"500").append(1 + i % 5).append("\",\"WishListId\":").append(i + 1).append('}');
        StringBuilder members = new StringBuilder(), sessions = new StringBuilder();
        // Lists by member index: 100000 starts empty; 100001 follows two talents and has two
        // articles, one video and two wishes; 100002 has the 31 wishes; 100003 two articles;
        // 100004 two articles and a video; 100005 to 100007 start empty, so tests that add items
        // begin from nothing.
        String[] lists = {
                "\"follows\":[],\"collections\":[],\"wish\":[]",
                "\"follows\":[\"1\",\"2\"],\"collections\":[{\"source_id\":\"1\",\"type\":\"article\"},{\"source_id\":\"2\",\"type\":\"article\"},"
                        + "{\"source_id\":\"101\",\"type\":\"video\"}],\"wish\":[{\"CgdmId\":\"5001\",\"WishListId\":1},{\"CgdmId\":\"5002\",\"WishListId\":2}]",
                "\"follows\":[],\"collections\":[],\"wish\":[" + wish31 + "]",
                "\"follows\":[],\"collections\":[{\"source_id\":\"1\",\"type\":\"article\"},{\"source_id\":\"2\",\"type\":\"article\"}],\"wish\":[]",
                "\"follows\":[],\"collections\":[{\"source_id\":\"1\",\"type\":\"article\"},{\"source_id\":\"2\",\"type\":\"article\"},"
                        + "{\"source_id\":\"101\",\"type\":\"video\"}],\"wish\":[]",
                "\"follows\":[],\"collections\":[],\"wish\":[]", "\"follows\":[],\"collections\":[],\"wish\":[]",
                "\"follows\":[],\"collections\":[],\"wish\":[]"};
        for (int i = 0; i < lists.length; i++) {
            // Each member becomes an entry such as
            // "100001":{"id":"100001",...,"read_messages":[],"cart":{}}, and each session maps
            // tokN to member 10000N.
            members.append(i == 0 ? "" : ",").append("\"10000").append(i).append("\":{\"id\":\"10000").append(i).append("\",").append(lists[i]).append(",\"read_messages\":[],\"cart\":{}}");
            sessions.append(i == 0 ? "" : ",").append("\"tok").append(i).append("\":\"10000").append(i).append('"');
        }
        // Rewritten on every run, so each class run begins with exactly these lists.
        Path state = Paths.get("target", "collect-site-state.json");
        Files.createDirectories(state.getParent());
        // next_wish starts at 100, above the 31 WishListIds used here.
        Files.write(state, ("{\"members\":{" + members + "},\"sessions\":{" + sessions + "},\"next_wish\":100}").getBytes(StandardCharsets.UTF_8));
        // The site's data with one more product, numbered 1 as article 1 is.
        Path dir = Paths.get("target", "collect-site");
        Files.createDirectories(dir);
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(SiteServer.defaultDir().resolve("site-data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // deepCopy keeps the id change off the original first product, which is added again below.
        JsonObject one = data.getAsJsonArray("products").get(0).getAsJsonObject().deepCopy();
        one.addProperty("id", "1");
        JsonArray products = new JsonArray();
        products.add(one);
        // The copy goes first, so the product list begins with product 1 and then every original
        // product.
        products.addAll(data.getAsJsonArray("products"));
        data.add("products", products);
        Files.write(dir.resolve("site-data.json"), data.toString().getBytes(StandardCharsets.UTF_8));
        // Gives the new data directory the same key file the default directory has.
        Files.copy(SiteServer.defaultDir().resolve("rsa_private_key.txt"), dir.resolve("rsa_private_key.txt"), StandardCopyOption.REPLACE_EXISTING);
        site = new SiteServer(dir, state).start(SiteServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopSite() {
        site.stop();
    }

    @Before
    public void loggedOut() {
        // Clearing these before each test keeps a login, wish or follow from one test out of the
        // next; paramMap is cleared only where a test does so itself.
        UserSession.getInstance().clearUserData();
        GlobalState.mapProduct.clear();
        GlobalState.headerMap.clear();
    }

    /** The app's login handling with the stand-in's session for member 10000n (loads wish and follow lists). */
    static void logIn(int n) {
        // A bare Activity serves only as the context for onLoginSuccess.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The profile and nickname are passed as Base64-encoded JSON; for n = 1 the profile is
        // {"memsid":"100001","memtoken":"tok1"}, matching the session written in startSite.
        String profile = "{\"memsid\":\"10000" + n + "\",\"memtoken\":\"tok" + n + "\"}";
        UserSession.getInstance().onLoginSuccess(a, java.util.Base64.getEncoder().encodeToString(profile.getBytes(StandardCharsets.UTF_8)),
                java.util.Base64.getEncoder().encodeToString("{\"nickname\":\"小美\"}".getBytes(StandardCharsets.UTF_8)), "");
        // Settling lets the lists loaded on login reach GlobalState before the caller asserts.
        settle();
    }

    static void settle() {
        // Stops after 10 idle checks in a row or 100 steps; each step advances 100 ms of looper
        // time and waits 100 ms of real time for network threads, and a busy check resets quiet to
        // 0, so a late callback restarts the count.
        for (int step = 0, quiet = 0; step < 100 && quiet < 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early without failing the test.
                return;
            }
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
    }

    /**
     * Every controller made by start, destroyed and emptied in closeScreens.
     */
    static final List<ActivityController<?>> started = new ArrayList<>();

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through creation to a resumed, visible state before the wait.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        started.add(screen);
        settle();
        return screen.get();
    }

    /** A test's screens close when it ends, so they don't answer the next test's signals. */
    @After
    public void closeScreens() {
        // Screens are taken down in lifecycle order: pause, stop, destroy.
        for (ActivityController<?> screen : started) screen.pause().stop().destroy();
        started.clear();
    }

    /** Shown views whose id is named {@code idName}, in tree order. */
    static List<View> views(View v, String idName, List<View> out) {
        // A hidden view returns at once, so its whole subtree is skipped.
        if (!v.isShown()) return out;
        // The name "*" matches every shown CheckBox instead of an id.
        if (idName.equals("*") && v instanceof CheckBox) out.add(v);
        else if (v.getId() != View.NO_ID && v.getId() >>> 24 == 0x7f && idName.equals(camel(v.getResources().getResourceEntryName(v.getId())))) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), idName, out);
        return out;
    }

    /**
     * Turns a snake_case name into camelCase, e.g. recycler_view_4 gives recyclerView4; empty
     * parts from doubled underscores add nothing.
     */
    static String camel(String name) {
        StringBuilder out = new StringBuilder();
        for (String part : name.split("_")) out.append(out.length() == 0 ? part : part.isEmpty() ? "" : Character.toUpperCase(part.charAt(0)) + part.substring(1));
        return out.toString();
    }

    static List<View> views(Activity a, String idName) {
        return views(a.getWindow().getDecorView(), idName, new ArrayList<>());
    }

    static String texts(View v, StringBuilder out) {
        // Each shown TextView's text is followed by '|', e.g. "文章 2|影片 1|", so a test can match
        // "文章 1|" without also matching "文章 10|".
        if (v.isShown() && v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out.toString();
    }

    static String texts(Activity a) {
        return texts(a.getWindow().getDecorView(), new StringBuilder());
    }

    /**
     * Clicks, then waits for the work the click started.
     */
    static void tap(View v) {
        v.performClick();
        settle();
    }

    @Test
    public void collectArticleKeepsItInTheArticleCollectionAndOnTheSite() {
        // Member 100000 starts with no collections, so one tap adds exactly one paramMap entry.
        logIn(0);
        RecommandMoreActivity more = start(RecommandMoreActivity.class, new Intent().putExtra("type", "article"));
        CheckBox box = (CheckBox) views(more, "checkBox").get(0);
        tap(box);
        assertTrue(box.isChecked());
        assertEquals(1, GlobalState.paramMap.size());
        String id = GlobalState.paramMap.keySet().iterator().next();
        // a new session loads the member's list from the site again
        GlobalState.paramMap.clear();
        logIn(0);
        // The id reappears after paramMap was cleared only if the site kept it.
        assertTrue(GlobalState.paramMap.containsKey(id));
    }

    @Test
    public void heartProductAddsToWishList() {
        logIn(0);
        // Counted after login, which loads the member's wish list.
        int before = GlobalState.mapProduct.size();
        RecommandMoreActivity more = start(RecommandMoreActivity.class, new Intent().putExtra("type", "products"));
        // "*" takes every shown CheckBox; tapping the first two should add two wish entries.
        List<View> boxes = views(more, "*");
        tap(boxes.get(0));
        tap(boxes.get(1));
        assertTrue(((CheckBox) boxes.get(1)).isChecked());
        assertEquals(before + 2, GlobalState.mapProduct.size());
    }

    @Test
    public void loggedOutBoxSendsToLoginAndStaysUnchecked() {
        // No logIn here: loggedOut has already cleared the session.
        RecommandMoreActivity more = start(RecommandMoreActivity.class, new Intent().putExtra("type", "article"));
        CheckBox box = (CheckBox) views(more, "checkBox").get(0);
        tap(box);
        assertFalse(box.isChecked());
        // getNextStartedActivity gives the intent the box's click sent.
        Intent next = shadowOf(more).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(GlobalState.mapProduct.isEmpty());
    }

    @Test
    public void followTalentFromMoreTalents() {
        logIn(0);
        // A null intent starts the activity without extras.
        MoreTalentRecommendActivity more = start(MoreTalentRecommendActivity.class, null);
        List<View> boxes = views(more, "*");
        // The failure message is the screen's text, showing what was listed instead.
        assertFalse(texts(more), boxes.isEmpty());
        CheckBox follow = (CheckBox) boxes.get(0);
        tap(follow);
        assertTrue(follow.isChecked());
        assertEquals(1, GlobalState.headerMap.size());
    }

    @Test
    public void followOfUnknownTalentShowsAlertAndKeepsMap() {
        logIn(0);
        Activity a = start(MyFollowActivity.class, null);
        // A talent with id 999, passed to FollowUtil directly rather than through a screen.
        TalentBean nobody = new TalentBean();
        nobody.setID("999");
        FollowUtil.follow(a, nobody, null);
        settle();
        assertFalse(FollowUtil.isFollowing(nobody));
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void myFollowsListsAndUnfollows() {
        logIn(1);
        // Member 100001 follows talents 1 and 2, loaded at login.
        assertEquals(2, GlobalState.headerMap.size());
        MyFollowActivity mine = start(MyFollowActivity.class, null);
        assertTrue(texts(mine), texts(mine).contains("小安"));
        // Unchecking the first follow box unfollows that talent.
        CheckBox box = (CheckBox) views(mine, "*").get(0);
        tap(box);
        assertEquals(1, GlobalState.headerMap.size());
    }

    @Test
    public void myCollectionCountsEachTab() {
        logIn(1);
        MyCollectionActivity mine = start(MyCollectionActivity.class, null);
        String shown = texts(mine);
        // Member 100001 has two articles, one video and two wishes, shown as counts in the tab
        // titles.
        assertTrue(shown, shown.contains("文章 2") && shown.contains("影片 1") && shown.contains("商品 2"));
    }

    @Test
    public void myTabOpensMyCollectionAndMyFollows() {
        logIn(1);
        WomanBigActivity main = start(WomanBigActivity.class, null);
        // Opening the profile tab adds the fragment tagged member, whose rows are then tapped.
        tap(main.findViewById(R.id.menu_profile));
        View my = main.getSupportFragmentManager().findFragmentByTag("member").getView();
        tap(my.findViewById(R.id.image_slot06)); // the 我的收藏 row
        // A row tap only records a started intent and launches nothing, so the main activity stays
        // current for the next tap.
        assertEquals(MyCollectionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(my.findViewById(R.id.image_slot26)); // the 我的追蹤 row
        assertEquals(MyFollowActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void removalInMyCollectionLeavesTheSiteList() {
        // Member 100003 starts with two articles and nothing else.
        logIn(3);
        MyCollectionActivity mine = start(MyCollectionActivity.class, null);
        assertTrue(texts(mine), texts(mine).contains("文章 2"));
        ((RecyclerView) views(mine, "recyclerView4").get(0)).getChildAt(0).performLongClick();
        settle();
        android.app.AlertDialog ask = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("刪除", ask.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(texts(mine), texts(mine).contains("文章 1"));
        // Clearing paramMap and logging in again reloads collections from the site, so a single
        // entry left there shows the removal reached the site.
        GlobalState.paramMap.clear();
        logIn(3);
        assertEquals(1, GlobalState.paramMap.size());
    }

    @Test
    public void wishListPagesThirtyAtATime() {
        logIn(2);
        // Both calls use the same repository, which holds the page position and getPageStatus; the
        // call with true gets the first page and the one with false the next.
        ContentRepository repo = new ContentRepository();
        List<Resource<List<ProductBean>>> seen = new ArrayList<>();
        // seen gathers every value the LiveData emits; only the last one is checked.
        repo.fetchWishList(org.robolectric.RuntimeEnvironment.getApplication(), true).observeForever(seen::add);
        settle();
        // Member 100002 has 31 wishes, so the first page is full at 30 and more remain.
        assertEquals(30, seen.get(seen.size() - 1).data.size());
        assertEquals("NOTEND", repo.getPageStatus());
        repo.fetchWishList(org.robolectric.RuntimeEnvironment.getApplication(), false).observeForever(seen::add);
        settle();
        assertEquals("END", repo.getPageStatus());
        assertEquals(31 + 1, seen.get(seen.size() - 1).data.size()); // 31 rows and the footer
    }

    /**
     * Depth-first search for the first RecyclerView; a match under a child is searched twice, once
     * to test it and once to return it.
     */
    static RecyclerView list(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            if (list(((ViewGroup) v).getChildAt(i)) != null) return list(((ViewGroup) v).getChildAt(i));
        return null;
    }

    /** Removes the first row of a My collection list as a user does: long press, then 刪除. */
    static void removeFirstRow(RecyclerView list) {
        list.getChildAt(0).performLongClick();
        settle();
        // Taps the confirm button of the dialog the long press opened.
        tap(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    // An article and a product both numbered 1 are collected apart, each shows in its own My
    // collection tab, and removing the article leaves the product.
    @Test
    public void articleAndProductWithOneIdAreKeptApart() {
        // Member 100005 starts empty, so both counts start at zero.
        logIn(5);
        tap(views(start(RecommandMoreActivity.class, new Intent().putExtra("type", "article")), "checkBox").get(0));
        // The first product row is the copy numbered 1 added in startSite.
        CheckBox product = (CheckBox) views(start(RecommandMoreActivity.class, new Intent().putExtra("type", "products")), "*").get(0);
        // Still unchecked, so collecting article 1 did not mark product 1.
        assertFalse(product.isChecked());
        tap(product);
        MyCollectionActivity mine = start(MyCollectionActivity.class, null);
        assertTrue(texts(mine), texts(mine).contains("文章 1|") && texts(mine).contains("商品 1|"));
        // The first row of the article list is removed; logging in again then reloads both lists
        // from the site.
        removeFirstRow((RecyclerView) views(mine, "recyclerView4").get(0));
        logIn(5);
        mine = start(MyCollectionActivity.class, null);
        assertTrue(texts(mine), texts(mine).contains("文章 0|") && texts(mine).contains("商品 1|"));
    }

    // Removing a video in My collection leaves the articles, and the tab counts follow.
    @Test
    public void removingAVideoLeavesTheArticles() {
        // Member 100004 has two articles and one video.
        logIn(4);
        MyCollectionActivity mine = start(MyCollectionActivity.class, null);
        // Tab 1 is the video tab; selecting it lets its fragment build its list.
        tap(((TabLayout) mine.findViewById(R.id.tab_layout)).getTabAt(1).view);
        for (androidx.fragment.app.Fragment f : mine.getSupportFragmentManager().getFragments())
            if (f instanceof VideoCollectionFragment) removeFirstRow(list(f.getView()));
        assertTrue(texts(mine), texts(mine).contains("文章 2|") && texts(mine).contains("影片 0|"));
    }

    // From a site link: the page of a video handed on with its address and id alone (as the splash screen
    // hands a link on) collects it from its shown box, its Home feed row then shows collected, and My collection
    // lists it among the videos.
    @Test
    public void videoOpenedFromALinkIsCollectedFromItsPage() {
        // Member 100007 starts empty.
        logIn(7);
        BaseBean linked = new BaseBean();
        linked.setID("101");
        linked.setLink("api_video/101");
        WomanBigActivity main = start(WomanBigActivity.class, new Intent().putExtra("item", linked));
        Intent next = shadowOf(main).getNextStartedActivity();
        while (!ContentActivity.class.getName().equals(next.getComponent().getClassName())) next = shadowOf(main).getNextStartedActivity();
        // The intent is started as a real activity so its box can be tapped.
        CheckBox box = start(ContentActivity.class, next).findViewById(R.id.check_box);
        // A positive width shows the box was laid out, not just marked visible.
        assertTrue(box.isShown() && box.getWidth() > 0);
        tap(box);
        assertTrue(box.isChecked());
        ViewPager pager = main.getSupportFragmentManager().findFragmentByTag("featured").getView().findViewById(R.id.container);
        pager.setCurrentItem(6, false); // the Home tab's 玩美研究室 page, whose first row is video 101
        settle();
        View tab = ((androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, 6)).getView();
        assertTrue(texts(tab, new StringBuilder()).contains("【玩美研究室】三分鐘完成上班妝"));
        // The first CheckBox in the tab belongs to the row for video 101.
        assertTrue(((CheckBox) views(tab, "*", new ArrayList<>()).get(0)).isChecked());
        assertTrue(texts(start(MyCollectionActivity.class, null)).contains("影片 1|"));
    }

    // A category tab's row box collects its article.
    @Test
    public void categoryTabRowBoxCollectsItsArticle() {
        logIn(6);
        WomanBigActivity main = start(WomanBigActivity.class, null);
        ViewPager pager = main.getSupportFragmentManager().findFragmentByTag("featured").getView().findViewById(R.id.container);
        // Page 2 of the pager holds a category tab.
        pager.setCurrentItem(2, false);
        settle();
        View tab = ((androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView();
        // Member 100006 starts empty, so one collected article shows as 文章 1.
        tap(views(tab, "*", new ArrayList<>()).get(0));
        MyCollectionActivity mine = start(MyCollectionActivity.class, null);
        assertTrue(texts(mine), texts(mine).contains("文章 1|"));
    }
}
