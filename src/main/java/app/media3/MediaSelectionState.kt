/*
 * Holds a media DAO, a ContentResolver and two private lists of media items that start empty; no
 * methods read them.
 */
package app.media3

import android.content.ContentResolver
import app.gallery.dao.MediaDao
import com.fenvaro.photos.gallery.data.bean.MediaItem

class MediaSelectionState(val mAppMediaDao: MediaDao, val mContentResolver: ContentResolver) {

    private val mediaItems = mutableListOf<MediaItem>()

    private val resultItems = mutableListOf<MediaItem>()


}
