/*
 * Adds a viewType, defaulting to 2, on top of GroupItem and carries it through parceling and
 * cloning. The Parcel constructor reads it after GroupItem's own fields, matching writeToParcel,
 * which appends it after the superclass data.
 */
package com.fenvaro.photos.gallery.data.bean

import android.os.Parcel
import android.os.Parcelable

class TimeLineGroupItem : GroupItem {

    var viewType: Int = 2

    constructor()

    constructor(parcel: Parcel) : super(parcel) {
        viewType = parcel.readInt()
    }

    constructor(other: TimeLineGroupItem) : super(other) {
        viewType = other.viewType
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeInt(viewType)
    }

    /**
     * Returns a new instance built by the copy constructor.
     */
    override fun clone(): Any {
        return TimeLineGroupItem(this)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TimeLineGroupItem> {
            override fun createFromParcel(parcel: Parcel): TimeLineGroupItem {
                return TimeLineGroupItem(parcel)
            }

            override fun newArray(size: Int): Array<TimeLineGroupItem?> {
                return arrayOfNulls(size)
            }
        }
    }

}
