/*
 * Backs WomanBigDb at schema version 6 with three tables: MenuBean keyed by id, ReadBean holding
 * only a uid key, and VersionBean keyed by version. Room builds the SQLite helper through
 * createOpenHelper. Its delegate creates the tables for a new file, checks each table's on-disk
 * layout on open and starts change tracking on all three. The two DAO getters each lazily create
 * one instance, and clearAllTables empties every table in one transaction.
 */
package com.valdavel.womanbig.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class WomanBigDb_Impl extends WomanBigDb {
  /**
   * Each DAO is created on first request and then reused; volatile lets the unlocked fast-path
   * reads see a fully built object.
   */
  private volatile MenuDao _menuDao;

  private volatile ReadDao _readDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers are told about changes to these three tables; there are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "MenuBean", "ReadBean", "VersionBean");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed, because the deletes and
    // VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes commit together or not at all. If one throws, setTransactionSuccessful
      // is skipped and endTransaction in finally rolls them back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `MenuBean`");
      _db.execSQL("DELETE FROM `ReadBean`");
      _db.execSQL("DELETE FROM `VersionBean`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction ends, a full checkpoint copies the write-ahead log into the main file
      // and VACUUM compacts it. VACUUM is skipped while an outer transaction is still open, since
      // SQLite refuses it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // Version 6 is the expected schema version, so a version 5 file must be upgraded by a supplied
    // migration such as getMigration5To6. The first hash must equal the identity hash stored in
    // the file.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs only for a new file, so shareUrl is created here directly. Older files get that
        // column from the 5-to-6 migration instead.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MenuBean` (`id` TEXT NOT NULL, `title` TEXT, `layout` INTEGER, `apiUrl` TEXT NOT NULL, `shareUrl` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ReadBean` (`uid` TEXT NOT NULL, PRIMARY KEY(`uid`))");
        // version is the primary key, so there is at most one row per version string.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VersionBean` (`version` TEXT NOT NULL, `limitversion` TEXT, `releasenote` TEXT, PRIMARY KEY(`version`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the same identity hash that RoomOpenHelper is given, so reopening this file
        // passes the hash check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3d5146e55ea83024ba1df9a3e3797989')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used by destructive migration: every table is dropped and each registered callback is
        // notified.
        _db.execSQL("DROP TABLE IF EXISTS `MenuBean`");
        _db.execSQL("DROP TABLE IF EXISTS `ReadBean`");
        _db.execSQL("DROP TABLE IF EXISTS `VersionBean`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the open database and starts invalidation tracking before any registered onOpen
        // callback runs.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops any FTS content-sync triggers before migrations alter tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected MenuBean layout: id is non-null TEXT at primary key position 1, apiUrl is
        // non-null TEXT, and title, layout and shareUrl may be null.
        final HashMap<String, TableInfo.Column> _columnsMenuBean = new HashMap<String, TableInfo.Column>(5);
        _columnsMenuBean.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsMenuBean.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsMenuBean.put("layout", new TableInfo.Column("layout", "INTEGER", false, 0, null, 1));
        _columnsMenuBean.put("apiUrl", new TableInfo.Column("apiUrl", "TEXT", true, 0, null, 1));
        // The 5-to-6 migration adds shareUrl as nullable TEXT with no default, which matches this
        // entry exactly. A migrated file therefore passes, while a file lacking the column fails
        // below.
        _columnsMenuBean.put("shareUrl", new TableInfo.Column("shareUrl", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMenuBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMenuBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMenuBean = new TableInfo("MenuBean", _columnsMenuBean, _foreignKeysMenuBean, _indicesMenuBean);
        final TableInfo _existingMenuBean = TableInfo.read(_db, "MenuBean");
        // The first mismatching table ends validation with its expected and found layouts, and
        // later tables are not checked.
        if (! _infoMenuBean.equals(_existingMenuBean)) {
          return new RoomOpenHelper.ValidationResult(false, "MenuBean(com.valdavel.womanbig.model.MenuBean).\n"
                  + " Expected:\n" + _infoMenuBean + "\n"
                  + " Found:\n" + _existingMenuBean);
        }
        // ReadBean has one column, uid, which is its non-null primary key.
        final HashMap<String, TableInfo.Column> _columnsReadBean = new HashMap<String, TableInfo.Column>(1);
        _columnsReadBean.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReadBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReadBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReadBean = new TableInfo("ReadBean", _columnsReadBean, _foreignKeysReadBean, _indicesReadBean);
        final TableInfo _existingReadBean = TableInfo.read(_db, "ReadBean");
        if (! _infoReadBean.equals(_existingReadBean)) {
          return new RoomOpenHelper.ValidationResult(false, "ReadBean(com.valdavel.womanbig.model.ReadBean).\n"
                  + " Expected:\n" + _infoReadBean + "\n"
                  + " Found:\n" + _existingReadBean);
        }
        // version is the non-null key; limitversion and releasenote may be null.
        final HashMap<String, TableInfo.Column> _columnsVersionBean = new HashMap<String, TableInfo.Column>(3);
        _columnsVersionBean.put("version", new TableInfo.Column("version", "TEXT", true, 1, null, 1));
        _columnsVersionBean.put("limitversion", new TableInfo.Column("limitversion", "TEXT", false, 0, null, 1));
        _columnsVersionBean.put("releasenote", new TableInfo.Column("releasenote", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVersionBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVersionBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVersionBean = new TableInfo("VersionBean", _columnsVersionBean, _foreignKeysVersionBean, _indicesVersionBean);
        final TableInfo _existingVersionBean = TableInfo.read(_db, "VersionBean");
        if (! _infoVersionBean.equals(_existingVersionBean)) {
          return new RoomOpenHelper.ValidationResult(false, "VersionBean(com.valdavel.womanbig.model.VersionBean).\n"
                  + " Expected:\n" + _infoVersionBean + "\n"
                  + " Found:\n" + _existingVersionBean);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3d5146e55ea83024ba1df9a3e3797989", "1f488facd744379bff9c50dc7c03fe22");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public MenuDao getMenuDao() {
    // Double-checked creation under this instance's lock; readDao repeats the same pattern with
    // its own field.
    if (_menuDao != null) {
      return _menuDao;
    } else {
      synchronized(this) {
        if(_menuDao == null) {
          _menuDao = new MenuDaoImpl(this);
        }
        return _menuDao;
      }
    }
  }

  @Override
  public ReadDao readDao() {
    if (_readDao != null) {
      return _readDao;
    } else {
      synchronized(this) {
        if(_readDao == null) {
          _readDao = new ReadDaoImpl(this);
        }
        return _readDao;
      }
    }
  }
}
