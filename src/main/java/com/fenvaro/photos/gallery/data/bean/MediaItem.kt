/*
 * Holds the common metadata of one gallery media entry, with abstract URI, copy and
 * cache-signature hooks that subclasses such as ImageItem fill in. The copy constructor,
 * writeToParcel and the Parcel constructor each carry the same set of fields, so a new field must
 * be added to all three, and in matching order for the parcel pair. equals, isSameAs and compareTo
 * build on mediaId, path, the dates and the flags, while hashCode uses mediaId alone. The
 * companion comparators order items by rank, by reversed natural order or by path, in descending
 * order.
 */
package com.fenvaro.photos.gallery.data.bean

import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.bumptech.glide.signature.MediaStoreSignature
import app.gallery.query.ResolverCheck

abstract class MediaItem : MediaObject, Cloneable, ResolverCheck, Parcelable {
    /**
     * Sentinel meaning no expiry time is known; recycled items loaded by ImageItem.fromCursor
     * overwrite it.
     */
    private val unsetId = -1L
    var expiresMillis = unsetId
    var expires = -1
    /**
     * Only constructors set it, so an item's id cannot change after creation.
     */
    var mediaId: Int = 0
        private set
    /**
     * Written to and read from the parcel next to mediaId; every constructor that takes an id
     * starts it equal to mediaId.
     */
    private var originalMediaId = 0
    var title: String? = null
    var displayName: String? = null
    var mimeType: String? = null
    var width = 0
    var height = 0
    var size = 0
    var path: String? = null
    var bucketId = 0
    var bucketName: String? = null
    var latitude = 0.0
    var longitude = 0.0
    var isFavorite = false
    var isPrivate = false
    var privatePath: String? = null
    var isRecycled: Boolean = false
    var recycleBinPath: String? = null
    /**
     * When both flags are set, recycleBinPath wins. When neither is set, the MediaStore path is
     * used.
     */
    val displayPath: String?
        get() {
            return if (isRecycled || isPrivate) {
                if (isRecycled) recycleBinPath else privatePath
            } else {
                path
            }
        }
    var address: String? = null
    var admin: String? = null
    var locality: String? = null
    var thoroughfare: String? = null
    var countryName: String? = null
    var rank = 0
    var tag: String? = null

    constructor() : super()

    constructor(mediaId: Int) : super() {
        this.mediaId = mediaId
        originalMediaId = mediaId
    }

    /**
     * Copies every field declared here. The copy's originalMediaId is taken from the source's
     * mediaId rather than from its originalMediaId. Subclass constructors add their own fields
     * after this runs.
     */
    constructor(other: MediaItem) : super() {
        run {
            mediaId = other.mediaId
            originalMediaId = mediaId
            title = other.title
            displayName = other.displayName
            mimeType = other.mimeType
            dateTaken = other.dateTaken
            dateAdded = other.dateAdded
            dateModified = other.dateModified
            width = other.width
            height = other.height
            size = other.size
            path = other.path
            bucketId = other.bucketId
            bucketName = other.bucketName
            latitude = other.latitude
            longitude = other.longitude
            isFavorite = other.isFavorite
            isPrivate = other.isPrivate
            privatePath = other.privatePath
            isRecycled = other.isRecycled
            expiresMillis = other.expiresMillis
            recycleBinPath = other.recycleBinPath
            address = other.address
            admin = other.admin
            locality = other.locality
            thoroughfare = other.thoroughfare
            countryName = other.countryName
            rank = other.rank
            expires = other.expires
            tag = other.tag
        }
    }

    /**
     * Same checks as equals except isFavorite, so an item favourited in place still matches. A null
     * item never matches.
     */
    fun isSameAs(item: MediaItem?): Boolean {
        var isSame = false
        if (item != null) {
            if (item.mediaId != mediaId) {
                return false
            }
            // Only the argument's path is checked: when it is null, this item's path is not
            // compared.
            if (item.path != null && item.path != path) {
                return false
            }
            if (item.dateModified == dateModified
                && item.dateTaken == dateTaken
                && item.dateAdded == dateAdded
                && item.isPrivate == isPrivate
                && item.tag == tag
                && item.isRecycled == isRecycled
            ) {
                isSame = true
            }
        }
        return isSame
    }

    abstract val contentUri: Uri
    abstract fun copy(): MediaItem
    abstract fun toSignature(): MediaStoreSignature
    abstract fun getShareUri(context: Context?): Uri?

    abstract val displayUri: Uri?

    /**
     * The album is the MediaStore bucket: the hash of the lower-cased folder path.
     */
    fun getAlbumId(): Int = bucketId

