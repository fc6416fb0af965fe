package app.ui

import app.gallery.query.IndexHolder
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.MediaObject

object TimeLineGrouper {

    /**
     * Puts one full-width row (an IndexHolder, shown as a native ad) after the first startEdge
     * items, when at least endEdge items follow it. A shorter list comes back as it was.
     */
    fun insertGroupHeaders(items: ArrayList<MediaItem>, startEdge: Int, endEdge: Int): List<MediaObject> {
        val result = ArrayList<MediaObject>(items)
        if (items.size >= startEdge + endEdge) {
            result.add(startEdge, IndexHolder().apply { index = startEdge })
        }
        return result
    }
}
