/*
 * Renames one gallery item in MediaStore, on disk and in the app database, and keeps its featured
 * record in step. renameItem first works out the source item and the featured item from whichever
 * of the two it was given. It then builds a copy of the source with the new path and name, updates
 * the MediaStore row and renames the file. Finally it writes the records back through the DAO. It
 * returns the renamed item, or null when a lookup fails, the update matches no rows or any step
 * throws.
 */
package app.media3

import android.content.ContentResolver
import android.content.ContentValues
import android.provider.MediaStore
import android.util.Log
import app.gallery.dao.MediaDao
import app.media2.MediaStoreObserver
import app.util4.StoragePaths
import com.fenvaro.photos.gallery.data.bean.FeaturedImageItem
import com.fenvaro.photos.gallery.data.bean.FeaturedVideoItem
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import java.io.File

class MediaRenamer(val mAppMediaDao: MediaDao, val mContentResolver: ContentResolver) {

    companion object {}

    fun renameItem(mediaItem: MediaItem, newName: String, newPath: String): MediaItem? {
        // The other half of the pair is looked up by mediaId. A featured item fetches its source
        // image or video. A plain image or video fetches its featured record. Any other item gets
        // no featured record.
        val sourceItem: MediaItem?
        val featuredItem: MediaItem?
        if (mediaItem is FeaturedImageItem) {
            featuredItem = mediaItem
            sourceItem = mAppMediaDao.getImage(mediaItem.mediaId)
        } else if (mediaItem is FeaturedVideoItem) {
            featuredItem = mediaItem
            sourceItem = mAppMediaDao.getVideo(mediaItem.mediaId)
        } else {
            when (mediaItem) {
                is ImageItem -> featuredItem = mAppMediaDao.getFeaturedImage(mediaItem.mediaId)
                is VideoItem -> featuredItem = mAppMediaDao.getFeaturedVideo(mediaItem.mediaId)
                else -> featuredItem = null
            }
            sourceItem = mediaItem
        }

        // When the source lookup finds nothing or the source has no path, nothing changes and the
        // method returns null.
        sourceItem?.let { item ->
            item.path?.let { path ->
                val file = File(path)
                val newFile = File(newPath)
                // newMediaItem carries the new path and display name and is the item that gets
                // stored and returned.
                val newMediaItem = item.copy()!!
                newMediaItem.path = newPath
                newMediaItem.displayName = newName

                val values = ContentValues().apply {
                    // Images use the Images columns and every other item uses the Video columns.
                    // The DATA path is written only when StoragePaths.isScopedStorage is false.
                    when (newMediaItem) {
                        is ImageItem -> {
                            put(MediaStore.Images.Media.DISPLAY_NAME, newName)
                            if (!StoragePaths.isScopedStorage) {
                                put(MediaStore.Images.Media.DATA, newPath)
                            }
                        } else -> {
                        put(MediaStore.Video.Media.DISPLAY_NAME, newName)
                            if (!StoragePaths.isScopedStorage) {
                                put(MediaStore.Video.Media.DATA, newPath)
                            }
                        }
                    }
                }

                MediaStoreObserver.setSelfChange(true)

                try {
                    val uri = newMediaItem.displayUri!!
                    // update returns the number of matched rows. With 0, the file and the database
                    // are left untouched and the method falls through to the final return null.
                    val rows: Int = mContentResolver.update(uri, values, null, null)
                    if (rows > 0) {
                        // The disk rename comes after the MediaStore update, and its Boolean
                        // result does not change what is returned.
                        file.renameTo(newFile)
                        when (mediaItem) {
                            is ImageItem -> mAppMediaDao.updateImage(newMediaItem as ImageItem)
                            is VideoItem -> mAppMediaDao.updateVideo(newMediaItem as VideoItem)
                        }

                        // The featured record gets the same path and name and is written back
                        // through the insert methods.
                        featuredItem?.let { featuredItem ->
                            featuredItem.path = newMediaItem.path
                            featuredItem.displayName = newMediaItem.displayName
                            when (featuredItem) {
                                is FeaturedImageItem -> mAppMediaDao.insertFeaturedImage(featuredItem)
                                is FeaturedVideoItem -> mAppMediaDao.insertFeaturedVideo(featuredItem as FeaturedVideoItem)
                            }
                        }
                        return newMediaItem
                    }
                } catch (e: Exception) {
                    // Any exception, including a null displayUri hitting the !! check, is logged
                    // and turns into null.
                    Log.i("RenameItemProcessor", "renameItem ${e.message}")
                    return null
                }
            }
        }
        return null
    }
}
