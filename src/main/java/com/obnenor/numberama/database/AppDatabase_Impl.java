/*
 * Defines the Room database for three tables, GaladrielDBUser, GaladrielGlobalDBUser and
 * BoosterBonus, at schema version 6. createOpenHelper wires a RoomOpenHelper delegate that
 * creates, drops and validates those tables and forwards lifecycle events to registered callbacks.
 * createInvalidationTracker watches the same three tables so observers hear of writes.
 * clearAllTables empties all three in one transaction and then compacts the file. The two DAO
 * accessors create their implementation lazily, once per database instance, and return the same
 * object afterwards.
 */
package com.obnenor.numberama.database;

import app.database.BoosterBonusDao;
import app.database.BoosterBonusDao_Impl;
import app.database.GaladrielUserDao;
import app.database.GaladrielUserDao_Impl;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile so that the unlocked null check in userDao sees a fully built instance published by
  // another thread.
  private volatile GaladrielUserDao _galadrielUsersDao;

  // Same lazy, volatile pattern as the user DAO field, used by bonusDao.
  private volatile BoosterBonusDao _boosterBonusDao;

  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    // Version 6 and the two hash strings passed at the end of this call let RoomOpenHelper decide
    // whether an existing file needs creating, migrating or validating; the first hash must equal
    // the one written into room_master_table below.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        // Every column is NOT NULL; both user tables key on a text id, while BoosterBonus gets an
        // autoincrementing integer id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GaladrielDBUser` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `score` INTEGER NOT NULL, `country` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `GaladrielGlobalDBUser` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `score` INTEGER NOT NULL, `rank` INTEGER NOT NULL, `country` TEXT NOT NULL, `smallAvatarUrl` TEXT NOT NULL, `bigAvatarUrl` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `BoosterBonus` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `amount` INTEGER NOT NULL, `boosterType` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `expireAt` INTEGER NOT NULL)");
        // The identity hash lives in one fixed row, so INSERT OR REPLACE overwrites it rather than
        // adding rows when tables are recreated.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '36514c8fdde858fb38b1734b2f8b76fb')");
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        // Only the entity tables are dropped, and room_master_table stays; afterwards each
        // registered callback receives onDestructiveMigration with the same database, in list
        // order.
        db.execSQL("DROP TABLE IF EXISTS `GaladrielDBUser`");
        db.execSQL("DROP TABLE IF EXISTS `GaladrielGlobalDBUser`");
        db.execSQL("DROP TABLE IF EXISTS `BoosterBonus`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase db) {
        // mDatabase is assigned before the invalidation tracker is initialized and before user
        // callbacks run, so both already see the open database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
        // Room's FTS sync triggers are removed before any migration step runs.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
        // Each table is checked by building the expected TableInfo, reading the live one with
        // TableInfo.read and comparing them. The first mismatch returns a failed result holding
        // both descriptions, so later tables are not checked. The Column arguments are name, type
        // affinity, not-null flag, primary key position (1 for id, 0 for every other column) and
        // default value (none).
        final HashMap<String, TableInfo.Column> _columnsGaladrielDBUser = new HashMap<String, TableInfo.Column>(4);
        _columnsGaladrielDBUser.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGaladrielDBUser.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGaladrielDBUser.put("score", new TableInfo.Column("score", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGaladrielDBUser.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGaladrielDBUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGaladrielDBUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGaladrielDBUser = new TableInfo("GaladrielDBUser", _columnsGaladrielDBUser, _foreignKeysGaladrielDBUser, _indicesGaladrielDBUser);
        final TableInfo _existingGaladrielDBUser = TableInfo.read(db, "GaladrielDBUser");
        if (!_infoGaladrielDBUser.equals(_existingGaladrielDBUser)) {
          return new RoomOpenHelper.ValidationResult(false, "GaladrielDBUser(com.obnenor.numberama.database.entity.GaladrielDBUser).\n"
                  + " Expected:\n" + _infoGaladrielDBUser + "\n"
                  + " Found:\n" + _existingGaladrielDBUser);
        }
        // Seven columns here against four in GaladrielDBUser: rank and the two avatar URL columns
        // are added, and a missing or retyped column fails validation.
        final HashMap<String, TableInfo.Column> _columnsGaladrielGlobalDBUser = new HashMap<String, TableInfo.Column>(7);
        _columnsGaladrielGlobalDBUser.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGaladrielGlobalDBUser.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGaladrielGlobalDBUser.put("score", new TableInfo.Column("score", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGaladrielGlobalDBUser.put("rank", new TableInfo.Column("rank", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGaladrielGlobalDBUser.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGaladrielGlobalDBUser.put("smallAvatarUrl", new TableInfo.Column("smallAvatarUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGaladrielGlobalDBUser.put("bigAvatarUrl", new TableInfo.Column("bigAvatarUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGaladrielGlobalDBUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGaladrielGlobalDBUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGaladrielGlobalDBUser = new TableInfo("GaladrielGlobalDBUser", _columnsGaladrielGlobalDBUser, _foreignKeysGaladrielGlobalDBUser, _indicesGaladrielGlobalDBUser);
        final TableInfo _existingGaladrielGlobalDBUser = TableInfo.read(db, "GaladrielGlobalDBUser");
        if (!_infoGaladrielGlobalDBUser.equals(_existingGaladrielGlobalDBUser)) {
          return new RoomOpenHelper.ValidationResult(false, "GaladrielGlobalDBUser(com.obnenor.numberama.database.entity.GaladrielGlobalDBUser).\n"
                  + " Expected:\n" + _infoGaladrielGlobalDBUser + "\n"
                  + " Found:\n" + _existingGaladrielGlobalDBUser);
        }
        // All five columns are INTEGER and not null; id alone is part of the primary key.
        final HashMap<String, TableInfo.Column> _columnsBoosterBonus = new HashMap<String, TableInfo.Column>(5);
        _columnsBoosterBonus.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoosterBonus.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoosterBonus.put("boosterType", new TableInfo.Column("boosterType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoosterBonus.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoosterBonus.put("expireAt", new TableInfo.Column("expireAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBoosterBonus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBoosterBonus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBoosterBonus = new TableInfo("BoosterBonus", _columnsBoosterBonus, _foreignKeysBoosterBonus, _indicesBoosterBonus);
        final TableInfo _existingBoosterBonus = TableInfo.read(db, "BoosterBonus");
        if (!_infoBoosterBonus.equals(_existingBoosterBonus)) {
          return new RoomOpenHelper.ValidationResult(false, "BoosterBonus(com.obnenor.numberama.database.entity.BoosterBonus).\n"
                  + " Expected:\n" + _infoBoosterBonus + "\n"
                  + " Found:\n" + _existingBoosterBonus);
        }
        // Reached only when all three tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "36514c8fdde858fb38b1734b2f8b76fb", "eaf14088b28616adb59a425a39179bb7");
    // The helper is configured with the context and file name from the configuration and built by
    // the configuration's factory, so the callback above runs when the database is first opened.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: there are no FTS shadow tables and no views. The varargs list names
    // every table whose writes notify observers, so a new entity table has to be listed here as
    // well.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "GaladrielDBUser","GaladrielGlobalDBUser","BoosterBonus");
  }

  @Override
  public void clearAllTables() {
    // Fails when called on the main thread unless main-thread queries were allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The three deletes commit together or not at all; if one throws, endTransaction rolls back
      // because setTransactionSuccessful was never reached.
      _db.execSQL("DELETE FROM `GaladrielDBUser`");
      _db.execSQL("DELETE FROM `GaladrielGlobalDBUser`");
      _db.execSQL("DELETE FROM `BoosterBonus`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint runs and its cursor is closed at once.
      // VACUUM is skipped while an outer transaction is still open, since SQLite refuses VACUUM
      // inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Both DAOs map to empty lists, so neither needs a type converter.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(GaladrielUserDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(BoosterBonusDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Both this set and the list returned by getAutoMigrations are empty, so no automatic
    // migrations are registered.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public GaladrielUserDao userDao() {
    // Double-checked locking: the fast path reads the volatile field without a lock, and the
    // synchronized block checks again, so two threads racing here still create only one
    // GaladrielUserDao_Impl.
    if (_galadrielUsersDao != null) {
      return _galadrielUsersDao;
    } else {
      synchronized(this) {
        if(_galadrielUsersDao == null) {
          _galadrielUsersDao = new GaladrielUserDao_Impl(this);
        }
        return _galadrielUsersDao;
      }
    }
  }

  @Override
  public BoosterBonusDao bonusDao() {
    // Same double-checked creation for BoosterBonusDao_Impl. It locks on this database object, as
    // userDao does, so the two DAOs are never built at the same time.
    if (_boosterBonusDao != null) {
      return _boosterBonusDao;
    } else {
      synchronized(this) {
        if(_boosterBonusDao == null) {
          _boosterBonusDao = new BoosterBonusDao_Impl(this);
        }
        return _boosterBonusDao;
      }
    }
  }
}
