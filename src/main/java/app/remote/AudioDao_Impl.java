package app.remote;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.fenvaro.data.entity.AudioEntity;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import model.FolderCount;

/**
 * The AudioDao over the table `audio` of DatabaseInfo. Inserts replace the row with the
 * same filePath.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AudioDao_Impl implements AudioDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AudioEntity> __insertionAdapterOfAudioEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPath;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCover;

  public AudioDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAudioEntity = new EntityInsertionAdapter<AudioEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `audio` (`id`,`fileId`,`albumId`,`artistName`,`folderPath`,`filePath`,`fileName`,`fileCoverUri`,`duration`,`fileSize`,`addDate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AudioEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFileId());
        stmt.bindLong(3, value.getAlbumId());
        if (value.getArtist() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getArtist());
        }
        stmt.bindString(5, value.getFolderPath());
        stmt.bindString(6, value.getPath());
        stmt.bindString(7, value.getFileName());
        if (value.getCover() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCover());
        }
        stmt.bindLong(9, value.getDuration());
        stmt.bindLong(10, value.getSize());
        stmt.bindLong(11, value.getAddedTime());
      }
    };
    this.__preparedStmtOfDeleteByPath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM audio WHERE filePath = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCover = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE audio SET fileCoverUri = ? WHERE filePath = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final AudioEntity... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAudioEntity.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByPath(final String path) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPath.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, path);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByPath.release(_stmt);
    }
  }

  @Override
  public void updateCover(final String cover, final String path) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCover.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, cover);
    _argIndex = 2;
    _stmt.bindString(_argIndex, path);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCover.release(_stmt);
    }
  }

  @Override
  public List<AudioEntity> getAll() {
    final String _sql = "SELECT * FROM audio";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __queryAudio(_statement);
  }

  @Override
  public List<AudioEntity> getByFolder(final String folderPath) {
    final String _sql = "SELECT * FROM audio WHERE folderPath = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, folderPath);
    return __queryAudio(_statement);
  }

  @Override
  public List<AudioEntity> search(final String pattern) {
    final String _sql = "SELECT * FROM audio WHERE fileName LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, pattern);
    return __queryAudio(_statement);
  }

  @Override
  public List<FolderCount> getFolders() {
    final String _sql = "SELECT folderPath AS path, COUNT(*) AS count FROM audio GROUP BY folderPath";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<FolderCount> _result = new ArrayList<FolderCount>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(new FolderCount(_cursor.getString(0), _cursor.getInt(1)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private List<AudioEntity> __queryAudio(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<AudioEntity> _result = new ArrayList<AudioEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comFenvaroDataEntityAudioEntity(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private AudioEntity __entityCursorConverter_comFenvaroDataEntityAudioEntity(Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(cursor, "fileId");
    final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(cursor, "albumId");
    final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(cursor, "artistName");
    final int _cursorIndexOfFolderPath = CursorUtil.getColumnIndexOrThrow(cursor, "folderPath");
    final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(cursor, "filePath");
    final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(cursor, "fileName");
    final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(cursor, "fileCoverUri");
    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
    final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
    final int _cursorIndexOfAddedTime = CursorUtil.getColumnIndexOrThrow(cursor, "addDate");
    return new AudioEntity(
        cursor.getLong(_cursorIndexOfId),
        cursor.getLong(_cursorIndexOfFileId),
        cursor.getLong(_cursorIndexOfAlbumId),
        cursor.isNull(_cursorIndexOfArtist) ? null : cursor.getString(_cursorIndexOfArtist),
        cursor.getString(_cursorIndexOfFolderPath),
        cursor.getString(_cursorIndexOfPath),
        cursor.getString(_cursorIndexOfFileName),
        cursor.isNull(_cursorIndexOfCover) ? null : cursor.getString(_cursorIndexOfCover),
        cursor.getLong(_cursorIndexOfDuration),
        cursor.getLong(_cursorIndexOfSize),
        cursor.getLong(_cursorIndexOfAddedTime));
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
