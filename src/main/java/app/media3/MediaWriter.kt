package app.media3

import android.content.ContentResolver
import app.gallery.dao.MediaDao

class MediaWriter(val mAppMediaDao: MediaDao, val mContentResolver: ContentResolver) {

}
