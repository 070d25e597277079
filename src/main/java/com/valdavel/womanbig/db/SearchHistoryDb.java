/*
 * Hands out one shared search-history Room database. It is built the first time getDatabase is
 * called and reused on every later call.
 */
package com.valdavel.womanbig.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.valdavel.womanbig.util.Logger;

public abstract class SearchHistoryDb extends RoomDatabase {
    private static final String TAG = "SearchHistoryDb";
    private static final Object LOCK = new Object();
    /**
     * Volatile, so a thread that skips the lock still sees a fully built database.
     */
    private static volatile SearchHistoryDb INSTANCE;

    public abstract SearchHistoryDao getSearchHistoryDao();

    public static SearchHistoryDb getDatabase(Context context) {
        Logger.log(TAG,"Getting the database");
        // Double-checked locking. The outer check avoids locking once the database exists, and the
        // inner check stops two racing threads from each building one.
        if (INSTANCE == null) {
            synchronized(LOCK) {
                if (INSTANCE == null) {
                    // The application context is used, so the singleton keeps no reference to the
                    // caller's Activity.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), SearchHistoryDb.class, "searchHistoryDb").build();
                    Logger.log(TAG,"Made new database");
                }
            }
        }
        return INSTANCE;
    }
}
