package com.fenvaro.photos.gallery.data.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * An image kept among the featured entries, under the year it is featured for. Its table holds the
 * ImageItem columns plus featuredYear.
 */
class FeaturedImageItem : ImageItem {
    var featuredDate: String? = null

    constructor(mediaId: Int) : super(mediaId)

    constructor(imageItem: ImageItem) : super(imageItem)

    constructor(parcel: Parcel) : super(parcel) {
        featuredDate = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(featuredDate)
    }

    companion object CREATOR : Parcelable.Creator<FeaturedImageItem> {
        override fun createFromParcel(parcel: Parcel): FeaturedImageItem = FeaturedImageItem(parcel)

        override fun newArray(size: Int): Array<FeaturedImageItem?> = arrayOfNulls(size)
    }
}
