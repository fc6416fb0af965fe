package app.gallery.query

import android.content.ContentResolver

/**
 * Deletes an implementation's MediaStore row and file through the given ContentResolver.
 */
interface ResolverCheck {

    fun delete(resolver: ContentResolver): Boolean
}
