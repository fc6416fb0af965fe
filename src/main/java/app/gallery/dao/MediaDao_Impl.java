/*
 * Stores gallery media in six tables, a plain, a featured and a cache table each for images and
 * for videos, through Room statements. The constructor builds every insert, delete and update
 * adapter once, and each write method runs one of them inside its own transaction, so a list is
 * committed whole or rolled back. Reads run a SQL string through DBUtil.query and turn each row
 * into an entity with the matching converter, which builds it from _id and fills the shared
 * columns through __readMediaItem. Writes fill those shared columns through __bindMediaItem, so
 * each SQL column list must keep the order of the bind indices.
 */
package app.gallery.dao;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.fenvaro.photos.gallery.data.bean.CacheImageItem;
import com.fenvaro.photos.gallery.data.bean.CacheVideoItem;
import com.fenvaro.photos.gallery.data.bean.FeaturedImageItem;
import com.fenvaro.photos.gallery.data.bean.FeaturedVideoItem;
import com.fenvaro.photos.gallery.data.bean.ImageItem;
import com.fenvaro.photos.gallery.data.bean.MediaItem;
import com.fenvaro.photos.gallery.data.bean.VideoItem;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The MediaDao over AppMediaDatabase. Inserts, and the update calls of ImageItem and VideoItem,
 * replace a row with the same _id (the processors write new rows through them); the Featured
 * updates change existing rows only; deletes match on _id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MediaDao_Impl implements MediaDao {
  // The database every statement and transaction here runs on; each adapter below is built on it
  // too.
  private final RoomDatabase __db;

  // Insert statements, one per table; each adapter holds its SQL and binds one entity into it per
  // row it writes.
  private final EntityInsertionAdapter<ImageItem> __insertionAdapterOfImageItem;

  private final EntityInsertionAdapter<VideoItem> __insertionAdapterOfVideoItem;

  private final EntityInsertionAdapter<FeaturedImageItem> __insertionAdapterOfFeaturedImageItem;

  private final EntityInsertionAdapter<FeaturedVideoItem> __insertionAdapterOfFeaturedVideoItem;

  private final EntityInsertionAdapter<CacheImageItem> __insertionAdapterOfCacheImageItem;

  private final EntityInsertionAdapter<CacheVideoItem> __insertionAdapterOfCacheVideoItem;

  // Delete statements for the plain and featured tables only; they read nothing from the entity
  // but its mediaId.
  private final EntityDeletionOrUpdateAdapter<ImageItem> __deletionAdapterOfImageItem;

  private final EntityDeletionOrUpdateAdapter<VideoItem> __deletionAdapterOfVideoItem;

  private final EntityDeletionOrUpdateAdapter<FeaturedImageItem> __deletionAdapterOfFeaturedImageItem;

  private final EntityDeletionOrUpdateAdapter<FeaturedVideoItem> __deletionAdapterOfFeaturedVideoItem;

  // Update statements exist for the two featured tables only; the plain tables' update methods go
  // through the insertion adapters instead.
  private final EntityDeletionOrUpdateAdapter<FeaturedImageItem> __updateAdapterOfFeaturedImageItem;

  private final EntityDeletionOrUpdateAdapter<FeaturedVideoItem> __updateAdapterOfFeaturedVideoItem;

  // Builds every adapter up front; none of them touches the database until a DAO method uses it.
  public MediaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfImageItem = new EntityInsertionAdapter<ImageItem>(__db) {
      @Override
      public String createQuery() {
        // 29 columns and 29 placeholders. The first is nullif(?, 0), so an entity whose mediaId is
        // 0 is written with a NULL _id; for an INTEGER PRIMARY KEY column SQLite then assigns the
        // next rowid. Any other id replaces the row that already holds it.
        return "INSERT OR REPLACE INTO `ImageItem` (`_id`,`datetaken`,`date_added`,`date_modified`,`title`,`_display_name`,`mime_type`,`width`,`height`,`_size`,`_data`,`bucket_id`,`bucket_display_name`,`latitude`,`longitude`,`favorite`,`private`,`privatePath`,`recycled`,`recycledDate`,`recycleBinPath`,`address`,`admin`,`locality`,`thoroughfare`,`countryName`,`clickTimes`,`orientation`,`label`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImageItem value) {
        // Fills indices 1 to 27 first; the image columns follow at 28 (orientation) and 29
        // (label).
        __bindMediaItem(stmt, value);
        stmt.bindLong(28, value.getOrientation());
        // The label column holds the entity's tag. A null tag binds SQL NULL, since bindString
        // does not take null.
        if (value.getTag() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getTag());
        }
      }
    };
    this.__insertionAdapterOfVideoItem = new EntityInsertionAdapter<VideoItem>(__db) {
      @Override
      public String createQuery() {
        // 30 columns: the 27 shared ones, then duration, resolution and label at 28, 29 and 30.
        return "INSERT OR REPLACE INTO `VideoItem` (`_id`,`datetaken`,`date_added`,`date_modified`,`title`,`_display_name`,`mime_type`,`width`,`height`,`_size`,`_data`,`bucket_id`,`bucket_display_name`,`latitude`,`longitude`,`favorite`,`private`,`privatePath`,`recycled`,`recycledDate`,`recycleBinPath`,`address`,`admin`,`locality`,`thoroughfare`,`countryName`,`clickTimes`,`duration`,`resolution`,`label`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoItem value) {
        __bindMediaItem(stmt, value);
        // duration is a long and has no null case, so it is bound as it is.
        stmt.bindLong(28, value.getDuration());
        if (value.getResolution() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getResolution());
        }
        // label sits at 30 here, one past the image tables, because resolution takes 29.
        if (value.getTag() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getTag());
        }
      }
    };
    this.__insertionAdapterOfFeaturedImageItem = new EntityInsertionAdapter<FeaturedImageItem>(__db) {
      @Override
      public String createQuery() {
        // Adds featuredYear between orientation and label, so there are 30 placeholders, one more
        // than the ImageItem insert.
        return "INSERT OR REPLACE INTO `FeaturedImageItem` (`_id`,`datetaken`,`date_added`,`date_modified`,`title`,`_display_name`,`mime_type`,`width`,`height`,`_size`,`_data`,`bucket_id`,`bucket_display_name`,`latitude`,`longitude`,`favorite`,`private`,`privatePath`,`recycled`,`recycledDate`,`recycleBinPath`,`address`,`admin`,`locality`,`thoroughfare`,`countryName`,`clickTimes`,`orientation`,`featuredYear`,`label`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeaturedImageItem value) {
        __bindMediaItem(stmt, value);
        stmt.bindLong(28, value.getOrientation());
        // The featuredYear column holds the entity's featuredDate as text; null becomes SQL NULL.
        if (value.getFeaturedDate() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getFeaturedDate());
        }
        // label is the last column at 30; each index must match the column list above, or one
        // column's value lands in another.
        if (value.getTag() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getTag());
        }
      }
    };
    this.__insertionAdapterOfFeaturedVideoItem = new EntityInsertionAdapter<FeaturedVideoItem>(__db) {
      @Override
      public String createQuery() {
        // The widest table, 31 columns: duration, resolution, featuredYear and label follow the
        // shared 27.
        return "INSERT OR REPLACE INTO `FeaturedVideoItem` (`_id`,`datetaken`,`date_added`,`date_modified`,`title`,`_display_name`,`mime_type`,`width`,`height`,`_size`,`_data`,`bucket_id`,`bucket_display_name`,`latitude`,`longitude`,`favorite`,`private`,`privatePath`,`recycled`,`recycledDate`,`recycleBinPath`,`address`,`admin`,`locality`,`thoroughfare`,`countryName`,`clickTimes`,`duration`,`resolution`,`featuredYear`,`label`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeaturedVideoItem value) {
        __bindMediaItem(stmt, value);
        stmt.bindLong(28, value.getDuration());
        if (value.getResolution() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getResolution());
        }
        // featuredYear at 30, after resolution, in the order of the column list.
        if (value.getFeaturedDate() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getFeaturedDate());
        }
        // label ends the list at 31.
        if (value.getTag() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getTag());
        }
      }
    };
    this.__insertionAdapterOfCacheImageItem = new EntityInsertionAdapter<CacheImageItem>(__db) {
      @Override
      public String createQuery() {
        // Same columns as the ImageItem insert, in its own table; in this class only
        // insertCacheImages writes through this adapter.
        return "INSERT OR REPLACE INTO `CacheImageItem` (`_id`,`datetaken`,`date_added`,`date_modified`,`title`,`_display_name`,`mime_type`,`width`,`height`,`_size`,`_data`,`bucket_id`,`bucket_display_name`,`latitude`,`longitude`,`favorite`,`private`,`privatePath`,`recycled`,`recycledDate`,`recycleBinPath`,`address`,`admin`,`locality`,`thoroughfare`,`countryName`,`clickTimes`,`orientation`,`label`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CacheImageItem value) {
        __bindMediaItem(stmt, value);
        // Bound at the same indices as ImageItem, 28 for orientation and 29 for label.
        stmt.bindLong(28, value.getOrientation());
        if (value.getTag() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getTag());
        }
      }
    };
    this.__insertionAdapterOfCacheVideoItem = new EntityInsertionAdapter<CacheVideoItem>(__db) {
      @Override
      public String createQuery() {
        // Mirrors the VideoItem column list; in this class only insertCacheVideos uses this
        // adapter.
        return "INSERT OR REPLACE INTO `CacheVideoItem` (`_id`,`datetaken`,`date_added`,`date_modified`,`title`,`_display_name`,`mime_type`,`width`,`height`,`_size`,`_data`,`bucket_id`,`bucket_display_name`,`latitude`,`longitude`,`favorite`,`private`,`privatePath`,`recycled`,`recycledDate`,`recycleBinPath`,`address`,`admin`,`locality`,`thoroughfare`,`countryName`,`clickTimes`,`duration`,`resolution`,`label`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CacheVideoItem value) {
        __bindMediaItem(stmt, value);
        // Same layout as VideoItem: duration 28, resolution 29, label 30.
        stmt.bindLong(28, value.getDuration());
        if (value.getResolution() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getResolution());
        }
        if (value.getTag() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getTag());
        }
      }
    };
    this.__deletionAdapterOfImageItem = new EntityDeletionOrUpdateAdapter<ImageItem>(__db) {
      @Override
      public String createQuery() {
        // Matches _id alone; an entity whose id is in no row deletes nothing and raises no error.
        return "DELETE FROM `ImageItem` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImageItem value) {
        // mediaId is the only value bound, at index 1.
        stmt.bindLong(1, value.getMediaId());
      }
    };
    this.__deletionAdapterOfVideoItem = new EntityDeletionOrUpdateAdapter<VideoItem>(__db) {
      @Override
      public String createQuery() {
        // Deletes a video row by _id; as with images, the other fields of the entity play no part.
        return "DELETE FROM `VideoItem` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoItem value) {
        stmt.bindLong(1, value.getMediaId());
      }
    };
    this.__deletionAdapterOfFeaturedImageItem = new EntityDeletionOrUpdateAdapter<FeaturedImageItem>(__db) {
      @Override
      public String createQuery() {
        // Only the FeaturedImageItem table is touched by this statement.
        return "DELETE FROM `FeaturedImageItem` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeaturedImageItem value) {
        stmt.bindLong(1, value.getMediaId());
      }
    };
    this.__deletionAdapterOfFeaturedVideoItem = new EntityDeletionOrUpdateAdapter<FeaturedVideoItem>(__db) {
      @Override
      public String createQuery() {
        // Removes a featured video row by _id only.
        return "DELETE FROM `FeaturedVideoItem` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeaturedVideoItem value) {
        stmt.bindLong(1, value.getMediaId());
      }
    };
    this.__updateAdapterOfFeaturedImageItem = new EntityDeletionOrUpdateAdapter<FeaturedImageItem>(__db) {
      @Override
      public String createQuery() {
        // Sets every column, _id included, then matches WHERE _id = ? as the 31st parameter. OR
        // ABORT makes a constraint failure abort this statement and throw, which skips
        // setTransactionSuccessful in the calling method. A row whose _id is absent is left alone:
        // nothing is added.
        return "UPDATE OR ABORT `FeaturedImageItem` SET `_id` = ?,`datetaken` = ?,`date_added` = ?,`date_modified` = ?,`title` = ?,`_display_name` = ?,`mime_type` = ?,`width` = ?,`height` = ?,`_size` = ?,`_data` = ?,`bucket_id` = ?,`bucket_display_name` = ?,`latitude` = ?,`longitude` = ?,`favorite` = ?,`private` = ?,`privatePath` = ?,`recycled` = ?,`recycledDate` = ?,`recycleBinPath` = ?,`address` = ?,`admin` = ?,`locality` = ?,`thoroughfare` = ?,`countryName` = ?,`clickTimes` = ?,`orientation` = ?,`featuredYear` = ?,`label` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeaturedImageItem value) {
        // SET values take indices 1 to 30 in column order, the shared 27 first.
        __bindMediaItem(stmt, value);
        stmt.bindLong(28, value.getOrientation());
        if (value.getFeaturedDate() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getFeaturedDate());
        }
        if (value.getTag() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getTag());
        }
        // The WHERE value comes from the same mediaId as the SET _id at index 1, so a matched row
        // keeps its id.
        stmt.bindLong(31, value.getMediaId());
      }
    };
    this.__updateAdapterOfFeaturedVideoItem = new EntityDeletionOrUpdateAdapter<FeaturedVideoItem>(__db) {
      @Override
      public String createQuery() {
        // 32 parameters: 31 SET values and then the WHERE _id.
        return "UPDATE OR ABORT `FeaturedVideoItem` SET `_id` = ?,`datetaken` = ?,`date_added` = ?,`date_modified` = ?,`title` = ?,`_display_name` = ?,`mime_type` = ?,`width` = ?,`height` = ?,`_size` = ?,`_data` = ?,`bucket_id` = ?,`bucket_display_name` = ?,`latitude` = ?,`longitude` = ?,`favorite` = ?,`private` = ?,`privatePath` = ?,`recycled` = ?,`recycledDate` = ?,`recycleBinPath` = ?,`address` = ?,`admin` = ?,`locality` = ?,`thoroughfare` = ?,`countryName` = ?,`clickTimes` = ?,`duration` = ?,`resolution` = ?,`featuredYear` = ?,`label` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeaturedVideoItem value) {
        __bindMediaItem(stmt, value);
        // Type columns 28 to 31 follow the SET list: duration, resolution, featuredYear, label.
        stmt.bindLong(28, value.getDuration());
        if (value.getResolution() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getResolution());
        }
        if (value.getFeaturedDate() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getFeaturedDate());
        }
        if (value.getTag() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getTag());
        }
        // The WHERE _id at 32, taken from the same mediaId bound at 1.
        stmt.bindLong(32, value.getMediaId());
      }
    };
  }

  // Loads every ImageItem row, in whatever order SQLite returns them since there is no ORDER BY;
  // an empty table gives an empty list, not null.
  @Override
  public List<ImageItem> getImageItems() {
    final String _sql = "SELECT * FROM ImageItem";
    // The 0 is the number of ? arguments. The statement comes from Room's shared pool and must be
    // released, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room's check that this blocking call is not made from inside a suspending transaction; it
    // throws if it is.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is read directly rather than copied first; null means no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Presized to the row count so the list does not grow while rows are added.
      final List<ImageItem> _result = new ArrayList<ImageItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ImageItem _item;
        _item = __entityCursorConverter_comFenvaroPhotosGalleryDataBeanImageItem(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if a converter throws, so each call closes its cursor and returns its pooled
      // statement.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertImages(final List<? extends ImageItem> items) {
    // Each write method checks for a suspending transaction before opening its own blocking one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the INSERT OR REPLACE once per item. If any item throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back the items already written.
      __insertionAdapterOfImageItem.insert(items);
      // Marks the work for commit; endTransaction below then commits it. Reached only when every
      // insert returned normally.
      __db.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, committing after success and rolling back otherwise; the
      // exception still reaches the caller.
      __db.endTransaction();
    }
  }

  // The same DELETE as deleteImage: one item, matched by its _id, in its own transaction.
  @Override
  public void removeImage(final ImageItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfImageItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeImages(final List<? extends ImageItem> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per item; an empty list commits a transaction that
      // changes nothing.
      __deletionAdapterOfImageItem.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Goes through the insertion adapter, so an item whose _id has no row is added rather than
  // skipped, and a mediaId of 0 is written as a NULL _id.
  @Override
  public void updateImage(final ImageItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfImageItem.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateImages(final List<? extends ImageItem> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Replaces or adds each item, all under one transaction.
      __insertionAdapterOfImageItem.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Does what removeImage does: one DELETE by _id.
  @Override
  public void deleteImage(final ImageItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfImageItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Looks up one row by _id. The int is widened to long when bound; with no match the cursor is
  // empty and null is returned.
  @Override
  public ImageItem getImage(final int uuid) {
    final String _sql = "SELECT * FROM ImageItem WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uuid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ImageItem _result;
      // Only the first row is read; any further rows are ignored.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comFenvaroPhotosGalleryDataBeanImageItem(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The same query as getImage, taking a long id.
  @Override
  public ImageItem getImageById(final long id) {
    final String _sql = "SELECT * FROM ImageItem WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ImageItem _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comFenvaroPhotosGalleryDataBeanImageItem(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The same SQL and result as getImageItems.
  @Override
  public List<ImageItem> getImages() {
    final String _sql = "SELECT * FROM ImageItem";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ImageItem> _result = new ArrayList<ImageItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ImageItem _item;
        _item = __entityCursorConverter_comFenvaroPhotosGalleryDataBeanImageItem(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Only image rows whose address column is NULL, the column MediaItem.address is stored in.
  @Override
  public List<ImageItem> getImageList() {
    final String _sql = "SELECT * FROM ImageItem WHERE address IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ImageItem> _result = new ArrayList<ImageItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ImageItem _item;
        _item = __entityCursorConverter_comFenvaroPhotosGalleryDataBeanImageItem(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Recycled images whose recycledDate, the column expiresMillis is stored in, is strictly below
  // label: with label 1000, a row at 999 is returned and one at 1000 is not. recycled is written
  // as 1 for true, so the = 1 test matches that flag.
  @Override
  public List<ImageItem> getImagesByDate(final long label) {
    final String _sql = "SELECT * FROM ImageItem WHERE recycled = 1 AND recycledDate < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, label);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ImageItem> _result = new ArrayList<ImageItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ImageItem _item;
        _item = __entityCursorConverter_comFenvaroPhotosGalleryDataBeanImageItem(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // INSERT OR REPLACE into FeaturedImageItem; an item whose _id already has a row replaces it.
  @Override
  public void insertFeaturedImages(final List<FeaturedImageItem> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFeaturedImageItem.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // One featured image in its own transaction, with the same replace rule as the list form.
  @Override
  public void insertFeaturedImage(final FeaturedImageItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFeaturedImageItem.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Unlike insertFeaturedImages, items whose _id has no row are not added; the rest are
  // overwritten column by column. A constraint failure on any item rolls back the whole list.
  @Override
  public void updateFeaturedImages(final List<FeaturedImageItem> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFeaturedImageItem.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes one featured image by its _id.
  @Override
  public void deleteFeaturedImage(final FeaturedImageItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFeaturedImageItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // One DELETE per item, committed together or not at all.
  @Override
  public void deleteFeaturedImages(final List<FeaturedImageItem> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFeaturedImageItem.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Reads one featured image by _id through the FeaturedImageItem converter; null when absent.
  @Override
  public FeaturedImageItem getFeaturedImage(final int uuid) {
    final String _sql = "SELECT * FROM FeaturedImageItem WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uuid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final FeaturedImageItem _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comFenvaroPhotosGalleryDataBeanFeaturedImageItem(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The argument is matched against the bucket_id column: an argument of 5 returns the cached
  // image rows whose bucket_id is 5.
  @Override
  public List<CacheImageItem> getCacheImages(final int count) {
    final String _sql = "SELECT * FROM CacheImageItem WHERE bucket_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, count);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<CacheImageItem> _result = new ArrayList<CacheImageItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CacheImageItem _item;
        _item = __entityCursorConverter_comFenvaroPhotosGalleryDataBeanCacheImageItem(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Writes cache images with INSERT OR REPLACE; the only write this class offers for that table.
  @Override
  public void insertCacheImages(final List<CacheImageItem> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCacheImageItem.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Every VideoItem row in no set order; an empty table gives an empty list.
  @Override
  public List<VideoItem> getVideoItems() {
    final String _sql = "SELECT * FROM VideoItem";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<VideoItem> _result = new ArrayList<VideoItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoItem _item;
        _item = __entityCursorConverter_comFenvaroPhotosGalleryDataBeanVideoItem(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Inserts or replaces each video under one transaction; a failure rolls back the whole list.
  @Override
  public void insertVideos(final List<? extends VideoItem> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVideoItem.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes one video by _id; deleteVideo runs the same statement.
  @Override
  public void removeVideo(final VideoItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfVideoItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // One DELETE per video, all in one transaction.
  @Override
  public void removeVideos(final List<? extends VideoItem> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfVideoItem.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes through the insertion adapter, so a video with no row yet is added, not skipped.
  @Override
  public void updateVideo(final VideoItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVideoItem.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Replaces or adds every video in the list together.
  @Override
  public void updateVideos(final List<? extends VideoItem> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVideoItem.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The same as removeVideo.
  @Override
  public void deleteVideo(final VideoItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfVideoItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // One video by _id; the int is widened to long when bound, and no match gives null.
  @Override
  public VideoItem getVideo(final int uuid) {
    final String _sql = "SELECT * FROM VideoItem WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uuid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final VideoItem _result;
      // Reads the first row only.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comFenvaroPhotosGalleryDataBeanVideoItem(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The same query as getVideo, with a long id.
  @Override
  public VideoItem getVideoById(final long id) {
    final String _sql = "SELECT * FROM VideoItem WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final VideoItem _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comFenvaroPhotosGalleryDataBeanVideoItem(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The same SQL and result as getVideoItems.
  @Override
  public List<VideoItem> getVideos() {
    final String _sql = "SELECT * FROM VideoItem";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<VideoItem> _result = new ArrayList<VideoItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoItem _item;
        _item = __entityCursorConverter_comFenvaroPhotosGalleryDataBeanVideoItem(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Video rows whose address column is NULL.
  @Override
  public List<VideoItem> getVideoList() {
    final String _sql = "SELECT * FROM VideoItem WHERE address IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<VideoItem> _result = new ArrayList<VideoItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoItem _item;
        _item = __entityCursorConverter_comFenvaroPhotosGalleryDataBeanVideoItem(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Recycled videos whose recycledDate is strictly below label, the same rule as getImagesByDate.
  @Override
  public List<VideoItem> getVideosByDate(final long label) {
    final String _sql = "SELECT * FROM VideoItem WHERE recycled = 1 AND recycledDate < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, label);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<VideoItem> _result = new ArrayList<VideoItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoItem _item;
        _item = __entityCursorConverter_comFenvaroPhotosGalleryDataBeanVideoItem(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // INSERT OR REPLACE into FeaturedVideoItem, one transaction for the list.
  @Override
  public void insertFeaturedVideos(final List<FeaturedVideoItem> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFeaturedVideoItem.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // A single featured video, replacing any row with its _id.
  @Override
  public void insertFeaturedVideo(final FeaturedVideoItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFeaturedVideoItem.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates only rows whose _id exists; a video with no row is dropped silently. Any failure rolls
  // back the list.
  @Override
  public void updateFeaturedVideos(final List<FeaturedVideoItem> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFeaturedVideoItem.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes one featured video by _id.
  @Override
  public void deleteFeaturedVideo(final FeaturedVideoItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFeaturedVideoItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each featured video, all or none.
  @Override
  public void deleteFeaturedVideos(final List<FeaturedVideoItem> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFeaturedVideoItem.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Reads one featured video by _id; null when there is none.
  @Override
  public FeaturedVideoItem getFeaturedVideo(final int uuid) {
    final String _sql = "SELECT * FROM FeaturedVideoItem WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uuid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final FeaturedVideoItem _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comFenvaroPhotosGalleryDataBeanFeaturedVideoItem(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Cached video rows whose bucket_id equals the argument.
  @Override
  public List<CacheVideoItem> getCacheVideos(final int count) {
    final String _sql = "SELECT * FROM CacheVideoItem WHERE bucket_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, count);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<CacheVideoItem> _result = new ArrayList<CacheVideoItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CacheVideoItem _item;
        _item = __entityCursorConverter_comFenvaroPhotosGalleryDataBeanCacheVideoItem(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // INSERT OR REPLACE into CacheVideoItem, one transaction for the list.
  @Override
  public void insertCacheVideos(final List<CacheVideoItem> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCacheVideoItem.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // No type converters are needed: every column binds as a long, double or string, and booleans as
  // 0 or 1.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Binds the columns every media table has, 1 to 27, in table order.
   */
  private static void __bindMediaItem(SupportSQLiteStatement stmt, MediaItem value) {
        // mediaId goes to 1, where each insert's nullif(?, 0) reads it and each update's SET _id
        // writes it back.
        stmt.bindLong(1, value.getMediaId());
        // The three dates are stored as longs.
        stmt.bindLong(2, value.getDateTaken());
        stmt.bindLong(3, value.getDateAdded());
        stmt.bindLong(4, value.getDateModified());
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDisplayName());
        }
        if (value.getMimeType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMimeType());
        }
        // Width, height and size are bound as longs.
        stmt.bindLong(8, value.getWidth());
        stmt.bindLong(9, value.getHeight());
        stmt.bindLong(10, value.getSize());
        if (value.getPath() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPath());
        }
        // bucket_id, the column getCacheImages and getCacheVideos filter on.
        stmt.bindLong(12, value.getBucketId());
        if (value.getBucketName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getBucketName());
        }
        // Latitude and longitude are bound as REAL values, with no null case.
        stmt.bindDouble(14, value.getLatitude());
        stmt.bindDouble(15, value.getLongitude());
        // Booleans are stored as 1 or 0; the readers turn any non-zero value back into true.
        final int _tmp16 = value.isFavorite() ? 1 : 0;
        stmt.bindLong(16, _tmp16);
        final int _tmp17 = value.isPrivate() ? 1 : 0;
        stmt.bindLong(17, _tmp17);
        if (value.getPrivatePath() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPrivatePath());
        }
        final int _tmp19 = value.isRecycled() ? 1 : 0;
        stmt.bindLong(19, _tmp19);
        // expiresMillis goes to the recycledDate column, the one getImagesByDate and
        // getVideosByDate compare.
        stmt.bindLong(20, value.getExpiresMillis());
        if (value.getRecycleBinPath() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getRecycleBinPath());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getAddress());
        }
        if (value.getAdmin() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getAdmin());
        }
        if (value.getLocality() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getLocality());
        }
        if (value.getThoroughfare() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getThoroughfare());
        }
        if (value.getCountryName() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getCountryName());
        }
        // rank is stored in clickTimes, the last shared column; each table's own columns start at
        // 28.
        stmt.bindLong(27, value.getRank());
  }

  /**
   * Reads the columns every media table has, except _id, which the constructor takes.
   */
  private static void __readMediaItem(Cursor cursor, MediaItem _entity) {
    // Indices are looked up by name, so the column order of SELECT * does not matter; a name the
    // cursor lacks gives -1.
    final int _cursorIndexOfDateTaken = cursor.getColumnIndex("datetaken");
    final int _cursorIndexOfDateAdded = cursor.getColumnIndex("date_added");
    final int _cursorIndexOfDateModified = cursor.getColumnIndex("date_modified");
    final int _cursorIndexOfTitle = cursor.getColumnIndex("title");
    final int _cursorIndexOfDisplayName = cursor.getColumnIndex("_display_name");
    final int _cursorIndexOfMimeType = cursor.getColumnIndex("mime_type");
    final int _cursorIndexOfWidth = cursor.getColumnIndex("width");
    final int _cursorIndexOfHeight = cursor.getColumnIndex("height");
    final int _cursorIndexOfSize = cursor.getColumnIndex("_size");
    final int _cursorIndexOfPath = cursor.getColumnIndex("_data");
    final int _cursorIndexOfBucketId = cursor.getColumnIndex("bucket_id");
    final int _cursorIndexOfBucketName = cursor.getColumnIndex("bucket_display_name");
    final int _cursorIndexOfLatitude = cursor.getColumnIndex("latitude");
    final int _cursorIndexOfLongitude = cursor.getColumnIndex("longitude");
    final int _cursorIndexOfFavorite = cursor.getColumnIndex("favorite");
    final int _cursorIndexOfIsPrivate = cursor.getColumnIndex("private");
    final int _cursorIndexOfPrivatePath = cursor.getColumnIndex("privatePath");
    final int _cursorIndexOfIsRecycled = cursor.getColumnIndex("recycled");
    final int _cursorIndexOfExpiresMillis = cursor.getColumnIndex("recycledDate");
    final int _cursorIndexOfRecycleBinPath = cursor.getColumnIndex("recycleBinPath");
    final int _cursorIndexOfAddress = cursor.getColumnIndex("address");
    final int _cursorIndexOfAdmin = cursor.getColumnIndex("admin");
    final int _cursorIndexOfLocality = cursor.getColumnIndex("locality");
    final int _cursorIndexOfThoroughfare = cursor.getColumnIndex("thoroughfare");
    final int _cursorIndexOfCountryName = cursor.getColumnIndex("countryName");
    final int _cursorIndexOfRank = cursor.getColumnIndex("clickTimes");
    // Each field is set only when its column exists; otherwise the entity keeps what its
    // constructor gave it.
    if (_cursorIndexOfDateTaken != -1) {
      final long _tmpDateTaken;
      _tmpDateTaken = cursor.getLong(_cursorIndexOfDateTaken);
      _entity.setDateTaken(_tmpDateTaken);
    }
    if (_cursorIndexOfDateAdded != -1) {
      final long _tmpDateAdded;
      _tmpDateAdded = cursor.getLong(_cursorIndexOfDateAdded);
      _entity.setDateAdded(_tmpDateAdded);
    }
    if (_cursorIndexOfDateModified != -1) {
      final long _tmpDateModified;
      _tmpDateModified = cursor.getLong(_cursorIndexOfDateModified);
      _entity.setDateModified(_tmpDateModified);
    }
    if (_cursorIndexOfTitle != -1) {
      final String _tmpTitle;
      // isNull is checked before reading, so a NULL column sets the field to null explicitly.
      if (cursor.isNull(_cursorIndexOfTitle)) {
        _tmpTitle = null;
      } else {
        _tmpTitle = cursor.getString(_cursorIndexOfTitle);
      }
      _entity.setTitle(_tmpTitle);
    }
    if (_cursorIndexOfDisplayName != -1) {
      final String _tmpDisplayName;
      if (cursor.isNull(_cursorIndexOfDisplayName)) {
        _tmpDisplayName = null;
      } else {
        _tmpDisplayName = cursor.getString(_cursorIndexOfDisplayName);
      }
      _entity.setDisplayName(_tmpDisplayName);
    }
    if (_cursorIndexOfMimeType != -1) {
      final String _tmpMimeType;
      if (cursor.isNull(_cursorIndexOfMimeType)) {
        _tmpMimeType = null;
      } else {
        _tmpMimeType = cursor.getString(_cursorIndexOfMimeType);
      }
      _entity.setMimeType(_tmpMimeType);
    }
    if (_cursorIndexOfWidth != -1) {
      final int _tmpWidth;
      _tmpWidth = cursor.getInt(_cursorIndexOfWidth);
      _entity.setWidth(_tmpWidth);
    }
    if (_cursorIndexOfHeight != -1) {
      final int _tmpHeight;
      _tmpHeight = cursor.getInt(_cursorIndexOfHeight);
      _entity.setHeight(_tmpHeight);
    }
    if (_cursorIndexOfSize != -1) {
      final int _tmpSize;
      _tmpSize = cursor.getInt(_cursorIndexOfSize);
      _entity.setSize(_tmpSize);
    }
    // _data is read into the entity's path.
    if (_cursorIndexOfPath != -1) {
      final String _tmpPath;
      if (cursor.isNull(_cursorIndexOfPath)) {
        _tmpPath = null;
      } else {
        _tmpPath = cursor.getString(_cursorIndexOfPath);
      }
      _entity.setPath(_tmpPath);
    }
    if (_cursorIndexOfBucketId != -1) {
      final int _tmpBucketId;
      _tmpBucketId = cursor.getInt(_cursorIndexOfBucketId);
      _entity.setBucketId(_tmpBucketId);
    }
    // bucket_display_name is read into bucketName.
    if (_cursorIndexOfBucketName != -1) {
      final String _tmpBucketName;
      if (cursor.isNull(_cursorIndexOfBucketName)) {
        _tmpBucketName = null;
      } else {
        _tmpBucketName = cursor.getString(_cursorIndexOfBucketName);
      }
      _entity.setBucketName(_tmpBucketName);
    }
    if (_cursorIndexOfLatitude != -1) {
      final double _tmpLatitude;
      _tmpLatitude = cursor.getDouble(_cursorIndexOfLatitude);
      _entity.setLatitude(_tmpLatitude);
    }
    if (_cursorIndexOfLongitude != -1) {
      final double _tmpLongitude;
      _tmpLongitude = cursor.getDouble(_cursorIndexOfLongitude);
      _entity.setLongitude(_tmpLongitude);
    }
    if (_cursorIndexOfFavorite != -1) {
      final boolean _tmpFavorite;
      final int _tmp_Favorite;
      // A stored 1 or 0 becomes true or false; any non-zero value reads as true.
      _tmp_Favorite = cursor.getInt(_cursorIndexOfFavorite);
      _tmpFavorite = _tmp_Favorite != 0;
      _entity.setFavorite(_tmpFavorite);
    }
    if (_cursorIndexOfIsPrivate != -1) {
      final boolean _tmpIsPrivate;
      final int _tmp_IsPrivate;
      _tmp_IsPrivate = cursor.getInt(_cursorIndexOfIsPrivate);
      _tmpIsPrivate = _tmp_IsPrivate != 0;
      _entity.setPrivate(_tmpIsPrivate);
    }
    if (_cursorIndexOfPrivatePath != -1) {
      final String _tmpPrivatePath;
      if (cursor.isNull(_cursorIndexOfPrivatePath)) {
        _tmpPrivatePath = null;
      } else {
        _tmpPrivatePath = cursor.getString(_cursorIndexOfPrivatePath);
      }
      _entity.setPrivatePath(_tmpPrivatePath);
    }
    if (_cursorIndexOfIsRecycled != -1) {
      final boolean _tmpIsRecycled;
      final int _tmp_IsRecycled;
      _tmp_IsRecycled = cursor.getInt(_cursorIndexOfIsRecycled);
      _tmpIsRecycled = _tmp_IsRecycled != 0;
      _entity.setRecycled(_tmpIsRecycled);
    }
    // recycledDate is read into expiresMillis.
    if (_cursorIndexOfExpiresMillis != -1) {
      final long _tmpExpiresMillis;
      _tmpExpiresMillis = cursor.getLong(_cursorIndexOfExpiresMillis);
      _entity.setExpiresMillis(_tmpExpiresMillis);
    }
    if (_cursorIndexOfRecycleBinPath != -1) {
      final String _tmpRecycleBinPath;
      if (cursor.isNull(_cursorIndexOfRecycleBinPath)) {
        _tmpRecycleBinPath = null;
      } else {
        _tmpRecycleBinPath = cursor.getString(_cursorIndexOfRecycleBinPath);
      }
      _entity.setRecycleBinPath(_tmpRecycleBinPath);
    }
    if (_cursorIndexOfAddress != -1) {
      final String _tmpAddress;
      if (cursor.isNull(_cursorIndexOfAddress)) {
        _tmpAddress = null;
      } else {
        _tmpAddress = cursor.getString(_cursorIndexOfAddress);
      }
      _entity.setAddress(_tmpAddress);
    }
    if (_cursorIndexOfAdmin != -1) {
      final String _tmpAdmin;
      if (cursor.isNull(_cursorIndexOfAdmin)) {
        _tmpAdmin = null;
      } else {
        _tmpAdmin = cursor.getString(_cursorIndexOfAdmin);
      }
      _entity.setAdmin(_tmpAdmin);
    }
    if (_cursorIndexOfLocality != -1) {
      final String _tmpLocality;
      if (cursor.isNull(_cursorIndexOfLocality)) {
        _tmpLocality = null;
      } else {
        _tmpLocality = cursor.getString(_cursorIndexOfLocality);
      }
      _entity.setLocality(_tmpLocality);
    }
    if (_cursorIndexOfThoroughfare != -1) {
      final String _tmpThoroughfare;
      if (cursor.isNull(_cursorIndexOfThoroughfare)) {
        _tmpThoroughfare = null;
      } else {
        _tmpThoroughfare = cursor.getString(_cursorIndexOfThoroughfare);
      }
      _entity.setThoroughfare(_tmpThoroughfare);
    }
    if (_cursorIndexOfCountryName != -1) {
      final String _tmpCountryName;
      if (cursor.isNull(_cursorIndexOfCountryName)) {
        _tmpCountryName = null;
      } else {
        _tmpCountryName = cursor.getString(_cursorIndexOfCountryName);
      }
      _entity.setCountryName(_tmpCountryName);
    }
    // clickTimes is read into rank.
    if (_cursorIndexOfRank != -1) {
      final int _tmpRank;
      _tmpRank = cursor.getInt(_cursorIndexOfRank);
      _entity.setRank(_tmpRank);
    }
  }

  // Builds an ImageItem: _id goes to the constructor, the shared columns through __readMediaItem,
  // then orientation and label.
  private ImageItem __entityCursorConverter_comFenvaroPhotosGalleryDataBeanImageItem(Cursor cursor) {
    final ImageItem _entity;
    final int _cursorIndexOfMediaId = cursor.getColumnIndex("_id");
    final int _cursorIndexOfOrientation = cursor.getColumnIndex("orientation");
    final int _cursorIndexOfTag = cursor.getColumnIndex("label");
    final int _tmpMediaId;
    // A cursor without _id gives an entity with id 0, which a later insert would write as a NULL
    // _id through nullif.
    if (_cursorIndexOfMediaId == -1) {
      _tmpMediaId = 0;
    } else {
      _tmpMediaId = cursor.getInt(_cursorIndexOfMediaId);
    }
    // Built before the shared columns are read, since __readMediaItem fills an existing entity.
    _entity = new ImageItem(_tmpMediaId);
    __readMediaItem(cursor, _entity);
    if (_cursorIndexOfOrientation != -1) {
      final int _tmpOrientation;
      _tmpOrientation = cursor.getInt(_cursorIndexOfOrientation);
      _entity.setOrientation(_tmpOrientation);
    }
    // label is read into tag, the same field the insert binds from.
    if (_cursorIndexOfTag != -1) {
      final String _tmpTag;
      if (cursor.isNull(_cursorIndexOfTag)) {
        _tmpTag = null;
      } else {
        _tmpTag = cursor.getString(_cursorIndexOfTag);
      }
      _entity.setTag(_tmpTag);
    }
    return _entity;
  }

  // Builds a VideoItem: id first, shared columns next, then duration, resolution and label.
  private VideoItem __entityCursorConverter_comFenvaroPhotosGalleryDataBeanVideoItem(Cursor cursor) {
    final VideoItem _entity;
    final int _cursorIndexOfMediaId = cursor.getColumnIndex("_id");
    final int _cursorIndexOfDuration = cursor.getColumnIndex("duration");
    final int _cursorIndexOfResolution = cursor.getColumnIndex("resolution");
    final int _cursorIndexOfTag = cursor.getColumnIndex("label");
    final int _tmpMediaId;
    if (_cursorIndexOfMediaId == -1) {
      _tmpMediaId = 0;
    } else {
      _tmpMediaId = cursor.getInt(_cursorIndexOfMediaId);
    }
    _entity = new VideoItem(_tmpMediaId);
    __readMediaItem(cursor, _entity);
    // duration is read with getLong, matching the long it is bound with.
    if (_cursorIndexOfDuration != -1) {
      final long _tmpDuration;
      _tmpDuration = cursor.getLong(_cursorIndexOfDuration);
      _entity.setDuration(_tmpDuration);
    }
    if (_cursorIndexOfResolution != -1) {
      final String _tmpResolution;
      if (cursor.isNull(_cursorIndexOfResolution)) {
        _tmpResolution = null;
      } else {
        _tmpResolution = cursor.getString(_cursorIndexOfResolution);
      }
      _entity.setResolution(_tmpResolution);
    }
    if (_cursorIndexOfTag != -1) {
      final String _tmpTag;
      if (cursor.isNull(_cursorIndexOfTag)) {
        _tmpTag = null;
      } else {
        _tmpTag = cursor.getString(_cursorIndexOfTag);
      }
      _entity.setTag(_tmpTag);
    }
    return _entity;
  }

  // Like the ImageItem converter, with featuredYear read into featuredDate between orientation and
  // label.
  private FeaturedImageItem __entityCursorConverter_comFenvaroPhotosGalleryDataBeanFeaturedImageItem(Cursor cursor) {
    final FeaturedImageItem _entity;
    final int _cursorIndexOfMediaId = cursor.getColumnIndex("_id");
    final int _cursorIndexOfOrientation = cursor.getColumnIndex("orientation");
    final int _cursorIndexOfFeaturedDate = cursor.getColumnIndex("featuredYear");
    final int _cursorIndexOfTag = cursor.getColumnIndex("label");
    final int _tmpMediaId;
    if (_cursorIndexOfMediaId == -1) {
      _tmpMediaId = 0;
    } else {
      _tmpMediaId = cursor.getInt(_cursorIndexOfMediaId);
    }
    _entity = new FeaturedImageItem(_tmpMediaId);
    __readMediaItem(cursor, _entity);
    if (_cursorIndexOfOrientation != -1) {
      final int _tmpOrientation;
      _tmpOrientation = cursor.getInt(_cursorIndexOfOrientation);
      _entity.setOrientation(_tmpOrientation);
    }
    if (_cursorIndexOfFeaturedDate != -1) {
      final String _tmpFeaturedDate;
      if (cursor.isNull(_cursorIndexOfFeaturedDate)) {
        _tmpFeaturedDate = null;
      } else {
        _tmpFeaturedDate = cursor.getString(_cursorIndexOfFeaturedDate);
      }
      _entity.setFeaturedDate(_tmpFeaturedDate);
    }
    if (_cursorIndexOfTag != -1) {
      final String _tmpTag;
      if (cursor.isNull(_cursorIndexOfTag)) {
        _tmpTag = null;
      } else {
        _tmpTag = cursor.getString(_cursorIndexOfTag);
      }
      _entity.setTag(_tmpTag);
    }
    return _entity;
  }

  // The featured video form: duration, resolution, featuredYear and label after the shared
  // columns.
  private FeaturedVideoItem __entityCursorConverter_comFenvaroPhotosGalleryDataBeanFeaturedVideoItem(Cursor cursor) {
    final FeaturedVideoItem _entity;
    final int _cursorIndexOfMediaId = cursor.getColumnIndex("_id");
    final int _cursorIndexOfDuration = cursor.getColumnIndex("duration");
    final int _cursorIndexOfResolution = cursor.getColumnIndex("resolution");
    final int _cursorIndexOfFeaturedDate = cursor.getColumnIndex("featuredYear");
    final int _cursorIndexOfTag = cursor.getColumnIndex("label");
    final int _tmpMediaId;
    if (_cursorIndexOfMediaId == -1) {
      _tmpMediaId = 0;
    } else {
      _tmpMediaId = cursor.getInt(_cursorIndexOfMediaId);
    }
    _entity = new FeaturedVideoItem(_tmpMediaId);
    __readMediaItem(cursor, _entity);
    if (_cursorIndexOfDuration != -1) {
      final long _tmpDuration;
      _tmpDuration = cursor.getLong(_cursorIndexOfDuration);
      _entity.setDuration(_tmpDuration);
    }
    if (_cursorIndexOfResolution != -1) {
      final String _tmpResolution;
      if (cursor.isNull(_cursorIndexOfResolution)) {
        _tmpResolution = null;
      } else {
        _tmpResolution = cursor.getString(_cursorIndexOfResolution);
      }
      _entity.setResolution(_tmpResolution);
    }
    if (_cursorIndexOfFeaturedDate != -1) {
      final String _tmpFeaturedDate;
      if (cursor.isNull(_cursorIndexOfFeaturedDate)) {
        _tmpFeaturedDate = null;
      } else {
        _tmpFeaturedDate = cursor.getString(_cursorIndexOfFeaturedDate);
      }
      _entity.setFeaturedDate(_tmpFeaturedDate);
    }
    if (_cursorIndexOfTag != -1) {
      final String _tmpTag;
      if (cursor.isNull(_cursorIndexOfTag)) {
        _tmpTag = null;
      } else {
        _tmpTag = cursor.getString(_cursorIndexOfTag);
      }
      _entity.setTag(_tmpTag);
    }
    return _entity;
  }

  // The same reading as ImageItem, into a CacheImageItem.
  private CacheImageItem __entityCursorConverter_comFenvaroPhotosGalleryDataBeanCacheImageItem(Cursor cursor) {
    final CacheImageItem _entity;
    final int _cursorIndexOfMediaId = cursor.getColumnIndex("_id");
    final int _cursorIndexOfOrientation = cursor.getColumnIndex("orientation");
    final int _cursorIndexOfTag = cursor.getColumnIndex("label");
    final int _tmpMediaId;
    if (_cursorIndexOfMediaId == -1) {
      _tmpMediaId = 0;
    } else {
      _tmpMediaId = cursor.getInt(_cursorIndexOfMediaId);
    }
    _entity = new CacheImageItem(_tmpMediaId);
    __readMediaItem(cursor, _entity);
    if (_cursorIndexOfOrientation != -1) {
      final int _tmpOrientation;
      _tmpOrientation = cursor.getInt(_cursorIndexOfOrientation);
      _entity.setOrientation(_tmpOrientation);
    }
    if (_cursorIndexOfTag != -1) {
      final String _tmpTag;
      if (cursor.isNull(_cursorIndexOfTag)) {
        _tmpTag = null;
      } else {
        _tmpTag = cursor.getString(_cursorIndexOfTag);
      }
      _entity.setTag(_tmpTag);
    }
    return _entity;
  }

  // The same reading as VideoItem, into a CacheVideoItem.
  private CacheVideoItem __entityCursorConverter_comFenvaroPhotosGalleryDataBeanCacheVideoItem(Cursor cursor) {
    final CacheVideoItem _entity;
    final int _cursorIndexOfMediaId = cursor.getColumnIndex("_id");
    final int _cursorIndexOfDuration = cursor.getColumnIndex("duration");
    final int _cursorIndexOfResolution = cursor.getColumnIndex("resolution");
    final int _cursorIndexOfTag = cursor.getColumnIndex("label");
    final int _tmpMediaId;
    if (_cursorIndexOfMediaId == -1) {
      _tmpMediaId = 0;
    } else {
      _tmpMediaId = cursor.getInt(_cursorIndexOfMediaId);
    }
    _entity = new CacheVideoItem(_tmpMediaId);
    __readMediaItem(cursor, _entity);
    if (_cursorIndexOfDuration != -1) {
      final long _tmpDuration;
      _tmpDuration = cursor.getLong(_cursorIndexOfDuration);
      _entity.setDuration(_tmpDuration);
    }
    if (_cursorIndexOfResolution != -1) {
      final String _tmpResolution;
      if (cursor.isNull(_cursorIndexOfResolution)) {
        _tmpResolution = null;
      } else {
        _tmpResolution = cursor.getString(_cursorIndexOfResolution);
      }
      _entity.setResolution(_tmpResolution);
    }
    if (_cursorIndexOfTag != -1) {
      final String _tmpTag;
      if (cursor.isNull(_cursorIndexOfTag)) {
        _tmpTag = null;
      } else {
        _tmpTag = cursor.getString(_cursorIndexOfTag);
      }
      _entity.setTag(_tmpTag);
    }
    // Returns the entity with every column the cursor had applied.
    return _entity;
  }

}
