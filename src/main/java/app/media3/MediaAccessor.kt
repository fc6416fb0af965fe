/*
 * Holds a media DAO and a ContentResolver; it declares no behavior.
 */
package app.media3

import android.content.ContentResolver
import app.gallery.dao.MediaDao

class MediaAccessor(val mAppMediaDao: MediaDao, val mContentResolver: ContentResolver) {

}
