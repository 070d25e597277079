/*
 * Saves ReadBean rows keyed by uid and looks one up. insert replaces any conflicting row inside a
 * transaction. findByUid runs a one-argument SELECT on the calling thread and returns the first
 * match or null.
 */
package com.valdavel.womanbig.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.valdavel.womanbig.model.ReadBean;

@SuppressWarnings("unchecked")
public final class ReadDaoImpl extends ReadDao {
  private final RoomDatabase __db;

  private final androidx.room.EntityInsertionAdapter<ReadBean> __insertionAdapterOfReadBean;

  public ReadDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReadBean = new androidx.room.EntityInsertionAdapter<ReadBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ReadBean` (`uid`) VALUES (?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, ReadBean value) {
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
      }
    };
  }

  @Override
  public void insert(ReadBean readBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfReadBean.insert(readBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ReadBean findByUid(String uid) {
    final String _sql = "SELECT * FROM ReadBean WHERE uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uid is bound as NULL, and uid = NULL is never true in SQL, so the lookup then finds
    // nothing and returns null.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    ReadBean _result = null;
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      // Only the first row is read; with no match, _result stays null.
      if (_cursor.moveToFirst()) {
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _result = new ReadBean(_tmpUid);
      }
    } finally {
      // This statement is released right after use, because unlike the LiveData queries it is not
      // run again.
      _cursor.close();
      _statement.release();
    }
    return _result;
  }
}
