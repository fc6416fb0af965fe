/*
 * Merges a fresh image query with the stored images. On an empty store the whole list is written
 * and locations are refreshed. Otherwise each queried item that matches a stored one takes over
 * its favorite, rank, tag and address fields. It is rewritten only if it still differs, and its
 * featured entry is then queued for update and possibly deletion. The stored list is set as the
 * parent's items before the parent sorts the queried list.
 */
package app.gallery.process

import android.content.Context

import com.fenvaro.photos.gallery.data.bean.FeaturedImageItem
import com.fenvaro.photos.gallery.data.bean.ImageItem

import app.gallery.dao.MediaDao
import app.media2.DataSource
import app.media2.MediaSorter
import app.prefs.AppPreferences
import app.util4.Logger

import java.util.Collections

class MediaStoreImageProcessor(
    private val mContext: Context,
    private val mAppMediaDao: MediaDao,
    private val dataSourceContract: DataSource
) : MediaSorter<ImageItem>() {
    /**
     * The method is synchronized on the instance, so concurrent calls on one processor run one
     * after another.
     */
    @Synchronized
    override fun sort(data: MutableList<ImageItem>): MutableList<ImageItem> {
        val time = System.currentTimeMillis()
        val oldList = mAppMediaDao.getImageItems()
        Logger.logWarning(
            "ProcessTimer",
            "ImageMediaStoreProcess.QueryTime ---> " + (System.currentTimeMillis() - time)
        )
        // On the first run everything is stored, and the method returns without reaching the
        // parent sorter.
        if (oldList.isEmpty()) {
            mAppMediaDao.updateImages(data)
            Logger.logWarning(
                "ProcessTimer",
                "ImageMediaStoreProcess.insertAll ---> " + (System.currentTimeMillis() - time)
            )
            dataSourceContract.updateLocations()
            return data
        }
        // Locations are updated here only while geo processing has not succeeded; otherwise this
        // path does not update them.
        if (!AppPreferences.getInstance(mContext).isGeoProcessSuccess()) {
            dataSourceContract.updateLocations()
        }
        val insertImages: MutableList<ImageItem> = ArrayList()
        val deleteFeaturedImages: MutableList<FeaturedImageItem> =
            ArrayList()
        val updateFeaturedImages: MutableList<FeaturedImageItem> =
            ArrayList()
        // findIndex binary-searches by mediaComparator, so the stored list is sorted by it first.
        Collections.sort(oldList, mediaComparator)
        val iterator: MutableListIterator<ImageItem> = data.listIterator()
        while (iterator.hasNext()) {
            val imageItem = iterator.next()
            var oldImageItem: ImageItem? = null
            val index = findIndex(oldList, imageItem)
            // A negative index means there is no stored match; such new items are not written by
            // this method.
            if (index >= 0) {
                oldImageItem = oldList[index]
            }
            if (oldImageItem != null) {
                // Carry the stored state over to the freshly queried item
                imageItem.isFavorite = oldImageItem.isFavorite
                imageItem.rank = oldImageItem.rank
                imageItem.address = oldImageItem.address
                imageItem.admin = oldImageItem.admin
                imageItem.locality = oldImageItem.locality
                imageItem.thoroughfare = oldImageItem.thoroughfare
                imageItem.countryName = oldImageItem.countryName
                imageItem.tag = oldImageItem.tag
                // The items are compared after the copy, so the copied fields alone cannot make
                // them differ.
                if (oldImageItem != imageItem) {
                    insertImages.add(imageItem)
                    val oldFeaturedImage =
                        mAppMediaDao.getFeaturedImage(imageItem.mediaId)
                            ?: continue
                    updateFeaturedImages.add(oldFeaturedImage)
                    // Example: if the stored featured date equals the item's short date, the entry
                    // is queued for update. A featured item built from the new item with that date
                    // is also queued for deletion.
                    if (oldFeaturedImage.featuredDate == imageItem.getShortDate()) {
                        val df1 = FeaturedImageItem(imageItem)
                        df1.featuredDate = oldFeaturedImage.featuredDate
                        deleteFeaturedImages.add(df1)
                    }
                }
            }
        }
        if (insertImages.size > 0) {
            // The DAO calls run in the order insert, update, delete, so the featured deletes run
            // last.
            mAppMediaDao.insertImages(insertImages)
        }
        if (updateFeaturedImages.isNotEmpty()) {
            mAppMediaDao.updateFeaturedImages(updateFeaturedImages)
        }
        if (deleteFeaturedImages.isNotEmpty()) {
            mAppMediaDao.deleteFeaturedImages(deleteFeaturedImages)
        }
        val currentTimeMillis2 = System.currentTimeMillis()
        Logger.logWarning("ProcessTimer", "ImageMediaStoreProcess ---> " + (currentTimeMillis2 - time))
        // The stored list, not data, is handed to the parent as its items.
        parent?.let {
            it.items = oldList
        }
        var result = data
        parent?.sort(data)?.let { result = it }
        return result
    }
}
