package com.valdavel.womanbig.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.adapter.ItemClickRouter;
import com.valdavel.womanbig.model.BaseBean;
import com.valdavel.womanbig.model.ListBean;
import com.valdavel.womanbig.model.PlayListBean;
import com.valdavel.womanbig.model.TalentBean;
import com.valdavel.womanbig.run.StartApp;
import com.valdavel.womanbig.ui.activity.content.ContentActivity;
import com.valdavel.womanbig.ui.activity.playlist.PlayListActivity;
import com.valdavel.womanbig.ui.activity.talk.TalkContentActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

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
        Activity from = Robolectric.buildActivity(HomeHost.class).get();
        ItemClickRouter.openItem(from, item);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), next.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(page, next).setup().get();
        BrowseRun.settle();
        return shown;
    }

    @Test
    public void homeTabsListTheirFeedsAndLoadTheNextPage() {
        FragmentActivity a = Robolectric.buildActivity(HomeHost.class).setup().get();
        BrowseRun.settle();
        ViewPager pager = a.getSupportFragmentManager().findFragmentByTag("featured").getView().findViewById(R.id.container);
        assertEquals(7, pager.getAdapter().getCount());
        RecyclerView list = BrowseRun.list(pager);
        int first = list.getAdapter().getItemCount();
        assertTrue(first > 1);
        for (int i = 0; i < 30; i++) list.scrollBy(0, 2000);
        BrowseRun.settle();
        assertTrue(list.getAdapter().getItemCount() > first);
    }

    @Test
    public void articleTapOpensItsDetail() {
        ListBean item = new ListBean();
        item.setLink("api_article/1");
        String shown = texts(open(item, ContentActivity.class).getWindow().getDecorView());
        assertTrue(shown, shown.contains("秋冬保濕精華怎麼挑"));
    }

    @Test
    public void talentTapOpensTheTalentsArticles() {
        TalentBean item = new TalentBean();
        item.setLink("api_talent/1");
        RecyclerView list = BrowseRun.list(open(item, TalkContentActivity.class).getWindow().getDecorView());
        assertTrue(list.getAdapter().getItemCount() > 1);
    }

    @Test
    public void playlistTapOpensItsVideos() {
        PlayListBean item = new PlayListBean();
        item.setUrl("playlist");
        item.setLink("api_playlist/1");
        RecyclerView list = BrowseRun.list(open(item, PlayListActivity.class).getWindow().getDecorView());
        assertTrue(list.getAdapter().getItemCount() > 1);
    }
}
