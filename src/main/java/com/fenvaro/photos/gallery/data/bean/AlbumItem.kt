package com.fenvaro.photos.gallery.data.bean

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import screen.mirroring.screenmirroring.cast.R
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

/**
 * One album: a MediaStore bucket (a folder), or, under id 6, all media of a type. path
 * is its folder. The counts grow as AlbumLoader adds items.
 */
class AlbumItem : MediaObject, Parcelable {
    private val albumId: Int
    val name: String?
    val path: String?
    val imageCount: AtomicInteger
    val videoCount: AtomicInteger
    var cover: MediaItem? = null
        private set

    constructor(id: Int, name: String?, path: String?, imageCount: AtomicInteger, videoCount: AtomicInteger) {
        albumId = id
        this.name = name
        this.path = path
        this.imageCount = imageCount
        this.videoCount = videoCount
    }

    /**
     * The album of the item's bucket, with the item as its cover and no items counted yet.
     */
    constructor(mediaItem: MediaItem) : this(
        mediaItem.getAlbumId(),
        mediaItem.bucketName,
        mediaItem.path?.let { File(it).parent },
        AtomicInteger(0),
        AtomicInteger(0)
    ) {
        cover = mediaItem
    }

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        AtomicInteger(parcel.readInt()),
        AtomicInteger(parcel.readInt())
    ) {
        dateTaken = parcel.readLong()
        dateAdded = parcel.readLong()
        dateModified = parcel.readLong()
        cover = parcel.readParcelable(MediaItem::class.java.classLoader)
    }

    fun getAlbumId(): Int = albumId

    fun countImage() {
        imageCount.incrementAndGet()
    }

    fun countVideo() {
        videoCount.incrementAndGet()
    }

    fun setCoverItem(item: MediaItem) {
        cover = item
    }

    /**
     * The all-media album has no folder name of its own, so it is named from the resources.
     */
    fun getDisplayName(context: Context): String {
        return if (albumId == ALL_MEDIA_ID) context.getString(R.string.gallery_album_all) else name ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(albumId)
        parcel.writeString(name)
        parcel.writeString(path)
        parcel.writeInt(imageCount.get())
        parcel.writeInt(videoCount.get())
        parcel.writeLong(dateTaken)
        parcel.writeLong(dateAdded)
        parcel.writeLong(dateModified)
        parcel.writeParcelable(cover, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val ALL_MEDIA_ID = 6

        @JvmField
        val CREATOR = object : Parcelable.Creator<AlbumItem> {
            override fun createFromParcel(parcel: Parcel): AlbumItem = AlbumItem(parcel)

            override fun newArray(size: Int): Array<AlbumItem?> = arrayOfNulls(size)
        }
    }
}
