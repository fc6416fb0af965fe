package app.process

import app.gallery.dao.MediaDao
import app.media2.MediaSorter
import com.fenvaro.photos.gallery.data.bean.VideoItem
import java.util.Collections

/**
 * The video counterpart of MediaStoreImageProcessor: writes the videos just read from MediaStore
 * into the database, keeping the state only the database holds.
 */
class VideoMediaStoreProcessor(private val mAppMediaDao: MediaDao) : MediaSorter<VideoItem>() {

    @Synchronized
    override fun sort(data: MutableList<VideoItem>): MutableList<VideoItem> {
        val oldList = mAppMediaDao.getVideoItems()
        // With nothing stored yet, all of data is written as is.
        if (oldList.isEmpty()) {
            mAppMediaDao.updateVideos(data)
            return data
        }
        Collections.sort(oldList, mediaComparator)
        val insertVideos: MutableList<VideoItem> = ArrayList()
        for (videoItem in data) {
            val index = findIndex(oldList, videoItem)
            if (index < 0) continue
            val oldVideoItem = oldList[index]
            // Carry the stored state over to the freshly queried item
            videoItem.isFavorite = oldVideoItem.isFavorite
            videoItem.rank = oldVideoItem.rank
            videoItem.address = oldVideoItem.address
            videoItem.admin = oldVideoItem.admin
            videoItem.locality = oldVideoItem.locality
            videoItem.thoroughfare = oldVideoItem.thoroughfare
            videoItem.countryName = oldVideoItem.countryName
            videoItem.tag = oldVideoItem.tag
            if (oldVideoItem != videoItem) {
                insertVideos.add(videoItem)
            }
        }
        if (insertVideos.isNotEmpty()) {
            mAppMediaDao.insertVideos(insertVideos)
        }
        return data
    }
}
