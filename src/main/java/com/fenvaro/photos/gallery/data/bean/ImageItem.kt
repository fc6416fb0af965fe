/*
 * Represents one MediaStore image row as a parcelable gallery item. fromCursor reads a cursor row,
 * queried with the getColumns() projection, into an ImageItem; along the way it fills in missing
 * dates and swaps the dimensions of rotated photos. On top of the MediaItem fields it keeps a
 * rotation in degrees, which takes part in equality, parcelling and the Glide cache signature.
 * Share and display URIs are chosen from the isPrivate and isRecycled flags and come out as a
 * MediaStore content URI, a FileProvider URI or a file URI. delete removes the MediaStore row
 * first and then the file at path.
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
import java.io.File
import kotlin.math.pow
import app.util4.Logger
import app.util4.StoragePaths

open class ImageItem : MediaItem {
    /**
     * Rotation in degrees as read from the MediaStore ORIENTATION column; 90 and 270 also make
     * fromCursor swap width and height.
     */
    var orientation = 0

    /**
     * Always built from mediaId under the external images collection, whatever the private or
     * recycled flags say.
     */
    override val contentUri: Uri
        get() = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaId.toString())

    constructor(mediaId: Int) : super(mediaId)

    /**
     * Delegates to copy(), so the clone is a new ImageItem made by the copy constructor.
     */
    public override fun clone(): Any {
        return copy()
    }

    override fun copy(): MediaItem {
        return ImageItem(this)
    }

    /**
     * Glide cache key: a change in MIME type, modification date or orientation makes Glide treat
     * the image as new and load it again.
     */
    override fun toSignature(): MediaStoreSignature {
        return MediaStoreSignature(mimeType, dateModified, orientation)
    }

    /**
     * The superclass copies the shared fields; only orientation is added here.
     */
    constructor(other: ImageItem) : super(other) {
        orientation = other.orientation
    }

    /**
     * Private files, and recycled files outside scoped storage, are shared through the
     * "<packageName>.fileprovider" authority, so context must be non-null there. A recycled item
     * without recycleBinPath gives null.
     */
    override fun getShareUri(context: Context?): Uri? {
        val uri: Uri
        if (isPrivate) {
            val file = File(privatePath!!)
            uri = FileProvider.getUriForFile(context!!, context.packageName + ".fileprovider", file)
        } else if (isRecycled) {
            // With scoped storage a recycled image is still addressed by its MediaStore id;
            // without it, the file at recycleBinPath is shared through FileProvider.
            if (StoragePaths.isScopedStorage) {
                uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaId.toString())
            } else {
                val recycledFilePath = recycleBinPath ?: return null
                val file = File(recycledFilePath)
                uri = FileProvider.getUriForFile(context!!, context.packageName + ".fileprovider", file)
            }
        } else {
            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaId.toString())
        }
        return uri
    }

    /**
     * Unlike getShareUri, this gives plain file URIs for private items and for recycled items
     * outside scoped storage, and null when the path it needs is missing.
     */
    override val displayUri: Uri?
        get() {
            val uri: Uri
            if (isPrivate) {
                val privateFilePath = privatePath ?: return null
                uri = Uri.fromFile(File(privateFilePath))
            } else if (isRecycled) {
                if (StoragePaths.isScopedStorage) {
                    uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaId.toString())
                } else {
                    val path: String? = if (isRecycled) recycleBinPath else privatePath
                    path ?: return null
                    uri = Uri.fromFile(File(path))
                }
            } else {
                uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaId.toString())
            }
            return uri
        }

    /**
     * Deletes the MediaStore row by _id first, then the file at path. An exception from the
     * resolver is logged and counted as -1, but the file step still runs. The result is false when
     * path is null or when the file exists and cannot be deleted; a file that is already gone
     * counts as success.
     */
    override fun delete(resolver: ContentResolver): Boolean {
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val count = try {
            resolver.delete(uri, "_id=?", arrayOf(mediaId.toString()))
        } catch (e: Exception) {
            Logger.logDebug("ImageItem", "An unknown exception occurred while deleting the image.")
            Logger.logDebug("ImageItem", e.message.toString())
            -1
        }
        if (count == -1) {
            Logger.logDebug("ImageItem", "RemoteException 2 delete : $path")
        }

        path ?: return false

        val file = File(path!!)
        if (file.exists() && !file.delete()) {
            Logger.logDebug("ImageItem", "File.delete failed : $path")
            return false
        }
        return true
    }

    /**
     * Adds orientation to MediaItem's checks. hashCode stays mediaId-only, which remains
     * consistent because equal items share mediaId.
     */
    override fun equals(other: Any?): Boolean {
        var equals = super.equals(other)
        if (equals && other is ImageItem) {
            equals = other.orientation == orientation
        }
        return equals
    }

    /**
     * orientation goes last, after every superclass field; the Parcel constructor reads it back
     * from the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeInt(orientation)
    }

    constructor(parcel: Parcel) : super(parcel) {
        orientation = parcel.readInt()
    }

    /**
     * Named CREATOR so Kotlin emits the static CREATOR field that Android's Parcelable
     * unmarshalling looks up.
     */
    companion object CREATOR : Parcelable.Creator<ImageItem> {

        override fun createFromParcel(parcel: Parcel): ImageItem {
            return ImageItem(parcel)
        }

        override fun newArray(size: Int): Array<ImageItem?> {
            return arrayOfNulls(size)
        }

        /**
         * Queries that feed fromCursor should use this projection, since fromCursor looks up each
         * column by name.
         */
        fun getColumns(): Array<String> {
            return PROJECTION
        }

        /**
         * Reads the row the cursor is currently on. An IllegalStateException,
         * CursorIndexOutOfBoundsException or NullPointerException, for example from a cursor that
         * is not on a row, is logged and gives null instead of an item. isTrashed marks the item
         * recycled and reads DATE_EXPIRES, which the projection contains only under scoped
         * storage.
         */
        fun fromCursor(cursor: Cursor, isTrashed: Boolean = false): ImageItem? {
            try {
                val mediaId = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
                val title = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.TITLE))
                val displayName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME))
                val mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE))
                val filePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA))
                val bucketId = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_ID))
                val bucketDisplayName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME))
                val dateTaken = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DATE_TAKEN))
                val dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED))
                var dateModified = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED))

                val file = File(filePath)
                // When MediaStore reports 0 and the file exists, the file's own timestamp, in
                // milliseconds, is used instead.
                if (dateModified == 0L && file.exists() && dateModified != file.lastModified()) {
                    dateModified = file.lastModified()
                }
                // Without a date taken, scale the modification date up to 13 digits (milliseconds)
                var taken = dateTaken
                if (taken <= 0) {
                    // Example: the seconds value 1700000000 has 10 digits, so baseLength is 3 and
                    // taken becomes 1700000000000. A 13-digit millisecond value is kept as it is,
                    // and a longer one leaves taken unchanged.
                    val baseLength = 13 - dateModified.toString().length
                    if (baseLength > 0) {
                        taken = dateModified * 10.0.pow(baseLength.toDouble()).toLong()
                    } else if (baseLength == 0) {
                        taken = dateModified
                    }
                }

                var width = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH))
                var height = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT))
                val orientation = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.ORIENTATION))
                val size = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE))

                // Rotated by 90 or 270 degrees: swap width and height
                if (orientation / 90 % 2 == 1) {
                    val tempWidth: Int
                    tempWidth = width
                    width = height
                    height = tempWidth
                }
                val image = ImageItem(mediaId)
                image.title = title
                image.displayName = displayName
                image.mimeType = mimeType
                image.bucketId = bucketId
                image.bucketName = bucketDisplayName
                image.dateTaken = taken
                image.dateAdded = dateAdded
                image.dateModified = dateModified
                image.width = width
                image.height = height
                // Location columns are read only below Android Q; the projection includes them
                // only when storage is not scoped.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    val latitude = cursor.getDouble(cursor.getColumnIndex(MediaStore.Images.ImageColumns.LATITUDE))
                    val longitude = cursor.getDouble(cursor.getColumnIndex(MediaStore.Images.ImageColumns.LONGITUDE))
                    image.latitude = latitude
                    image.longitude = longitude
                }
                image.orientation = orientation
                image.size = size
                image.path = filePath
                if (isTrashed) {
                    image.isRecycled = true

                    val expires = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.DATE_EXPIRES))
                    image.expires = expires
                    // DATE_EXPIRES is in seconds; expiresMillis holds the same instant in
                    // milliseconds.
                    image.expiresMillis = expires * 1000L
                }
                return image
            } catch (e: IllegalStateException) {
                Logger.logDebug("ImageItem", "IllegalStateException " + e.message)
            } catch (e: CursorIndexOutOfBoundsException) {
                Logger.logDebug("ImageItem", "CursorIndexOutOfBoundsException  " + e.message)
            } catch (e: NullPointerException) {
                Logger.logDebug("ImageItem", "NullPointerException " + e.message)
            }
            return null
        }

        private val PROJECTION: Array<String>

        private val PROJECTION_LIST = mutableListOf(
                MediaStore.MediaColumns._ID, // id
                MediaStore.MediaColumns.TITLE, // title
                MediaStore.MediaColumns.DISPLAY_NAME, // display name 带后缀
                MediaStore.MediaColumns.MIME_TYPE, // mime type
                MediaStore.MediaColumns.BUCKET_ID, // bucket id
                MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, // bucket name
                MediaStore.MediaColumns.DATE_TAKEN, // date taken
                MediaStore.MediaColumns.DATE_ADDED, // date added
                MediaStore.MediaColumns.DATE_MODIFIED, // date modified
                MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT,
                MediaStore.MediaColumns.ORIENTATION,
                MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.DATA
        )

        /**
         * This block must stay below PROJECTION_LIST, whose initializer has to run before these
         * adds. PROJECTION is fixed here once, so later changes to the list do not reach it.
         */
        init {
            if (StoragePaths.isScopedStorage) {
                PROJECTION_LIST.add(MediaStore.MediaColumns.DATE_EXPIRES)
            } else if (!StoragePaths.isScopedStorage) {
                PROJECTION_LIST.add(MediaStore.Images.ImageColumns.LATITUDE)
                PROJECTION_LIST.add(MediaStore.Images.ImageColumns.LONGITUDE)
            }
            PROJECTION = PROJECTION_LIST.toTypedArray()
        }
    }
}
