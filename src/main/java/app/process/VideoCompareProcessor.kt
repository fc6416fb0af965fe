package app.process

import app.gallery.dao.MediaDao
import app.media2.MediaSorter
import com.fenvaro.photos.gallery.data.bean.FeaturedVideoItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import org.apache.commons.collections4.Equator
import org.apache.commons.collections4.sequence.CommandVisitor
import org.apache.commons.collections4.sequence.SequencesComparator
import java.util.Collections

/**
 * The video counterpart of ImageCompareProcessor: brings the stored videos in line with the ones
 * in MediaStore. Videos gone from MediaStore are deleted with their featured entries, and new or
 * changed ones are written.
 */
class VideoCompareProcessor(private val mAppMediaDao: MediaDao) : MediaSorter<VideoItem>() {

    override fun sort(data: MutableList<VideoItem>): MutableList<VideoItem> {
        val oldList = mAppMediaDao.getVideoItems()
        // The diff pairs elements in list order, so both lists are in the order of data.
        Collections.sort(oldList, MediaItem.comparator)
        val insertVideos: MutableList<VideoItem> = ArrayList()
        val deleteVideos: MutableList<VideoItem> = ArrayList()
        val deleteFeaturedVideos: MutableList<FeaturedVideoItem> = ArrayList()
        val equator = object : Equator<VideoItem> {
            override fun equate(first: VideoItem, second: VideoItem): Boolean = first == second

            override fun hash(o: VideoItem): Int = o.mediaId
        }
        SequencesComparator(oldList, data, equator).script.visit(object : CommandVisitor<VideoItem> {
            override fun visitInsertCommand(element: VideoItem) {
                insertVideos.add(element)
            }

            override fun visitKeepCommand(element: VideoItem) {
            }

            override fun visitDeleteCommand(element: VideoItem) {
                deleteVideos.add(element)
                mAppMediaDao.getFeaturedVideo(element.mediaId)?.let { deleteFeaturedVideos.add(it) }
            }
        })
        if (deleteVideos.isNotEmpty()) {
            mAppMediaDao.removeVideos(deleteVideos)
        }
        if (deleteFeaturedVideos.isNotEmpty()) {
            mAppMediaDao.deleteFeaturedVideos(deleteFeaturedVideos)
        }
        if (insertVideos.isNotEmpty()) {
            mAppMediaDao.updateVideos(insertVideos)
        }
        return data
    }
}
