/*
 * Holds a media DAO, a ContentResolver, a DataSource and a private list of media items, with no
 * methods.
 */
package app.media3

import android.content.ContentResolver
import app.gallery.dao.MediaDao
import app.media2.DataSource
import com.fenvaro.photos.gallery.data.bean.MediaItem

class MediaListHolder(val mAppMediaDao: MediaDao, val mContentResolver: ContentResolver, val mDataSourceContract: DataSource) {

    private val mediaItems = ArrayList<MediaItem>()
}
