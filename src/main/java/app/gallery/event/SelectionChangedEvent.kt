package app.gallery.event

import com.fenvaro.photos.gallery.data.bean.MediaItem

/**
 * A grid or detail screen picked (type 0) or dropped (type 1) an item.
 */
class SelectionChangedEvent(val type: Int, val item: MediaItem)
