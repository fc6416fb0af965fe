/*
 * Loads all images and videos from the external MediaStore collections in two steps. A query step
 * returns a cursor, or null if the query throws, and a read step turns rows into items. Rows whose
 * item can't be built, that have no path, or whose file is gone from disk are dropped. Both read
 * steps then sort in memory with MediaItem.comparator. The caller owns the cursor, and the read
 * methods don't close it.
 */
package app.media2

import android.content.ContentResolver
import android.provider.MediaStore
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import java.io.File

object MediaQuery {
    fun queryImages(contentResolver: ContentResolver): android.database.Cursor? {
        try {
            // Newest taken first; _ID breaks ties between rows with equal DATE_TAKEN.
            val sortOrder = "${MediaStore.Images.Media.DATE_TAKEN} DESC, ${MediaStore.Images.Media._ID} DESC"
            return contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ImageItem.getColumns(), null, null, sortOrder)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    fun readImages(cursor: android.database.Cursor): List<ImageItem> {
        val list = mutableListOf<ImageItem>()
        // Reading starts from the cursor's current position, so a fresh cursor begins at its first
        // row.
        while (cursor.moveToNext()) {
            val imageItem = ImageItem.fromCursor(cursor) ?: continue
            val dataPath = imageItem.path
            // Skips index entries whose file was removed without MediaStore being updated.
            if (dataPath == null || !File(dataPath).exists()) continue
            list.add(imageItem)
        }
        // Re-sorted in memory, so the result order depends on MediaItem.comparator, not on the
        // query's sort order.
        java.util.Collections.sort(list, MediaItem.comparator)
        return list
    }

    fun queryVideos(contentResolver: ContentResolver): android.database.Cursor? {
        try {
            val sortOrder = "${MediaStore.Video.Media.DATE_TAKEN} DESC, ${MediaStore.Images.Media._ID} DESC"
            return contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VideoItem.getProjectionArray(), null, null, sortOrder)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Same filtering and sorting as readImages, applied to video rows.
     */
    fun readVideos(cursor: android.database.Cursor): List<VideoItem> {
        val list = mutableListOf<VideoItem>()
        while (cursor.moveToNext()) {
            val videoItem = VideoItem.fromCursor(cursor) ?: continue
            val dataPath = videoItem.path
            if (dataPath == null || !File(dataPath).exists()) continue
            list.add(videoItem)
        }
        java.util.Collections.sort(list, MediaItem.comparator)
        return list
    }
}
