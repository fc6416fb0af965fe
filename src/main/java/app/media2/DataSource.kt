package app.media2

import android.net.Uri
import com.fenvaro.photos.gallery.data.bean.AlbumItem
import com.fenvaro.photos.gallery.data.bean.MediaItem

/**
 * The suspend functions must be called from a coroutine. reloadAll, isLoading and refreshItems run
 * synchronously.
 */
interface DataSource {
    suspend fun loadVideos(): List<MediaItem>

    suspend fun loadAlbumMedia(album: AlbumItem, mediaType: Int): List<MediaItem>

    /**
     * sourceType 1 lists the app's own files kept for the folder at path; any other value lists
     * that folder's MediaStore album.
     */
    suspend fun loadMediaPage(path: String, mediaType: Int, sourceType: Int): List<MediaItem>  // 分页加载媒体资源

    suspend fun loadAlbums(mediaType: Int): List<AlbumItem> // 分页加载相册

    suspend fun deleteMedia(items: List<MediaItem>)

    suspend fun moveMedia(items: List<MediaItem>, listener: ItemListener?)

    suspend fun renameMedia(item: MediaItem, name: String, path: String): MediaItem?

    suspend fun saveMedia(item: MediaItem, path: String?, listener: ConfirmListener?)

    fun reloadAll()

    val isLoading: Boolean

    suspend fun loadImages(): List<MediaItem>

    suspend fun loadMediaByUri(requestUri: Uri, path: String?): Pair<Int, List<MediaItem>>

    /**
     * Has an empty default body, so implementers only override it when they need it.
     */
    fun updateLocations(){

    }

    fun refreshItems(items: List<MediaItem>)
}
