/*
 * Represents one video from MediaStore: fromCursor turns a query row into an item, filling gaps in
 * size and dates from the file on disk and skipping MPEG program streams, and getProjectionArray
 * supplies the columns that row should contain. The instance methods resolve a content, display or
 * share URI depending on whether the item is private, recycled or ordinary, delete it from
 * MediaStore and disk, and parcel or copy it. The projection is fixed once when the companion
 * initializes, based on scoped storage and SDK level.
 */
package com.fenvaro.photos.gallery.data.bean

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.database.CursorIndexOutOfBoundsException
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.bumptech.glide.signature.MediaStoreSignature
import org.apache.commons.io.FilenameUtils
import java.io.File
import app.util4.Logger
import app.util4.StoragePaths

open class VideoItem : MediaItem {

    /**
     * Read from the DURATION column, which MediaStore reports in milliseconds.
     */
    var duration: Long = 0
    var resolution: String? = null
    private var signature: MediaStoreSignature? = null

    constructor(id: Int) : super(id)

    /**
     * Reads the superclass fields first, then duration and resolution, in the same order
     * writeToParcel writes them.
     */
    constructor(parcel: Parcel) : super(parcel) {
        duration = parcel.readLong()
        resolution = parcel.readString()
    }

    constructor(other: VideoItem) : super(other) {
        duration = other.duration
        resolution = other.resolution
    }

    /**
     * Builds a new Glide cache key from mimeType and dateModified with orientation 0 on each call,
     * so a changed modification date makes Glide treat the video as new content.
     */
    override fun toSignature(): MediaStoreSignature {
        if (signature != null) {
            signature = null
        }
        signature = MediaStoreSignature(mimeType, dateModified, 0)
        return signature!!
    }

