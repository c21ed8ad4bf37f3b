/*
 * Implements the Room database behind one table, scheduled_events, which pairs each event id with
 * an integer request code. createOpenHelper wires a RoomOpenHelper whose delegate creates, drops
 * and validates that table at schema version 1. The delegate also records an identity hash that
 * later opens compare against. createInvalidationTracker registers the same table for change
 * observation. eventsDao hands out a single, lazily built DAO, and clearAllTables empties the
 * table and compacts the file.
 */
package com.solvodex.client.events.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.solvodex.client.events.data.db.dao.ScheduledEventsDao;
import com.solvodex.client.events.data.db.dao.ScheduledEventsDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ScheduledEventsDatabase_Impl extends ScheduledEventsDatabase {
  // volatile, so a DAO built under the lock in eventsDao is seen fully by threads that read it
  // without locking.
  private volatile ScheduledEventsDao _scheduledEventsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Delegate version 1 is the schema version. The first hash passed at the end must equal the
    // one createAllTables writes to room_master_table, because RoomOpenHelper compares the stored
    // value with it when opening.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // eventId is the primary key, so the table holds at most one row per event id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `scheduled_events` (`eventId` TEXT NOT NULL, `requestCode` INTEGER NOT NULL, PRIMARY KEY(`eventId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd69bf34bbae93248b24ec570aa7d6fd5')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Only the app table is dropped. room_master_table stays, and createAllTables later
        // rewrites its row with INSERT OR REPLACE.
        db.execSQL("DROP TABLE IF EXISTS `scheduled_events`");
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
        // mDatabase is set and the invalidation tracker initialised before the registered
        // callbacks run, so their onOpen can already query and observe.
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
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // The expected shape has eventId as TEXT NOT NULL at primary key position 1, and
        // requestCode as INTEGER NOT NULL outside the key (position 0). Neither column has a
        // default value.
        final HashMap<String, TableInfo.Column> _columnsScheduledEvents = new HashMap<String, TableInfo.Column>(2);
        _columnsScheduledEvents.put("eventId", new TableInfo.Column("eventId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledEvents.put("requestCode", new TableInfo.Column("requestCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScheduledEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScheduledEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScheduledEvents = new TableInfo("scheduled_events", _columnsScheduledEvents, _foreignKeysScheduledEvents, _indicesScheduledEvents);
        // TableInfo.read inspects the table as it exists on disk. equals then compares columns,
        // foreign keys and indices, so any drift, such as a lost NOT NULL, makes validation fail
        // with both descriptions in the message.
        final TableInfo _existingScheduledEvents = TableInfo.read(db, "scheduled_events");
        if (!_infoScheduledEvents.equals(_existingScheduledEvents)) {
          return new RoomOpenHelper.ValidationResult(false, "scheduled_events(com.solvodex.client.events.data.db.entity.ScheduledEventEntity).\n"
                  + " Expected:\n" + _infoScheduledEvents + "\n"
                  + " Found:\n" + _existingScheduledEvents);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d69bf34bbae93248b24ec570aa7d6fd5", "cc7fbd2dc364f77f2f779743afa7dbf4");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only scheduled_events is observed. With no shadow tables or views, both maps stay empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "scheduled_events");
  }

  @Override
  public void clearAllTables() {
    // The delete, checkpoint and VACUUM below block on disk I/O, so calls from the main thread are
    // rejected.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `scheduled_events`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs in finally, so the write-ahead log is fully checkpointed into the main file even
      // after a failed delete.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. It therefore runs only when no enclosing
      // transaction is still open, as when clearAllTables is called outside any transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ScheduledEventsDao.class, ScheduledEventsDao_Impl.getRequiredConverters());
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
  public ScheduledEventsDao eventsDao() {
    // Double-checked locking: the fast path skips synchronisation once the DAO exists. The second
    // check under the lock stops two threads from each building one.
    if (_scheduledEventsDao != null) {
      return _scheduledEventsDao;
    } else {
      synchronized(this) {
        if(_scheduledEventsDao == null) {
          _scheduledEventsDao = new ScheduledEventsDao_Impl(this);
        }
        return _scheduledEventsDao;
      }
    }
  }
}
