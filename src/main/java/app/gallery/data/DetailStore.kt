package app.gallery.data

import androidx.lifecycle.MutableLiveData
import com.fenvaro.photos.gallery.data.bean.MediaItem

/**
 * What a grid hands its detail screen: the items to page through and the one tapped, kept apart
 * for a grid in select mode, and that grid's picked items.
 */
object DetailStore {
    val selectedItems = MutableLiveData<List<MediaItem>>()

    val detailItems = MutableLiveData<List<MediaItem>>()

    val selectDetailItems = MutableLiveData<List<MediaItem>>()

    val clickPosition = MutableLiveData<Int>()

    val selectClickPosition = MutableLiveData<Int>()
}
