/*
 * Hands Room a RoomOpenHelper whose delegate creates, drops, validates and opens six media tables
 * at schema version 4, wrapped in an open helper made by the configuration's factory. Room routes
 * each event on the file through that delegate. A new file gets createAllTables and then onCreate.
 * An upgrade runs the migrations and then onValidateSchema. Each open ends in onOpen, which stores
 * the handle in mDatabase and starts change tracking. The invalidation tracker watches the same
 * six table names that clearAllTables empties. Callbacks in mCallbacks, inherited from
 * RoomDatabase, hear of each create, open and destructive rebuild.
 */
package com.fenvaro.photos.gallery.data.db;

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

import app.gallery.dao.MediaDao;
import app.gallery.dao.MediaDao_Impl;

/**
 * Database over the tables ImageItem, VideoItem, their Featured and Cache copies, at schema version
 * 4: the tables as GalleryRepository's migrations leave them. Builds the open helper and the
 * invalidation tracker, and creates the DAO lazily.
 */
public final class AppMediaDatabase_Impl extends AppMediaDatabase {
  /**
   * The single DAO instance, built on first request in getMediaDao. It is volatile because
   * getMediaDao reads it without holding the lock; the volatile write makes the fully constructed
   * MediaDao_Impl visible to any thread that later sees the field as non-null.
   */
  private volatile MediaDao _mediaDao;

