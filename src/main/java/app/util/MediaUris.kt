/*
 * Builds an external-video MediaStore content URI by appending a row id.
 */
package app.util

import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore

object MediaUris {

    fun getVideoUri(id: Long): Uri =
        ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id)
}
