package com.valdavel.womanbig.db;

import android.database.Cursor;

import androidx.room.i_2;
import androidx.room.l;

import com.valdavel.womanbig.model.ReadBean;

@SuppressWarnings("unchecked")
public final class ReadDaoImpl extends ReadDao {
  private final RoomDatabase __db;

  private final androidx.room.b<ReadBean> __insertionAdapterOfReadBean;

  public ReadDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReadBean = new androidx.room.b<ReadBean>(__db) {
      @Override
      public String d() {
        // Inserting a uid that clashes with an existing key replaces that row instead of failing.
        return "INSERT OR REPLACE INTO `ReadBean` (`uid`) VALUES (?)";
      }

      @Override
      public void g(c.h.a.f_2 stmt, ReadBean value) {
        if (value.getUid() == null) {
          stmt.g(1);
        } else {
          stmt.a(1, value.getUid());
        }
      }
    };
  }

  @Override
  public void insert(ReadBean readBean) {
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfReadBean.i(readBean);
      __db.t();
    } finally {
      __db.g();
    }
  }

  @Override
  public ReadBean findByUid(String uid) {
    final String _sql = "SELECT * FROM ReadBean WHERE uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.i(_sql, 1);
    int _argIndex = 1;
    // A null uid is bound as NULL, and "uid = NULL" matches no row in SQL, so findByUid(null)
    // always returns null.
    if (uid == null) {
      _statement.g(_argIndex);
    } else {
      _statement.a(_argIndex, uid);
    }
    __db.b();
    ReadBean _result = null;
    final Cursor _cursor = androidx.room.s.c_2.c(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = androidx.room.s.b.b(_cursor, "uid");
      // Only the first matching row is read; with no match the result stays null.
      if (_cursor.moveToFirst()) {
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _result = new ReadBean(_tmpUid);
      }
    } finally {
      // Unlike the LiveData queries, this statement serves one query only, so it is released right
      // after the cursor.
      _cursor.close();
      _statement.release();
    }
    return _result;
  }
}
