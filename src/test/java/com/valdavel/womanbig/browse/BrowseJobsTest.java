package com.valdavel.womanbig.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.adapter.ItemClickRouter;
import com.valdavel.womanbig.binding.BaseDetailBinding;
import com.valdavel.womanbig.binding.BaseItemBinding;
import com.valdavel.womanbig.model.BaseBean;
import com.valdavel.womanbig.model.ListBean;
import com.valdavel.womanbig.run.StartApp;
import com.valdavel.womanbig.ui.activity.WomanBigActivity;
import com.valdavel.womanbig.ui.activity.content.ContentActivity;
import com.valdavel.womanbig.ui.activity.login.LoginActivity;
import com.valdavel.womanbig.ui.activity.playlist.PlayListActivity;
import com.valdavel.womanbig.ui.activity.playlist.PlayListTVActivity;
import com.valdavel.womanbig.ui.activity.searchresult.SearchResultActivity;
import com.valdavel.womanbig.binding.TalentItemBinding;
import com.valdavel.womanbig.ui.activity.talk.TalkContentActivity;
import com.valdavel.womanbig.ui.webview.WebViewActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;

/** The browse jobs from the home tabs to the pages their items open, against the site stand-in. */
@RunWith(StartApp.Runner.class)
public class BrowseJobsTest {
    private static site.SiteServer server;

    @BeforeClass
    public static void startSite() throws Exception {
        server = new site.SiteServer(site.SiteServer.defaultDir(), null).start(8089);
    }

    @AfterClass
    public static void stopSite() {
        server.stop();
    }

