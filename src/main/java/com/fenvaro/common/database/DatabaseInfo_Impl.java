/*
 * Room database implementation that holds three tables, audio, video and device, and hands out
 * their DAOs. createOpenHelper wraps a RoomOpenHelper delegate, and the helper built by the
 * configuration's factory drives its callbacks. These create the tables on a fresh file, drop them
 * for a destructive migration, record the opened database, and compare each live table with the
 * expected schema. createInvalidationTracker watches the same three tables, and clearAllTables
 * empties them in one transaction. Each DAO accessor creates its implementation on the first call
 * and reuses it afterwards.
 */
package com.fenvaro.common.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.remote.AudioDao;
import app.remote.AudioDao_Impl;
import app.remote.DeviceDao;
import app.remote.DeviceDao_Impl;
import app.remote.VideoDao;
import app.remote.VideoDao_Impl;

public final class DatabaseInfo_Impl extends DatabaseInfo {
  /**
   * Volatile so that the unlocked null check in audioDao() sees an instance published by another
   * thread inside the synchronized block; deviceDao and videoDao rely on the same pattern.
   */
  public volatile AudioDao audioDao;

  public volatile DeviceDao deviceDao;

  public volatile VideoDao videoDao;

  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations are declared, so the specs map is not read and the list is empty.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // The empty set means no AutoMigrationSpec class has to be supplied by the caller.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) sets schema version 1; the first string passed after the delegate is the same
    // identity hash that createAllTables writes into room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS lets these statements run against a file that already has the tables.
        // Column names, types and NOT NULL flags must match the expected tables in onValidateSchema
        // below, or validation fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `audio` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileId` INTEGER NOT NULL, `albumId` INTEGER NOT NULL, `artistName` TEXT, `folderPath` TEXT NOT NULL, `filePath` TEXT NOT NULL, `fileName` TEXT NOT NULL, `fileCoverUri` TEXT, `duration` INTEGER NOT NULL, `fileSize` INTEGER NOT NULL, `addDate` INTEGER NOT NULL)");
        // The unique index allows at most one audio row per filePath; onValidateSchema expects it
        // under this exact name and marked unique.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_audio_filePath` ON `audio` (`filePath`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `video` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileId` INTEGER NOT NULL, `folderPath` TEXT NOT NULL, `filePath` TEXT NOT NULL, `fileName` TEXT NOT NULL, `duration` INTEGER NOT NULL, `fileSize` INTEGER NOT NULL, `addDate` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_video_filePath` ON `video` (`filePath`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `device` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceName` TEXT, `serialNumber` TEXT, `identifierString` TEXT, `connectDate` INTEGER NOT NULL)");
        // identifierString may be NULL, and SQLite treats NULLs as distinct in a unique index, so
        // several devices without an identifier can coexist.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_device_identifierString` ON `device` (`identifierString`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the schema identity hash; INSERT OR REPLACE overwrites that row if it
        // already exists.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6d4856db1ba2ff9e482020259182cc3b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // All stored rows are lost. The loop over mCallbacks runs only after all three drops.
        _db.execSQL("DROP TABLE IF EXISTS `audio`");
        _db.execSQL("DROP TABLE IF EXISTS `video`");
        _db.execSQL("DROP TABLE IF EXISTS `device`");
        // Callbacks are optional; when mCallbacks is null the drops still complete and no listener
        // is told.
        if (DatabaseInfo_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DatabaseInfo_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            DatabaseInfo_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (DatabaseInfo_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DatabaseInfo_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            DatabaseInfo_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before internalInitInvalidationTracker and the loop run, so code
        // reached from them already sees this database.
        DatabaseInfo_Impl.this.mDatabase = _db;
        DatabaseInfo_Impl.this.internalInitInvalidationTracker(_db);
        if (DatabaseInfo_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DatabaseInfo_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            DatabaseInfo_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration and removes FTS content-sync triggers through DBUtil.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column takes the name, declared type, not-null flag, position in the primary key (1
        // for id, 0 otherwise) and default value; the not-null flags mirror the NOT NULL clauses
        // in createAllTables, and the capacity 11 equals the column count.
        final HashMap<String, TableInfo.Column> _columnsAudio = new HashMap<String, TableInfo.Column>(11);
        _columnsAudio.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAudio.put("fileId", new TableInfo.Column("fileId", "INTEGER", true, 0, null, 1));
        _columnsAudio.put("albumId", new TableInfo.Column("albumId", "INTEGER", true, 0, null, 1));
        _columnsAudio.put("artistName", new TableInfo.Column("artistName", "TEXT", false, 0, null, 1));
        _columnsAudio.put("folderPath", new TableInfo.Column("folderPath", "TEXT", true, 0, null, 1));
        _columnsAudio.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 0, null, 1));
        _columnsAudio.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, 1));
        _columnsAudio.put("fileCoverUri", new TableInfo.Column("fileCoverUri", "TEXT", false, 0, null, 1));
        _columnsAudio.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsAudio.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, 1));
        _columnsAudio.put("addDate", new TableInfo.Column("addDate", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAudio = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAudio = new HashSet<TableInfo.Index>(1);
        _indicesAudio.add(new TableInfo.Index("index_audio_filePath", true, Arrays.asList("filePath"), Arrays.asList("ASC")));
        final TableInfo _infoAudio = new TableInfo("audio", _columnsAudio, _foreignKeysAudio, _indicesAudio);
        // TableInfo.read builds the same structure from the live database, and equals compares
        // columns, foreign keys and indices, so an extra column or a missing index fails
        // validation.
        final TableInfo _existingAudio = TableInfo.read(_db, "audio");
        if (!_infoAudio.equals(_existingAudio)) {
          // Validation stops at the first mismatching table, and the message shows both the
          // expected and the found schema; video and device are then not checked.
          return new RoomOpenHelper.ValidationResult(false, "audio(com.fenvaro.data.entity.AudioEntity).\n"
                  + " Expected:\n" + _infoAudio + "\n"
                  + " Found:\n" + _existingAudio);
        }
        // The same check for video, with its 8 columns and its unique filePath index.
        final HashMap<String, TableInfo.Column> _columnsVideo = new HashMap<String, TableInfo.Column>(8);
        _columnsVideo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsVideo.put("fileId", new TableInfo.Column("fileId", "INTEGER", true, 0, null, 1));
        _columnsVideo.put("folderPath", new TableInfo.Column("folderPath", "TEXT", true, 0, null, 1));
        _columnsVideo.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 0, null, 1));
        _columnsVideo.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, 1));
        _columnsVideo.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsVideo.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, 1));
        _columnsVideo.put("addDate", new TableInfo.Column("addDate", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideo = new HashSet<TableInfo.Index>(1);
        _indicesVideo.add(new TableInfo.Index("index_video_filePath", true, Arrays.asList("filePath"), Arrays.asList("ASC")));
        final TableInfo _infoVideo = new TableInfo("video", _columnsVideo, _foreignKeysVideo, _indicesVideo);
        final TableInfo _existingVideo = TableInfo.read(_db, "video");
        if (!_infoVideo.equals(_existingVideo)) {
          return new RoomOpenHelper.ValidationResult(false, "video(com.fenvaro.data.entity.VideoEntity).\n"
                  + " Expected:\n" + _infoVideo + "\n"
                  + " Found:\n" + _existingVideo);
        }
        // The same check for device; only id and connectDate are not null.
        final HashMap<String, TableInfo.Column> _columnsDevice = new HashMap<String, TableInfo.Column>(5);
        _columnsDevice.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsDevice.put("deviceName", new TableInfo.Column("deviceName", "TEXT", false, 0, null, 1));
        _columnsDevice.put("serialNumber", new TableInfo.Column("serialNumber", "TEXT", false, 0, null, 1));
        _columnsDevice.put("identifierString", new TableInfo.Column("identifierString", "TEXT", false, 0, null, 1));
        _columnsDevice.put("connectDate", new TableInfo.Column("connectDate", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDevice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDevice = new HashSet<TableInfo.Index>(1);
        _indicesDevice.add(new TableInfo.Index("index_device_identifierString", true, Arrays.asList("identifierString"), Arrays.asList("ASC")));
        final TableInfo _infoDevice = new TableInfo("device", _columnsDevice, _foreignKeysDevice, _indicesDevice);
        final TableInfo _existingDevice = TableInfo.read(_db, "device");
        if (!_infoDevice.equals(_existingDevice)) {
          return new RoomOpenHelper.ValidationResult(false, "device(com.fenvaro.data.entity.DeviceEntity).\n"
                  + " Expected:\n" + _infoDevice + "\n"
                  + " Found:\n" + _existingDevice);
        }
        // Reached only when all three tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6d4856db1ba2ff9e482020259182cc3b", "c9f950293a6688a81b8ebebccbb9031e");
    // The open callback above is attached here, so creation, drop and validation all run through
    // the helper built from configuration.sqliteOpenHelperFactory.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The two empty maps mean there are no shadow tables and no views, so only the three named
    // tables are tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "audio","video","device");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls made on the main thread, since the deletes and the VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes commit together; if one throws, setTransactionSuccessful is skipped and
      // endTransaction rolls them all back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `audio`");
      _db.execSQL("DELETE FROM `video`");
      _db.execSQL("DELETE FROM `device`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Placed in finally so it runs after commit or rollback: a full WAL checkpoint writes logged
      // pages back into the main file, and the cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an enclosing transaction is
      // still open, for example when clearAllTables is called from within another transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AudioDao audioDao() {
    // Double-checked lazy creation: once the field is set, the fast path skips the lock; inside
    // the lock the null check is repeated, so two racing threads create only one AudioDao_Impl.
    if (audioDao != null) {
      return audioDao;
    } else {
      synchronized(this) {
        if(audioDao == null) {
          audioDao = new AudioDao_Impl(this);
        }
        return audioDao;
      }
    }
  }

  @Override
  public DeviceDao deviceDao() {
    // The same lazy, locked creation as audioDao().
    if (deviceDao != null) {
      return deviceDao;
    } else {
      synchronized(this) {
        if(deviceDao == null) {
          deviceDao = new DeviceDao_Impl(this);
        }
        return deviceDao;
      }
    }
  }

  @Override
  public VideoDao videoDao() {
    // The same lazy, locked creation as audioDao().
    if (videoDao != null) {
      return videoDao;
    } else {
      synchronized(this) {
        if(videoDao == null) {
          videoDao = new VideoDao_Impl(this);
        }
        return videoDao;
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Lists, for each DAO interface, the type converter classes its implementation needs, taken
    // from that implementation's static getRequiredConverters.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AudioDao.class, AudioDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DeviceDao.class, DeviceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VideoDao.class, VideoDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
