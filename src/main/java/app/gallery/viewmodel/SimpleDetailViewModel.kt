/*
 * Runs gallery media operations for a detail screen: saving, moving, loading by URI, renaming and
 * trashing. Each one starts a repository call in viewModelScope, so the work is cancelled when the
 * view model is cleared. Loaded album items reach observers through albumChildren.
 */
package app.gallery.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import app.gallery.data.GalleryRepository
import app.gallery.listener.ItemChangeListener
import app.media2.ConfirmListener
import com.fenvaro.photos.gallery.data.bean.MediaItem
import kotlinx.coroutines.launch

class SimpleDetailViewModel(application: Application) :
    AndroidViewModel(application) {

    private val repository = GalleryRepository.getInstance(application)
    /**
     * Filled only by getAlbumChildrenListByPath with the pair that loadMediaByUri returns.
     */
    val albumChildren = MutableLiveData<Pair<Int, List<MediaItem>>>()

    fun saveCacheFileToMediaStore(
        mediaItem: MediaItem,
        directory: String?,
        confirmListener: ConfirmListener?,
    ) {
        viewModelScope.launch {
            repository.saveMedia(mediaItem, directory,confirmListener)
        }
    }

    fun deleteMediaForever(mUpdatedMediaItems: MutableList<MediaItem>) {
        // While the repository reports isLoading, the request is dropped rather than queued, and
        // the caller gets no signal; saving and trashing skip this check.
        if (repository.isLoading) {
            return
        }
        viewModelScope.launch {
            repository.moveMedia(mUpdatedMediaItems, null)
        }
    }

    fun getAlbumChildrenListByPath(uri: Uri, path: String?) {
        if (repository.isLoading) {
            return
        }
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so assigning value directly, rather than
            // calling postValue, is valid here.
            albumChildren.value = repository.loadMediaByUri(uri, path)
        }
    }

    fun renameItem(
        item: MediaItem,
        newName: String,
        newPath: String,
        itemChangeListener: ItemChangeListener
    ) {
        if (repository.isLoading) {
            return
        }
        viewModelScope.launch {
            val uri = repository.renameMedia(item, newName, newPath)
            // The listener fires only when renameMedia returns a non-null uri; otherwise the
            // caller is never notified.
            uri?.let {
                itemChangeListener.onItemChanged(uri)
            }
        }
    }

    fun markMediaTrashed(mediaItems: MutableList<MediaItem>){
        viewModelScope.launch {
            repository.deleteMedia(mediaItems)
        }
    }
}
