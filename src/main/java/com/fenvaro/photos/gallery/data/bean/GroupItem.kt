/*
 * Carries a list header's three dates: the copy constructor copies them, clone returns such a copy
 * as a plain GroupItem, and the Parcel constructor reads them back as three longs.
 */
package com.fenvaro.photos.gallery.data.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A header entry in a media list, dated like the items it heads.
 */
open class GroupItem : MediaObject, Parcelable, Cloneable {

    constructor()

    constructor(parcel: Parcel) {
        dateTaken = parcel.readLong()
        dateAdded = parcel.readLong()
        dateModified = parcel.readLong()
    }

    constructor(other: GroupItem) {
        dateTaken = other.dateTaken
        dateAdded = other.dateAdded
        dateModified = other.dateModified
    }

    /**
     * The write order must match the Parcel constructor's read order: dateTaken, dateAdded,
     * dateModified.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(dateTaken)
        parcel.writeLong(dateAdded)
        parcel.writeLong(dateModified)
    }

    override fun describeContents(): Int {
        return 0
    }

    public override fun clone(): Any {
        return GroupItem(this)
    }
}
