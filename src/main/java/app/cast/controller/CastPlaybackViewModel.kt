/*
 * Drives a cast receiver's playback for one media item and reports results to the UI through
 * LiveData. Commands go one of two ways. When ServiceChecker reports the service running, they are
 * broadcast as intents. Otherwise they go straight to CastManager's controller, whose replies come
 * back through the listener methods this class implements. A one-second Timer polls position, and
 * polls transport state only without the service, while StatusNotifier pushes string events into
 * update() between startObserving and stopObserving. The observing, seeking and loading flags gate
 * the polling, and setMedia must run before any position reply arrives because mMedia is lateinit.
 */
package app.cast.controller

import android.content.Intent
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.base3.BaseApplication
import app.base3.BaseViewModel
import app.selector.MediaSelection
import app.util.AppUtils
import cast.CastManager
import cast.StatusNotifier
import com.fenvaro.cast.App
import com.fenvaro.data.bean.MediaBean
import response.ActionResponse
import response.PositionResponse
import response.TransportInfoResponse
import response.VolumeResponse
import listener.PlayMediaListener
import listener.PauseListener
import listener.PlaybackListener
import listener.PositionListener
import listener.StopCompleteListener
import listener.SeekListener
import listener.TransportListener
import listener.VolumeChangeListener
import listener.VolumeListener
import org.jupnp.support.model.TransportState
import service.ServiceChecker
import java.util.Observable
import java.util.Observer
import java.util.Timer
import java.util.TimerTask

