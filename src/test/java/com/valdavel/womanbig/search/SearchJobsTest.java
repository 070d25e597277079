/*
 * Drives the app's search screens end to end under Robolectric against a SiteServer on port 8089,
 * started once for the class. Each test builds a real activity, and either selects the Search tab
 * through the bottom bar or starts the results screen by intent. It then waits with until and
 * settle, which step the main looper while the server answers on other threads. Views are reached
 * by reflection on binding fields through field and view, and rows are tapped through their view
 * holders. next reads the intents the app started, so a test can check which screen opened and
 * with which extras. Search history lives in the app's own database, so each test clears it first.
 */
package com.valdavel.womanbig.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valdavel.womanbig.R;
import com.valdavel.womanbig.run.Screen;
import com.valdavel.womanbig.ui.activity.WomanBigActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import site.SiteServer;

/** The search jobs from WomanBigActivity's Search tab against the site stand-in on 127.0.0.1:8089. */
@RunWith(com.valdavel.womanbig.run.StartApp.Runner.class)
public class SearchJobsTest {
    private static SiteServer site;

    @BeforeClass
    public static void startSite() throws Exception {
        // The server is started once, on the fixed port 8089, and is shared by every test of the
        // class until stopSite stops it.
        site = new SiteServer(SiteServer.defaultDir(), null).start(8089);
    }

    @AfterClass
    public static void stopSite() {
        site.stop();
    }

    /** The app's database outlives a test: each test begins with no search history. */
    @org.junit.Before
    public void noHistory() throws Exception {
        com.valdavel.womanbig.util.AppProviders.searchRepository(org.robolectric.RuntimeEnvironment.getApplication()).clearHistoryInBackground();
        // The pause gives the background clear time to finish before the test builds a screen or
        // reads any history.
        Thread.sleep(200);
    }

    static List<String> words(androidx.fragment.app.Fragment tips) {
        // Reads the history straight from the fragment's view model, in the order the view model
        // holds it, rather than from the rows on screen.
        return ((SearchViewModel) field(tips, "viewModel")).getHistoryList().stream()
                .map(com.valdavel.womanbig.model.SearchHistoryEntity::getWord).collect(java.util.stream.Collectors.toList());
    }

