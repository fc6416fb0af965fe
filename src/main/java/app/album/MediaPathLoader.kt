/*
 * Loads the cached media records for one folder path. The album id is the hash of the lower-cased
 * path, so paths that differ only in case share an id. Records whose files still exist are
 * returned sorted by MediaItem.comparator. Records whose files are missing are handed to the DAO
 * insert methods, and records with a null path are dropped from both groups.
 */
package app.album

import app.gallery.dao.MediaDao
import com.fenvaro.photos.gallery.data.bean.CacheImageItem
import com.fenvaro.photos.gallery.data.bean.CacheVideoItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import java.io.File

class MediaPathLoader(private val mDao: MediaDao) {

    fun loadMediaFromPath(albumPath: String, type: Int): List<MediaItem> {
        val list = arrayListOf<MediaItem>()
        var cacheIs: List<CacheImageItem> = emptyList()
        var cacheVs: List<CacheVideoItem> = emptyList()

        val albumFile = File(albumPath)
        // A missing path, or a path that is not a directory, returns an empty list without
        // touching the DAO.
        if (!albumFile.exists() || !albumFile.isDirectory) {
            return list
        }

        val albumId = albumPath.lowercase().hashCode()
        // Any other type leaves both lists empty, so the result is empty.
        when (type) {
            0 -> {
                cacheIs = mDao.getCacheImages(albumId)
                cacheVs = mDao.getCacheVideos(albumId)
            }
            1 -> cacheIs = mDao.getCacheImages(albumId)
            2 -> cacheVs = mDao.getCacheVideos(albumId)
        }

        val inserts: MutableList<CacheImageItem> = arrayListOf()
        for (item in cacheIs) {
            val path = item.path ?: continue
            val file = File(path)
            if (file.exists()) {
                list.add(item)
            } else {
                inserts.add(item)
            }
        }

        val insertVs: MutableList<CacheVideoItem> = arrayListOf()
        for (item in cacheVs) {
            val path = item.path ?: continue
            val file = File(path)
            if (file.exists()) {
                list.add(item)
            } else {
                insertVs.add(item)
            }
        }

        if (inserts.isNotEmpty()) {
            mDao.insertCacheImages(inserts)
        }
        if (insertVs.isNotEmpty()) {
            mDao.insertCacheVideos(insertVs)
        }

        list.sortWith(MediaItem.comparator)

        return list
    }
}
