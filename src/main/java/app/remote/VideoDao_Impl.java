/*
 * Reads and writes the `video` table through Room. Inserts run one compiled INSERT OR REPLACE
 * through an insertion adapter, and deleteByPath reuses one shared DELETE statement. Every method
 * first checks that it is not being called from inside a suspending transaction. getAll,
 * getByFolder and search each fill a pooled query with their arguments and pass it to
 * __queryVideo, which turns each cursor row into a VideoEntity. getFolders reads its cursor itself
 * because its rows are counts, not entities. Each query returns a list that is never null; no
 * matching rows gives an empty list.
 */
package app.remote;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.fenvaro.data.entity.VideoEntity;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import model.FolderCount;

/**
 * The VideoDao over the table `video` of DatabaseInfo. Inserts replace the row with the
 * same filePath.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoDao_Impl implements VideoDao {
  private final RoomDatabase __db;

  // Built once per DAO and reused by every insert call; for each item it binds that entity to the
  // compiled statement and runs it.
  private final EntityInsertionAdapter<VideoEntity> __insertionAdapterOfVideoEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPath;

  public VideoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoEntity = new EntityInsertionAdapter<VideoEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a new entity with id 0 gets a fresh id from the
        // database; any other id is written as given, and a clash on it also replaces the row.
        return "INSERT OR REPLACE INTO `video` (`id`,`fileId`,`folderPath`,`filePath`,`fileName`,`duration`,`fileSize`,`addDate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoEntity value) {
        // Bind positions 1 to 8 follow the column list in createQuery exactly. Some names differ
        // between the two: getPath goes to filePath, getSize to fileSize and getAddedTime to
        // addDate.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFileId());
        stmt.bindString(3, value.getFolderPath());
        stmt.bindString(4, value.getPath());
        stmt.bindString(5, value.getFileName());
        stmt.bindLong(6, value.getDuration());
        stmt.bindLong(7, value.getSize());
        stmt.bindLong(8, value.getAddedTime());
      }
    };
    // One compiled DELETE is shared by every deleteByPath call. acquire hands out that statement,
    // and release returns it.
    this.__preparedStmtOfDeleteByPath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM video WHERE filePath = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final VideoEntity... items) {
    __db.assertNotSuspendingTransaction();
    // All items go in one transaction. If any item throws, setTransactionSuccessful is skipped and
    // endTransaction rolls back the whole batch. With no items, the transaction commits nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfVideoEntity.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByPath(final String path) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction opens, and the finally block releases it on
    // both success and failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPath.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, path);
    __db.beginTransaction();
    try {
      // The number of deleted rows is not returned, so a path with no row is deleted without any
      // error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByPath.release(_stmt);
    }
  }

  @Override
  public List<VideoEntity> getAll() {
    final String _sql = "SELECT * FROM video";
    // The second argument is the number of ? placeholders the pooled query must hold: 0 here, 1 in
    // getByFolder and search.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __queryVideo(_statement);
  }

  @Override
  public List<VideoEntity> getByFolder(final String folderPath) {
    final String _sql = "SELECT * FROM video WHERE folderPath = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, folderPath);
    return __queryVideo(_statement);
  }

  @Override
  public List<VideoEntity> search(final String pattern) {
    final String _sql = "SELECT * FROM video WHERE fileName LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The pattern is bound as it is, so the caller adds the % or _ wildcards. SQLite's LIKE
    // ignores case for ASCII letters by default.
    _statement.bindString(_argIndex, pattern);
    return __queryVideo(_statement);
  }

  @Override
  public List<FolderCount> getFolders() {
    // Rows are read by position, 0 for the path and 1 for the count, so the order of the selected
    // columns must not change. For example, three rows in /a and one in /b give two results, (/a,
    // 3) and (/b, 1).
    final String _sql = "SELECT folderPath AS path, COUNT(*) AS count FROM video GROUP BY folderPath";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getCount only sizes the list; the loop then adds one element per row.
      final List<FolderCount> _result = new ArrayList<FolderCount>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(new FolderCount(_cursor.getString(0), _cursor.getInt(1)));
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen even if a row fails to map. The
      // query must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  // Shared by getAll, getByFolder and search. The caller's query is always released here, so
  // callers never release it themselves.
  private List<VideoEntity> __queryVideo(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<VideoEntity> _result = new ArrayList<VideoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comFenvaroDataEntityVideoEntity(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Columns are found by name, so SELECT * keeps working if the column order changes.
  // getColumnIndexOrThrow throws if any of the eight columns is missing from the result.
  private VideoEntity __entityCursorConverter_comFenvaroDataEntityVideoEntity(Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(cursor, "fileId");
    final int _cursorIndexOfFolderPath = CursorUtil.getColumnIndexOrThrow(cursor, "folderPath");
    final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(cursor, "filePath");
    final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(cursor, "fileName");
    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
    final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
    final int _cursorIndexOfAddedTime = CursorUtil.getColumnIndexOrThrow(cursor, "addDate");
    // The arguments follow the order of VideoEntity's constructor, not the column names; swapping
    // two of the long fields would still compile.
    return new VideoEntity(
        cursor.getLong(_cursorIndexOfId),
        cursor.getLong(_cursorIndexOfFileId),
        cursor.getString(_cursorIndexOfFolderPath),
        cursor.getString(_cursorIndexOfPath),
        cursor.getString(_cursorIndexOfFileName),
        cursor.getLong(_cursorIndexOfDuration),
        cursor.getLong(_cursorIndexOfSize),
        cursor.getLong(_cursorIndexOfAddedTime));
  }

  // No type converters are needed, because every column maps directly to a long or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
