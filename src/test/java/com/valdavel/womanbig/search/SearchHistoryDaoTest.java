/*
 * Checks the search history DAO on an in-memory Room database that is opened fresh before each
 * test and closed after it, so no rows carry over between tests. Reads go through the DAO's
 * LiveData query. all() observes that query and flushes the main looper before it reads the value.
 * One test checks that inserting a word again keeps a single row with the later time and puts it
 * first, and that deleteAll empties the table. The other checks that deleteOldest trims eleven
 * rows to the newest ten.
 */
package com.valdavel.womanbig.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.room.Room;

import com.valdavel.womanbig.db.SearchHistoryDao;
import com.valdavel.womanbig.db.SearchHistoryDb;
import com.valdavel.womanbig.model.SearchHistoryEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The search history rules the search screens rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchHistoryDaoTest {
    private SearchHistoryDb db;
    private SearchHistoryDao dao;

    @Before
    public void open() {
        // setQueryExecutor(Runnable::run) runs Room's queries, including the LiveData refresh, on
        // the calling thread. Idling the main looper in all() is therefore enough to see every
        // earlier insert or delete.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), SearchHistoryDb.class)
                .allowMainThreadQueries().setQueryExecutor(Runnable::run).build();
        dao = db.getSearchHistoryDao();
    }

    @After
    public void close() {
        db.close();
    }

    private List<SearchHistoryEntity> all() {
        LiveData<List<SearchHistoryEntity>> live = dao.getAll();
        // A LiveData runs its query only while it has an active observer. The empty observer
        // starts the query, and idling the main looper delivers the value before getValue reads
        // it.
        live.observeForever(value -> { });
        shadowOf(Looper.getMainLooper()).idle();
        return live.getValue();
    }

    @Test
    public void aRepeatedWordMovesToTheTopAndClearingEmptiesTheHistory() {
        dao.insert(new SearchHistoryEntity(100L, "面膜"));
        dao.insert(new SearchHistoryEntity(200L, "口紅"));
        // This is the same word as the first insert, with a later time. The list must still hold
        // two rows, and this one must be first with time 300.
        dao.insert(new SearchHistoryEntity(300L, "面膜"));

        List<SearchHistoryEntity> words = all();
        assertEquals(2, words.size());
        assertEquals("面膜", words.get(0).getWord());
        assertEquals(Long.valueOf(300L), words.get(0).getTime());
        assertEquals("口紅", words.get(1).getWord());

        dao.deleteAll();
        assertEquals(0, all().size());
    }

    @Test
    public void deletingTheOldestOfElevenKeepsTheNewestTen() {
        for (int i = 1; i <= 11; i++) {
            dao.insert(new SearchHistoryEntity((long) i, "word" + i));
        }
        // Times 1 to 11 make word1 the oldest row. After it goes, the newest-first list runs from
        // word11 at index 0 down to word2 at index 9.
        dao.deleteOldest();

        List<SearchHistoryEntity> words = all();
        assertEquals(10, words.size());
        assertEquals("word11", words.get(0).getWord());
        assertEquals("word2", words.get(9).getWord());
    }
}
