/*
 * Room database for the single cp_analytics_events table. createOpenHelper wraps a delegate that
 * creates, drops, validates and opens the schema at version 1, and passes it to the configured
 * SQLite helper factory. createInvalidationTracker watches the table so observers learn of writes
 * to it. eventsDao builds one DAO over this database on first use. clearAllTables empties the
 * table and then compacts the file.
 */
package com.solvodex.client.analytics_cp.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.solvodex.client.analytics_cp.data.db.dao.CpAnalyticsEventDao;
import com.solvodex.client.analytics_cp.data.db.dao.CpAnalyticsEventDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CpAnalyticsDatabase_Impl extends CpAnalyticsDatabase {
  // Volatile, so the unlocked read in eventsDao sees a DAO that another thread has fully built.
  private volatile CpAnalyticsEventDao _cpAnalyticsEventDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Schema version 1. Room compares the hash strings passed below with the one stored in
    // room_master_table to tell whether the schema on disk still matches.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // event_id is assigned by AUTOINCREMENT and timestamp may be NULL. user_id and params may
        // not be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cp_analytics_events` (`event_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `timestamp` INTEGER, `params` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema's identity hash in a single row, so a later open can detect a changed
        // schema.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6de0224109cd72c2f67f0df1d37bc126')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Runs on destructive migration. Callbacks are told only after the table is gone.
        db.execSQL("DROP TABLE IF EXISTS `cp_analytics_events`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The handle and the invalidation tracker are set before the callbacks run, so a callback
        // that queries or observes finds them ready.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Clears any FTS sync triggers before the migration steps run.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Expected layout: event_id is INTEGER, not null, at primary-key position 1, and timestamp
        // is the only nullable column.
        final HashMap<String, TableInfo.Column> _columnsCpAnalyticsEvents = new HashMap<String, TableInfo.Column>(4);
        _columnsCpAnalyticsEvents.put("event_id", new TableInfo.Column("event_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCpAnalyticsEvents.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCpAnalyticsEvents.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCpAnalyticsEvents.put("params", new TableInfo.Column("params", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCpAnalyticsEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCpAnalyticsEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCpAnalyticsEvents = new TableInfo("cp_analytics_events", _columnsCpAnalyticsEvents, _foreignKeysCpAnalyticsEvents, _indicesCpAnalyticsEvents);
        final TableInfo _existingCpAnalyticsEvents = TableInfo.read(db, "cp_analytics_events");
        // Any difference from the columns read from disk fails validation, for example params
        // having become nullable. The message then carries both the expected and the found
        // description.
        if (!_infoCpAnalyticsEvents.equals(_existingCpAnalyticsEvents)) {
          return new RoomOpenHelper.ValidationResult(false, "cp_analytics_events(com.solvodex.client.analytics_cp.data.db.entity.CpAnalyticsEventEntity).\n"
                  + " Expected:\n" + _infoCpAnalyticsEvents + "\n"
                  + " Found:\n" + _existingCpAnalyticsEvents);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6de0224109cd72c2f67f0df1d37bc126", "1ae68f4e37e23e8d2c063f35a3a8a724");
    // Uses the configured file name and the callback above. A null config.name gives an in-memory
    // database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views, so only cp_analytics_events is watched.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "cp_analytics_events");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the delete and the vacuum block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `cp_analytics_events`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A FULL checkpoint moves WAL content into the main file so that VACUUM can shrink it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO to the converter classes it needs, so Room can check that each one was
    // supplied.
    _typeConvertersMap.put(CpAnalyticsEventDao.class, CpAnalyticsEventDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public CpAnalyticsEventDao eventsDao() {
    // The fast path skips the lock once the DAO exists. The second check inside the lock stops two
    // threads from each creating a DAO.
    if (_cpAnalyticsEventDao != null) {
      return _cpAnalyticsEventDao;
    } else {
      synchronized(this) {
        if(_cpAnalyticsEventDao == null) {
          _cpAnalyticsEventDao = new CpAnalyticsEventDao_Impl(this);
        }
        return _cpAnalyticsEventDao;
      }
    }
  }
}
