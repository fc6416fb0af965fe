package app.gallery.query

import android.content.ContentResolver

/**
 * Reports whether an implementation applies to the given ContentResolver.
 */
interface ResolverCheck {

    fun canHandle(resolver: ContentResolver): Boolean
}
