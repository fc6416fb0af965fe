/*
 * Carries one search hit: a year/month or place breakdown with a count, the matching media, and
 * display text. It is parcelable and sorts by count, largest first. The Parcel form holds only the
 * scalar and string fields and leaves mediaList out, so a result rebuilt by CREATOR starts with an
 * empty list while keeping the original count.
 */
package com.fenvaro.photos.gallery.data.bean

import android.os.Parcel
import android.os.Parcelable

class SearchResult : Comparable<SearchResult>, Parcelable {

    var year: String? = null
    var month: String? = null
    var count: Int = 0
    /**
     * Set only by the primary constructor; the other constructors pass a fresh empty list, and a
     * list handed in is stored as given.
     */
    val mediaList: MutableList<MediaItem>

    var address: String? = null
    var admin: String? = null
    var locality: String? = null
    var thoroughfare: String? = null
    var countryName: String? = null

    var title: String? = null
    var searchText: String? = null
    var label: String? = null


    constructor(
        year: String? = null,
        month: String? = null,
        count: Int = 0,
        mList: MutableList<MediaItem> = mutableListOf(),
        address: String? = null,
        admin: String? = null,
        locality: String? = null,
        thoroughfare: String? = null,
        countryName: String? = null,
        title: String? = null,
        searchText: String? = null,
        label: String? = null,
    ) {
        this.year = year
        this.month = month
        this.count = count
        this.mediaList = mList
        this.address = address
        this.admin = admin
        this.locality = locality
        this.thoroughfare = thoroughfare
        this.countryName = countryName
        this.title = title
        this.searchText = searchText
        this.label = label
    }

    constructor() : this(null, null, 0, mutableListOf())

    /**
     * Delegates to the empty constructor first so mediaList gets an empty list, then reads fields
     * in exactly the order writeToParcel writes them; any reordering in one must be mirrored in
     * the other.
     */
    constructor(parcel: Parcel) : this() {
        year = parcel.readString()
        month = parcel.readString()
        count = parcel.readInt()
        address = parcel.readString()
        admin = parcel.readString()
        locality = parcel.readString()
        thoroughfare = parcel.readString()
        countryName = parcel.readString()
        title = parcel.readString()
        searchText = parcel.readString()
        label = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(year)
        dest.writeString(month)
        dest.writeInt(count)
        dest.writeString(address)
        dest.writeString(admin)
        dest.writeString(locality)
        dest.writeString(thoroughfare)
        dest.writeString(countryName)
        dest.writeString(title)
        dest.writeString(searchText)
        dest.writeString(label)
    }

    /**
     * Reversed operands give descending order: counts 7 and 3 compare as 3.compareTo(7) = -1, so
     * the result with 7 sorts first.
     */
    override fun compareTo(other: SearchResult): Int {
        return other.count.compareTo(this.count)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so a subclass instance never equals a plain
        // SearchResult.
        if (javaClass != other?.javaClass) return false

        other as SearchResult

        if (year != other.year) return false
        if (month != other.month) return false
        if (count != other.count) return false
        // List equality compares the media items element by element, in order.
        if (mediaList != other.mediaList) return false
        if (address != other.address) return false
        if (admin != other.admin) return false
        if (locality != other.locality) return false
        if (thoroughfare != other.thoroughfare) return false
        if (countryName != other.countryName) return false
        if (title != other.title) return false
        if (searchText != other.searchText) return false
        if (label != other.label) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's nullable hashCode gives 0 for a null field, so unset strings do not throw; the
        // fields hashed match those compared in equals.
        var result = year.hashCode()
        result = 31 * result + month.hashCode()
        result = 31 * result + count
        result = 31 * result + mediaList.hashCode()
        result = 31 * result + address.hashCode()
        result = 31 * result + admin.hashCode()
        result = 31 * result + locality.hashCode()
        result = 31 * result + thoroughfare.hashCode()
        result = 31 * result + countryName.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + searchText.hashCode()
        result = 31 * result + label.hashCode()
        return result
    }

    override fun toString(): String {
        return "SearchResult(mYear=$year, mMonth=$month, mCount=$count, mList=$mediaList, mAddress=$address, mAdmin=$admin, mLocality=$locality, mThoroughfare=$thoroughfare, mCountryName=$countryName, mTitle=$title, mSearchText=$searchText, mLabel=$label)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchResult> {
            override fun createFromParcel(source: Parcel): SearchResult {
                return SearchResult(source)
            }

            override fun newArray(size: Int): Array<SearchResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
