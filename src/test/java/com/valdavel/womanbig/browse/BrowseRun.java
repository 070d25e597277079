package com.valdavel.womanbig.browse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.event.EventData;
import com.valdavel.womanbig.run.Screen;
import com.valdavel.womanbig.run.StartApp;
import com.valdavel.womanbig.widget.bga.BGARefreshLayout;

import de.greenrobot.event.EventBus;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

/** Run (not a test): the home tabs, their paging, and the pages their items open. */
@RunWith(StartApp.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowseRun {
    private static site.SiteServer server;

    @BeforeClass
    public static void startSite() throws Exception {
        server = new site.SiteServer(site.SiteServer.defaultDir(), null).start(8089);
    }

    @AfterClass
    public static void stopSite() {
        if (server != null) server.stop();
    }

    static void settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int step = 0, quiet = 0; step < 60 && quiet < 6; step++) {
            try {
                main.idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            } catch (Throwable e) {
                e.printStackTrace(System.out);
            }
            quiet = main.isIdle() && main.getNextScheduledTaskTime().isZero() ? quiet + 1 : 0;
        }
    }

    static RecyclerView list(View v) {
        if (v instanceof RecyclerView && v.isShown()) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = list(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    static String info(RecyclerView r) {
        return "list items=" + (r.getAdapter() == null ? null : r.getAdapter().getItemCount()) + " children=" + r.getChildCount() + " h=" + r.getHeight();
    }

    /** Clicks each clickable view of the list's rows until one starts an activity not seen yet. */
    static void tapRows(Activity a, RecyclerView r, Map<String, Intent> opened) {
        for (int pos = 0; pos < r.getAdapter().getItemCount() && pos < 8; pos++) {
            r.scrollToPosition(pos);
            settle();
            RecyclerView.ViewHolder h = r.findViewHolderForAdapterPosition(pos);
            if (h != null) click(a, h.itemView, opened);
        }
    }

    static void click(Activity a, View v, Map<String, Intent> opened) {
        if (v.hasOnClickListeners() && !(v instanceof android.widget.CompoundButton)) {
            v.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            Intent next;
            while ((next = shadowOf(a).getNextStartedActivity()) != null) {
                String c = next.getComponent() == null ? String.valueOf(next) : next.getComponent().getShortClassName();
                if (!opened.containsKey(c)) {
                    System.out.println("  tap " + v.getClass().getSimpleName() + " id=" + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "-") + " -> " + next + " item=" + next.getExtras());
                    opened.put(c, next);
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) click(a, ((ViewGroup) v).getChildAt(i), opened);
        }
    }

    @Test
    public void home() throws Exception {
        Activity a = Robolectric.buildActivity(HomeHost.class).setup().get();
        settle();
        Screen.dump(a, "home");
        ViewPager pager = ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("featured").getView().findViewById(R.id.container);
        Map<String, Intent> opened = new LinkedHashMap<>();
        for (int tab : new int[] {0, 1, 2, 5, 6}) {
            pager.setCurrentItem(tab, false);
            settle();
            Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
            RecyclerView r = list(f.getView());
            System.out.println("=== tab " + tab + " " + f.getClass().getSimpleName() + " " + (r == null ? "no list" : info(r)));
            Screen.dump(a, "tab" + tab);
            if (r == null) continue;
            // load more: scroll to the end, as a user's fling does
            for (int i = 0; i < 30; i++) r.scrollBy(0, 2000);
            settle();
            System.out.println("  after load more: " + info(r));
            Screen.dump(a, "tab" + tab + "_more");
            // pull to refresh: what BGARefreshLayout calls on release
            ((BGARefreshLayout.BGARefreshLayoutDelegate) f).onBGARefreshLayoutBeginRefreshing((BGARefreshLayout) r.getParent());
            settle();
            System.out.println("  after refresh: " + info(r));
            for (int i = 0; i < 30; i++) r.scrollBy(0, 2000);
            EventBus.getDefault().post(new EventData(EventData.EventType.GoTop, false));
            settle();
            RecyclerView.LayoutManager lm = r.getLayoutManager();
            System.out.println("  after go top: first visible " + ((androidx.recyclerview.widget.LinearLayoutManager) lm).findFirstVisibleItemPosition());
            tapRows(a, r, opened);
        }
        int n = 0;
        for (Map.Entry<String, Intent> e : opened.entrySet()) {
            if (!e.getKey().contains("Activity") || e.getKey().contains("WebView")) continue;
            try {
                Class<? extends Activity> c = Class.forName(e.getValue().getComponent().getClassName()).asSubclass(Activity.class);
                Activity d = Robolectric.buildActivity(c, e.getValue()).setup().get();
                settle();
                Screen.dump(d, "open" + (n++) + "_" + c.getSimpleName());
            } catch (Throwable t) {
                System.out.println("  open " + e.getKey() + " failed:");
                t.printStackTrace(System.out);
            }
        }
    }
}
