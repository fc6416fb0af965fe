/*
 * Declares the storage operations for image and video records and for their featured and cache
 * variants. Plain images and videos can be read, inserted, updated and removed, one at a time or
 * in lists. Single records are looked up by an Int uuid or a Long id, and date queries take a Long
 * label. Featured records are inserted, updated, fetched by uuid and deleted. Cache records are
 * only inserted or read with a count.
 */
package app.gallery.dao

import com.fenvaro.photos.gallery.data.bean.CacheImageItem
import com.fenvaro.photos.gallery.data.bean.CacheVideoItem
import com.fenvaro.photos.gallery.data.bean.FeaturedImageItem
import com.fenvaro.photos.gallery.data.bean.FeaturedVideoItem
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.VideoItem

interface MediaDao {

    fun getImageItems(): MutableList<ImageItem>

    fun insertImages(items: List<ImageItem>)

    fun removeImage(item: ImageItem)

    fun removeImages(items: List<ImageItem>)

    fun updateImage(item: ImageItem)

    fun updateImages(items: List<ImageItem>)

    fun getVideoItems(): MutableList<VideoItem>

    fun insertVideos(items: List<VideoItem>)

    fun removeVideo(item: VideoItem)

    fun removeVideos(items: List<VideoItem>)

    fun updateVideo(item: VideoItem)

    fun updateVideos(items: List<VideoItem>)

    fun insertFeaturedImages(items: List<FeaturedImageItem>)

    fun insertFeaturedImage(item: FeaturedImageItem)

    fun deleteFeaturedImage(item: FeaturedImageItem)

    /**
     * The nullable results on single lookups mean callers must handle a record that is not there.
     */
    fun getFeaturedImage(uuid: Int): FeaturedImageItem?

    fun getImage(uuid: Int): ImageItem?

    fun getImageById(id: Long): ImageItem?

    fun getImages(): MutableList<ImageItem>

    fun getVideo(uuid: Int): VideoItem?

    fun getVideoById(id: Long): VideoItem?

    fun getVideos(): MutableList<VideoItem>

    /**
     * The video date query returns a mutable list, while the image date query returns a read-only
     * List.
     */
    fun getVideosByDate(label: Long): MutableList<VideoItem>

    fun getImagesByDate(label: Long): List<ImageItem>

    fun updateFeaturedImages(items: List<FeaturedImageItem>)

    fun insertFeaturedVideos(items: List<FeaturedVideoItem>)

    fun updateFeaturedVideos(items: List<FeaturedVideoItem>)

    fun insertFeaturedVideo(item: FeaturedVideoItem)

    fun getFeaturedVideo(uuid: Int): FeaturedVideoItem?

    fun deleteFeaturedVideo(item: FeaturedVideoItem)

    /**
     * Cache reads take a count argument, while the other list queries take no arguments.
     */
    fun getCacheImages(count: Int): MutableList<CacheImageItem>

    fun insertCacheImages(items: List<CacheImageItem>)

    fun getImageList(): MutableList<ImageItem>

    fun getVideoList(): MutableList<VideoItem>

    fun deleteImage(item: ImageItem)

    fun deleteVideo(item: VideoItem)

    fun deleteFeaturedImages(items: List<FeaturedImageItem>)

    fun deleteFeaturedVideos(items: List<FeaturedVideoItem>)

    fun getCacheVideos(count: Int): MutableList<CacheVideoItem>

    fun insertCacheVideos(items: List<CacheVideoItem>)
}