  /**
   * Whatever spec map Room passes in is ignored: the list is empty for any input, so nothing is
   * added to the migration steps from here.
   */
  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations are declared; the migrations 1 to 4 are added by hand.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // An empty set means no AutoMigrationSpec class has to be supplied when the database is built,
    // so Room's check for missing specs has nothing to look for.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Called by RoomDatabase while it initialises; the helper returned here is what getOpenHelper
   * hands out later, for instance in clearAllTables. The file is not touched yet: the delegate's
   * methods run when a readable or writable database is first requested from the helper.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 4 is the schema version the file is brought to. RoomOpenHelper compares the file's
    // stored version with it. If they are equal, it runs only an identity check and onOpen. If the
    // stored version is lower, it runs onPreMigrate, the migration path, onValidateSchema and
    // onPostMigrate. If no path exists and destructive fallback is enabled, it runs dropAllTables
    // and then createAllTables. The two strings passed after the delegate are the identity hash,
    // which must equal the one written into room_master_table below, and a legacy hash accepted in
    // its place; a stored hash matching neither makes the open fail.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      // Runs on a new file, and again right after dropAllTables when the schema is rebuilt. IF NOT
      // EXISTS lets a table that is already present stay untouched instead of making the statement
      // fail.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // 29 columns. _id is an AUTOINCREMENT key, so SQLite never hands out an id again once a
        // row with it existed, even after that row is deleted. Every INTEGER and REAL column is
        // NOT NULL without a default, so an insert that leaves out, say, width fails; the TEXT
        // columns accept null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ImageItem` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `datetaken` INTEGER NOT NULL, `date_added` INTEGER NOT NULL, `date_modified` INTEGER NOT NULL, `title` TEXT, `_display_name` TEXT, `mime_type` TEXT, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `_size` INTEGER NOT NULL, `_data` TEXT, `bucket_id` INTEGER NOT NULL, `bucket_display_name` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `favorite` INTEGER NOT NULL, `private` INTEGER NOT NULL, `privatePath` TEXT, `recycled` INTEGER NOT NULL, `recycledDate` INTEGER NOT NULL, `recycleBinPath` TEXT, `address` TEXT, `admin` TEXT, `locality` TEXT, `thoroughfare` TEXT, `countryName` TEXT, `clickTimes` INTEGER NOT NULL, `orientation` INTEGER NOT NULL, `label` TEXT)");
        // 30 columns: the same shared columns as ImageItem through clickTimes, but duration and
        // resolution take the place of orientation, before label.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VideoItem` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `datetaken` INTEGER NOT NULL, `date_added` INTEGER NOT NULL, `date_modified` INTEGER NOT NULL, `title` TEXT, `_display_name` TEXT, `mime_type` TEXT, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `_size` INTEGER NOT NULL, `_data` TEXT, `bucket_id` INTEGER NOT NULL, `bucket_display_name` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `favorite` INTEGER NOT NULL, `private` INTEGER NOT NULL, `privatePath` TEXT, `recycled` INTEGER NOT NULL, `recycledDate` INTEGER NOT NULL, `recycleBinPath` TEXT, `address` TEXT, `admin` TEXT, `locality` TEXT, `thoroughfare` TEXT, `countryName` TEXT, `clickTimes` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `resolution` TEXT, `label` TEXT)");
        // 30 columns: the ImageItem list with featuredYear, a nullable TEXT, inserted between
        // orientation and label.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FeaturedImageItem` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `datetaken` INTEGER NOT NULL, `date_added` INTEGER NOT NULL, `date_modified` INTEGER NOT NULL, `title` TEXT, `_display_name` TEXT, `mime_type` TEXT, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `_size` INTEGER NOT NULL, `_data` TEXT, `bucket_id` INTEGER NOT NULL, `bucket_display_name` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `favorite` INTEGER NOT NULL, `private` INTEGER NOT NULL, `privatePath` TEXT, `recycled` INTEGER NOT NULL, `recycledDate` INTEGER NOT NULL, `recycleBinPath` TEXT, `address` TEXT, `admin` TEXT, `locality` TEXT, `thoroughfare` TEXT, `countryName` TEXT, `clickTimes` INTEGER NOT NULL, `orientation` INTEGER NOT NULL, `featuredYear` TEXT, `label` TEXT)");
        // 31 columns: the VideoItem list with featuredYear between resolution and label.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FeaturedVideoItem` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `datetaken` INTEGER NOT NULL, `date_added` INTEGER NOT NULL, `date_modified` INTEGER NOT NULL, `title` TEXT, `_display_name` TEXT, `mime_type` TEXT, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `_size` INTEGER NOT NULL, `_data` TEXT, `bucket_id` INTEGER NOT NULL, `bucket_display_name` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `favorite` INTEGER NOT NULL, `private` INTEGER NOT NULL, `privatePath` TEXT, `recycled` INTEGER NOT NULL, `recycledDate` INTEGER NOT NULL, `recycleBinPath` TEXT, `address` TEXT, `admin` TEXT, `locality` TEXT, `thoroughfare` TEXT, `countryName` TEXT, `clickTimes` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `resolution` TEXT, `featuredYear` TEXT, `label` TEXT)");
        // Same column list as ImageItem, but a table of its own: AUTOINCREMENT keeps a separate
        // sequence per table, so an _id of 5 here and an _id of 5 in ImageItem can name unrelated
        // rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CacheImageItem` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `datetaken` INTEGER NOT NULL, `date_added` INTEGER NOT NULL, `date_modified` INTEGER NOT NULL, `title` TEXT, `_display_name` TEXT, `mime_type` TEXT, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `_size` INTEGER NOT NULL, `_data` TEXT, `bucket_id` INTEGER NOT NULL, `bucket_display_name` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `favorite` INTEGER NOT NULL, `private` INTEGER NOT NULL, `privatePath` TEXT, `recycled` INTEGER NOT NULL, `recycledDate` INTEGER NOT NULL, `recycleBinPath` TEXT, `address` TEXT, `admin` TEXT, `locality` TEXT, `thoroughfare` TEXT, `countryName` TEXT, `clickTimes` INTEGER NOT NULL, `orientation` INTEGER NOT NULL, `label` TEXT)");
        // Same column list as VideoItem, with its own id sequence as well.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CacheVideoItem` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `datetaken` INTEGER NOT NULL, `date_added` INTEGER NOT NULL, `date_modified` INTEGER NOT NULL, `title` TEXT, `_display_name` TEXT, `mime_type` TEXT, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `_size` INTEGER NOT NULL, `_data` TEXT, `bucket_id` INTEGER NOT NULL, `bucket_display_name` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `favorite` INTEGER NOT NULL, `private` INTEGER NOT NULL, `privatePath` TEXT, `recycled` INTEGER NOT NULL, `recycledDate` INTEGER NOT NULL, `recycleBinPath` TEXT, `address` TEXT, `admin` TEXT, `locality` TEXT, `thoroughfare` TEXT, `countryName` TEXT, `clickTimes` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `resolution` TEXT, `label` TEXT)");
        // A one-row table holding the schema hash that RoomOpenHelper reads when the file is
        // opened and compares with the identity hash it was given.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites the row with the same id. Running this again after a
        // destructive rebuild, which does not drop room_master_table, therefore leaves one row
        // instead of failing on the primary key. The hash must stay equal to the identity hash
        // passed to RoomOpenHelper, or later opens are refused.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a75d3326391e1e08a027f60a9a35ebae')");
      }

      // Called only for a destructive rebuild and followed by createAllTables, so every row in the
      // six tables is lost. room_master_table is not dropped here; createAllTables replaces its
      // row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS keeps the drop from failing when the file being rebuilt lacks one of the
        // tables.
        _db.execSQL("DROP TABLE IF EXISTS `ImageItem`");
        _db.execSQL("DROP TABLE IF EXISTS `VideoItem`");
        _db.execSQL("DROP TABLE IF EXISTS `FeaturedImageItem`");
        _db.execSQL("DROP TABLE IF EXISTS `FeaturedVideoItem`");
        _db.execSQL("DROP TABLE IF EXISTS `CacheImageItem`");
        _db.execSQL("DROP TABLE IF EXISTS `CacheVideoItem`");
        // mCallbacks is null when no callback was registered. Otherwise each callback hears of the
        // destructive rebuild in list order, on the same connection, before the tables are
        // recreated.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs once for a new file, after createAllTables, so a callback can insert starting rows
      // into tables that already exist.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after migrations and the identity check have passed. The handle is
      // stored and the tracker prepared before any callback runs, so code in a callback that reads
      // or writes through the database already has change tracking in place.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // Sets up the invalidation tracker's bookkeeping on this same connection; without it,
        // writes to the six tables would not reach observers registered with the tracker.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Callbacks run in registration order; an exception thrown by one stops the rest and
            // propagates out of the open.
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes the FTS content-sync triggers that Room creates, matched by name, before any
        // migration alters tables; none of the six tables here is an FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty: with no FTS table and no view declared, nothing needs to be rebuilt once the
      // migrations have run.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Runs after a migration, and when a file without room_master_table is opened, to decide
      // whether the file's tables are what the code expects. Tables are checked in the fixed order
      // ImageItem, VideoItem, FeaturedImageItem, FeaturedVideoItem, CacheImageItem,
      // CacheVideoItem, and the method returns at the first mismatch. The error therefore names
      // one table even when several differ. A false result makes RoomOpenHelper fail the open with
      // that message.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each table is compared with what the opened file holds, after any migration. The
        // migrations add clickTimes with DEFAULT 0; a default is only checked when declared here.
        final HashMap<String, TableInfo.Column> _columnsImageItem = new HashMap<String, TableInfo.Column>(29);
        // The Column arguments are name, declared type, notNull, and the column's 1-based place in
        // the primary key, with 0 for any column outside it; only _id has 1. notNull must mirror
        // the NOT NULL clauses in createAllTables. Types are compared by their SQLite affinity,
        // not their spelling, so a file declaring width as BIGINT would still match INTEGER.
        _columnsImageItem.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageItem.put("datetaken", new TableInfo.Column("datetaken", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageItem.put("date_added", new TableInfo.Column("date_added", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageItem.put("date_modified", new TableInfo.Column("date_modified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull is false for every TEXT column, matching their missing NOT NULL; if a migration
        // declared one of them NOT NULL, validation would fail on that column.
        _columnsImageItem.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageItem.put("_display_name", new TableInfo.Column("_display_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageItem.put("mime_type", new TableInfo.Column("mime_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageItem.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageItem.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageItem.put("_size", new TableInfo.Column("_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageItem.put("_data", new TableInfo.Column("_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageItem.put("bucket_id", new TableInfo.Column("bucket_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageItem.put("bucket_display_name", new TableInfo.Column("bucket_display_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // REAL affinity: a file that declared latitude as DOUBLE or FLOAT would pass, since both
        // spellings give REAL affinity in SQLite.
        _columnsImageItem.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageItem.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageItem.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageItem.put("private", new TableInfo.Column("private", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageItem.put("privatePath", new TableInfo.Column("privatePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageItem.put("recycled", new TableInfo.Column("recycled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageItem.put("recycledDate", new TableInfo.Column("recycledDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageItem.put("recycleBinPath", new TableInfo.Column("recycleBinPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageItem.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageItem.put("admin", new TableInfo.Column("admin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageItem.put("locality", new TableInfo.Column("locality", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageItem.put("thoroughfare", new TableInfo.Column("thoroughfare", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageItem.put("countryName", new TableInfo.Column("countryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The columns sit in a map compared by name, so order carries no meaning: a clickTimes
        // appended last by ALTER TABLE still matches this entry.
        _columnsImageItem.put("clickTimes", new TableInfo.Column("clickTimes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageItem.put("orientation", new TableInfo.Column("orientation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageItem.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty, and TableInfo compares foreign keys and indices as well as columns,
        // so an index created on this table by a migration or by hand makes validation fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysImageItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImageItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImageItem = new TableInfo("ImageItem", _columnsImageItem, _foreignKeysImageItem, _indicesImageItem);
        final TableInfo _existingImageItem = TableInfo.read(_db, "ImageItem");
        if (! _infoImageItem.equals(_existingImageItem)) {
          // The message gives the table and entity class, then the expected and found definitions;
          // RoomOpenHelper puts it into the error that fails the open.
          return new RoomOpenHelper.ValidationResult(false, "ImageItem(com.fenvaro.photos.gallery.data.bean.ImageItem).\n"
                  + " Expected:\n" + _infoImageItem + "\n"
                  + " Found:\n" + _existingImageItem);
        }
        // Capacity 30 matches the 30 columns of VideoItem; from here on, each table repeats the
        // same build, read, compare and return steps as ImageItem.
        final HashMap<String, TableInfo.Column> _columnsVideoItem = new HashMap<String, TableInfo.Column>(30);
        _columnsVideoItem.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItem.put("datetaken", new TableInfo.Column("datetaken", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItem.put("date_added", new TableInfo.Column("date_added", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItem.put("date_modified", new TableInfo.Column("date_modified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItem.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItem.put("_display_name", new TableInfo.Column("_display_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItem.put("mime_type", new TableInfo.Column("mime_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItem.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItem.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItem.put("_size", new TableInfo.Column("_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItem.put("_data", new TableInfo.Column("_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItem.put("bucket_id", new TableInfo.Column("bucket_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItem.put("bucket_display_name", new TableInfo.Column("bucket_display_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItem.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItem.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItem.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItem.put("private", new TableInfo.Column("private", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItem.put("privatePath", new TableInfo.Column("privatePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItem.put("recycled", new TableInfo.Column("recycled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItem.put("recycledDate", new TableInfo.Column("recycledDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItem.put("recycleBinPath", new TableInfo.Column("recycleBinPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItem.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItem.put("admin", new TableInfo.Column("admin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItem.put("locality", new TableInfo.Column("locality", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItem.put("thoroughfare", new TableInfo.Column("thoroughfare", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItem.put("countryName", new TableInfo.Column("countryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItem.put("clickTimes", new TableInfo.Column("clickTimes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // duration and resolution replace orientation for the video tables; a VideoItem in the
        // file that also had orientation would fail here as having an extra column.
        _columnsVideoItem.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItem.put("resolution", new TableInfo.Column("resolution", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItem.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoItem = new TableInfo("VideoItem", _columnsVideoItem, _foreignKeysVideoItem, _indicesVideoItem);
        // The table is read back from the file and compared as a whole, so an extra, missing or
        // retyped column anywhere in VideoItem ends the check.
        final TableInfo _existingVideoItem = TableInfo.read(_db, "VideoItem");
        if (! _infoVideoItem.equals(_existingVideoItem)) {
          return new RoomOpenHelper.ValidationResult(false, "VideoItem(com.fenvaro.photos.gallery.data.bean.VideoItem).\n"
                  + " Expected:\n" + _infoVideoItem + "\n"
                  + " Found:\n" + _existingVideoItem);
        }
        // FeaturedImageItem needs the whole ImageItem column set plus featuredYear; a file where a
        // migration built this table without featuredYear fails at this step.
        final HashMap<String, TableInfo.Column> _columnsFeaturedImageItem = new HashMap<String, TableInfo.Column>(30);
        _columnsFeaturedImageItem.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedImageItem.put("datetaken", new TableInfo.Column("datetaken", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedImageItem.put("date_added", new TableInfo.Column("date_added", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedImageItem.put("date_modified", new TableInfo.Column("date_modified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedImageItem.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedImageItem.put("_display_name", new TableInfo.Column("_display_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedImageItem.put("mime_type", new TableInfo.Column("mime_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedImageItem.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedImageItem.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedImageItem.put("_size", new TableInfo.Column("_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedImageItem.put("_data", new TableInfo.Column("_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedImageItem.put("bucket_id", new TableInfo.Column("bucket_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedImageItem.put("bucket_display_name", new TableInfo.Column("bucket_display_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedImageItem.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedImageItem.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedImageItem.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedImageItem.put("private", new TableInfo.Column("private", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedImageItem.put("privatePath", new TableInfo.Column("privatePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedImageItem.put("recycled", new TableInfo.Column("recycled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedImageItem.put("recycledDate", new TableInfo.Column("recycledDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedImageItem.put("recycleBinPath", new TableInfo.Column("recycleBinPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedImageItem.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedImageItem.put("admin", new TableInfo.Column("admin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedImageItem.put("locality", new TableInfo.Column("locality", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedImageItem.put("thoroughfare", new TableInfo.Column("thoroughfare", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedImageItem.put("countryName", new TableInfo.Column("countryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedImageItem.put("clickTimes", new TableInfo.Column("clickTimes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedImageItem.put("orientation", new TableInfo.Column("orientation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // featuredYear is nullable TEXT, so rows without a year still satisfy the schema.
        _columnsFeaturedImageItem.put("featuredYear", new TableInfo.Column("featuredYear", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedImageItem.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeaturedImageItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeaturedImageItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFeaturedImageItem = new TableInfo("FeaturedImageItem", _columnsFeaturedImageItem, _foreignKeysFeaturedImageItem, _indicesFeaturedImageItem);
        final TableInfo _existingFeaturedImageItem = TableInfo.read(_db, "FeaturedImageItem");
        if (! _infoFeaturedImageItem.equals(_existingFeaturedImageItem)) {
          return new RoomOpenHelper.ValidationResult(false, "FeaturedImageItem(com.fenvaro.photos.gallery.data.bean.FeaturedImageItem).\n"
                  + " Expected:\n" + _infoFeaturedImageItem + "\n"
                  + " Found:\n" + _existingFeaturedImageItem);
        }
        // 31 columns: the VideoItem set plus featuredYear.
        final HashMap<String, TableInfo.Column> _columnsFeaturedVideoItem = new HashMap<String, TableInfo.Column>(31);
        _columnsFeaturedVideoItem.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedVideoItem.put("datetaken", new TableInfo.Column("datetaken", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedVideoItem.put("date_added", new TableInfo.Column("date_added", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedVideoItem.put("date_modified", new TableInfo.Column("date_modified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedVideoItem.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedVideoItem.put("_display_name", new TableInfo.Column("_display_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedVideoItem.put("mime_type", new TableInfo.Column("mime_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedVideoItem.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedVideoItem.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedVideoItem.put("_size", new TableInfo.Column("_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedVideoItem.put("_data", new TableInfo.Column("_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedVideoItem.put("bucket_id", new TableInfo.Column("bucket_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedVideoItem.put("bucket_display_name", new TableInfo.Column("bucket_display_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedVideoItem.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedVideoItem.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedVideoItem.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedVideoItem.put("private", new TableInfo.Column("private", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedVideoItem.put("privatePath", new TableInfo.Column("privatePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedVideoItem.put("recycled", new TableInfo.Column("recycled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedVideoItem.put("recycledDate", new TableInfo.Column("recycledDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedVideoItem.put("recycleBinPath", new TableInfo.Column("recycleBinPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedVideoItem.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedVideoItem.put("admin", new TableInfo.Column("admin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedVideoItem.put("locality", new TableInfo.Column("locality", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedVideoItem.put("thoroughfare", new TableInfo.Column("thoroughfare", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedVideoItem.put("countryName", new TableInfo.Column("countryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedVideoItem.put("clickTimes", new TableInfo.Column("clickTimes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedVideoItem.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedVideoItem.put("resolution", new TableInfo.Column("resolution", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedVideoItem.put("featuredYear", new TableInfo.Column("featuredYear", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeaturedVideoItem.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeaturedVideoItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeaturedVideoItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFeaturedVideoItem = new TableInfo("FeaturedVideoItem", _columnsFeaturedVideoItem, _foreignKeysFeaturedVideoItem, _indicesFeaturedVideoItem);
        final TableInfo _existingFeaturedVideoItem = TableInfo.read(_db, "FeaturedVideoItem");
        if (! _infoFeaturedVideoItem.equals(_existingFeaturedVideoItem)) {
          return new RoomOpenHelper.ValidationResult(false, "FeaturedVideoItem(com.fenvaro.photos.gallery.data.bean.FeaturedVideoItem).\n"
                  + " Expected:\n" + _infoFeaturedVideoItem + "\n"
                  + " Found:\n" + _existingFeaturedVideoItem);
        }
        // Same expected columns as ImageItem, yet checked on its own: a migration that changed
        // ImageItem and left CacheImageItem behind passes the first check and fails here.
        final HashMap<String, TableInfo.Column> _columnsCacheImageItem = new HashMap<String, TableInfo.Column>(29);
        _columnsCacheImageItem.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheImageItem.put("datetaken", new TableInfo.Column("datetaken", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheImageItem.put("date_added", new TableInfo.Column("date_added", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheImageItem.put("date_modified", new TableInfo.Column("date_modified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheImageItem.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheImageItem.put("_display_name", new TableInfo.Column("_display_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheImageItem.put("mime_type", new TableInfo.Column("mime_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheImageItem.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheImageItem.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheImageItem.put("_size", new TableInfo.Column("_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheImageItem.put("_data", new TableInfo.Column("_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheImageItem.put("bucket_id", new TableInfo.Column("bucket_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheImageItem.put("bucket_display_name", new TableInfo.Column("bucket_display_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheImageItem.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheImageItem.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheImageItem.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheImageItem.put("private", new TableInfo.Column("private", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheImageItem.put("privatePath", new TableInfo.Column("privatePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheImageItem.put("recycled", new TableInfo.Column("recycled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheImageItem.put("recycledDate", new TableInfo.Column("recycledDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheImageItem.put("recycleBinPath", new TableInfo.Column("recycleBinPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheImageItem.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheImageItem.put("admin", new TableInfo.Column("admin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheImageItem.put("locality", new TableInfo.Column("locality", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheImageItem.put("thoroughfare", new TableInfo.Column("thoroughfare", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheImageItem.put("countryName", new TableInfo.Column("countryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheImageItem.put("clickTimes", new TableInfo.Column("clickTimes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheImageItem.put("orientation", new TableInfo.Column("orientation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheImageItem.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCacheImageItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCacheImageItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCacheImageItem = new TableInfo("CacheImageItem", _columnsCacheImageItem, _foreignKeysCacheImageItem, _indicesCacheImageItem);
        final TableInfo _existingCacheImageItem = TableInfo.read(_db, "CacheImageItem");
        if (! _infoCacheImageItem.equals(_existingCacheImageItem)) {
          return new RoomOpenHelper.ValidationResult(false, "CacheImageItem(com.fenvaro.photos.gallery.data.bean.CacheImageItem).\n"
                  + " Expected:\n" + _infoCacheImageItem + "\n"
                  + " Found:\n" + _existingCacheImageItem);
        }
        // Last table in the order, with the same columns as VideoItem.
        final HashMap<String, TableInfo.Column> _columnsCacheVideoItem = new HashMap<String, TableInfo.Column>(30);
        _columnsCacheVideoItem.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheVideoItem.put("datetaken", new TableInfo.Column("datetaken", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheVideoItem.put("date_added", new TableInfo.Column("date_added", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheVideoItem.put("date_modified", new TableInfo.Column("date_modified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheVideoItem.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheVideoItem.put("_display_name", new TableInfo.Column("_display_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheVideoItem.put("mime_type", new TableInfo.Column("mime_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheVideoItem.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheVideoItem.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheVideoItem.put("_size", new TableInfo.Column("_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheVideoItem.put("_data", new TableInfo.Column("_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheVideoItem.put("bucket_id", new TableInfo.Column("bucket_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheVideoItem.put("bucket_display_name", new TableInfo.Column("bucket_display_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheVideoItem.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheVideoItem.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheVideoItem.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheVideoItem.put("private", new TableInfo.Column("private", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheVideoItem.put("privatePath", new TableInfo.Column("privatePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheVideoItem.put("recycled", new TableInfo.Column("recycled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheVideoItem.put("recycledDate", new TableInfo.Column("recycledDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheVideoItem.put("recycleBinPath", new TableInfo.Column("recycleBinPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheVideoItem.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheVideoItem.put("admin", new TableInfo.Column("admin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheVideoItem.put("locality", new TableInfo.Column("locality", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheVideoItem.put("thoroughfare", new TableInfo.Column("thoroughfare", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheVideoItem.put("countryName", new TableInfo.Column("countryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheVideoItem.put("clickTimes", new TableInfo.Column("clickTimes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheVideoItem.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheVideoItem.put("resolution", new TableInfo.Column("resolution", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheVideoItem.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCacheVideoItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCacheVideoItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCacheVideoItem = new TableInfo("CacheVideoItem", _columnsCacheVideoItem, _foreignKeysCacheVideoItem, _indicesCacheVideoItem);
        final TableInfo _existingCacheVideoItem = TableInfo.read(_db, "CacheVideoItem");
        if (! _infoCacheVideoItem.equals(_existingCacheVideoItem)) {
          return new RoomOpenHelper.ValidationResult(false, "CacheVideoItem(com.fenvaro.photos.gallery.data.bean.CacheVideoItem).\n"
                  + " Expected:\n" + _infoCacheVideoItem + "\n"
                  + " Found:\n" + _existingCacheVideoItem);
        }
        // Reached only when all six tables matched. After a migration, RoomOpenHelper then runs
        // onPostMigrate and records the identity hash. For a file that lacked room_master_table,
        // it records the hash so that later opens use the hash check.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a75d3326391e1e08a027f60a9a35ebae", "5b96ecbed9811cb9eca07a2e6e4ee912");
    // configuration.name is the database file name; a null name gives an in-memory database that
    // is lost when the helper closes. Setting the RoomOpenHelper as the callback is what routes
    // create, upgrade and open events into the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so the concrete SQLite helper is whatever the
    // builder was given; the delegate above is used the same way in either case.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables: an FTS table would be mapped here to its backing table, so that observers
    // of one are told of writes to the other.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // No views: a view would be listed with the tables it reads from, so that observing it watches
    // those tables.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these six names can be observed; an observer for any other table name is refused by the
    // tracker when it is added.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ImageItem","VideoItem","FeaturedImageItem","FeaturedVideoItem","CacheImageItem","CacheVideoItem");
  }

  /**
   * Empties all six tables but keeps their schema and the room_master_table row, so the next open
   * still passes the identity check.
   */
  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed when the database was
    // built, since the deletes and VACUUM below can block for long.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses RoomDatabase's transaction methods rather than those of _db. Once the transaction
      // ends, the invalidation tracker rechecks the tables, and observers of the six tables hear
      // of the deletes.
      super.beginTransaction();
      // The six DELETEs share one transaction: if any of them throws, setTransactionSuccessful is
      // never reached and all of them are rolled back.
      _db.execSQL("DELETE FROM `ImageItem`");
      _db.execSQL("DELETE FROM `VideoItem`");
      _db.execSQL("DELETE FROM `FeaturedImageItem`");
      _db.execSQL("DELETE FROM `FeaturedVideoItem`");
      _db.execSQL("DELETE FROM `CacheImageItem`");
      _db.execSQL("DELETE FROM `CacheVideoItem`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block runs even when a DELETE throws, so the checkpoint and the VACUUM attempt
      // also follow a rollback before the exception propagates.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. When clearAllTables is called within an outer
      // transaction, endTransaction above closes only the inner level, inTransaction stays true
      // and the file is not compacted.
      if (!_db.inTransaction()) {
        // Rebuilds the database file so the pages freed by the deletes are released and the file
        // shrinks.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps the DAO class to the converter classes MediaDao_Impl reports as required; Room uses this
   * map when matching the type converters given to its builder.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MediaDao.class, MediaDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Double-checked creation: once the DAO exists, the unlocked read returns at once. Two threads
   * that both see null queue on the lock. The first builds MediaDao_Impl; the second finds the
   * field set on its second check and returns that same instance, so every caller gets one shared
   * DAO.
   */
  @Override
  public MediaDao getMediaDao() {
    if (_mediaDao != null) {
      return _mediaDao;
    } else {
      // The lock is the database object itself, shared with any other code that synchronizes on
      // it.
      synchronized(this) {
        if(_mediaDao == null) {
          _mediaDao = new MediaDao_Impl(this);
        }
        // Returned inside the lock, so the value is the one this thread either found or just
        // wrote.
        return _mediaDao;
      }
    }
  }
}
