/*
 * Exercises the feed loaders end to end: each test builds a Retrofit APIService aimed at a local
 * SiteServer, or in one test at a small JDK HttpServer with a fixed JSON body. It asks a loader
 * for a URL, then pumps the Robolectric main looper until the loader reports it is loaded and its
 * LiveData holds a Resource. Results are judged by the IndexItem types a feed yields, its status
 * and the loader's paging state. The site server is started once for the class, so all tests read
 * the same site data.
 */
package com.valdavel.womanbig.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.sun.net.httpserver.HttpServer;
import com.valdavel.womanbig.api.APIService;
import com.valdavel.womanbig.index.BaseLoader;
import com.valdavel.womanbig.index.HomeIndexLoader;
import com.valdavel.womanbig.index.IndexLoader;
import com.valdavel.womanbig.index.IndexViewModel;
import com.valdavel.womanbig.index.MenuRepository;
import com.valdavel.womanbig.index.PlaylistRepository;
import com.valdavel.womanbig.index.ProgramRepository;
import com.valdavel.womanbig.index.TalentIndexLoader;
import com.valdavel.womanbig.index.TalentRepository;
import com.valdavel.womanbig.model.BaseBean;
import com.valdavel.womanbig.model.IndexItem;
import com.valdavel.womanbig.model.MenuBean;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.model.Status;
import com.valdavel.womanbig.util.RetrofitCallAdapterFactory;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import site.SiteServer;

