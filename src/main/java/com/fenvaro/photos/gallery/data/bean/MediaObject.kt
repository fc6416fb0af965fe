/*
 * Holds the three media timestamps shared by media items and orders items by dateTaken. The Date
 * and formatted strings are rebuilt from dateTaken on every call, so the cached fields only keep
 * the latest result.
 */
package com.fenvaro.photos.gallery.data.bean

import java.sql.Date
import app.util4.DateFormatter

/*
 * MediaObject is the base class of media objects, compared by the date taken.
 */
abstract class MediaObject : Comparable<MediaObject> {

    var dateTaken: Long = 0
    var dateAdded: Long = 0
    var dateModified: Long = 0
    private var shortDate: String? = null
    private var longDate: String? = null
    private var date: Date? = null

    /**
     * The final check is Any.equals, which is reference identity, so two distinct instances are
     * never equal even when all three timestamps match.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is MediaObject) return false
        return dateTaken == other.dateTaken
                && dateAdded == other.dateAdded
                && dateModified == other.dateModified
                && super.equals(other)
    }

    override fun compareTo(other: MediaObject): Int {
        return ((getDate()?.compareTo(other.getDate()))?: -1)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    fun getDate(): Date {
        date = Date(dateTaken)
        return date!!
    }
    fun getLongDate(): String? {
        longDate = DateFormatter.formatMediumDate(dateTaken)
        return longDate
    }
    fun getShortDate(): String? {
        shortDate = DateFormatter.formatYear(dateTaken)
        return shortDate
    }

    companion object {
        const val TYPE_NAME = "MediaObject"
    }


}
