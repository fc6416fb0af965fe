package com.fenvaro.photos.gallery.data.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A video kept among the featured entries, under the year it is featured for. Its table holds the
 * VideoItem columns plus featuredYear.
 */
class FeaturedVideoItem : VideoItem {
    var featuredDate: String? = null

    constructor(mediaId: Int) : super(mediaId)

    constructor(videoItem: VideoItem) : super(videoItem)

    constructor(parcel: Parcel) : super(parcel) {
        featuredDate = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(featuredDate)
    }

    companion object CREATOR : Parcelable.Creator<FeaturedVideoItem> {
        override fun createFromParcel(parcel: Parcel): FeaturedVideoItem = FeaturedVideoItem(parcel)

        override fun newArray(size: Int): Array<FeaturedVideoItem?> = arrayOfNulls(size)
    }
}