    /**
     * The row URI under the external video collection keyed by mediaId, whatever the private or
     * recycled state.
     */
    override val contentUri: Uri
        get() = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaId.toString())

    /**
     * Private items use their private file. Recycled ones use the MediaStore row under scoped
     * storage and their recycle bin path otherwise. All others use the MediaStore row by mediaId.
     * Returns null only when the chosen path is null.
     */
    override val displayUri: Uri? get() {
        var uri: Uri? = null
        if (isPrivate) {
            privatePath?.let {
                uri = Uri.fromFile(File(it))
            }
        } else if (isRecycled) {
            if (StoragePaths.isScopedStorage) {
                uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaId.toString())
            } else {
                recycleBinPath?.let {
                    uri = Uri.fromFile(File(it))
                }
            }
        } else {
            uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaId.toString())
        }
        return uri
    }

    /**
     * Same branch choice as displayUri, but file paths are wrapped in a FileProvider URI whose
     * authority is the package name plus ".fileprovider", so another app can open them. Those two
     * file branches need a non-null context and throw on null; the MediaStore branches ignore it.
     */
    override fun getShareUri(context: Context?): Uri? {
        var uri: Uri? = null
        if (isPrivate) {
            privatePath?.let {
                uri = FileProvider.getUriForFile(context!!, context.packageName + ".fileprovider", File(it))
            }
        } else if (isRecycled) {
            if (StoragePaths.isScopedStorage) {
                uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaId.toString())
            } else {
                recycleBinPath?.let {
                    uri = FileProvider.getUriForFile(context!!, context.packageName + ".fileprovider", File(it))
                }
            }
        } else {
            uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaId.toString())
        }
        return uri
    }

    /**
     * Removes the MediaStore row by _id, then the file at path if it still exists.
     */
    override fun delete(resolver: ContentResolver): Boolean {
        val contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        var result: Int
        try {
            result = resolver.delete(contentUri, "_id=?", arrayOf(mediaId.toString()))
        } catch (e: Exception) {
            Logger.logDebug("VideoItem", "An unknown exception occurred while deleting the video.")
            e.message?.let { Logger.logDebug("VideoItem", it) }
            result = -1
        }
        if (result == -1) {
            Logger.logDebug("VideoItem", "RemoteException 2 delete : $path")
        }
        val file = File(path)
        // The return value depends only on the file step: false just when the file exists and
        // cannot be deleted, true even if the MediaStore delete failed or matched no row.
        if (file.exists()) {
            val delete = file.delete()
            if (!delete) {
                Logger.logDebug("VideoItem", "File.delete failed : $path")
                return false
            }
        }
        return true
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeLong(duration)
        parcel.writeString(resolution)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun copy(): MediaItem {
        return VideoItem(this)
    }

    override fun clone(): Any {
        return copy()
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Parcelable requires,
     * alongside the cursor helpers.
     */
    companion object CREATOR : Parcelable.Creator<VideoItem> {

        /**
         * Base columns shared by every configuration; the init block appends more, and
         * PROJECTION_ARRAY is a snapshot taken at init, so later changes to this public list do
         * not reach it.
         */
        @JvmField
        val PROJECTION_COLUMNS: MutableList<String> = mutableListOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATE_TAKEN,
            MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.DATE_MODIFIED,
            MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT,
            MediaStore.Video.Media.RESOLUTION, MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DATA
        )
        private val PROJECTION_ARRAY: Array<String>

        init {
            // Scoped storage adds DATE_EXPIRES, which fromCursor reads for trashed rows, and
            // ORIENTATION; otherwise LATITUDE and LONGITUDE are added only below API 29, matching
            // the SDK check in fromCursor.
            if (StoragePaths.isScopedStorage) {
                PROJECTION_COLUMNS.add(MediaStore.Video.Media.DATE_EXPIRES)
                PROJECTION_COLUMNS.add(MediaStore.Video.Media.ORIENTATION)
                PROJECTION_ARRAY = PROJECTION_COLUMNS.toTypedArray()
            } else {
                if (Build.VERSION.SDK_INT < 29) {
                    PROJECTION_COLUMNS.add(MediaStore.Video.Media.LATITUDE)
                    PROJECTION_COLUMNS.add(MediaStore.Video.Media.LONGITUDE)
                }
                PROJECTION_ARRAY = PROJECTION_COLUMNS.toTypedArray()
            }
        }

        /**
         * Returns null for skipped formats or when the cursor throws IllegalStateException or
         * CursorIndexOutOfBoundsException; other exceptions propagate. The cursor must already sit
         * on a row holding the columns of getProjectionArray.
         */
        fun fromCursor(cursor: Cursor, isTrashed: Boolean = false): VideoItem? {
            try {
                val id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID))
                val path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA))
                val title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE))
                val displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME))
                val mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE))
                val bucketId = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID))
                val bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME))
                var dateTaken = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN))
                val dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED))
                var dateModified = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED))
                var size = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.SIZE))
                // MPEG program streams and .mpg files are skipped
                if ("video/mp2p" == mimeType) {
                    return null
                }
                if ("mpg" == FilenameUtils.getExtension(displayName)) {
                    return null
                }
                if (path != null) {
                    val file = File(path)
                    // Falls back to the file's modification time only when the row has 0;
                    // File.lastModified is in milliseconds, so the scaling below copies that
                    // 13-digit value unchanged.
                    if (dateModified == 0L && file.exists() && dateModified != file.lastModified()) {
                        dateModified = file.lastModified()
                    }
                    // A negative size is replaced by the file length, truncated to Int.
                    if (size < 0) {
                        size = file.length().toInt()
                    }
                }
                // Without a date taken, scale the modification date up to 13 digits
                if (dateTaken <= 0L) {
                    // Counts the digits of dateModified: a 10-digit value such as 1600000000 gives
                    // 3, so dateTaken becomes 1600000000000; a 13-digit value is copied as is;
                    // with 14 or more digits dateTaken keeps its non-positive value.
                    val missingDigits = 13 - dateModified.toString().length
                    if (missingDigits > 0) {
                        dateTaken = Math.pow(10.0, missingDigits.toDouble()).toLong() * dateModified
                    } else if (missingDigits == 0) {
                        dateTaken = dateModified
                    }
                }
                val width = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH))
                val height = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT))
                val resolution = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION))
                val duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION))
                val item = VideoItem(id)
                item.title = title
                item.displayName = displayName
                item.mimeType = mimeType
                item.bucketId = bucketId
                item.bucketName = bucketName
                item.dateTaken = dateTaken
                item.dateAdded = dateAdded
                item.dateModified = dateModified
                item.width = width
                item.height = height
                item.resolution = resolution
                // Location columns are read only below API 29, where the projection includes them
                // outside scoped storage.
                if (Build.VERSION.SDK_INT < 29) {
                    val latitude = cursor.getDouble(cursor.getColumnIndex(MediaStore.Video.Media.LATITUDE))
                    val longitude = cursor.getDouble(cursor.getColumnIndex(MediaStore.Video.Media.LONGITUDE))
                    item.latitude = latitude
                    item.longitude = longitude
                }
                item.duration = duration
                item.size = size
                item.path = path
                // DATE_EXPIRES is in seconds; multiplying by 1000L gives milliseconds in Long
                // arithmetic, so 1700 becomes 1700000 and large values do not overflow Int.
                if (isTrashed) {
                    item.isRecycled = true
                    item.expires = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DATE_EXPIRES))
                    item.expiresMillis = item.expires * 1000L
                }
                return item
            } catch (e: IllegalStateException) {
                Logger.logDebug("VideoItem", "IllegalStateException ${e.message}")
            } catch (e: CursorIndexOutOfBoundsException) {
                Logger.logDebug("VideoItem", "CursorIndexOutOfBoundsException  ${e.message}")
            }
            return null
        }

        override fun createFromParcel(parcel: Parcel): VideoItem {
            return VideoItem(parcel)
        }

        override fun newArray(size: Int): Array<VideoItem?> {
            return arrayOfNulls(size)
        }

        /**
         * Returns the shared array built at init, not a copy, so callers must not modify it.
         */
        fun getProjectionArray(): Array<String> {
            return PROJECTION_ARRAY
        }
    }
}
