package app.pager

import com.fenvaro.photos.gallery.data.bean.MediaItem

/**
 * What a detail page tells its pager screen, and asks of it.
 */
interface PagerCallback {
    fun onVideoPaused()

    fun onVideoResumed()

    fun onVideoCompleted()

    fun onDurationChanged(duration: Int)

    fun onProgress(position: Long, duration: Long)

    fun onMediaLoaded(item: MediaItem)

    fun onContentClick()

    fun isDismissAllowed(): Boolean

    val isVideoPlaying: Boolean

    /**
     * A page's video plays once unless the screen asks for a loop.
     */
    fun isLooping(): Boolean = false

    /**
     * Whether the screen stays on once a video has finished.
     */
    fun isKeepScreenOn(): Boolean = false
}
