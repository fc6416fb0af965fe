/*
 * Deletes a batch of gallery items through each item's delete call and keeps the app database in
 * step. Progress goes to an optional ItemListener, which gets the total first, then a running
 * count after each item, then onRefresh at the end.
 */
package app.media3

import android.content.ContentResolver
import app.gallery.dao.MediaDao
import app.media2.ItemListener
import com.fenvaro.photos.gallery.data.bean.FeaturedImageItem
import com.fenvaro.photos.gallery.data.bean.FeaturedVideoItem
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem

class MediaUpdater(val mAppMediaDao: MediaDao, val mContentResolver: ContentResolver) {

    fun updateMediaItems(
        mUpdatedMediaItems: List<MediaItem>,
        listener: ItemListener?,
        contentResolver: ContentResolver
    ): List<MediaItem> {

        val mediaItems = mutableListOf<MediaItem>()
        listener?.onItemSelected(mUpdatedMediaItems.size)

        for ((index, item) in mUpdatedMediaItems.withIndex()) {
            // The featured record is fetched before delete runs and before removeImage or
            // removeVideo drops the item.
            val featuredItem = when (item) {
                is ImageItem -> mAppMediaDao.getFeaturedImage(item.mediaId)
                is VideoItem -> mAppMediaDao.getFeaturedVideo(item.mediaId)
                else -> null
            }

            // This uses the contentResolver parameter, not the mContentResolver field.
            if (item.delete(contentResolver)) {
                when (item) {
                    is ImageItem -> mAppMediaDao.removeImage(item)
                    is VideoItem -> mAppMediaDao.removeVideo(item)
                }

                // A featured record that was found is written back through the insert methods
                // after its source is removed; a null matches neither branch.
                when (featuredItem) {
                    is FeaturedImageItem -> mAppMediaDao.insertFeaturedImage(featuredItem)
                    is FeaturedVideoItem -> mAppMediaDao.insertFeaturedVideo(featuredItem)
                }

                mediaItems.add(item)
            }

            // Progress advances for every item, including those whose delete fails; e.g. the third
            // of five reports 3.
            listener?.onItemRemoved(index + 1)
        }

        listener?.onRefresh()

        // Only items that delete removed are returned; empty input yields an empty list after
        // onRefresh.
        return mediaItems
    }
}
