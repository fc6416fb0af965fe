/*
 * Groups a fixed set of image and video items into albums keyed by each item's album id, and
 * returns media lists filtered by album and by a type code (0 all, 1 images, 2 videos). The
 * constructor merges both lists into allMedia. getAlbums puts the all-media album from createAlbum
 * first, then feeds the chosen source list through addToAlbum, which creates an AlbumItem the
 * first time an album id is seen and counts every item into it. albumsById is shared lookup state
 * that is reset on each getAlbums call. Types 1 and 2 read the image and video lists in the order
 * they were passed in.
 */
package app.album

import android.content.ContentResolver
import android.content.Context
import android.util.SparseArray
import app.gallery.dao.MediaDao
import com.fenvaro.photos.gallery.data.bean.AlbumItem
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import app.cache.KeyValueCache
import java.util.concurrent.atomic.AtomicInteger

class AlbumLoader(
    private val context: Context,
    private val mImageItems: List<ImageItem>,
    private val mVideoItems: List<VideoItem>,
    private val mAppMediaDao: MediaDao,
    private val mContentResolver: ContentResolver
) {

    private val allMedia: MutableList<MediaItem> = arrayListOf()
    private val albumsById: SparseArray<AlbumItem> = SparseArray()
    private val mediaCache: KeyValueCache<Int, MediaItem> = KeyValueCache()
    private val albums: MutableList<AlbumItem> = arrayListOf()


    init {
        allMedia.addAll(mImageItems)
        allMedia.addAll(mVideoItems)
        // Sorted once here, so type 0 lists and the type 0 cover follow MediaItem.comparator.
        allMedia.sortWith(MediaItem.comparator)
    }

    /**
     * Albums are listed in the order each album id first appears in the source, and a new album
     * takes its dates from that first item; for example, items in albums 5, 3, 5 give album 5 and
     * then album 3.
     */
    private fun addToAlbum(mediaItem: MediaItem, list: MutableList<AlbumItem>) {
        val albumId = mediaItem.getAlbumId()
        var albumItem = albumsById[albumId]

        if (albumItem == null) {
            albumItem = AlbumItem(mediaItem)
            albumItem.dateAdded = mediaItem.dateAdded
            albumItem.dateTaken = mediaItem.dateTaken
            albumItem.dateModified = mediaItem.dateModified
            list.add(albumItem)
            albumsById.put(albumId, albumItem)
        }

        // This runs for every item, including the one that just created the album.
        countMedia(albumItem, mediaItem)
    }

    private fun countMedia(albumItem: AlbumItem?, item: MediaItem) {
        if (albumItem == null) return

        // Items that are neither ImageItem nor VideoItem stay in the album's list but are added to
        // neither count.
        when (item) {
            is ImageItem -> albumItem.countImage()
            is VideoItem -> albumItem.countVideo()
            else -> {}
        }
    }



    // type: 0 = all media, 1 = images, 2 = videos
    fun getMediaList(albumId: Int, type: Int = 0): List<MediaItem> {
        val list = arrayListOf<MediaItem>()

        // Any other type returns an empty list; type 0 keeps the sorted allMedia order.
        when (type) {
            0 -> {
                for (item in allMedia) {
                    if (item.getAlbumId() == albumId) list.add(item)
                }
            }
            1 -> {
                for (item in mImageItems) {
                    if (item.getAlbumId() == albumId) list.add(item)
                }
            }
            2 -> {
                for (item in mVideoItems) {
                    if (item.getAlbumId() == albumId) list.add(item)
                }
            }
        }

        return list
    }

    // Album id 6 stands for the album holding all media of the given type
    private fun createAlbum(type: Int): AlbumItem {
        // Counts cover the whole source lists. With 10 images and 4 videos, type 1 gives 10 and 0,
        // type 2 gives 0 and 4, and type 0 or any other type gives 10 and 4.
        val imageCount = if (type == 2) AtomicInteger(0) else AtomicInteger(mImageItems.size)
        val videoCount = if (type == 1) AtomicInteger(0) else AtomicInteger(mVideoItems.size)

        val allAlbum = AlbumItem(
            AlbumItem.ALL_MEDIA_ID,
            "null",
            "null",
            imageCount,
            videoCount,
        )

        // For any other type no cover is set, and an empty source list leaves the cover unset.
        when (type) {
            0 -> {
                if (allMedia.isNotEmpty()) allAlbum.setCoverItem(allMedia[0])
            }
            1 -> {
                if (mImageItems.isNotEmpty()) allAlbum.setCoverItem(mImageItems[0])
            }
            2 -> {
                if (mVideoItems.isNotEmpty()) allAlbum.setCoverItem(mVideoItems[0])
            }
        }

        return allAlbum
    }

    fun getAlbumMedia(albumItem: AlbumItem?, type: Int): List<MediaItem> {
        val list = arrayListOf<MediaItem>()

        // A null album or the all-media album returns a copy of the whole source list for that
        // type, without filtering by album id.
        if (albumItem == null || albumItem.getAlbumId() == AlbumItem.ALL_MEDIA_ID) {
            list.addAll(
                when (type) {
                    0 -> allMedia
                    1 -> mImageItems
                    2 -> mVideoItems
                    else -> emptyList()
                }
            )
            return list
        }

        val albumId = albumItem.getAlbumId()

        when (type) {
            0 -> {
                for (item in allMedia) {
                    if (item.getAlbumId() == albumId) list.add(item)
                }
            }
            1 -> {
                for (item in mImageItems) {
                    if (item.getAlbumId() == albumId) list.add(item)
                }
            }
            2 -> {
                for (item in mVideoItems) {
                    if (item.getAlbumId() == albumId) list.add(item)
                }
            }
        }

        return list
    }

    fun getAlbums(type: Int): List<AlbumItem> {
        val list = arrayListOf<AlbumItem>()
        val allAlbum = createAlbum(type)
        list.add(allAlbum)
        // Cleared before rebuilding; otherwise albums found by an earlier call would be counted
        // again but never added to this call's list.
        albumsById.clear()

        when (type) {
            0 -> {
                for (item in allMedia) addToAlbum(item, list)
            }
            1 -> {
                for (item in mImageItems) addToAlbum(item, list)
            }
            2 -> {
                for (item in mVideoItems) addToAlbum(item, list)
            }
        }

        return list
    }
}
