/*
 * Reconciles stored images with the current image list. The stored list is sorted and diffed
 * against the current one with a commons-collections SequencesComparator. A visitor collects new
 * or changed items, items that are gone, and the featured entries of gone items. Those lists drive
 * the DAO deletes and writes, with a location refresh after writes. Finally the parent sorter, if
 * one is set, runs on the current list.
 */
package app.gallery.process

import android.util.Log

import com.fenvaro.photos.gallery.data.bean.FeaturedImageItem
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.MediaItem

import org.apache.commons.collections4.Equator
import app.gallery.dao.MediaDao
import org.apache.commons.collections4.sequence.CommandVisitor
import org.apache.commons.collections4.sequence.SequencesComparator
import app.media2.DataSource
import app.media2.MediaSorter
import app.util4.Logger

import java.util.Collections

class ImageCompareProcessor(private val mAppMediaDao: MediaDao, private val dataSourceContract: DataSource) : MediaSorter<ImageItem>() {
    override fun sort(data: MutableList<ImageItem>): MutableList<ImageItem> {
        val time = System.currentTimeMillis()
        val oldList = mAppMediaDao.getImageItems()
        // The diff pairs items in order, so data is expected in this same comparator order; an
        // equal item in another position can show up as a delete plus an insert.
        Collections.sort(oldList, MediaItem.comparator)

        val allImages: MutableList<ImageItem> = ArrayList()
        val insertImages: MutableList<ImageItem> = ArrayList()
        val deleteImages: MutableList<ImageItem> = ArrayList()
        val deleteFeaturedImages: MutableList<FeaturedImageItem> = ArrayList()
        // Diff the stored images against the current ones and sort the changes into the lists above
        val comparer = SequencesComparator(oldList, data, ImageItemEqualityChecker())
        try {
            // The script reports items in both lists as keeps, items only in the stored list as
            // deletes and items only in data as inserts; a changed item is unequal to its stored
            // version, so it shows up as both. Example: stored [A, B, C] and data [A, C, D] give
            // keep A, delete B, keep C, insert D.
            comparer.script.visit(ImageCompareListener(insertImages, allImages, deleteImages, this, deleteFeaturedImages))
        } catch (e: Exception) {
        }
        if (deleteImages.size > 0) {
            Log.i("ProcessTimer", "ImageCompareProcessor ---> deleteImages " + deleteImages.size)
            // This also removes the old versions of changed images, before updateImages writes the
            // new ones.
            mAppMediaDao.removeImages(deleteImages)
        }
        if (deleteFeaturedImages.isNotEmpty()) {
            // Featured entries of deleted images are deleted with them.
            mAppMediaDao.deleteFeaturedImages(deleteFeaturedImages)
        }
        if (insertImages.size > 0) {
            Log.i("ProcessTimer", "ImageCompareProcessor ---> insertAllImages " + insertImages.size)
            mAppMediaDao.updateImages(insertImages)
            // Locations are updated only when new or changed images were written.
            dataSourceContract.updateLocations()
        }
        val currentTimeMillis2 = System.currentTimeMillis()
        Logger.logWarning("ProcessTimer", "ImageCompareProcessor ---> " + (currentTimeMillis2 - time))
        var result = data
        // Runs after all DAO writes; when a parent is set, its result replaces data as the return
        // value.
        parent?.sort(data)?.let { result = it }
        return result
    }

    /**
     * Fills the caller's lists in place while the edit script is visited and keeps no other state.
     */
    class ImageCompareListener(
        private val insertImages: MutableList<ImageItem>,
        private val allImages: MutableList<ImageItem>,
        private val deleteImages: MutableList<ImageItem>,
        private val processor: ImageCompareProcessor,
        private val deleteFeaturedImages: MutableList<FeaturedImageItem>
    ) : CommandVisitor<ImageItem?> {

        override fun visitDeleteCommand(element: ImageItem?) {
            if (element != null) {
                deleteImages.add(element)
                val featuredImageItem =
                    processor.mAppMediaDao.getFeaturedImage(element.mediaId)
                if (featuredImageItem != null) {
                    deleteFeaturedImages.add(featuredImageItem)
                }
            }
        }

        override fun visitInsertCommand(element: ImageItem?) {
            if (element != null) {
                insertImages.add(element)
                allImages.add(element)
            }
        }

        /**
         * Kept items are unchanged, so they go only to allImages and cause no write.
         */
        override fun visitKeepCommand(element: ImageItem?) {
            if (element != null) {
                allImages.add(element)
            }
        }
    }

    class ImageItemEqualityChecker : Equator<ImageItem?> {

        /**
         * Two nulls are equal and a null never equals a non-null; otherwise ImageItem.equals
         * decides.
         */
        override fun equate(first: ImageItem?, second: ImageItem?): Boolean {
            return if (first != null && second != null) {
                first == second
            } else {
                first == null && second == null
            }
        }

        /**
         * Items that equate have the same mediaId, so it serves as their hash.
         */
        override fun hash(o: ImageItem?): Int {
            // A null item hashes to 0.
            return o?.mediaId ?: 0
        }
    }
}
