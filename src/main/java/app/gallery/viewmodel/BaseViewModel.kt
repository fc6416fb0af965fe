/*
 * Shared base for gallery ViewModels. It holds the repository singleton and turns ItemListener
 * callbacks into ProgressData updates on progressLiveData.
 */
package app.gallery.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.gallery.data.GalleryRepository
import app.gallery.model.ProgressData
import app.media2.ItemListener
import kotlinx.coroutines.launch

open class BaseViewModel(application: Application) : AndroidViewModel(application) {
    val repository = GalleryRepository.getInstance(application)
    val progressLiveData = MutableLiveData<ProgressData>()
    /**
     * Callbacks must start with onItemSelected, which creates the lateinit progressData. Calling
     * onRefresh or onItemRemoved first throws UninitializedPropertyAccessException.
     */
    val progressCallback = object : ItemListener {
        private lateinit var progressData: ProgressData

        override fun onRefresh() {
            progressData.isRunning = true
            progressData.isVisible = false
            // postValue allows these callbacks to arrive off the main thread. The same
            // ProgressData instance is posted each time, so observers see its mutated fields.
            progressLiveData.postValue(progressData)
        }

        override fun onItemSelected(size: Int) {
            progressData = ProgressData(size)
            progressData.isVisible = true
            progressLiveData.postValue(progressData)
        }

        override fun onItemRemoved(progress: Int) {
            progressData.updateProgress(progress)
            progressData.isVisible = false
            progressData.isRunning = false
            progressLiveData.postValue(progressData)
        }
    }

    fun onReloadAll() {
        viewModelScope.launch {
            repository.reloadAll()
        }
    }
}
