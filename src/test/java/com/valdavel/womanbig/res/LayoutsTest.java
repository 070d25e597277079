/*
 * Checks the app's resources in three ways. Every file under src/main/res/layout must inflate.
 * Every clickable view of the My and Search tabs must have a size. Each of the search results'
 * three "more" labels must scroll fully onto the screen. The first test reads each layout's XML
 * text to choose how to inflate it: layouts carrying the data-binding root tag go through
 * DataBindingUtil with an ImageLoaderProvider as binding component, all others through a plain
 * LayoutInflater. The other two start SiteServer on its default port and run the main looper for a
 * while. All three collect failures in a list, so one assertion reports every failure at once.
 */
package com.valdavel.womanbig.res;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.events.ImageLoaderProvider;
import com.valdavel.womanbig.ui.activity.WomanBigActivity;
import com.valdavel.womanbig.ui.activity.searchresult.SearchResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Every layout the app ships inflates, and each processed (bound) layout maps to its binding class. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    @Test
    public void everyLayoutInflatesAndEveryBoundLayoutBinds() throws Exception {
        AppCompatActivity context = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passed as the binding component to every bound layout.
        ImageLoaderProvider component = new ImageLoaderProvider(context);
        List<String> failures = new ArrayList<>();
        // A relative path resolved against the working directory; run from elsewhere, listFiles
        // returns null and the assertion below fails.
        File[] files = new File("src/main/res/layout").listFiles();
        assertNotNull(files);
        for (File file : files) {
            // For example "item_row.xml" becomes "item_row". The name must match an R.layout
            // field, or getField throws outside the try and the whole test fails instead of
            // collecting the error.
            String name = file.getName().replace(".xml", "");
            String xml = new String(Files.readAllBytes(file.toPath()), "UTF-8");
            int id = R.layout.class.getField(name).getInt(null);
            FrameLayout parent = new FrameLayout(context);
            try {
                // The tag layout/<name>_0 marks a layout handled by data binding, so only those
                // layouts are expected to map to a binding class.
                if (xml.contains("android:tag=\"layout/" + name + "_0\"")) {
                    // null means no binding class is registered for this layout id.
                    if (DataBindingUtil.inflate(inflater, id, parent, false, component) == null) {
                        failures.add(name + ": no binding");
                    }
                } else {
                    // attachToRoot is true only for <merge> layouts, which cannot be inflated
                    // without being attached to a parent.
                    inflater.inflate(id, parent, xml.contains("<merge"));
                }
            } catch (RuntimeException e) {
                // Inflation errors such as InflateException are runtime exceptions, so they are
                // recorded and the loop goes on to the next layout.
                failures.add(name + ": " + e);
            }
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    // The My and Search tabs as drawn: every control the code handles a tap on has a size to tap.
    @Test
    public void tappedControlsOfTheMyAndSearchTabsHaveASize() throws Exception {
        site.SiteServer server = new site.SiteServer(site.SiteServer.defaultDir(), null).start(site.SiteServer.DEFAULT_PORT);
        List<String> failures = new ArrayList<>();
        try {
            WomanBigActivity main = Robolectric.buildActivity(WomanBigActivity.class).setup().get();
            for (int tab : new int[] {R.id.menu_profile, R.id.menu_search}) {
                main.findViewById(tab).performClick();
                // 30 rounds, each moving looper time 100 ms ahead with a 50 ms sleep: about 3 s of
                // looper time and 1.5 s of real time for the site's answers.
                for (int i = 0; i < 30; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(50);
                }
                // Checked after each tab, over the whole window tree.
                zeroSized(main.getWindow().getDecorView(), failures);
            }
        } finally {
            server.stop();
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    // The search results page as drawn: each section's "more" link scrolls onto the screen and has a size to tap.
    @Test
    public void searchResultsMoreLinksScrollOntoTheScreen() throws Exception {
        site.SiteServer server = new site.SiteServer(site.SiteServer.defaultDir(), null).start(site.SiteServer.DEFAULT_PORT);
        List<String> failures = new ArrayList<>();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("keyword", "秋冬 保養");
            SearchResultActivity page = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            int height = page.getWindow().getDecorView().getHeight();
            for (int id : new int[] {R.id.label_one, R.id.label_two, R.id.label_three}) {
                View more = page.findViewById(id);
                // Asks the enclosing scrolling views to bring the link's full bounds into view at
                // once, before its position is read.
                more.requestRectangleOnScreen(new Rect(0, 0, more.getWidth(), more.getHeight()), true);
                int[] at = new int[2];
                more.getLocationInWindow(at);
                // Fails if the link is hidden, has no width, starts above the window or ends below
                // it. For example, with height 1920, a link at y=1900 that is 48 high ends at 1948
                // and fails.
                if (!more.isShown() || more.getWidth() == 0 || at[1] < 0 || at[1] + more.getHeight() > height) {
                    failures.add(more.getResources().getResourceEntryName(id) + " " + more.getWidth() + "x" + more.getHeight() + " at y=" + at[1] + " of " + height);
                }
            }
        } finally {
            server.stop();
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    private static void zeroSized(View view, List<String> failures) {
        // A view that is not VISIBLE is skipped with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Only views with a click listener count, and one zero side is enough to fail.
        if (view.hasOnClickListeners() && (view.getWidth() == 0 || view.getHeight() == 0)) {
            failures.add(view + " " + view.getWidth() + "x" + view.getHeight());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) zeroSized(((ViewGroup) view).getChildAt(i), failures);
        }
    }
}
