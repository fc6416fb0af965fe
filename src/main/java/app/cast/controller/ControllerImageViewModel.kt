/*
 * Loads the gallery's images or videos for selection and casts one local item, reporting the
 * outcome through selectStatus. startCasting launches a local link for the server URL, and
 * CastStartCallback then plays that link through CastManager's controller with this view model as
 * listener. Replies map to selectStatus values: 1 when play completes, 0 on onNextFailed, and -1
 * for a launch failure, a playMedia exception or a successful stop.
 */
package app.cast.controller

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base3.BaseApplication
import app.base3.BaseViewModel
import app.gallery.data.GalleryRepository
import cast.CastManager
import com.fenvaro.photos.gallery.data.bean.MediaItem
import kotlinx.coroutines.launch
import response.ActionResponse
import listener.PlayMediaListener
import listener.StopCompleteListener

class ControllerImageViewModel : BaseViewModel(), PlayMediaListener, StopCompleteListener {

    private val repository: GalleryRepository =
        GalleryRepository.getInstance(BaseApplication.getInstance())
    val selectListData = MutableLiveData<List<MediaItem>>()
    val selectStatus = MutableLiveData<Int>()

    /**
     * Drops the call while the repository is already loading. The result is assigned with value
     * because viewModelScope resumes on the main thread.
     */
    fun loadSelectList(sort: Int) {
        if (repository.isLoading) {
            return
        }
        viewModelScope.launch {
            // Only sort value 1 loads the images; any other value loads the videos.
            val list = if (sort == 1) {
                repository.loadImages()
            } else {
                repository.loadVideos()
            }
            selectListData.value = list
        }
    }

    /**
     * Returns silently when either argument is null or empty, leaving selectStatus unchanged.
     */
    fun startCasting(serverUrl: String?, videoPath: String?) {
        if (serverUrl.isNullOrEmpty() || videoPath.isNullOrEmpty()) return
        CastManager.getInstance().launchLocalLink(serverUrl,
            CastStartCallback(
                videoPath,
                this
            )
        )
    }

    fun stopCasting() {
        CastManager.getInstance().controller.stop(this)
        CastManager.getInstance().shutdownCore()
    }

    /**
     * Nested rather than inner, so it reaches the view model only through the explicit reference.
     * It plays with type 1, videoPath as the title and no start position.
     */
    class CastStartCallback(
        private val videoPath: String,
        private val viewModel: ControllerImageViewModel
    ) : CastManager.LaunchCallback {

        override fun onLaunchSucceeded(link: String?) {
            try {
                CastManager.getInstance().controller.playMedia(
                    1,
                    link,
                    videoPath,
                    null,
                    viewModel
                )
            } catch (e: Exception) {
                viewModel.selectStatus.postValue(-1)
            }

        }

        override fun onLaunchFailed(msg: String?) {
            viewModel.selectStatus.postValue(-1)
        }
    }

    override fun onNextFailed(actionResponse: ActionResponse?) {
        selectStatus.postValue(0)
    }

    /**
     * The play reply goes to no listener, and 1 is posted without waiting for it.
     */
    override fun onPlayCompleted(actionResponse: ActionResponse?) {
        CastManager.getInstance().controller.play(null)
        selectStatus.postValue(1)
    }

    override fun onStopSuccess(actionResponse: ActionResponse?) {
        selectStatus.postValue(-1)
    }

    override fun onStopFailed(actionResponse: ActionResponse?) {

    }

}
