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

    suspend fun loadAlbumMedia(album: AlbumItem, offset: Int): List<MediaItem>

    /**
     * offset and loadSize select one page of results.
     */
    suspend fun loadMediaPage(query: String, offset: Int, loadSize: Int): List<MediaItem>  // 分页加载媒体资源

    suspend fun loadAlbums(offset: Int): List<AlbumItem> // 分页加载相册

    suspend fun deleteMedia(items: List<MediaItem>)

    suspend fun moveMedia(items: List<MediaItem>, itemListener: ItemListener?)

    suspend fun renameMedia(items: MediaItem, oldName: String, newName: String): MediaItem?

    suspend fun updateMediaInfo(items: MediaItem, oldName: String?, itemListener: ConfirmListener?)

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