    /**
     * hashCode returns mediaId alone, which stays consistent because equal items must share
     * mediaId. A null path on other skips the path comparison.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is MediaItem) return false
        if (other.mediaId != mediaId) return false
        if (other.path != null && other.path != path) return false
        return (other.dateModified == dateModified
                && other.dateTaken == dateTaken
                && other.dateAdded == dateAdded
                && other.isFavorite == isFavorite
                && other.isPrivate == isPrivate
                && other.tag == tag
                && other.isRecycled == isRecycled)
    }

    /**
     * mediaId is used only when MediaObject's own ordering ties. Example: ids 7 and 4 give 3,
     * which places 7 after 4. On a tie with an other that is not a MediaItem, this item is
     * greater.
     */
    override fun compareTo(other: MediaObject): Int {
        var compare = super.compareTo(other)
        if (compare == 0) {
            compare = if (other is MediaItem) {
                mediaId - other.mediaId
            } else {
                1
            }
        }
        return compare
    }

    /**
     * The field order here is the wire format. The protected Parcel constructor must read the same
     * types in the same order, and subclasses append their fields after these. Booleans travel as
     * single bytes, 1 for true.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(mediaId)
        parcel.writeInt(originalMediaId)
        parcel.writeString(title)
        parcel.writeString(displayName)
        parcel.writeString(mimeType)
        parcel.writeLong(dateTaken)
        parcel.writeLong(dateAdded)
        parcel.writeLong(dateModified)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeInt(size)
        parcel.writeString(path)
        parcel.writeInt(bucketId)
        parcel.writeString(bucketName)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeByte((if (isFavorite) 1 else 0).toByte())
        parcel.writeByte((if (isPrivate) 1 else 0).toByte())
        parcel.writeString(privatePath)
        parcel.writeByte((if (isRecycled) 1 else 0).toByte())
        parcel.writeLong(expiresMillis)
        parcel.writeString(recycleBinPath)
        parcel.writeString(address)
        parcel.writeString(admin)
        parcel.writeString(locality)
        parcel.writeString(thoroughfare)
        parcel.writeString(countryName)
        parcel.writeInt(rank)
        parcel.writeInt(expires)
        parcel.writeString(tag)
    }

    protected constructor(parcel: Parcel) : super() {
        mediaId = parcel.readInt()
        originalMediaId = parcel.readInt()
        title = parcel.readString()
        displayName = parcel.readString()
        mimeType = parcel.readString()
        dateTaken = parcel.readLong()
        dateAdded = parcel.readLong()
        dateModified = parcel.readLong()
        width = parcel.readInt()
        height = parcel.readInt()
        size = parcel.readInt()
        path = parcel.readString()
        bucketId = parcel.readInt()
        bucketName = parcel.readString()
        latitude = parcel.readDouble()
        longitude = parcel.readDouble()
        isFavorite = parcel.readByte().toInt() != 0
        isPrivate = parcel.readByte().toInt() != 0
        privatePath = parcel.readString()
        isRecycled = parcel.readByte().toInt() != 0
        expiresMillis = parcel.readLong()
        recycleBinPath = parcel.readString()
        address = parcel.readString()
        admin = parcel.readString()
        locality = parcel.readString()
        thoroughfare = parcel.readString()
        countryName = parcel.readString()
        rank = parcel.readInt()
        expires = parcel.readInt()
        tag = parcel.readString()
    }

    override fun hashCode(): Int {
        return mediaId
    }

    /**
     * 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val sortComparator: Comparator<MediaItem> = object : Comparator<MediaItem> {
            // The arguments are swapped, so higher rank comes first, and equal ranks fall back to
            // reversed natural order. Example: one with rank 2 and two with rank 0 gives -1, so
            // the rank-2 item sorts first. A null item sorts before a non-null one.
            override fun compare(one: MediaItem?, two: MediaItem?): Int {
                if (two != null && one != null) {
                    val result = two!!.rank.compareTo(one!!.rank)
                    return if (result != 0) {
                        result
                    } else two!!.compareTo(one)
                }
                return if (two == null && one == null) {
                    0
                } else if (one == null) {
                    -1
                } else if (two == null) {
                    1
                } else {
                    0
                }
            }
        }
        /**
         * Reversed natural order for two non-null items; any null argument yields -1.
         */
        val comparator: Comparator<MediaItem> = object : Comparator<MediaItem> {
            override fun compare(one: MediaItem?, two: MediaItem?): Int {
                return if (two != null && one != null) {
                    two.compareTo(one)
                } else -1
            }
        }
        @JvmField
        val pathComparator: Comparator<MediaItem> = object : Comparator<MediaItem> {
            // Sorts by path string in descending order, so "/b" comes before "/a". Items with a
            // null path, and null items, sort before those that have a path.
            override fun compare(one: MediaItem?, two: MediaItem?): Int {
                var s1 = one?.path
                var s2 = two?.path
                return if (s1 != null && s2 != null) {
                    s2.compareTo(s1)
                } else if (s1 == s2) {
                    0
                } else if (s1 == null) {
                    -1
                } else {
                    1
                }
            }
        }
    }
}
