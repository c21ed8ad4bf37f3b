/*
 * Builds and opens the check-in Room database at schema version 4, with three tables that are each
 * keyed by an integer tourId and hold one non-null text column. createOpenHelper supplies the
 * callbacks the open helper drives on open. These create the tables and identity row in a new
 * file, drop them on destructive migration, check the live schema against the expected one, and
 * start invalidation tracking. clearAllTables empties the three tables in one transaction, then
 * checkpoints the file and vacuums it when possible. The three DAO getters each create their DAO
 * lazily, once per database instance, and pass this database to it.
 */
package com.solvodex.client.features.feature_check_in.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CheckInDatabase_Impl extends CheckInDatabase {
  // Volatile, so a DAO published by one thread under the lock is seen fully built by threads that
  // read the field without the lock.
  private volatile PendingCheckInRequestDao _pendingCheckInRequestDao;

  private volatile CheckInStateDao _checkInStateDao;

  private volatile CheckInTagsAndCategoriesDao _checkInTagsAndCategoriesDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 4 is the schema version the open helper compares with the file's stored version to
    // decide between creating, migrating or simply opening.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // tourId is the primary key of each table, so a tour has at most one row per table; the
        // DAOs' INSERT OR REPLACE relies on this to overwrite a tour's row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pending_check_in_request` (`tourId` INTEGER NOT NULL, `request` TEXT NOT NULL, PRIMARY KEY(`tourId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `check_in_state` (`tourId` INTEGER NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`tourId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `check_in_tags_categories` (`tourId` INTEGER NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`tourId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity row stores the schema hash. The same string is passed to the open helper
        // below, which compares it with the stored one on open, so the two must stay identical.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '21ae41f04aad2d771e0ce6e34fad57fe')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Drops only the three data tables and keeps the master table, then tells each registered
        // callback that a destructive migration happened.
        db.execSQL("DROP TABLE IF EXISTS `pending_check_in_request`");
        db.execSQL("DROP TABLE IF EXISTS `check_in_state`");
        db.execSQL("DROP TABLE IF EXISTS `check_in_tags_categories`");
        // The callback list may be null, so it is checked before iterating.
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
        // The database is stored and invalidation tracking is set up before the user callbacks
        // run, so any queries or observers they start find both ready.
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
        // Removes any full-text sync triggers before migrations run; onPostMigrate below has
        // nothing to restore.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Expected shape of each table: tourId is INTEGER, not null, at primary-key position 1.
        // The text column is not null and outside the key (position 0). No column has a default,
        // and there are no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsPendingCheckInRequest = new HashMap<String, TableInfo.Column>(2);
        _columnsPendingCheckInRequest.put("tourId", new TableInfo.Column("tourId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingCheckInRequest.put("request", new TableInfo.Column("request", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPendingCheckInRequest = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPendingCheckInRequest = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPendingCheckInRequest = new TableInfo("pending_check_in_request", _columnsPendingCheckInRequest, _foreignKeysPendingCheckInRequest, _indicesPendingCheckInRequest);
        // TableInfo.read loads the table as it exists in the file. Any difference in columns,
        // types, nullability, keys or indices fails the check.
        final TableInfo _existingPendingCheckInRequest = TableInfo.read(db, "pending_check_in_request");
        if (!_infoPendingCheckInRequest.equals(_existingPendingCheckInRequest)) {
          // The first mismatching table ends validation with a message that names the table and
          // its entity and prints both descriptions; later tables are not checked.
          return new RoomOpenHelper.ValidationResult(false, "pending_check_in_request(com.solvodex.client.features.feature_check_in.data.database.model.PendingCheckInRequestEntity).\n"
                  + " Expected:\n" + _infoPendingCheckInRequest + "\n"
                  + " Found:\n" + _existingPendingCheckInRequest);
        }
        final HashMap<String, TableInfo.Column> _columnsCheckInState = new HashMap<String, TableInfo.Column>(2);
        _columnsCheckInState.put("tourId", new TableInfo.Column("tourId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCheckInState.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCheckInState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCheckInState = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCheckInState = new TableInfo("check_in_state", _columnsCheckInState, _foreignKeysCheckInState, _indicesCheckInState);
        final TableInfo _existingCheckInState = TableInfo.read(db, "check_in_state");
        if (!_infoCheckInState.equals(_existingCheckInState)) {
          return new RoomOpenHelper.ValidationResult(false, "check_in_state(com.solvodex.client.features.feature_check_in.data.database.model.CheckInStateEntity).\n"
                  + " Expected:\n" + _infoCheckInState + "\n"
                  + " Found:\n" + _existingCheckInState);
        }
        final HashMap<String, TableInfo.Column> _columnsCheckInTagsCategories = new HashMap<String, TableInfo.Column>(2);
        _columnsCheckInTagsCategories.put("tourId", new TableInfo.Column("tourId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCheckInTagsCategories.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCheckInTagsCategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCheckInTagsCategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCheckInTagsCategories = new TableInfo("check_in_tags_categories", _columnsCheckInTagsCategories, _foreignKeysCheckInTagsCategories, _indicesCheckInTagsCategories);
        final TableInfo _existingCheckInTagsCategories = TableInfo.read(db, "check_in_tags_categories");
        if (!_infoCheckInTagsCategories.equals(_existingCheckInTagsCategories)) {
          return new RoomOpenHelper.ValidationResult(false, "check_in_tags_categories(com.solvodex.client.features.feature_check_in.data.database.model.CheckInTagsAndCategoriesEntity).\n"
                  + " Expected:\n" + _infoCheckInTagsCategories + "\n"
                  + " Found:\n" + _existingCheckInTagsCategories);
        }
        // Reached only when all three tables match their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "21ae41f04aad2d771e0ce6e34fad57fe", "4cf38f030229d06c59ef85ddda2ed744");
    // Wires the callback into a helper built by the configured factory, under the configured file
    // name.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no full-text shadow tables or views, so only the three tables are tracked, and a
    // write to any of them notifies that table's observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "pending_check_in_request","check_in_state","check_in_tags_categories");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries are allowed, because the deletes,
    // checkpoint and VACUUM below all block on disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes commit together; if one throws, none of them is kept.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `pending_check_in_request`");
      _db.execSQL("DELETE FROM `check_in_state`");
      _db.execSQL("DELETE FROM `check_in_tags_categories`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, even after a failed delete. A FULL checkpoint copies the
      // write-ahead log contents into the main database file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
      // transaction is still open after endTransaction. Otherwise it rebuilds the file without the
      // freed pages.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports through its
    // static getRequiredConverters.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PendingCheckInRequestDao.class, PendingCheckInRequestDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CheckInStateDao.class, CheckInStateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CheckInTagsAndCategoriesDao.class, CheckInTagsAndCategoriesDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared, so an empty set is returned.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations exist, so the spec map argument is not consulted and an empty list is
    // returned.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public PendingCheckInRequestDao pendingCheckInRequestDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check under the lock stops two threads from building two instances.
    if (_pendingCheckInRequestDao != null) {
      return _pendingCheckInRequestDao;
    } else {
      synchronized(this) {
        if(_pendingCheckInRequestDao == null) {
          _pendingCheckInRequestDao = new PendingCheckInRequestDao_Impl(this);
        }
        return _pendingCheckInRequestDao;
      }
    }
  }

  @Override
  public CheckInStateDao checkInStateDao() {
    // Same lazy, locked creation as the pending-request DAO, giving one state DAO per database.
    if (_checkInStateDao != null) {
      return _checkInStateDao;
    } else {
      synchronized(this) {
        if(_checkInStateDao == null) {
          _checkInStateDao = new CheckInStateDao_Impl(this);
        }
        return _checkInStateDao;
      }
    }
  }

  @Override
  public CheckInTagsAndCategoriesDao checkInTagsAndCategoriesDao() {
    // Same lazy, locked creation, giving one tags-and-categories DAO per database.
    if (_checkInTagsAndCategoriesDao != null) {
      return _checkInTagsAndCategoriesDao;
    } else {
      synchronized(this) {
        if(_checkInTagsAndCategoriesDao == null) {
          _checkInTagsAndCategoriesDao = new CheckInTagsAndCategoriesDao_Impl(this);
        }
        return _checkInTagsAndCategoriesDao;
      }
    }
  }
}
