package app.gallery.model

import com.fenvaro.photos.gallery.data.bean.MediaItem

/**
 * A picker grid's rows (media items and the rows put between them) and its media items alone.
 */
data class SelectState<T>(val mediaObjectList: List<T>, val sortedList: List<MediaItem>)
