/*
 * Fills in missing pixel sizes of images. Each item with a zero width or height and a path gets
 * its size from the file's EXIF tags, or from a bounds-only decode when EXIF gives a zero. The
 * size is stored swapped when the item's rotation and the EXIF rotation are both 90 or 270
 * degrees. Items in data are changed in place. Updated items, and copies of their featured entries
 * with the new size, are written in two DAO calls after the loop.
 */
package app.gallery.process

import android.graphics.BitmapFactory
import android.media.ExifInterface

import com.fenvaro.photos.gallery.data.bean.FeaturedImageItem
import com.fenvaro.photos.gallery.data.bean.ImageItem

import app.gallery.dao.MediaDao
import app.media2.MediaSorter
import app.util4.Logger

class ImageOrientationProcessor(private val mAppMediaDao: MediaDao) :
    MediaSorter<ImageItem>() {
    override fun sort(data: MutableList<ImageItem>): MutableList<ImageItem> {
        val insertImages: MutableList<ImageItem> = ArrayList()
        val insertFeaturedImages: MutableList<FeaturedImageItem> = ArrayList()
        val iterator: MutableListIterator<ImageItem> = data.listIterator()
        while (iterator.hasNext()) {
            val imageItem = iterator.next()
            try {
                // Items with both sizes known are left alone; a single zero is enough to reprocess
                // the item.
                if (imageItem.width != 0 && imageItem.height != 0) {
                    continue
                }
                if (imageItem.path == null) {
                    continue
                }
                var savedWidth: Int? = null
                var savedHeight: Int? = null
                // An unreadable file or unparsable EXIF number skips only this item.
                val exifInterface = ExifInterface(imageItem.path!!)
                val width = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_WIDTH)
                if (width != null) {
                    savedWidth = Integer.parseInt(width)
                }
                val height = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_LENGTH)
                if (height != null) {
                    savedHeight = height.toInt()
                }
                val orientationString = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION)
                // A missing orientation tag counts as 0, which never causes a swap. The EXIF code
                // is turned into degrees, as MediaStore gives orientation.
                var savedOrientation = when (if (orientationString != null) Integer.parseInt(orientationString) else 0) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270
                    else -> 0
                }
                // Fall back to decoding the image bounds when EXIF reports a zero size
                if (savedWidth == 0 || savedHeight == 0) {
                    val bmOptions = BitmapFactory.Options()
                    bmOptions.inJustDecodeBounds = true
                    // With inJustDecodeBounds no bitmap is returned, only the sizes in the options.
                    BitmapFactory.decodeFile(imageItem.path!!, bmOptions)
                    // When decoding fails the out sizes are not positive, so the EXIF values are
                    // kept.
                    if (bmOptions.outWidth > 0 && bmOptions.outHeight > 0) {
                        savedWidth = bmOptions.outWidth
                        savedHeight = bmOptions.outHeight
                    }
                }
                // Swap width and height only when both rotations are odd multiples of 90
                if (savedWidth != null) {
                    // Example: item orientation 90 with EXIF ROTATE_90 gives 1 and 1, so the EXIF
                    // width goes into height. Item orientation 90 with no orientation tag gives 1
                    // and 0, so nothing is swapped.
                    if (imageItem.orientation / 90 % 2 == 0 || savedOrientation / 90 % 2 == 0) {
                        imageItem.width = savedWidth!!
                    } else {
                        imageItem.height = savedWidth!!
                    }
                }
                if (savedHeight != null) {
                    if (imageItem.orientation / 90 % 2 == 0 || savedOrientation / 90 % 2 == 0) {
                        imageItem.height = savedHeight!!
                    } else {
                        imageItem.width = savedHeight!!
                    }
                }
                // The item is queued even when EXIF held no size, as long as reading the file did
                // not throw.
                insertImages.add(imageItem)
                // Items with no featured entry stop here; the others have their featured entry's
                // size copied from the updated item.
                val featuredImageItem = mAppMediaDao.getFeaturedImage(imageItem.mediaId) ?: continue
                featuredImageItem.width = imageItem.width
                featuredImageItem.height = imageItem.height
                insertFeaturedImages.add(featuredImageItem)
            } catch (ex: Exception) {
                Logger.logDebug("ImageOrientation", "Exception  " + ex.message)
            }
        }
        // Runs even when the lists are empty.
        mAppMediaDao.insertImages(insertImages)
        mAppMediaDao.insertFeaturedImages(insertFeaturedImages)
        // Returns the same list with its items updated in place; no parent sorter is called here.
        return data
    }

    companion object
}
