package com.fenvaro.common.database;

import androidx.room.InvalidationTracker;

import app.room.coroutines.p_2;
import app.room.coroutines.r0_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import m1.g_2;
import m1.h_2;

import app.remote.AudioDaoImpl;
import app.remote.DeviceDaoImpl;
import app.remote.DeviceDao_Impl;
import app.remote.MediaRemoteSource;
import app.remote.TagRemoteSource;
import app.remote.VideoRemoteSource;

/**
 * Database over the tables audio, video and device; builds the open helper and the invalidation
 * tracker, and creates each DAO lazily.
 */
public final class DatabaseInfo_Impl extends DatabaseInfo {
  public volatile MediaRemoteSource audioDao;

  public volatile VideoRemoteSource deviceDao;

  public volatile TagRemoteSource videoDao;

  @Override
  public List<i1.b_2> j(Map<Class<? extends i1.a_2>, i1.a_2> autoMigrationSpecsMap) {
    // No auto-migrations are declared, so both the list and the set are empty.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends i1.a_2>> o() {
    final HashSet<Class<? extends i1.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends i1.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public h_2 h(p_2 configuration) {
    final r0_2 _openCallback = new r0_2(configuration, new r0_2.a_2(1) {
      @Override
      public void a(g_2 _db) {
        // IF NOT EXISTS lets these statements run against a file that already has the tables.
        // Column names, types and NOT NULL flags must match the expected tables in g below, or
        // validation fails.
        _db.n("CREATE TABLE IF NOT EXISTS `audio` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileId` INTEGER NOT NULL, `albumId` INTEGER NOT NULL, `artistName` TEXT, `folderPath` TEXT NOT NULL, `filePath` TEXT NOT NULL, `fileName` TEXT NOT NULL, `fileCoverUri` TEXT, `duration` INTEGER NOT NULL, `fileSize` INTEGER NOT NULL, `addDate` INTEGER NOT NULL)");
        _db.n("CREATE UNIQUE INDEX IF NOT EXISTS `index_audio_filePath` ON `audio` (`filePath`)");
        _db.n("CREATE TABLE IF NOT EXISTS `video` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileId` INTEGER NOT NULL, `folderPath` TEXT NOT NULL, `filePath` TEXT NOT NULL, `fileName` TEXT NOT NULL, `duration` INTEGER NOT NULL, `fileSize` INTEGER NOT NULL, `addDate` INTEGER NOT NULL)");
        _db.n("CREATE UNIQUE INDEX IF NOT EXISTS `index_video_filePath` ON `video` (`filePath`)");
        _db.n("CREATE TABLE IF NOT EXISTS `device` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceName` TEXT, `serialNumber` TEXT, `identifierString` TEXT, `connectDate` INTEGER NOT NULL)");
        // identifierString is nullable, and SQLite allows many NULLs under a unique index, so
        // uniqueness holds only among non-null values.
        _db.n("CREATE UNIQUE INDEX IF NOT EXISTS `index_device_identifierString` ON `device` (`identifierString`)");
        _db.n("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash is the same string passed as the first hash after the callback; both change
        // together with the schema.
        _db.n("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6d4856db1ba2ff9e482020259182cc3b')");
      }

      @Override
      public void b(g_2 _db) {
        // All stored rows are lost. The loop over h runs only after all three drops.
        _db.n("DROP TABLE IF EXISTS `audio`");
        _db.n("DROP TABLE IF EXISTS `video`");
        _db.n("DROP TABLE IF EXISTS `device`");
        if (DatabaseInfo_Impl.this.h != null) {
          // The size is read once, so entries added during the loop are not visited.
          for (int _i = 0, _size = DatabaseInfo_Impl.this.h.size(); _i < _size; _i++) {
            DatabaseInfo_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      @Override
      public void c(g_2 _db) {
        if (DatabaseInfo_Impl.this.h != null) {
          for (int _i = 0, _size = DatabaseInfo_Impl.this.h.size(); _i < _size; _i++) {
            DatabaseInfo_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(g_2 _db) {
        // a is assigned before v and the loop run, so code reached from them already sees this
        // database.
        DatabaseInfo_Impl.this.a = _db;
        DatabaseInfo_Impl.this.v(_db);
        if (DatabaseInfo_Impl.this.h != null) {
          for (int _i = 0, _size = DatabaseInfo_Impl.this.h.size(); _i < _size; _i++) {
            DatabaseInfo_Impl.this.h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void f(g_2 _db) {
        j1.c_2.b(_db);
      }

      @Override
      public void e(g_2 _db) {
      }

      @Override
      public r0_2.b_2 g(g_2 _db) {
        // Each table is compared with what the opened file holds. Tables are checked in the order
        // audio, video, device, and the first mismatch returns false with an expected and found
        // dump, leaving later tables unchecked. The boolean is true exactly for the NOT NULL
        // columns, and the fourth argument is 1 only for id, the primary key.
        final HashMap<String, j1.g_2.a_2> _columnsAudio = new HashMap<String, j1.g_2.a_2>(11);
        _columnsAudio.put("id", new j1.g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsAudio.put("fileId", new j1.g_2.a_2("fileId", "INTEGER", true, 0, null, 1));
        _columnsAudio.put("albumId", new j1.g_2.a_2("albumId", "INTEGER", true, 0, null, 1));
        _columnsAudio.put("artistName", new j1.g_2.a_2("artistName", "TEXT", false, 0, null, 1));
        _columnsAudio.put("folderPath", new j1.g_2.a_2("folderPath", "TEXT", true, 0, null, 1));
        _columnsAudio.put("filePath", new j1.g_2.a_2("filePath", "TEXT", true, 0, null, 1));
        _columnsAudio.put("fileName", new j1.g_2.a_2("fileName", "TEXT", true, 0, null, 1));
        _columnsAudio.put("fileCoverUri", new j1.g_2.a_2("fileCoverUri", "TEXT", false, 0, null, 1));
        _columnsAudio.put("duration", new j1.g_2.a_2("duration", "INTEGER", true, 0, null, 1));
        _columnsAudio.put("fileSize", new j1.g_2.a_2("fileSize", "INTEGER", true, 0, null, 1));
        _columnsAudio.put("addDate", new j1.g_2.a_2("addDate", "INTEGER", true, 0, null, 1));
        final HashSet<j1.g_2.b_2> _foreignKeysAudio = new HashSet<j1.g_2.b_2>(0);
        final HashSet<j1.g_2.d_2> _indicesAudio = new HashSet<j1.g_2.d_2>(1);
        _indicesAudio.add(new j1.g_2.d_2("index_audio_filePath", true, Arrays.asList("filePath"), Arrays.asList("ASC")));
        final j1.g_2 _infoAudio = new j1.g_2("audio", _columnsAudio, _foreignKeysAudio, _indicesAudio);
        final j1.g_2 _existingAudio = j1.g_2.a(_db, "audio");
        if (!_infoAudio.equals(_existingAudio)) {
          return new r0_2.b_2(false, "audio(com.fenvaro.data.entity.AudioEntity).\n"
                  + " Expected:\n" + _infoAudio + "\n"
                  + " Found:\n" + _existingAudio);
        }
        final HashMap<String, j1.g_2.a_2> _columnsVideo = new HashMap<String, j1.g_2.a_2>(8);
        _columnsVideo.put("id", new j1.g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsVideo.put("fileId", new j1.g_2.a_2("fileId", "INTEGER", true, 0, null, 1));
        _columnsVideo.put("folderPath", new j1.g_2.a_2("folderPath", "TEXT", true, 0, null, 1));
        _columnsVideo.put("filePath", new j1.g_2.a_2("filePath", "TEXT", true, 0, null, 1));
        _columnsVideo.put("fileName", new j1.g_2.a_2("fileName", "TEXT", true, 0, null, 1));
        _columnsVideo.put("duration", new j1.g_2.a_2("duration", "INTEGER", true, 0, null, 1));
        _columnsVideo.put("fileSize", new j1.g_2.a_2("fileSize", "INTEGER", true, 0, null, 1));
        _columnsVideo.put("addDate", new j1.g_2.a_2("addDate", "INTEGER", true, 0, null, 1));
        final HashSet<j1.g_2.b_2> _foreignKeysVideo = new HashSet<j1.g_2.b_2>(0);
        final HashSet<j1.g_2.d_2> _indicesVideo = new HashSet<j1.g_2.d_2>(1);
        _indicesVideo.add(new j1.g_2.d_2("index_video_filePath", true, Arrays.asList("filePath"), Arrays.asList("ASC")));
        final j1.g_2 _infoVideo = new j1.g_2("video", _columnsVideo, _foreignKeysVideo, _indicesVideo);
        final j1.g_2 _existingVideo = j1.g_2.a(_db, "video");
        if (!_infoVideo.equals(_existingVideo)) {
          return new r0_2.b_2(false, "video(com.fenvaro.data.entity.VideoEntity).\n"
                  + " Expected:\n" + _infoVideo + "\n"
                  + " Found:\n" + _existingVideo);
        }
        final HashMap<String, j1.g_2.a_2> _columnsDevice = new HashMap<String, j1.g_2.a_2>(5);
        _columnsDevice.put("id", new j1.g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsDevice.put("deviceName", new j1.g_2.a_2("deviceName", "TEXT", false, 0, null, 1));
        _columnsDevice.put("serialNumber", new j1.g_2.a_2("serialNumber", "TEXT", false, 0, null, 1));
        _columnsDevice.put("identifierString", new j1.g_2.a_2("identifierString", "TEXT", false, 0, null, 1));
        _columnsDevice.put("connectDate", new j1.g_2.a_2("connectDate", "INTEGER", true, 0, null, 1));
        final HashSet<j1.g_2.b_2> _foreignKeysDevice = new HashSet<j1.g_2.b_2>(0);
        final HashSet<j1.g_2.d_2> _indicesDevice = new HashSet<j1.g_2.d_2>(1);
        _indicesDevice.add(new j1.g_2.d_2("index_device_identifierString", true, Arrays.asList("identifierString"), Arrays.asList("ASC")));
        final j1.g_2 _infoDevice = new j1.g_2("device", _columnsDevice, _foreignKeysDevice, _indicesDevice);
        final j1.g_2 _existingDevice = j1.g_2.a(_db, "device");
        if (!_infoDevice.equals(_existingDevice)) {
          return new r0_2.b_2(false, "device(com.fenvaro.data.entity.DeviceEntity).\n"
                  + " Expected:\n" + _infoDevice + "\n"
                  + " Found:\n" + _existingDevice);
        }
        // Reached only when all three tables match.
        return new r0_2.b_2(true, null);
      }
    }, "6d4856db1ba2ff9e482020259182cc3b", "c9f950293a6688a81b8ebebccbb9031e");
    // The open callback above is attached here, so creation, drop and validation all run through
    // the helper built from configuration.a.
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(configuration.b)
        .c(configuration.c)
        .b(_openCallback)
        .a();
    final h_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these three tables are observed; a table added to the schema must also be listed here.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "audio","video","device");
  }

  @Override
  public MediaRemoteSource getFolderDao() {
    // The volatile fields make double-checked locking work: the unlocked read sees a fully built
    // DAO, and the locked re-check keeps it to one instance per database.
    if (audioDao != null) {
      return audioDao;
    } else {
      synchronized(this) {
        if(audioDao == null) {
          audioDao = new AudioDaoImpl(this);
        }
        return audioDao;
      }
    }
  }

  @Override
  public VideoRemoteSource getPlaylistDao() {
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
  public TagRemoteSource getMediaDao() {
    if (videoDao != null) {
      return videoDao;
    } else {
      synchronized(this) {
        if(videoDao == null) {
          videoDao = new DeviceDaoImpl(this);
        }
        return videoDao;
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> p() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keys are the DAO interface types returned by the three getters.
    _typeConvertersMap.put(MediaRemoteSource.class, AudioDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(VideoRemoteSource.class, DeviceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TagRemoteSource.class, DeviceDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
