/*
 * Exercises SearchRepository's search and "more" requests against HTTP servers on the local
 * machine. A SiteServer runs on a free port for the whole class, and one test adds a one-off
 * server that answers a fixed body. GlobalState.baseUrl is pointed at the site before any test and
 * restored after the last. Each time, the ApiClient's cached instance is dropped so that it is
 * rebuilt for the current address. Each test gets a fresh in-memory history database and
 * repository. await steps the main looper until the repository reports it has loaded and its
 * LiveData holds a value.
 */
package com.valdavel.womanbig.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.room.Room;

import com.sun.net.httpserver.HttpServer;
import com.valdavel.womanbig.app.AppExecutors;
import com.valdavel.womanbig.config.GlobalState;
import com.valdavel.womanbig.db.SearchHistoryDb;
import com.valdavel.womanbig.index.SearchRepository;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.model.SearchMoreBean;
import com.valdavel.womanbig.model.SearchResultItem;
import com.valdavel.womanbig.model.Status;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import site.SiteServer;

/** SearchRepository's parsers for the results and the "more" pages, against the site stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchParserTest {
    private static SiteServer site;
    private static String base;
    private static String appBase;
    private SearchHistoryDb db;
    private SearchRepository repository;

    @BeforeClass
    public static void startSite() throws Exception {
        int port;
        // Binding to port 0 lets the system pick a free port. The socket is closed again before
        // the site binds that port.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        site = new SiteServer(SiteServer.defaultDir(), null).start(port);
        base = "http://127.0.0.1:" + port + "/";
        // ApiClient keeps the address it was built with: build it on this site, and again after.
        appBase = GlobalState.baseUrl;
        GlobalState.baseUrl = base;
        resetApiClient();
    }

    @AfterClass
    public static void stopSite() throws Exception {
        site.stop();
        GlobalState.baseUrl = appBase;
        resetApiClient();
    }

    private static void resetApiClient() throws Exception {
        java.lang.reflect.Field instance = com.valdavel.womanbig.index.ApiClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Setting the static instance field to null drops the cached client, so the next use
        // builds a new one on the current GlobalState.baseUrl.
        instance.set(null, null);
    }

    @Before
    public void open() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), SearchHistoryDb.class)
                .allowMainThreadQueries().build();
        repository = new SearchRepository(new AppExecutors(), db.getSearchHistoryDao());
    }

    @After
    public void close() {
        db.close();
    }

    /** Runs the main looper until the repository has its answer (at most 10 s). */
    private <T> Resource<List<T>> await(LiveData<Resource<List<T>>> data) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Resource<List<T>> r = data.getValue();
            // A value alone is not enough; isLoaded must also report that the load has finished
            // before the result is returned.
            if (repository.isLoaded() && r != null) return r;
            Thread.sleep(100);
        }
        throw new AssertionError("no answer");
    }

    private static String q(String words) throws Exception {
        // Percent-encodes the query words as UTF-8. URLEncoder turns the space between two words
        // into '+'.
        return URLEncoder.encode(words, "UTF-8");
    }

    @Test
    public void twoWordsGiveAllFourSectionsAndSectionsWithoutHitsComeBackEmpty() throws Exception {
        // The two words are separated by a space, and each section counts only the hits that carry
        // both of them.
        Resource<List<SearchResultItem>> r = await(repository.searchResults(base + "api_search/search?text=" + q("保濕 面膜")));
        assertEquals(r.message, Status.SUCCESS, r.status);
        SearchResultItem item = r.data.get(0);
        assertEquals("1", item.getArticles().getCount());
        assertEquals(1, item.getArticles().getData().size());
        assertEquals(1, item.getCommodity().getData().size());
        // No talent and no video carries both words: the sections are there, empty, and the screen hides them.
        assertEquals("0", item.getTalents().getCount());
        assertTrue(item.getTalents().getData().isEmpty());
        assertTrue(item.getVideo().getData().isEmpty());
    }

    @Test
    public void aResultWithoutOneOfTheFourSectionsIsAnError() throws Exception {
        // The body holds the talents, articles and commodity sections but has no video section.
        String body = "{\"talents\":{\"count\":\"0\",\"data\":[]},\"articles\":{\"count\":\"0\",\"data\":[]},"
                + "\"commodity\":{\"count\":\"0\",\"data\":[]}}";
        // Port 0 picks a free port, and a backlog of 0 takes the system default.
        HttpServer only3 = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        only3.createContext("/", ex -> {
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            // The length was sent up front in the response headers, and closing the exchange ends
            // the response.
            ex.close();
        });
        only3.start();
        try {
            Resource<List<SearchResultItem>> r = await(repository.searchResults(
                    "http://127.0.0.1:" + only3.getAddress().getPort() + "/search?text=x"));
            assertEquals(Status.ERROR, r.status);
            // Even on error, data is an empty list rather than null; isEmpty would throw on null.
            assertTrue(r.data.isEmpty());
        } finally {
            // stop(0) shuts the server down without waiting for open exchanges. It sits in finally
            // so it runs even when an assert fails.
            only3.stop(0);
        }
    }

    @Test
    public void morePagesFollowTheNextPageKeyAndTheLastPageEndsWithABlankRow() throws Exception {
        String more = base + "api_search/more/articles?";
        Resource<List<SearchMoreBean>> first = await(repository.searchMore(more + "text=" + q("保養")));
        assertEquals(Status.SUCCESS, first.status);
        SearchMoreBean page1 = first.data.get(0);
        assertEquals("articles", page1.getType());
        assertEquals("5", page1.getCount());
        assertEquals(4, page1.getData().size());
        assertTrue(repository.hasNextPage());
        // The key is the query part for the next page. Appended to the "more" prefix, it builds
        // the URL of page 2.
        String key = repository.getNextPage2();
        // There are five hits in all and four on the first page, so a page 2 exists.
        assertEquals("text=" + q("保養") + "&page=2", key);

        Resource<List<SearchMoreBean>> second = await(repository.searchMore(more + key));
        List<SearchMoreBean.DataBean> rows = second.data.get(0).getData();
        // one hit left, then the blank row that marks the end
        assertEquals(2, rows.size());
        // The end row carries no title.
        assertEquals(null, rows.get(1).getTitle());
        assertFalse(repository.hasNextPage());
    }
}