    // Robolectric's clock starts over in each test, while the router's tap throttle keeps the
    // last test's tap time: each test starts as a fresh process, with no tap seen.
    @Before
    public void noTapSeen() throws Exception {
        Field last = ItemClickRouter.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, Long.MIN_VALUE / 2);
    }

    static void settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int step = 0, quiet = 0; step < 60 && quiet < 6; step++) {
            main.idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            quiet = main.isIdle() ? quiet + 1 : 0;
        }
    }

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v) && v.isShown()) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T r = find(((ViewGroup) v).getChildAt(i), type);
                if (r != null) return r;
            }
        }
        return null;
    }

    static RecyclerView list(View v) {
        return find(v, RecyclerView.class);
    }

    /** The row of the list with view type {@code type}, scrolled into view. */
    static View row(RecyclerView list, int type) {
        for (int pos = 0; pos < list.getAdapter().getItemCount(); pos++) {
            if (list.getAdapter().getItemViewType(pos) != type) continue;
            list.scrollToPosition(pos);
            settle();
            return list.findViewHolderForAdapterPosition(pos).itemView;
        }
        throw new AssertionError("no row of type " + type);
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void assertOpens(Class<?> page, Intent next) {
        assertEquals(page.getName(), next.getComponent().getClassName());
    }

    /** The main screen (behind the licence) on the Home tab's page {@code tab}. */
    static Fragment homeTab(WomanBigActivity main, int tab) {
        ViewPager pager = main.getSupportFragmentManager().findFragmentByTag("featured").getView().findViewById(R.id.container);
        pager.setCurrentItem(tab, false);
        settle();
        return (Fragment) pager.getAdapter().instantiateItem(pager, tab);
    }

    static WomanBigActivity main() {
        WomanBigActivity main = Robolectric.buildActivity(WomanBigActivity.class).setup().get();
        settle();
        return main;
    }

    static String texts(View v) {
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    /** Routes the item as a list tap does and starts the page it opens. */
    static Activity open(BaseBean item, Class<? extends Activity> page) {
        ItemClickRouter.openItem(RuntimeEnvironment.getApplication(), item);
        Intent next = next();
        assertOpens(page, next);
        Activity shown = Robolectric.buildActivity(page, next).setup().get();
        settle();
        return shown;
    }

    @Test
    public void homeTabsListTheirFeedsAndLoadTheNextPage() {
        WomanBigActivity a = main();
        ViewPager pager = a.getSupportFragmentManager().findFragmentByTag("featured").getView().findViewById(R.id.container);
        assertEquals(7, pager.getAdapter().getCount());
        RecyclerView list = list(pager);
        int first = list.getAdapter().getItemCount();
        assertTrue(first > 1);
        for (int i = 0; i < 30; i++) list.scrollBy(0, 2000);
        settle();
        assertTrue(list.getAdapter().getItemCount() > first);
    }

    @Test
    public void articleTapOpensItsDetail() {
        ListBean item = new ListBean();
        item.setLink("api_article/1");
        String shown = texts(open(item, ContentActivity.class).getWindow().getDecorView());
        assertTrue(shown, shown.contains("秋冬保濕精華怎麼挑"));
    }

    /** Taps the view and starts the page the tap opens. */
    static Activity tap(View v, Class<? extends Activity> page) {
        v.performClick();
        settle();
        Intent next = next();
        assertOpens(page, next);
        Activity shown = Robolectric.buildActivity(page, next).setup().get();
        settle();
        return shown;
    }

    /** The article page the Recommend tab's first article row opens. */
    static RecyclerView articleFromHome() {
        View article = row(list(homeTab(main(), 0).getView()), 4097);
        return list(tap(article, ContentActivity.class).getWindow().getDecorView());
    }

    // Recommend tab: the talents row opens the talent page with the talent's articles.
    @Test
    public void talentsRowOpensTheTalentPage() {
        View talents = row(list(homeTab(main(), 0).getView()), 4100);
        RecyclerView list = list(tap(talents, TalkContentActivity.class).getWindow().getDecorView());
        assertTrue(list.getAdapter().getItemCount() > 1);
    }

    // TV tab: a playlist row's "more" opens that playlist under its name, listing its videos.
    @Test
    public void playlistTapOpensItsVideos() {
        View more = ((BaseDetailBinding) DataBindingUtil.getBinding(row(list(homeTab(main(), 5).getView()), 4104))).backImage;
        View page = tap(more, PlayListActivity.class).getWindow().getDecorView();
        assertTrue(texts(page), texts(page).contains("玩美研究室精選"));
        assertTrue(list(page).getAdapter().getItemCount() > 1);
    }

    // An article page scrolls through popIn's "you may like" rows to its end.
    @Test
    public void articlePageScrollsThroughItsPopInRows() {
        RecyclerView rows = articleFromHome();
        row(rows, 19);
        int last = rows.getAdapter().getItemCount() - 1;
        rows.scrollToPosition(last);
        settle();
        assertTrue(rows.findViewHolderForAdapterPosition(last).itemView.isShown());
    }

    // A popIn row is one of the site's articles: a tap shows that article in place of this one.
    @Test
    public void popInRowShowsItsArticleInPlace() {
        RecyclerView rows = articleFromHome();
        View popIn = list(row(rows, 19)).getChildAt(0);
        String title = ((BaseItemBinding) DataBindingUtil.getBinding(popIn)).getItem().getTitle();
        popIn.performClick();
        settle();
        assertEquals(null, next());
        rows.scrollToPosition(0);
        settle();
        assertTrue(texts(rows), texts(rows).contains(title));
    }

    // The article page's talent card shows the article's talent and opens the talent's page.
    @Test
    public void talentCardShowsTheTalentAndOpensItsPage() {
        View card = row(articleFromHome(), 8);
        assertEquals("小安\n", texts(card));
        RecyclerView list = list(tap(card, TalkContentActivity.class).getWindow().getDecorView());
        assertTrue(list.getAdapter().getItemCount() > 1);
        TalentItemBinding top = DataBindingUtil.getBinding(row(list, 4102));
        assertEquals("小安", top.name.getText().toString());
    }

    // Re-tapping Home in the bottom bar brings the Home list back to its top.
    @Test
    public void reTappingHomeBringsTheListToItsTop() {
        WomanBigActivity main = main();
        RecyclerView list = list(homeTab(main, 0).getView());
        for (int i = 0; i < 5; i++) list.scrollBy(0, 2000);
        settle();
        assertTrue(list.computeVerticalScrollOffset() > 0);
        main.findViewById(R.id.menu_home).performClick();
        settle();
        assertEquals(0, list.computeVerticalScrollOffset());
    }

    // The TV tab: the full-programme row's "more" opens the TV playlist page with the programme's
    // videos; tapping the key-view row plays it inline in the row's play_view.
    @Test
    public void tvTabOpensTheFullProgrammeAndPlaysTheKeyViewInline() {
        Fragment tv = homeTab(main(), 5);
        RecyclerView rows = list(tv.getView());
        ((BaseDetailBinding) DataBindingUtil.getBinding(row(rows, 4103))).backImage.performClick();
        settle();
        Intent next = next();
        assertOpens(PlayListTVActivity.class, next);
        Activity programme = Robolectric.buildActivity(PlayListTVActivity.class, next).setup().get();
        settle();
        assertTrue(list(programme.getWindow().getDecorView()).getAdapter().getItemCount() > 1);
        View keyView = row(rows, 4112);
        keyView.performClick();
        settle();
        Fragment youtube = tv.getChildFragmentManager().findFragmentByTag("youtube");
        assertEquals(keyView.findViewById(R.id.play_view), youtube.getView().getParent());
    }

    // The detail page's tag, share, comments and (logged out) collect box.
    @Test
    public void contentPageTagShareCommentsAndCollect() {
        ListBean item = new ListBean();
        item.setLink("api_article/1");
        Activity page = open(item, ContentActivity.class);
        View root = page.getWindow().getDecorView();
        list(row(list(root), 9)).getChildAt(0).performClick();
        settle();
        assertOpens(SearchResultActivity.class, next());
        root.findViewById(R.id.right_layout).performClick();
        Intent send = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("美妝保養 http://127.0.0.1:8089/web/article/1", send.getStringExtra(Intent.EXTRA_TEXT));
        root.findViewById(R.id.left_layout).performClick();
        assertOpens(WebViewActivity.class, next());
        root.findViewById(R.id.check_box).performClick();
        assertOpens(LoginActivity.class, next());
    }

    // Offline: each tab shows its no-network view; its retry loads the list once the site is back.
    @Test
    public void tabsShowNoNetworkAndRetry() throws Exception {
        main();
        server.stop();
        WomanBigActivity main = main();
        try {
            for (int tab : new int[] {0, 1, 2, 5, 6}) {
                assertTrue(homeTab(main, tab).getView().findViewById(R.id.btn_button).isShown());
            }
        } finally {
            server = new site.SiteServer(site.SiteServer.defaultDir(), null).start(8089);
        }
        for (int tab : new int[] {0, 1, 2, 5, 6}) {
            Fragment f = homeTab(main, tab);
            f.getView().findViewById(R.id.btn_button).performClick();
            settle();
            assertTrue(list(f.getView()).getAdapter().getItemCount() > 1);
        }
    }
}
