package event

import com.fenvaro.photos.gallery.data.bean.MediaItem

/**
 * Posted when a detail screen returns to its grid: the item it last showed and the grid fragment
 * (by simple class name) it was opened from.
 */
class ItemResultEvent(val item: MediaItem, val sourceFragment: String?)
