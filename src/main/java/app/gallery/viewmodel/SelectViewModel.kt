/*
 * Feeds the selection screen: album lists and, for a chosen album, a media list wrapped in
 * SelectState, with timeline group headers when the list has items.
 */
package app.gallery.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.gallery.model.SelectState
import app.ui.TimeLineGrouper
import com.fenvaro.photos.gallery.data.bean.AlbumItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.MediaObject
import kotlinx.coroutines.launch

class SelectViewModel(application: Application) : BaseViewModel(application) {
    val mediaSelectState = MutableLiveData<SelectState<MediaObject>>()
    val albumListLiveData = MutableLiveData<List<AlbumItem>>()
    val mediaListLiveData = MutableLiveData<List<MediaItem>>()

    fun loadAlbumList(mediaType: Int) {
        if (repository.isLoading) return
        viewModelScope.launch {
            val result = repository.loadAlbums(mediaType)
            albumListLiveData.value = result
        }
    }

    fun getSelectAlbumChildrenList(
        item: AlbumItem, mediaType: Int, startEdge: Int, endEdge: Int
    ) {
        if (repository.isLoading) return
        viewModelScope.launch {
            val photoList = repository.loadAlbumMedia(item, mediaType)
            // result is a separate list from photoList, so sortedList keeps the repository's list
            // even after headers are inserted into result.
            val result = ArrayList<MediaItem>()
            result.addAll(photoList)
            // Observers first get the plain list. If it is non-empty, they get a second state
            // whose list has headers inserted between startEdge and endEdge. An empty album emits
            // only this first state.
            mediaSelectState.value = SelectState(mediaObjectList = result, sortedList = photoList)
            if (result.isNotEmpty()) {
                mediaSelectState.value = SelectState(
                    mediaObjectList = TimeLineGrouper.insertGroupHeaders(
                        result, startEdge, endEdge
                    ), sortedList = photoList
                )
            }
        }
    }
}
