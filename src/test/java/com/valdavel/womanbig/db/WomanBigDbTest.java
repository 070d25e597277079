/*
 * Checks the Room database's menu table. One test uses an in-memory database to show that
 * insertAll replaces rows by id and deleteAll empties the table. The other writes a version 5 file
 * by hand and opens it through Room with the 5-to-6 migration, showing that the old rows survive
 * and gain a null shareUrl. Queries run on the calling thread, and LiveData results are read by
 * observing them and idling the main looper.
 */
package com.valdavel.womanbig.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.room.Room;

import com.valdavel.womanbig.model.MenuBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WomanBigDbTest {

    /**
     * Every menu gets layout 2 and apiUrl "api/" plus the id; shareUrl may be null.
     */
    private static MenuBean menu(String id, String title, String shareUrl) {
        MenuBean bean = new MenuBean();
        bean.setId(id);
        bean.setTitle(title);
        bean.setLayout(2);
        bean.setApiUrl("api/" + id);
        bean.setShareUrl(shareUrl);
        return bean;
    }

    /**
     * Room's LiveData queries run only while observed, so a no-op observer is attached and the
     * main looper idled to deliver the value.
     */
    private static <T> T read(LiveData<T> live) {
        live.observeForever(value -> { });
        shadowOf(Looper.getMainLooper()).idle();
        return live.getValue();
    }

    @Test
    public void insertAllReplacesRowsWithTheSameIdAndDeleteAllEmptiesTheTable() {
        // allowMainThreadQueries and a direct query executor make both the writes and the LiveData
        // query run on the test thread.
        WomanBigDb db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), WomanBigDb.class)
                .allowMainThreadQueries().setQueryExecutor(Runnable::run).build();
        MenuDao dao = db.getMenuDao();

        dao.insertAll(Arrays.asList(menu("1", "頭條", null), menu("2", "影音", "s/2")));
        // Id 1 again: the count staying at 2, with the new title and shareUrl, shows the row was
        // replaced and not duplicated.
        dao.insertAll(Arrays.asList(menu("1", "首頁", "s/1")));
        List<MenuBean> menus = read(dao.getAllMenus());
        assertEquals(2, menus.size());
        // Row order is not asserted, so the id-1 row is picked by its id.
        MenuBean first = menus.get(0).getId().equals("1") ? menus.get(0) : menus.get(1);
        assertEquals("首頁", first.getTitle());
        assertEquals("s/1", first.getShareUrl());

        dao.deleteAll();
        assertEquals(0, read(dao.getAllMenus()).size());
        db.close();
    }

    @Test
    public void version5DatabaseGainsShareUrlThroughTheMigration() {
        Application app = RuntimeEnvironment.getApplication();
        File file = app.getDatabasePath("womanbig-v5.db");
        // The databases directory may not exist yet, so it is created first.
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The three tables are created by hand in their version 5 form, where MenuBean has no
        // shareUrl column.
        old.execSQL("CREATE TABLE `MenuBean` (`id` TEXT NOT NULL, `title` TEXT, `layout` INTEGER, `apiUrl` TEXT NOT NULL, PRIMARY KEY(`id`))");
        old.execSQL("CREATE TABLE `ReadBean` (`uid` TEXT NOT NULL, PRIMARY KEY(`uid`))");
        old.execSQL("CREATE TABLE `VersionBean` (`version` TEXT NOT NULL, `limitversion` TEXT, `releasenote` TEXT, PRIMARY KEY(`version`))");
        old.execSQL("INSERT INTO MenuBean (id, title, layout, apiUrl) VALUES (?, ?, ?, ?)", new Object[]{"7", "美妝", 1, "api/7"});
        // Room compares this stored version with its own to choose the 5-to-6 migration.
        old.setVersion(5);
        old.close();

        // Without the added migration, Room would not open a version 5 file.
        WomanBigDb db = Room.databaseBuilder(app, WomanBigDb.class, file.getAbsolutePath())
                .addMigrations(WomanBigDb.getMigration5To6())
                .allowMainThreadQueries().setQueryExecutor(Runnable::run).build();
        List<MenuBean> menus = read(db.getMenuDao().getAllMenus());
        assertEquals(1, menus.size());
        assertEquals("美妝", menus.get(0).getTitle());
        // The migrated row had no shareUrl value, so it reads back as null.
        assertNull(menus.get(0).getShareUrl());
        db.close();
    }
}
