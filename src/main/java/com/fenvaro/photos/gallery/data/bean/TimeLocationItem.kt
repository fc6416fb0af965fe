/*
 * Groups media under one title with totals of items, images, videos and bytes, plus an optional
 * cover item, and passes between components as a Parcelable. Equality and hashing cover every
 * field including mediaList, yet the Parcel form leaves mediaList out, so a parceled copy arrives
 * with an empty list and can differ from its source under equals.
 */
package com.fenvaro.photos.gallery.data.bean

import android.os.Parcel
import android.os.Parcelable

class TimeLocationItem : Parcelable {
    var title: String? = null
    var count: Int = 0
    var imageCount: Int = 0
    var videoCount: Int = 0
    var type: Int = 0
    var cover: MediaItem? = null
    /**
     * The Parcel constructor relies on this empty-list default because it reads no list.
     */
    var mediaList: MutableList<MediaItem> = mutableListOf()
    var fileSize: Long = 0L

    constructor(
        title: String? = null,
        count: Int = 0,
        imageCount: Int = 0,
        videoCount: Int = 0,
        type: Int = 0,
        cover: MediaItem? = null,
        mediaList: MutableList<MediaItem> = mutableListOf(),
        fileSize: Long = 0L,
    ) {
        this.title = title
        this.count = count
        this.imageCount = imageCount
        this.videoCount = videoCount
        this.type = type
        this.cover = cover
        this.mediaList = mediaList
        this.fileSize = fileSize
    }

    constructor() : this(title = null)

    /**
     * Does not delegate to another constructor, so fields start from their declared defaults
     * before the reads; the read order must stay in step with writeToParcel.
     */
    constructor(parcel: Parcel) {
        title = parcel.readString()
        count = parcel.readInt()
        imageCount = parcel.readInt()
        videoCount = parcel.readInt()
        type = parcel.readInt()
        // An int flag of 1 means a cover follows; 0 leaves cover null and goes straight on to
        // fileSize.
        if (parcel.readInt() == 1) {
            cover = parcel.readParcelable(MediaItem::class.java.classLoader)
        }
        fileSize = parcel.readLong()
    }


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeInt(count)
        dest.writeInt(imageCount)
        dest.writeInt(videoCount)
        dest.writeInt(type)
        // The flag tells the reader whether parcelable cover data sits before fileSize.
        dest.writeInt(if (cover == null) 0 else 1)
        if (cover != null) {
            dest.writeParcelable(cover, flags)
        }
        dest.writeLong(fileSize)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TimeLocationItem

        if (title != other.title) return false
        if (count != other.count) return false
        if (imageCount != other.imageCount) return false
        if (videoCount != other.videoCount) return false
        if (type != other.type) return false
        if (cover != other.cover) return false
        if (mediaList != other.mediaList) return false
        if (fileSize != other.fileSize) return false

        return true
    }

    override fun hashCode(): Int {
        // Nullable hashCode gives 0 for a null title or cover.
        var result = title.hashCode()
        result = 31 * result + count
        result = 31 * result + imageCount
        result = 31 * result + videoCount
        result = 31 * result + type
        result = 31 * result + cover.hashCode()
        result = 31 * result + mediaList.hashCode()
        result = 31 * result + fileSize.hashCode()
        return result
    }

    override fun toString(): String {
        return "TimeLocationItem(title=$title, count=$count, imageCount=$imageCount, videoCount=$videoCount, type=$type, cover=$cover, mediaList=$mediaList, fileSize=$fileSize)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TimeLocationItem> {
            // Rebuilds items through the Parcel constructor.
            override fun createFromParcel(parcel: Parcel): TimeLocationItem {
                return TimeLocationItem(parcel)
            }

            override fun newArray(size: Int): Array<TimeLocationItem?> {
                return arrayOfNulls(size)
            }
        }
    }

}
