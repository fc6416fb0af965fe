package com.fenvaro.photos.gallery.data.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * An image file of the app's own (for example an edited copy) that is not in MediaStore yet. It
 * is listed by its album folder and can be saved into the gallery.
 */
class CacheImageItem : ImageItem {

    constructor(mediaId: Int) : super(mediaId)

    constructor(parcel: Parcel) : super(parcel)

    companion object CREATOR : Parcelable.Creator<CacheImageItem> {
        override fun createFromParcel(parcel: Parcel): CacheImageItem = CacheImageItem(parcel)

        override fun newArray(size: Int): Array<CacheImageItem?> = arrayOfNulls(size)
    }
}
