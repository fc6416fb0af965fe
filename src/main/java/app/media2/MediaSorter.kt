/*
 * Base for sorters of comparable values, with a parent link and cached items. Both comparators
 * order from high to low: compareNatural reverses compareTo, and media items are ranked by
 * descending mediaId.
 */
package app.media2

import com.fenvaro.photos.gallery.data.bean.MediaItem
import java.util.Collections

abstract class MediaSorter<T : Comparable<T>> {
    val naturalComparator = Comparator<T> { lhs, rhs -> compareNatural(lhs, rhs) }
    val mediaComparator = Comparator<MediaItem> { lhs, rhs -> compareMediaItems(lhs, rhs) }
    abstract fun sort(data: MutableList<T>): MutableList<T>
    open var parent: MediaSorter<T>? = null
    var items: List<out T>? = null
    companion object {
        fun <T : Comparable<T>?> compareNatural(lhs: T, rhs: T): Int {
            return if (lhs == null || rhs == null) -1 else rhs.compareTo(lhs)
        }

        fun compareMediaItems(lhs: MediaItem?, rhs: MediaItem?): Int {
            return if (lhs == null || rhs == null) -1 else rhs.mediaId.compareTo(lhs.mediaId)
        }
    }

    /**
     * Needs data sorted by mediaComparator, that is, by descending mediaId. A missing item gives
     * -(insertion point)-1; for example, id 12 in [9,5,2] gives -1.
     */
    fun findIndex(data: List<out MediaItem>, item: MediaItem) = Collections.binarySearch(data, item, mediaComparator)
}