/** The feed loaders of the home tabs, talent page and playlists against the site stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedLoaderTest {
    /**
     * Shared by all tests; started in startSite and stopped in stopSite.
     */
    private static SiteServer site;
    private static String base;

    @BeforeClass
    public static void startSite() throws Exception {
        int port;
        // Binding port 0 makes the OS pick a free port; the socket is closed at once so SiteServer
        // can bind that number.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // Serves the default site directory on the chosen port.
        site = new SiteServer(SiteServer.defaultDir(), null).start(port);
        base = "http://127.0.0.1:" + port + "/";
    }

    @AfterClass
    public static void stopSite() {
        site.stop();
    }

    /** Wired as ApiClient does: answers are delivered on the main thread, where the loaders set LiveData. */
    static APIService api(String url) {
        // Because callbacks are posted through a main-looper Handler, nothing reaches a loader
        // until the test idles the looper, which is why every wait here calls idleFor.
        return new Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addCallAdapterFactory(new RetrofitCallAdapterFactory()).build().create(APIService.class);
    }

    /**
     * Fills a MenuBean with a fixed id and title; callers choose the layout number and apiUrl path
     * for the feed under test.
     */
    static MenuBean menu(int layout, String apiUrl) {
        MenuBean m = new MenuBean();
        m.setId("1");
        m.setTitle("推薦");
        m.setLayout(layout);
        m.setApiUrl(apiUrl);
        return m;
    }

    /** Runs the main looper until the loader has its answer (at most 10 s). */
    static Resource<List<IndexItem>> await(BaseLoader loader, LiveData<Resource<List<IndexItem>>> data) throws Exception {
        // Each round advances 100 ms of looper time to deliver posted callbacks, then sleeps 100
        // ms of real time so the HTTP call on Retrofit's background thread can progress.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Resource<List<IndexItem>> r = data.getValue();
            // Requiring isLoaded as well as a non-null value keeps a value set before the load
            // completes from being returned.
            if (loader.isLoaded() && r != null) return r;
            Thread.sleep(100);
        }
        throw new AssertionError("no answer");
    }

    /**
     * Maps a result to its row types in order, e.g. a rotate section followed by two products
     * gives [4096, 4099, 4099]; the list also serves as an assertion failure message.
     */
    static List<Integer> types(Resource<List<IndexItem>> r) {
        List<Integer> t = new ArrayList<>();
        for (IndexItem i : r.data) t.add(i.getType());
        return t;
    }

    @Test
    public void recommendFeedParsesEachSectionAndPagesThroughNextPage() throws Exception {
        // Each request URL is the feed path plus the loader's current getNextPage2 value, so the
        // loader's own paging state picks the page.
        HomeIndexLoader loader = new HomeIndexLoader(api(base));
        loader.setMenu(menu(0, "api_index/recommend"));
        Resource<List<IndexItem>> first = await(loader, loader.fetchIndex(base + "api_index/recommend/" + loader.getNextPage2()));
        assertEquals(Status.SUCCESS, first.status);
        // rotate 4096, recommend and sales 4097, talents 4100, products 4099
        List<Integer> t = types(first);
        assertTrue(t.toString(), t.contains(4096) && t.contains(4097) && t.contains(4100) && t.contains(4099));
        // Page one's nextPage field has advanced the loader to page 2.
        assertEquals("2", loader.getNextPage2());
        // The row count and last row type are kept so the second fetch can be shown to append: the
        // old last row must still sit at the same index.
        int rows = first.data.size();
        int last = first.data.get(rows - 1).getType();

        Resource<List<IndexItem>> second = await(loader, loader.fetchIndex(base + "api_index/recommend/" + loader.getNextPage2()));
        assertTrue(second.data.size() > rows);
        assertEquals(last, (int) second.data.get(rows - 1).getType());
        assertEquals("3", loader.getNextPage2());
        List<Integer> third = types(await(loader, loader.fetchIndex(base + "api_index/recommend/" + loader.getNextPage2())));
        // An empty nextPage ends paging and appends the end row.
        assertFalse(loader.hasNextPage());
        assertEquals(Integer.valueOf(4134), third.get(third.size() - 1));
    }

    @Test
    public void everyOtherFeedLoaderParsesItsFeed() throws Exception {
        // One APIService is shared by all loaders here, and they are checked in turn, so the first
        // failure stops the rest.
        APIService api = api(base);
        IndexLoader tv = new IndexLoader(api);
        tv.setMenu(menu(3, "api_tv/index"));
        assertParsed(tv, tv.fetch(base + "api_tv/index/"));
        MenuRepository category = new MenuRepository(api);
        category.setMenu(menu(2, "api_category/beauty"));
        assertParsed(category, category.fetch(base + "api_category/beauty/"));
        IndexViewModel lab = new IndexViewModel(api);
        assertParsed(lab, lab.fetchIndex(base + "api_lab/index/"));
        TalentIndexLoader talents = new TalentIndexLoader(api);
        talents.setMenu(menu(1, "api_talent/index"));
        assertParsed(talents, talents.fetch(base + "api_talent/index/"));
        TalentRepository talent = new TalentRepository(api);
        assertParsed(talent, talent.fetch(base + "api_talent/1/"));
        PlaylistRepository playlist = new PlaylistRepository(api);
        // The playlist loader is given a plain BaseBean as its menu rather than a MenuBean.
        playlist.setMenu(new BaseBean());
        assertParsed(playlist, playlist.fetch(base + "api_playlist/1/"));
        ProgramRepository program = new ProgramRepository(api);
        assertParsed(program, program.fetch(base + "api_program/1/"));
    }

    static void assertParsed(BaseLoader loader, LiveData<Resource<List<IndexItem>>> data) throws Exception {
        Resource<List<IndexItem>> r = await(loader, data);
        // The Resource's message is the failure text, so a parse error shows the loader's own
        // message.
        assertEquals(r.message, Status.SUCCESS, r.status);
        assertTrue(types(r).toString(), r.data.size() > 1);
    }

    @Test
    public void talentWithoutArticlesIsDropped() throws Exception {
        // A hand-made feed: talent 1 has one article, talent 2 an empty articles list and talent 3
        // no articles field at all, followed by an empty nextPage.
        String body = "[{\"type\":\"talent\",\"data\":["
                + "{\"id\":\"1\",\"name\":\"A\",\"articles\":[{\"article_id\":\"9\",\"title\":\"T\"}]},"
                + "{\"id\":\"2\",\"name\":\"B\",\"articles\":[]},{\"id\":\"3\",\"name\":\"C\"}]},"
                + "{\"type\":\"nextPage\",\"data\":[{\"nextPage\":\"\"}]}]";
        // Port 0 lets the JDK server pick a free port, read back later through getAddress.
        HttpServer feed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        feed.createContext("/", ex -> {
            // The content length sent must be the UTF-8 byte count of the body.
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        feed.start();
        try {
            String url = "http://127.0.0.1:" + feed.getAddress().getPort() + "/";
            TalentIndexLoader loader = new TalentIndexLoader(api(url));
            loader.setMenu(menu(1, "t"));
            List<Integer> t = types(await(loader, loader.fetch(url + "t/")));
            // Exactly one row of type 4101 is expected, from the single talent that has articles.
            assertEquals(t.toString(), 1, t.stream().filter(x -> x == 4101).count());
            // The empty nextPage in the body ends paging.
            assertFalse(loader.hasNextPage());
        } finally {
            // Stopped in finally so a failed assertion still frees the port.
            feed.stop(0);
        }
    }

    @Test
    public void detailWithErrorFieldShowsTheErrorState() throws Exception {
        // The detail view model hands back an untyped LiveData, so the wait relies on isLoaded
        // alone and the value is cast at the end.
        com.valdavel.womanbig.index.ArticleDetailViewModel detail = new com.valdavel.womanbig.index.ArticleDetailViewModel(api(base));
        // Article 999 is the one whose answer carries an error field.
        LiveData<?> data = detail.fetchUrl(base + "api_article/999");
        for (int i = 0; i < 100 && !detail.isLoaded(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(Status.ERROR, ((Resource<?>) data.getValue()).status);
    }
}