    /** The stand-in answers on other threads: step the looper until the list holds n rows (at most 5 s). */
    static void until(RecyclerView list, int n) {
        // Stops early once the adapter shows n rows. Otherwise it gives up after 50 rounds of 100
        // ms of looper time plus a 100 ms real sleep, and it returns without failing so the
        // caller's assert reports the actual count.
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() != n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt ends the wait at once and skips the final settle.
                return;
            }
        }
        // Settling after the count is reached lets work posted by the newly bound rows run before
        // the caller asserts or taps.
        settle();
    }

    static void settle() {
        // Returns after five checks in a row find the main looper idle, or after 100 steps, which
        // is about 5 s of real sleep. Each step advances 100 ms of looper time. A busy check
        // resets quiet to zero, so answers that arrive and post new work keep the loop stepping.
        for (int step = 0, quiet = 0; step < 100 && quiet < 5; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible.
        // settle then lets its first network answers arrive.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    static <T> T find(View root, Class<T> type) {
        java.util.ArrayDeque<View> todo = new java.util.ArrayDeque<>();
        todo.add(root);
        while (!todo.isEmpty()) {
            View v = todo.poll();
            // The search is breadth-first, so the match nearest the root wins. It returns null
            // when no view of the type exists under root.
            if (type.isInstance(v)) return type.cast(v);
            if (v instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) todo.add(((ViewGroup) v).getChildAt(i));
        }
        return null;
    }

    static List<String> texts(View v, List<String> out) {
        // A view that is invisible or gone is skipped together with all its children, so only text
        // the user could see is collected. Empty texts are left out too.
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    static WomanBigActivity searchTab() {
        WomanBigActivity main = start(WomanBigActivity.class, null);
        // Selecting the item through the BottomNavigationView runs the app's own selection
        // listener, the same one a tap would run.
        find(main.getWindow().getDecorView(), BottomNavigationView.class).setSelectedItemId(R.id.menu_search);
        settle();
        return main;
    }

    /** A field of an app object (its binding, a bound view), by name; Fragment bindings sit in an AutoClearedValue. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
        try {
            // Walks up from the runtime class so that fields declared in superclasses are found
            // too. The first field with the given name wins.
            for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
                for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                    if (!f.getName().equals(name)) continue;
                    f.setAccessible(true);
                    Object v = f.get(o);
                    // Bindings and views are returned as they are. Any other non-null value with a
                    // public no-argument get method, such as the AutoClearedValue holding a
                    // Fragment's binding, is replaced by what get returns. A value without such a
                    // method is returned unchanged.
                    if (v != null && !(v instanceof androidx.databinding.ViewDataBinding) && !(v instanceof View)) {
                        try {
                            v = v.getClass().getMethod("get").invoke(v);
                        } catch (NoSuchMethodException ignored) {
                        }
                    }
                    return (T) v;
                }
            }
        } catch (Exception e) {
            // Reflection failures, and exceptions thrown inside get (wrapped by invoke), surface
            // as test failures rather than as a null result.
            throw new AssertionError(e);
        }
        throw new AssertionError("no field " + name);
    }

    static <T> T view(Object owner, String name) {
        // Takes two reflective steps: first the owner's binding field, then the named view inside
        // that binding. For example, view(tips, "recyclerSecond") yields the hot-word list.
        return field(field(owner, "binding"), name);
    }

    static void tapRow(RecyclerView list, int position) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        // The holder is null when the row has not been laid out. The assert then names the
        // position instead of failing later with a NullPointerException.
        assertNotNull("row " + position + " laid out", row);
        row.itemView.performClick();
        settle();
    }

    static Intent next(Activity from) {
        // Skips started intents that have no component and returns the first explicit one, failing
        // if there is none. Each call consumes the intents it reads, so successive calls see
        // successive starts.
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && next.getComponent() == null) next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    static SearchBarFragment bar(WomanBigActivity main) {
        return (SearchBarFragment) main.getSupportFragmentManager().findFragmentByTag("search");
    }

    static androidx.fragment.app.Fragment child(WomanBigActivity main) {
        // The bar swaps its tips page or its suggestions page into fl_container. Callers cast the
        // result to whichever page they expect at that moment.
        return bar(main).getChildFragmentManager().findFragmentById(R.id.fl_container);
    }

    // The Search tab shows the stand-in's hot keywords and its three talents.
    @Test
    public void searchTabShowsHotWordsAndTalents() {
        WomanBigActivity main = searchTab();
        Screen.dump(main, "search-tab");
        SearchFragment tips = (SearchFragment) child(main);
        RecyclerView hot = view(tips, "recyclerSecond");
        // The server returns six hot keywords; until waits for the adapter to show all of them.
        until(hot, 6);
        assertEquals(6, hot.getAdapter().getItemCount());
        List<String> shown = texts(main.getWindow().getDecorView(), new ArrayList<>());
        // The assert message prints every collected text, so a missing name can be seen against
        // what the screen actually shows.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("保濕", "小安", "Mia", "Jenny")));
    }

    // A hot word searches and is saved; back on the page, a talent card opens that talent's page.
    @Test
    public void hotWordSearchesAndTalentCardOpensTheTalent() {
        // The controller is kept here, unlike in searchTab, so the test can pause and resume the
        // activity after the results screen was started.
        org.robolectric.android.controller.ActivityController<WomanBigActivity> c = Robolectric.buildActivity(WomanBigActivity.class).setup();
        WomanBigActivity main = c.get();
        settle();
        find(main.getWindow().getDecorView(), BottomNavigationView.class).setSelectedItemId(R.id.menu_search);
        settle();
        SearchFragment tips = (SearchFragment) child(main);
        RecyclerView hot = view(tips, "recyclerSecond");
        until(hot, 6);
        tapRow(hot, 0);
        Intent results = next(main);
        assertEquals(com.valdavel.womanbig.ui.activity.searchresult.SearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("保濕", results.getStringExtra("keyword"));
        // The tapped word is saved to history. Waiting for one row in the history list shows that
        // the save has reached the screen.
        until(view(tips, "recyclerFirst"), 1);
        assertEquals(java.util.Arrays.asList("保濕"), words(tips));
        // Pausing and resuming brings the main activity back to the front, as returning from the
        // results screen would, so the tips page is active again before the card tap.
        c.pause().resume();
        settle();
        ((View) view(tips, "layoutSecond")).performClick();
        settle();
        Intent talent = next(main);
        assertEquals(com.valdavel.womanbig.ui.activity.talk.TalkContentActivity.class.getName(), talent.getComponent().getClassName());
        // The started intent is replayed into a real TalkContentActivity so that its list loads
        // from the server.
        Activity page = start(com.valdavel.womanbig.ui.activity.talk.TalkContentActivity.class, talent);
        Screen.dump(page, "search-talent");
        RecyclerView list = find(page.getWindow().getDecorView(), RecyclerView.class);
        // Mia's header, her two articles and the end row.
        until(list, 4);
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(texts(page.getWindow().getDecorView(), new ArrayList<>()).contains("Mia"));
    }

    // Typing lists suggestions and picking one searches and saves it; an empty search does nothing;
    // the history shows on the tips page and its clear icon empties it.
    @Test
    public void typingSuggestsAndPickingSearchesAndHistoryIsKept() {
        WomanBigActivity main = searchTab();
        android.widget.AutoCompleteTextView input = view(bar(main), "searchInput");
        // The two edits fire the text watcher twice, first with one character and then with two.
        input.setText("口");
        settle();
        input.append("紅");
        settle();
        Screen.dump(main, "search-typing");
        // After typing, the bar's container holds the suggestions page instead of the tips page.
        AutoCompleteFragment suggestions = (AutoCompleteFragment) child(main);
        RecyclerView list = view(suggestions, "recyclerView");
        until(list, 2);
        assertEquals(2, list.getAdapter().getItemCount());
        tapRow(list, 0);
        Intent results = next(main);
        assertEquals(com.valdavel.womanbig.ui.activity.searchresult.SearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("口紅顏色", results.getStringExtra("keyword"));

        input.setText("秋冬 保養");
        // Calling onEditorAction with IME_ACTION_SEARCH runs the input's editor-action listener,
        // as the keyboard's search key does.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals("秋冬 保養", next(main).getStringExtra("keyword"));
        input.setText("  ");
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        settle();
        // For whitespace-only input no screen starts. The previous search's intent was already
        // consumed by next, so the queue is empty.
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        TextView empty = view(bar(main), "emptyText");
        // After this click the container holds the tips page again, as the cast below expects.
        empty.performClick();
        settle();
        Screen.dump(main, "search-history");
        SearchFragment tips = (SearchFragment) child(main);
        RecyclerView history = view(tips, "recyclerFirst");
        until(history, 2);
        // The list is newest first: the typed search came after the picked suggestion.
        assertEquals(java.util.Arrays.asList("秋冬 保養", "口紅顏色"), words(tips));
        assertEquals(2, history.getAdapter().getItemCount());
        ((View) view(tips, "imageFourth")).performClick();
        settle();
        until(history, 0);
        assertEquals(0, history.getAdapter().getItemCount());
    }

    // More than ten saved words keep the newest ten when the tips page shows them.
    @Test
    public void historyKeepsTheNewestTen() throws Exception {
        com.valdavel.womanbig.index.SearchRepository repository =
                com.valdavel.womanbig.util.AppProviders.searchRepository(org.robolectric.RuntimeEnvironment.getApplication());
        for (int i = 1; i <= 11; i++) {
            // The short pauses space the saves out, so each later word is the newer one.
            repository.addHistory("word" + i);
            Thread.sleep(5);
        }
        WomanBigActivity main = searchTab();
        settle();
        Screen.dump(main, "search-history-eleven");
        RecyclerView history = view(child(main), "recyclerFirst");
        // word11 was saved last, so it must be among the ten that are kept.
        until(history, 10);
        assertEquals(10, history.getAdapter().getItemCount());
        List<String> words = words(child(main));
        assertTrue(words.toString(), words.contains("word11"));
    }

    /**
     * Starts the results screen directly from an intent carrying the keyword extra, the same extra
     * the search bar's intents carry. It returns the controller so callers can pause and resume
     * the screen.
     */
    static org.robolectric.android.controller.ActivityController<com.valdavel.womanbig.ui.activity.searchresult.SearchResultActivity> results(String words) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.valdavel.womanbig.ui.activity.searchresult.SearchResultActivity.class);
        intent.putExtra("keyword", words);
        org.robolectric.android.controller.ActivityController<com.valdavel.womanbig.ui.activity.searchresult.SearchResultActivity> c =
                Robolectric.buildActivity(com.valdavel.womanbig.ui.activity.searchresult.SearchResultActivity.class, intent).setup();
        settle();
        return c;
    }

    // A two-word search shows its four sections; a row of each kind opens its screen.
    @Test
    public void twoWordSearchShowsFourSectionsAndOpensEachKind() {
        org.robolectric.android.controller.ActivityController<com.valdavel.womanbig.ui.activity.searchresult.SearchResultActivity> c = results("秋冬 保養");
        Activity result = c.get();
        Screen.dump(result, "search-results");
        // The three arrays run in parallel, one entry per section. lists holds the binding field
        // of the section's list. counts holds the rows the server returns for this query. screens
        // holds the class a tap on the first row must open, relative to the app package.
        String[] lists = {"thirdList", "firstList", "fourthList", "secondList"};
        int[] counts = {1, 4, 2, 4};
        String[] screens = {"ui.activity.talk.TalkContentActivity", "ui.activity.content.ContentActivity",
                "ui.activity.content.ContentActivity", "ui.webview.WebViewActivity"};
        for (int i = 0; i < lists.length; i++) {
            RecyclerView list = view(result, lists[i]);
            until(list, counts[i]);
            assertEquals(lists[i], counts[i], list.getAdapter().getItemCount());
            tapRow(list, 0);
            Intent opened = next(result);
            assertEquals("com.valdavel.womanbig." + screens[i], opened.getComponent().getClassName());
            // Pausing and resuming returns the results screen to the front before the next
            // section's row is tapped.
            c.pause().resume();
        }
    }

    // Each section's "more" opens its page; scrolling to the end of a page loads the next one.
    @Test
    public void moreOpensEachSectionAndLoadsItsNextPage() {
        org.robolectric.android.controller.ActivityController<com.valdavel.womanbig.ui.activity.searchresult.SearchResultActivity> c = results("秋冬");
        Activity result = c.get();
        // Each pair holds the label to click and the value its intent must carry in the "more"
        // extra. Only the articles page is then opened and paged.
        for (String[] more : new String[][]{{"labelOne", "articles"}, {"labelTwo", "commodity"}, {"labelThree", "video"}}) {
            ((View) view(result, more[0])).performClick();
            Intent opened = next(result);
            assertEquals(more[1], opened.getStringExtra("more"));
            assertEquals("秋冬", opened.getStringExtra("keyword"));
            c.pause().resume();
            if (!more[1].equals("articles")) continue;
            Activity page = start(com.valdavel.womanbig.ui.activity.searchresult.SearchResultMoreActivity.class, opened);
            RecyclerView list = view(page, "recyclerView");
            until(list, 4);
            assertEquals(4, list.getAdapter().getItemCount());
            // Scrolling far past the end brings the last row into view, which triggers the load of
            // the next page.
            list.scrollBy(0, 100000);
            settle();
            Screen.dump(page, "search-more-articles");
            // Seven hits: the second page's three rows follow, then the last page's blank end row.
            until(list, 8);
            assertEquals(8, list.getAdapter().getItemCount());
        }
    }

    // A row on each "more" page opens its screen.
    @Test
    public void moreRowOfEachKindOpensItsScreen() {
        org.robolectric.android.controller.ActivityController<com.valdavel.womanbig.ui.activity.searchresult.SearchResultActivity> c = results("秋冬");
        Activity result = c.get();
        // Each triple holds the label to click, the rows to wait for on its page, and the screen
        // that a tap on the first row opens.
        String[][] mores = {{"labelOne", "4", "ui.activity.content.ContentActivity"}, {"labelTwo", "4", "ui.webview.WebViewActivity"},
                {"labelThree", "2", "ui.activity.content.ContentActivity"}};
        for (String[] more : mores) {
            ((View) view(result, more[0])).performClick();
            Activity page = start(com.valdavel.womanbig.ui.activity.searchresult.SearchResultMoreActivity.class, next(result));
            // Brings the results screen back to the front so the next label click reaches it.
            c.pause().resume();
            RecyclerView list = view(page, "recyclerView");
            until(list, Integer.parseInt(more[1]));
            tapRow(list, 0);
            assertEquals("com.valdavel.womanbig." + more[2], next(page).getComponent().getClassName());
        }
    }
}
