/*
 * Shows one media item in a swipe-to-dismiss pager page: a Glide preview in imageView for every
 * item, with a SubsamplingScaleImageView for images or a GalleryVideoView for videos. onCreate
 * reads the item, onCreateView binds the views, and onViewCreated starts the preview, hands the
 * uri to the full view and registers for activity events. The pager then drives the public
 * methods. Flags decide when the preview covers the full view: while it loads, during a drag, and
 * while video is paused. Video starts in stages: playVideo marks a pending start, onPrepared
 * schedules it one second later, and onInfo hides the preview once frames render.
 */
package app.detail

import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import com.fenvaro.photos.gallery.simple.widget.DismissFrameLayout
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.fenvaro.photos.gallery.simple.widget.video.GalleryVideoView
import app.event.ActivityPauseEvent
import app.event.ActivityRestartEvent
import app.pager.PagerCallback
import app.res.R
import com.davemorrissey.labs.subscaleview.ImageSource
import app.ui.EventBusHelper
import listener.OnProgressListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MediaDetailFragment : Fragment(), View.OnClickListener,
    MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener,
    MediaPlayer.OnCompletionListener {
    /**
     * Comes only from the "mediaItem" argument; every branch tests it as ImageItem or VideoItem,
     * and any other subtype gets only the preview.
     */
    private var mediaItem: MediaItem? = null
    /**
     * Set only by create and not kept in arguments, so every use goes through a null-safe call.
     */
    private var pagerCallback: PagerCallback? = null
    private var dismissListener: DismissFrameLayout.DismissListener? = null
    /**
     * initViews initializes it only for an ImageItem; reading it for a video throws, so each
     * access sits behind an image check or on an image-only path.
     */
    private lateinit var scaleImageView: SubsamplingScaleImageView
    private var videoView: GalleryVideoView? = null
    private lateinit var imageView: ImageView
    /**
     * Set when the full decode fails; from then on the Glide preview stays as the visible image.
     */
    private var imageLoadFailed = false
    /**
     * Set when a drag paused playing video, or when the delayed start fired mid-drag; onCancel
     * consumes it to restart playback.
     */
    private var resumeVideoOnDismiss = false
    /**
     * Marks a pause caused by ActivityPauseEvent, so a restart resumes only video this fragment
     * stopped.
     */
    private var pausedByActivity = false
    /**
     * Set by playVideo and consumed by the next onPrepared, so only that prepare schedules a
     * start.
     */
    private var pendingVideoStart = false
    private var videoCompleted = false
    /**
     * True from the first drag event until onCancel; playVideoDelayed reads it to hold playback
     * during a drag.
     */
    private var dismissing = false
    private val mainHandler = Handler(Looper.getMainLooper())

    private val dismissFrameListener = object : DismissFrameLayout.DismissListener {
        // During a drag the preview replaces the full view. The pause branch runs only while
        // playing, so repeated drag events pause and notify only once.
        override fun onDrag(progress: Float) {
            dismissListener?.onDrag(progress)
            dismissing = true
            imageView.visibility = View.VISIBLE
            val item = mediaItem
            if (item is ImageItem) {
                scaleImageView.visibility = View.GONE
            } else if (item is VideoItem) {
                videoView?.visibility = View.GONE
                if (videoView?.isPlaying == true) {
                    videoView?.pause()
                    resumeVideoOnDismiss = true
                    pagerCallback?.onVideoPaused()
                }
            }
        }

        override fun onCancel() {
            dismissListener?.onCancel()
            dismissing = false
            val item = mediaItem
            // A failed full image keeps the Glide preview instead of showing the scale view, and so
            // does a video that is not resumed.
            if (item is ImageItem && !imageLoadFailed) {
                scaleImageView.visibility = View.VISIBLE
                imageView.visibility = View.GONE
            } else if (item is VideoItem && resumeVideoOnDismiss) {
                resumeVideoOnDismiss = false
                videoView?.start()
                setVideoVisible(true)
                imageView.visibility = View.GONE
                pagerCallback?.onVideoResumed()
            }
        }

        // Returns false when there is no outer listener.
        override fun canDismiss(): Boolean {
            return dismissListener?.canDismiss() == true
        }

        override fun onDismiss() {
            dismissListener?.onDismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            mediaItem = bundle.getParcelable<MediaItem>("mediaItem")
        }
    }

    fun initViews(rootView: View) {
        val item = mediaItem
        if (item is ImageItem) {
            scaleImageView = rootView.findViewById<SubsamplingScaleImageView>(R.id.iv_pager_image)
            scaleImageView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF)
            scaleImageView.setMinimumTileDpi(160)
            scaleImageView.setMinimumDpi(80)
            scaleImageView.setDoubleTapZoomScale(1.5f)
            scaleImageView.setOnImageEventListener(object :
                SubsamplingScaleImageView.DefaultOnImageEventListener() {
                override fun onImageLoaded() {
                    imageView.visibility = View.GONE
                }

                override fun onImageLoadError(e: Exception?) {
                    imageLoadFailed = true
                }
            })
            scaleImageView.setOnStateChangedListener(DetailStateListener())
            scaleImageView.setOnClickListener(this)
        } else if (item is VideoItem) {
            videoView = rootView.findViewById<GalleryVideoView?>(R.id.videoView)
        }

        // Bound for every item type, so the preview and its click handling exist for images and
        // videos alike.
        imageView = rootView.findViewById<ImageView>(R.id.iv_image)
        imageView.setOnClickListener(this)
        rootView.findViewById<View>(R.id.ivBack).setOnClickListener(this)
        if (item != null) {
            // Both are derived from mediaId; for example, id 42 gives the transition name "42".
            rootView.tag = item.mediaId
            imageView.transitionName = item.mediaId.toString()
        }
    }

    /**
     * Videos begin the staged start; images reveal the full view after a delay.
     */
    fun loadMedia() {
        val item = mediaItem
        if (item is VideoItem) {
            playVideo()
        } else if (item is ImageItem) {
            showImageDelayed()
        }
    }

    /**
     * Images get a tiled full-resolution decode of the uri; for videos both the video view and the
     * preview are made visible.
     */
    fun showMediaUri(uri: Uri) {
        val item = mediaItem
        if (item is ImageItem) {
            scaleImageView.setImage(ImageSource.uri(uri))
        } else if (item is VideoItem) {
            videoView?.visibility = View.VISIBLE
            imageView.visibility = View.VISIBLE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.media_detail, container, false)
        initViews(view)
        return view
    }

    fun showImageIfNeeded() {
        if (mediaItem is ImageItem) {
            showImageDelayed()
        }
    }

    fun pauseVideoIfPlaying() {
        if (videoView?.isPlaying == true) {
            videoView?.pause()
        }
    }

    fun playVideo() {
        // Clearing this makes a later ActivityRestartEvent show the preview instead of scheduling
        // a restart.
        pausedByActivity = false
        val item = mediaItem
        if (item != null) {
            val uri = item.displayUri
            if (uri != null) {
                // onPrepared consumes this flag to schedule the start. With a null displayUri,
                // nothing is set and no start is scheduled.
                pendingVideoStart = true
                imageView.visibility = View.VISIBLE
                videoView?.setVideoUri(uri, pagerCallback?.isLooping() == true)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusHelper.unregister(this)
        if (mediaItem is ImageItem) {
            // Recycled only for images, the only case where scaleImageView was initialized.
            scaleImageView.recycle()
        }
    }

    fun resumeVideo() {
        val view = videoView
        if (view != null && !view.isPlaying) {
            view.start()
            setVideoVisible(true)
            imageView.visibility = View.GONE
            pagerCallback?.onVideoResumed()
        }
    }

    fun setVideoVolume(volume: Float) {
        videoView?.setVolume(volume)
    }

    fun setVideoVisible(visible: Boolean) {
        videoView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onPause() {
        super.onPause()
        if (mediaItem is VideoItem) {
            videoView?.pause()
            imageView.visibility = View.VISIBLE
            pagerCallback?.onVideoPaused()
        }
    }

    override fun onResume() {
        super.onResume()
        if (mediaItem is VideoItem) {
            // Attached on each resume rather than at view creation, so prepare, info and
            // completion callbacks reach this fragment only after onResume.
            setVideoListeners()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws unless the layout root is a DismissFrameLayout.
        val frameLayout = view as DismissFrameLayout
        frameLayout.setDismissListener(dismissFrameListener)
        val item = mediaItem
        if (item != null) {
            val uri = item.displayUri
            if (uri != null) {
                val glideListener = createGlideListener(item)
                val placeholder = ContextCompat.getDrawable(frameLayout.context, R.drawable.gallery_detail_loading)
                // frame(0L) takes the first frame of a video, the signature ties the cache entry
                // to the item, and thumbnail(0.3f) shows a 30% scale version first.
                Glide.with(this)
                    .load(uri)
                    .frame(0L)
                    .placeholder(placeholder)
                    .signature(item.toSignature())
                    .listener(glideListener)
                    .thumbnail(0.3f)
                    .into(imageView)
                showMediaUri(uri)
            }
        }
        EventBusHelper.register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActivityPause(event: ActivityPauseEvent) {
        // Acts only on video that is playing, and records that this pause came from the activity.
        if (mediaItem is VideoItem && videoView?.isPlaying == true) {
            pausedByActivity = true
            videoView?.pause()
            pagerCallback?.onVideoPaused()
            setVideoVisible(false)
            imageView.visibility = View.VISIBLE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActivityRestart(event: ActivityRestartEvent) {
        if (mediaItem is VideoItem) {
            if (pausedByActivity) {
                pausedByActivity = false
                // Resumes only video this fragment paused, one second later; otherwise the preview
                // is shown over the stopped video.
                restartVideoDelayed()
            } else {
                imageView.visibility = View.VISIBLE
            }
        }
    }

    override fun onCompletion(mp: MediaPlayer?) {
        pagerCallback?.onVideoCompleted()
        videoCompleted = true
        // On completion the view is muted, and keep-screen-on is released unless the pager asks to
        // keep it.
        videoView?.setVolume(0f)
        val callback = pagerCallback
        if (callback != null && !callback.isKeepScreenOn()) {
            videoView?.setKeepScreenOn(false)
        }
    }

    override fun onPrepared(mp: MediaPlayer?) {
        // A re-prepare without a new playVideo call does not start playback.
        if (pendingVideoStart) {
            pendingVideoStart = false
            playVideoDelayed()
        }
        if (isAdded && mp != null) {
            pagerCallback?.onDurationChanged(mp.duration)
        }
    }

    fun setVideoListeners() {
        videoView?.setOnClickListener(this)
        videoView?.setOnPreparedListener(this)
        videoView?.setOnCompletionListener(this)
        videoView?.setOnInfoListener(this)
        videoView?.setOnProgressListener(object : OnProgressListener {
            override fun onProgress(position: Long, duration: Long) {
                pagerCallback?.onProgress(position, duration)
            }
        })
    }

    fun restartVideoDelayed() {
        val view = videoView
        if (view != null) {
            // Resumes one second later and hides the preview at once, without waiting for onInfo.
            view.postDelayed({
                videoView?.start()
                setVideoVisible(true)
                imageView.visibility = View.GONE
                pagerCallback?.onVideoResumed()
            }, 1000L)
        }
    }

    fun createGlideListener(item: MediaItem): RequestListener<Drawable> {
        return object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable?>,
                isFirstResource: Boolean
            ): Boolean {
                // Both outcomes report onMediaLoaded, so the pager hears back even on failure.
                // Returning false lets Glide set the result or error drawable itself.
                pagerCallback?.onMediaLoaded(item)
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable?>,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                pagerCallback?.onMediaLoaded(item)
                return false
            }
        }
    }

    fun playVideoDelayed() {
        val view = videoView
        if (view != null) {
            view.postDelayed({
                // The fragment may be detached during the one-second wait. During a drag the start
                // is deferred to onCancel, and onVideoResumed is sent in both cases.
                if (isAdded) {
                    if (dismissing) {
                        resumeVideoOnDismiss = true
                    } else {
                        videoView?.start()
                        setVideoVisible(true)
                    }
                    pagerCallback?.onVideoResumed()
                }
            }, 1000L)
        }
    }

    /**
     * Used only for image items, since it reads scaleImageView. After 500 ms, a successful decode
     * shows the full view, and onImageLoaded hides the preview. A failed decode keeps the preview
     * and starts it if Glide produced an animated GIF.
     */
    fun showImageDelayed() {
        imageView.postDelayed({
            if (!imageLoadFailed) {
                scaleImageView.visibility = View.VISIBLE
            } else {
                scaleImageView.visibility = View.GONE
                imageView.visibility = View.VISIBLE
                val drawable = imageView.drawable
                if (drawable is GifDrawable) {
                    drawable.start()
                    imageView.requestLayout()
                }
            }
        }, 500L)
    }

    override fun onClick(view: View?) {
        // Every click target, including the back button and the video view, reports the same
        // content click.
        pagerCallback?.onContentClick()
    }

    override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        // Hide the preview once frames show
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            // Posting keeps the visibility change on the main thread, whichever thread delivers
            // the info callback.
            mainHandler.post {
                imageView.visibility = View.GONE
            }
            return true
        }
        return false
    }

    companion object {
        fun create(
            mediaItem: MediaItem,
            pagerCallback: PagerCallback,
            onDismissListener: DismissFrameLayout.DismissListener
        ): MediaDetailFragment {
            val fragment = MediaDetailFragment()
            // The callbacks go on the instance, not the bundle; only the item goes in arguments,
            // under the key onCreate reads.
            fragment.pagerCallback = pagerCallback
            val bundle = Bundle()
            bundle.putParcelable("mediaItem", mediaItem)
            fragment.arguments = bundle
            fragment.dismissListener = onDismissListener
            return fragment
        }
    }
}
