/*
 * Loads one album's media into LiveData and starts deletion through the shared repository. Each
 * request is dropped, not queued, while the repository reports it is loading.
 */
package app.gallery.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.media2.ItemListener
import com.fenvaro.photos.gallery.data.bean.MediaItem
import kotlinx.coroutines.launch

class AlbumViewModel(application: Application) : BaseViewModel(application) {
    val mediaListLiveData = MutableLiveData<List<MediaItem>>()

    fun deleteMediaForever(mUpdatedMediaItems: List<MediaItem>, listener: ItemListener) {
        if (repository.isLoading) return
        viewModelScope.launch {
            // Deletion goes through repository.moveMedia, and progress comes back through the
            // given listener rather than through this ViewModel's LiveData.
            repository.moveMedia(mUpdatedMediaItems, listener)
        }
    }

    fun getAlbumChildrenListByPath(albumPath: String, mediaType: Int, sortType: Int) {
        if (repository.isLoading) return
        viewModelScope.launch {
            val result = repository.loadMediaPage(albumPath, mediaType, sortType)
            // Setting value directly works because viewModelScope resumes on the main dispatcher.
            mediaListLiveData.value = result
        }
    }
}