class CastPlaybackViewModel : BaseViewModel(), Observer,
    PlayMediaListener, PauseListener, PlaybackListener,
    VolumeListener, StopCompleteListener, SeekListener, TransportListener,
    VolumeChangeListener, PositionListener {

    /**
     * Created with the view model and cancelled in onCleared. Its task runs on the timer's own
     * thread, and every LiveData here is updated with postValue, which may be called off the main
     * thread.
     */
    private var timer: Timer? = Timer()
    /**
     * The value 2 selects MediaSelection.videoList and any other value selects audioList; it is
     * copied from App.castType in setMedia.
     */
    private var castType = 0
    /**
     * Kept within 0..100 by the step methods and replaced by the receiver's value in
     * onVolumeChanged.
     */
    private var volume = 0
    @Volatile
    var observing = true
    private var nextRetryCount = 0
    private var playRetryCount = 0
    var seeking = false
    private var playing = false
    private var paused = false
    /**
     * Set by playCurrent, playNext and playPrevious, and cleared only by update's
     * set_play_item_success and by onMediaSet. While it is true, the timer skips its poll.
     */
    private var loading = false
    var autoPlay = true
    private lateinit var mMedia: MediaBean
    val statusLive = MutableLiveData<Int>()
    val positionLive = MutableLiveData<Long>()
    val messageLive = MutableLiveData<String>()
    val mediaLive = MutableLiveData<MediaBean>()
    val visibilityLive = MutableLiveData<Int>()
    val stateLive = MutableLiveData<String>()

    init {
        // polls the receiver once a second while observing and not busy
        timer?.schedule(object : TimerTask() {
            override fun run() {
                if (observing && !seeking && !loading) {
                    try {
                        CastManager.getInstance().controller.getPosition(this@CastPlaybackViewModel)
                        if (!ServiceChecker.isRunning()) {
                            CastManager.getInstance().controller.getTransportInfo(this@CastPlaybackViewModel)
                        }
                    } catch (e: Exception) {
                        // Exceptions are printed and swallowed here; an exception escaping a
                        // TimerTask would cancel the whole Timer and end all polling.
                        e.printStackTrace()
                    }
                }
            }
        }, 0, 1000)
    }


    /**
     * Steps by 1 and sends the level even at the limit: at 100 the value stays 100 and
     * setVolume(100) is sent again.
     */
    fun increaseVolume() {
        if (volume < 100) {
            volume++
        } else {
            volume = 100
        }
        CastManager.getInstance().controller.setVolume(volume, this)
    }

    /**
     * Mirrors increaseVolume: at 0 it sends setVolume(0) again.
     */
    fun decreaseVolume() {
        if (volume > 0) {
            volume--
        } else {
            volume = 0
        }
        CastManager.getInstance().controller.setVolume(volume, this)
    }


    /**
     * With playFirst, it looks up the item's index in the list chosen by castType and starts it;
     * indexOf gives -1 when the item is absent, so a later playNext would start at index 0.
     * Without playFirst, it only sets the start position. Either way it then asks for position,
     * volume and transport state.
     */
    fun setMedia(media: MediaBean, playFirst: Boolean) {
        castType = App.castType
        mMedia = media
        if (playFirst) {
            val index: Int = if (castType == 2) {
                MediaSelection.videoList.indexOf(mMedia)
            } else {
                MediaSelection.audioList.indexOf(mMedia)
            }
            App.currentIndex = index
            playCurrent()
        } else {
            // Start position becomes the duration truncated to whole thousands: duration 125678
            // gives 125, then 125000.
            media.startPosition =
                Math.floor((mMedia.duration / 1000).toFloat().toDouble()).toLong() * 1000
        }
        try {
            CastManager.getInstance().controller.getPosition(this)
            CastManager.getInstance().controller.getVolume(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        fetchTransportState()
    }

    /**
     * Sets loading, which stays set until the receiver confirms the item. With the service
     * running, the media travels to it as intent extras. Otherwise a local link is launched for
     * mMedia.path and played through the controller from the launch callback.
     */
    fun playCurrent() {
        loading = true
        if (App.connectedDevice == null || App.connectedDevice.details == null || App.connectedDevice.details.friendlyName == null) {
            // Status 0 flags a missing device name, but the cast attempt still goes ahead.
            statusLive.postValue(0)
        }
        if (ServiceChecker.isRunning()) {
            val intent = Intent()
            intent.setPackage(BaseApplication.getInstance().packageName)
            intent.action = "notification.START_SERVER"
            intent.putExtra("cast_type", castType)
            intent.putExtra("media", mMedia)
            intent.putExtra("cast_device_name", App.connectedDevice?.details?.friendlyName)
            BaseApplication.getInstance().sendBroadcast(intent)
        } else {
            CastManager.getInstance().launchLocalLink(
                mMedia.path,
                object : CastManager.LaunchCallback {
                    override fun onLaunchSucceeded(link: String?) {
                        CastManager.getInstance().controller.playMedia(
                            castType,
                            link,
                            mMedia.name,
                            mMedia.startPosition,
                            this@CastPlaybackViewModel
                        )
                    }

                    override fun onLaunchFailed(msg: String?) {
                        messageLive.postValue("STOP_SUCCESS")
                    }
                }
            )
        }
        // Assigned right after the request is issued, without waiting for the launch or play
        // result.
        mMedia.startPosition =
            Math.floor((mMedia.duration / 1000).toFloat().toDouble()).toLong() * 1000
    }

    /**
     * Unregisters from StatusNotifier and stops the timer from polling; the timer itself keeps
     * running.
     */
    fun stopObserving() {
        observing = false
        StatusNotifier.getInstance().deleteObserver(this)
    }

    fun startObserving() {
        observing = true
        StatusNotifier.getInstance().addObserver(this)
    }

    /**
     * Pause and resume both go to the service by broadcast when it runs, and otherwise directly to
     * the controller with this as listener.
     */
    fun pauseCast() {
        if (ServiceChecker.isRunning()) {
            sendServiceAction("notification.PAUSE")
        } else {
            CastManager.getInstance().controller.pause(this)
        }
    }

    fun resumeCast() {
        if (ServiceChecker.isRunning()) {
            sendServiceAction("notification.PLAY")
        } else {
            CastManager.getInstance().controller.play(this)
        }
    }

    /**
     * Moves App.currentIndex forward within the castType list, and at the last item replays the
     * current one. Example: with 3 items and index 2, 2+1 < 3 fails, so mMedia is unchanged and
     * playCurrent runs again.
     */
    fun playNext() {
        loading = true
        if (ServiceChecker.isRunning()) {
            sendServiceAction("notification.NEXT")
        } else {
            val size =
                if (castType == 2) MediaSelection.videoList.size else MediaSelection.audioList.size
            if (App.currentIndex + 1 < size) {
                App.currentIndex = App.currentIndex + 1
                mMedia =
                    if (castType == 2) MediaSelection.videoList[App.currentIndex] else MediaSelection.audioList[App.currentIndex]
                playCurrent()
            } else {
                playCurrent()
            }
        }
    }

    /**
     * At index 0 the same item is replayed; the index does not wrap around to the end.
     */
    fun playPrevious() {
        loading = true
        if (ServiceChecker.isRunning()) {
            sendServiceAction("notification.PREVIOUS")
        } else {
            if (App.currentIndex - 1 >= 0) {
                App.currentIndex = App.currentIndex - 1
                mMedia =
                    if (castType == 2) MediaSelection.videoList[App.currentIndex] else MediaSelection.audioList[App.currentIndex]
                playCurrent()
            } else {
                playCurrent()
            }
        }
    }


    /**
     * This uses its own listener, so stateLive, playing and paused are not changed here; PLAYING
     * posts PLAY_SUCCESS without a new query, and onPauseSuccess is triggered.
     */
    fun fetchTransportState() {
        try {
            CastManager.getInstance().controller.getTransportInfo(object : TransportListener{
                override fun onTransportStateChanged(transportInfoResponse: TransportInfoResponse) {
                    if (!observing) return
                    val current = transportInfoResponse.result.state
                    if (current == TransportState.PLAYING) {
                        messageLive.postValue("PLAY_SUCCESS")
                    }
                    if (current == TransportState.PAUSED_PLAYBACK) {
                        onPauseSuccess(null)
                    }
                    if (current == TransportState.TRANSITIONING) {
                        onPauseSuccess(null)
                        // TRANSITIONING queries again at once, and this repeats until the receiver
                        // reports another state or observing is cleared.
                        fetchTransportState()
                    }
                }

                override fun onTransportInfoFailed(transportInfoResponse: TransportInfoResponse) {
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends a bare action broadcast, with no extras, restricted to this app's package.
     */
    private fun sendServiceAction(action: String) {
        val intent = Intent()
        intent.setPackage(BaseApplication.getInstance().packageName)
        intent.action = action
        BaseApplication.getInstance().sendBroadcast(intent)
    }

    /**
     * Receives StatusNotifier events. arg is compared by equality against known strings, and any
     * other value is ignored.
     */
    override fun update(o: Observable?, arg: Any?) {
        if (arg == "set_play_item_success") {
            loading = false
            mediaLive.postValue(mMedia)
            messageLive.postValue("SET_PLAY_ITEM_SUCCESS")
            fetchTransportState()
        } else if (arg == "cast_play") {
            onPlaySuccess(null)
        } else if (arg == "cast_pause") {
            onPauseSuccess(null)
        } else if (arg == "cast_stop") {
            onStopSuccess(null)
        } else if (arg == "cast_previous_play" || arg == "cast_next_play") {
            // no state change for track switches
        } else if (arg == "cast_state_show") {
            visibilityLive.postValue(0)
        } else if (arg == "cast_state_hide") {
            visibilityLive.postValue(1)
        }
    }

    /**
     * Runs once the receiver has taken the item, through onPlayCompleted or after the last next
     * retry. It records the item in App.currentMedia, sends a resume, and reports
     * SET_PLAY_ITEM_SUCCESS.
     */
    fun onMediaSet() {
        loading = false
        App.currentMedia = mMedia
        mediaLive.postValue(mMedia)
        resumeCast()
        messageLive.postValue("SET_PLAY_ITEM_SUCCESS")
        fetchTransportState()
    }

    fun stopCast() {
        // Observing ends first, so a play result or transport report still under way cannot take
        // the place of the stop's own result in messageLive.
        observing = false
        if (ServiceChecker.isRunning()) {
            sendServiceAction("notification.STOP")
        } else {
            CastManager.getInstance().controller.stop(this)
            CastManager.getInstance().shutdownCore()
        }
    }

    /**
     * Nothing here sets the public seeking flag; the timer and onPositionChanged skip positions
     * only while it is true.
     */
    fun seekTo(seek: Int) {
        CastManager.getInstance().controller.seek(seek, this)
    }

    /**
     * Decides from a fresh transport query rather than the playing flag: PLAYING pauses, and any
     * other state, STOPPED included, resumes. This listener does not check observing.
     */
    fun togglePlayback() {
        CastManager.getInstance().controller.getTransportInfo(object : TransportListener {
            override fun onTransportStateChanged(transportInfoResponse: TransportInfoResponse) {
                if (transportInfoResponse.result.state == TransportState.PLAYING) {
                    pauseCast()
                } else {
                    resumeCast()
                }
            }

            override fun onTransportInfoFailed(transportInfoResponse: TransportInfoResponse?) {
            }
        })
    }

    /**
     * Cancels the timer so no more polls run, then drops the StatusNotifier registration even if
     * stopObserving was never called.
     */
    override fun onCleared() {
        super.onCleared()
        if (timer != null) {
            timer?.cancel()
            timer?.purge()
            timer = null
        }
        StatusNotifier.getInstance().deleteObserver(this)
    }

    override fun onVolumeChanged(volumeResponse: VolumeResponse) {
        // Keeps the local level in step with the receiver, so the next volume step starts from the
        // real value.
        volume = volumeResponse.result
    }

    override fun onSeekSuccess(actionResponse: ActionResponse?) {

    }

    /**
     * Also called directly by the transport handlers and by update() to report a paused state
     * without a command reply.
     */
    override fun onPauseSuccess(actionResponse: ActionResponse?) {
        messageLive.postValue("PAUSE_SUCCESS")
    }

    /**
     * Posts two messages in order: the failure tag, then the error code text.
     */
    override fun onStopFailed(actionResponse: ActionResponse) {
        messageLive.postValue("STOP_FAILURE")
        messageLive.postValue("errorCode -> " + actionResponse.result.error.code)
    }

    override fun onVolumeSet(volumeResponse: VolumeResponse?) {

    }

    override fun onResumeSuccess(actionResponse: ActionResponse?) {

    }

    override fun onPlayFailed(actionResponse: ActionResponse) {
        messageLive.postValue("errorCode -> " + actionResponse.result.error.code)
        // Up to three resume retries since the last play that went through; after that,
        // PLAY_FAILURE is posted.
        if (playRetryCount < 3) {
            playRetryCount++
            resumeCast()
        } else {
            messageLive.postValue("PLAY_FAILURE")
        }
    }

    /**
     * Retries playCurrent up to three times, as counted by nextRetryCount. After that it falls
     * back to onMediaSet as if the item had been set.
     */
    override fun onNextFailed(actionResponse: ActionResponse) {
        messageLive.postValue("errorCode -> " + actionResponse.result.error.code)
        if (nextRetryCount < 3) {
            nextRetryCount++
            playCurrent()
        } else {
            onMediaSet()
        }
    }

    override fun onResumeFailed(actionResponse: ActionResponse?) {

    }

    /**
     * Requires that setMedia has already run. Position 0 while playing posts visibility 0. A
     * position exactly equal to mMedia.duration ends playback with a pause, a stop and then
     * COMPLETED, and that position is never posted.
     */
    override fun onPositionChanged(positionResponse: PositionResponse?) {
        if (seeking) {
            return
        }
        val currentTime = AppUtils.parseDuration(positionResponse!!.result.position)
        if (currentTime == 0 && playing) {
            visibilityLive.postValue(0)
        }
        if (currentTime.toLong() == mMedia.duration) {
            // The stop is sent only after the pause succeeds; a failed pause leaves the cast
            // running and posts nothing.
            CastManager.getInstance().controller.pause(object : PauseListener {
                override fun onPauseSuccess(actionResponse: ActionResponse?) {
                    CastManager.getInstance().controller.stop(CastCompletionListener(this@CastPlaybackViewModel))
                }

                override fun onPauseFailed(actionResponse: ActionResponse?) {

                }
            })
            return
        }
        positionLive.postValue(currentTime.toLong())
    }

    override fun onPositionFailed(positionResponse: PositionResponse) {

    }

    /**
     * A separate stop listener, so the end-of-media stop posts COMPLETED rather than the
     * STOP_SUCCESS that onStopSuccess posts.
     */
    class CastCompletionListener(private val viewModel: CastPlaybackViewModel) :
        StopCompleteListener {
        override fun onStopSuccess(actionResponse: ActionResponse?) {
            viewModel.messageLive.postValue("COMPLETED")
        }

        override fun onStopFailed(actionResponse: ActionResponse?) {

        }
    }

    /**
     * The retry count is cleared before the observing check, so it resets even when replies are
     * being dropped.
     */
    override fun onPlaySuccess(actionResponse: ActionResponse?) {
        playRetryCount = 0
        if (!observing) return
        messageLive.postValue("PLAY_SUCCESS")
        fetchTransportState()
    }

    override fun onTransportInfoFailed(transportInfoResponse: TransportInfoResponse) {

    }

    /**
     * Handles polled states, updating playing, paused and the UI. Visibility is 0 only for
     * TRANSITIONING and 1 for every other state. paused stays true until a PLAYING report, so a
     * STOPPED or NO_MEDIA_PRESENT arriving after a pause returns early and posts no COMPLETED.
     * Example: PLAYING then STOPPED clears paused, so COMPLETED is posted.
     */
    override fun onTransportStateChanged(transportInfoResponse: TransportInfoResponse) {
        if (!observing) return
        val currentTransportState = transportInfoResponse.result.state
        Log.d("Hollis", "currentTransportState -> " + currentTransportState)
        stateLive.postValue(currentTransportState.toString())
        if (currentTransportState == TransportState.PLAYING) {
            playing = true
            paused = false
            messageLive.postValue("PLAY_SUCCESS")
        }
        if (currentTransportState == TransportState.PAUSED_PLAYBACK) {
            playing = false
            paused = true
            messageLive.postValue("PAUSE_SUCCESS")
            visibilityLive.postValue(1)
        }
        if (currentTransportState == TransportState.TRANSITIONING) {
            playing = false
            visibilityLive.postValue(0)
        } else {
            visibilityLive.postValue(1)
        }
        if (paused) {
            return
        }
        if (currentTransportState == TransportState.STOPPED) {
            playing = false
            messageLive.postValue("COMPLETED")
        }
        if (currentTransportState == TransportState.NO_MEDIA_PRESENT) {
            playing = false
            messageLive.postValue("COMPLETED")
        }
    }

    /**
     * The controller's completion of playMedia is treated as the item having been set.
     */
    override fun onPlayCompleted(actionResponse: ActionResponse?) {
        onMediaSet()
    }

    override fun onPauseFailed(actionResponse: ActionResponse) {
        messageLive.postValue("PAUSE_FAILURE")
        messageLive.postValue("errorCode -> " + actionResponse.result.error.code)
    }

    /**
     * Replies to stopCast's direct stop; it posts even though observing has already been cleared.
     */
    override fun onStopSuccess(actionResponse: ActionResponse?) {
        messageLive.postValue("STOP_SUCCESS")
    }

    override fun onSeekFailed(actionResponse: ActionResponse?) {

    }
}
