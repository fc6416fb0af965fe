package app.gallery.listener

import com.fenvaro.photos.gallery.data.bean.MediaItem

/**
 * Told the new state of an item after it was renamed.
 */
interface ItemChangeListener {
    fun onItemChanged(newItem: MediaItem)
}
