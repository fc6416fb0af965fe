/*
 * Copies a cached image into shared storage and reports the outcome to an optional
 * ConfirmListener. saveMedia picks a target folder, either the given path or DCIM/Gallery on
 * external storage, and dispatches on the item type. It calls onConfirm only when saveImage got
 * through its try block; otherwise it calls onCancel. saveImage decodes the source file. Under
 * scoped storage it writes through a pending MediaStore row; otherwise it writes the file directly
 * and then inserts a row. JPEGs go through ExifWriter with a timestamp tag, and other types are
 * byte-copied. savedFlag carries the result from saveImage back to saveMedia, so calls must not
 * overlap.
 */
package media.save

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import com.fenvaro.photos.gallery.data.bean.CacheImageItem
import com.fenvaro.photos.gallery.data.bean.CacheVideoItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import exif.ExifWriter
import app.media2.ConfirmListener
import app.util4.StoragePaths
import org.apache.commons.io.FilenameUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.TimeZone

class MediaSaver(
    private val mContext: Context,
    private val mContentResolver: ContentResolver,
    private val callback: ConfirmListener?
) {

    /**
     * Cleared at the start of each saveMedia call; set once that call's image is saved.
     */
    private var savedFlag = false

    fun saveMedia(mediaItem: MediaItem, path: String?) {
        savedFlag = false
        val defaultPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            .toString() + File.separator + "Gallery"

        val filePath = path ?: defaultPath

        // saveVideo does nothing, so videos and any other MediaItem type always end in onCancel.
        if (mediaItem is CacheImageItem) {
            saveImage(mediaItem, filePath)
        } else if (mediaItem is CacheVideoItem) {
            saveVideo(mediaItem, filePath)
        }

        if (savedFlag) {
            callback?.onConfirm()
        } else {
            callback?.onCancel()
        }
    }

    private fun saveImage(imageItem: CacheImageItem, path: String) {
        // A null path or a missing file returns before savedFlag is set, which gives onCancel.
        val sourcePath = imageItem.path ?: return
        val file = File(sourcePath)
        if (!file.exists()) return

        val bitmapStream = FileInputStream(file)
        val bitmap = BitmapFactory.decodeStream(bitmapStream)
        bitmapStream.close()
        // A file that does not decode as an image stays unsaved.
        bitmap ?: return
        // A second stream is opened because decoding consumed the first one; this one feeds the
        // byte copy for non-JPEG types.
        val sourceStream = FileInputStream(file)
        // The target keeps the source file name: "/cache/x/IMG_1.png" with path
        // "/sdcard/DCIM/Gallery" gives "/sdcard/DCIM/Gallery/IMG_1.png".
        val targetPath = path + File.separator + FilenameUtils.getName(sourcePath)

        try {
            val uri = if (StoragePaths.isScopedStorage) {
                saveImageWithPending(targetPath, imageItem.mimeType, bitmap, sourceStream)
            } else {
                saveImageLegacy(targetPath, imageItem.mimeType, bitmap, sourceStream)
            }

            // When neither branch returned a URI, the media scanner is asked to index targetPath
            // with the item's MIME type.
            if (uri == null) {
                MediaScannerConnection.scanFile(
                    mContext,
                    arrayOf(targetPath),
                    arrayOf(imageItem.mimeType),
                    null
                )
            }
            // Reached whenever no IOException or IllegalArgumentException was thrown, whether or
            // not a URI came back.
            savedFlag = true
        } catch (e: IOException) {
            // The image stays unsaved
        } catch (e: IllegalArgumentException) {
            // The image stays unsaved
        }

        // Reached on success and after either caught exception.
        sourceStream.close()
    }

    // Save image for scoped storage
    private fun saveImageWithPending(
        targetPath: String,
        mimeType: String?,
        bitmap: Bitmap,
        sourceStream: InputStream
    ): Uri? {
        val contentValues = buildContentValues(bitmap, targetPath, mimeType)
        // IS_PENDING 1 keeps the new row hidden from other apps until it is cleared after the
        // write.
        contentValues.put(MediaStore.Images.Media.IS_PENDING, 1)

        val subDir = File(targetPath)
        // Only the last folder name of the target is kept under DCIM: "/sdcard/DCIM/Gallery/a.jpg"
        // gives "DCIM/Gallery", and "/x/Pictures/foo/a.jpg" gives "DCIM/foo".
        val directory = subDir.parentFile?.let { Environment.DIRECTORY_DCIM + File.separator + it.name }
            ?: Environment.DIRECTORY_DCIM
        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, directory)

        // A null insert skips this block and returns null; a null descriptor throws IOException,
        // caught in saveImage. A failed write deletes the pending row before rethrowing.
        mContentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            ?.also { uri ->
                val descriptor = mContentResolver.openFileDescriptor(uri, "w", null)
                    ?: throw IOException("OpenFileDescriptor failed")
                val outputStream = FileOutputStream(descriptor.fileDescriptor)
                try {
                    // For JPEGs, the decoded bitmap and the stream go to ExifWriter.writeExif,
                    // with DATE_TIME set to the current time in the default time zone; any other
                    // type gets the source bytes unchanged.
                    if (TextUtils.equals(mimeType, "image/jpeg")) {
                        ExifWriter().apply {
                            addTimestampTag(
                                ExifWriter.TAG_DATE_TIME,
                                System.currentTimeMillis(),
                                TimeZone.getDefault()
                            )
                            writeExif(bitmap, outputStream)
                        }
                    } else {
                        sourceStream.copyTo(outputStream)
                    }
                } catch (e: IOException) {
                    mContentResolver.delete(uri, null, null)
                    throw e
                } finally {
                    // Closes the stream and then the descriptor on both success and failure.
                    outputStream.close()
                    descriptor.close()
                }

                val pendingValues = ContentValues()
                pendingValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                // Clearing IS_PENDING publishes the item; this is reached only after the write
                // succeeded.
                mContentResolver.update(uri, pendingValues, null, null)
                return uri
        }

        return null
    }

    // Save image for legacy storage
    private fun saveImageLegacy(
        targetPath: String,
        mimeType: String?,
        bitmap: Bitmap,
        sourceStream: InputStream
    ): Uri? {
        val destFile = File(targetPath)
        // flag ends true only when the destination file exists and can be written.
        var flag = destFile.exists()

        // Create directory and file if they don't exist
        if (!flag) {
            flag = true
            val parent = destFile.parentFile
            // mkdir creates only the last folder. If an ancestor is missing, parentReady is false
            // and the method returns null without writing.
            val parentReady = if (parent != null && !parent.exists()) parent.mkdir() else true
            if (parentReady) {
                flag = destFile.createNewFile()
            }
        }

        if (flag) {
            // An existing file at targetPath is truncated and overwritten.
            val destStream = FileOutputStream(destFile)
            try {
                if (TextUtils.equals(mimeType, "image/jpeg")) {
                    ExifWriter().apply {
                        addTimestampTag(ExifWriter.TAG_DATE_TIME, System.currentTimeMillis(), TimeZone.getDefault())
                        writeExif(bitmap, destStream)
                    }
                } else {
                    sourceStream.copyTo(destStream)
                    destStream.flush()
                }
            } finally {
                destStream.close()
            }

                // The row includes the DATA path because this is the legacy branch; a null insert
                // result leads saveImage to the media scanner.
                val contentValues = buildContentValues(bitmap, targetPath, mimeType)
                return mContentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

        }

        return null
    }

    // Build ContentValues for inserting image data into MediaStore
    private fun buildContentValues(
        bitmap: Bitmap,
        targetPath: String,
        mimeType: String?
    ): ContentValues {
        // For "a/b/photo.jpg", DISPLAY_NAME is "photo.jpg" and TITLE is "photo".
        return ContentValues().apply {
            put(MediaStore.Images.Media.WIDTH, bitmap.width)
            put(MediaStore.Images.Media.HEIGHT, bitmap.height)
            put(MediaStore.Images.Media.DISPLAY_NAME, FilenameUtils.getName(targetPath))
            put(MediaStore.Images.Media.TITLE, FilenameUtils.getBaseName(targetPath))
            // The DATA column is written only outside scoped storage, where RELATIVE_PATH is used
            // instead.
            if (!StoragePaths.isScopedStorage) {
                put(MediaStore.Images.Media.DATA, targetPath)
            }
            if (mimeType != null) {
                put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            }
        }
    }

    private fun saveVideo(videoItem: CacheVideoItem, path: String) {
        // Videos are not saved
    }

    companion object
}
