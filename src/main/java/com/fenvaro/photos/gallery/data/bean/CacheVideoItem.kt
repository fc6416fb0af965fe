package com.fenvaro.photos.gallery.data.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A video file of the app's own that is not in MediaStore yet, listed by its album folder.
 */
class CacheVideoItem : VideoItem {

    constructor(mediaId: Int) : super(mediaId)

    constructor(parcel: Parcel) : super(parcel)

    companion object CREATOR : Parcelable.Creator<CacheVideoItem> {
        override fun createFromParcel(parcel: Parcel): CacheVideoItem = CacheVideoItem(parcel)

        override fun newArray(size: Int): Array<CacheVideoItem?> = arrayOfNulls(size)
    }
}
