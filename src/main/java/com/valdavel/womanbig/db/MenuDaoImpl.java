/*
 * Stores and reads menu rows in the MenuBean table through Room. insertAll writes a list,
 * deleteAll clears the table with a reused prepared statement, and getAllMenus returns LiveData
 * that reruns its SELECT whenever Room's invalidation tracker reports a change to MenuBean. The
 * writes first call Room's suspending-transaction check, then work inside a transaction that ends
 * in finally, so a write that throws leaves no partial change.
 */
package com.valdavel.womanbig.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.valdavel.womanbig.model.MenuBean;
import com.valdavel.womanbig.model.VersionBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class MenuDaoImpl extends MenuDao {
  private final RoomDatabase __db;

  /**
   * The insert adapter is built once in the constructor and reused for every insertAll call.
   */
  private final androidx.room.EntityInsertionAdapter<MenuBean> __insertionAdapterOfMenuBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MenuDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMenuBean = new androidx.room.EntityInsertionAdapter<MenuBean>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a row that collides on a unique or primary key is deleted and
        // the new one is inserted, so saving the same menus again overwrites them instead of
        // failing.
        return "INSERT OR REPLACE INTO `MenuBean` (`id`,`title`,`layout`,`apiUrl`,`shareUrl`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, MenuBean value) {
        // Placeholders are 1-based and follow the column order in createQuery: id 1, title 2,
        // layout 3, apiUrl 4, shareUrl 5. Null fields are bound as SQL NULL explicitly.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getLayout() == null) {
          stmt.bindNull(3);
        } else {
          // layout is an Integer, so it goes through bindLong while the string columns go through bindString.
          stmt.bindLong(3, value.getLayout());
        }
        if (value.getApiUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getApiUrl());
        }
        if (value.getShareUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getShareUrl());
        }
      }
    };
    new androidx.room.EntityInsertionAdapter<VersionBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `VersionBean` (`version`,`limitversion`,`releasenote`) VALUES (?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, VersionBean value) {
        if (value.getVersion() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getVersion());
        }
        if (value.getLimitversion() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLimitversion());
        }
        if (value.getReleasenote() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getReleasenote());
        }
      }
    };
    // SharedSQLiteStatement compiles the DELETE once and hands it out through acquire; each
    // acquire must be followed by release so the next call can reuse the statement.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MenuBean";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM VersionBean";
        return _query;
      }
    };
  }

  /**
   * setTransactionSuccessful() is reached only if executeUpdateDelete() did not throw, while endTransaction() and release(_stmt) in the finally block run on
   * every path.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * The whole list goes through one insert(list) call inside a single begin/setSuccessful/end bracket, and setTransactionSuccessful() is
   * skipped if insert throws.
   */
  @Override
  public void insertAll(List<MenuBean> list) {
    __db.assertNotSuspendingTransaction();
    // Because the whole list is inside one transaction, if the third of five rows fails, the first
    // two are rolled back as well.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMenuBean.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<MenuBean>> getAllMenus() {
    final String _sql = "SELECT * FROM MenuBean";
    // The query has no arguments, hence 0 bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData observes only the MenuBean table and runs its query outside a transaction
    // (false). The callable runs on each re-query, so every emission is a fresh list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"MenuBean"}, false, new Callable<List<MenuBean>>() {
      @Override
      public List<MenuBean> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query, before the loop, and each row
          // is then read by index.
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfLayout = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "layout");
          final int _cursorIndexOfApiUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "apiUrl");
          final int _cursorIndexOfShareUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "shareUrl");
          // The list is presized to the row count; an empty table gives an empty list, not null.
          final List<MenuBean> _result = new ArrayList<MenuBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MenuBean _item;
            _item = new MenuBean();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final Integer _tmpLayout;
            // isNull is checked first because getInt returns a plain int for a NULL column, which
            // would turn a missing layout into a number instead of null.
            if (_cursor.isNull(_cursorIndexOfLayout)) {
              _tmpLayout = null;
            } else {
              _tmpLayout = _cursor.getInt(_cursorIndexOfLayout);
            }
            _item.setLayout(_tmpLayout);
            final String _tmpApiUrl;
            _tmpApiUrl = _cursor.getString(_cursorIndexOfApiUrl);
            _item.setApiUrl(_tmpApiUrl);
            final String _tmpShareUrl;
            _tmpShareUrl = _cursor.getString(_cursorIndexOfShareUrl);
            _item.setShareUrl(_tmpShareUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even if a column lookup or setter throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object is shared by every rerun of call(), so it is released only when the
        // callable itself is finalized, not after each query.
        _statement.release();
      }
    });
  }
}
