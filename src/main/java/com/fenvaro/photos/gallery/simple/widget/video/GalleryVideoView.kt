/*
 * Plays one video onto this TextureView through the player from PlayerController, sizes itself to
 * the video's aspect ratio and shows a dialog on playback errors. Preparation runs in
 * prepareVideo, which needs both a URI from setVideoUri and a Surface from
 * onSurfaceTextureAvailable, so whichever of the two calls comes last starts it. When the texture
 * is destroyed it is kept and pendingRestore is set, so the next prepareVideo reattaches it. Size
 * changes from the player store the dimensions and request layout, and onMeasure turns them into a
 * fitted size through measureVideo.
 */
package com.fenvaro.photos.gallery.simple.widget.video

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import listener.OnProgressListener
import app.ui.NightModeManager
import app.res.StringRes
import app.res.ThemeDrawables

class GalleryVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextureView(context, attrs, defStyleAttr), TextureView.SurfaceTextureListener {

    private var videoUri: Uri? = null
    private var surfaceTexture: SurfaceTexture? = null
    private var surface: Surface? = null
    private var looping = false

    private val player = PlayerController.obtain(context.applicationContext)
    /**
     * Main-thread handler: the player listeners post through it before requesting layout or
     * showing the dialog.
     */
    private val handler = Handler(Looper.getMainLooper())

    private var videoWidth = 0
    private var videoHeight = 0
    private var errorDialog: Dialog? = null
    /**
     * Set when the surface is destroyed, so that the next prepareVideo reattaches the kept
     * SurfaceTexture.
     */
    private var pendingRestore = false

    private val videoSizeListener =
        MediaPlayer.OnVideoSizeChangedListener { player, width, height ->
            this.videoWidth = player?.videoWidth ?: 0
            this.videoHeight = player?.videoHeight ?: 0
            if (this.videoWidth != 0 && this.videoHeight != 0) {
                handler.post { requestLayout() }
            }
        }

    private val errorListener = MediaPlayer.OnErrorListener { _, what, _ ->
        handler.post { showErrorDialog(what, context) }
        // Returning false reports the error as not handled, so MediaPlayer also calls its
        // completion listener.
        false
    }

    init {
        // Listening to its own texture lets surface creation start preparation.
        surfaceTextureListener = this
        isFocusable = true
        isFocusableInTouchMode = true
        requestFocus()
    }

    private fun showErrorDialog(errorCode: Int, context: Context) {
        // The dialog needs a window, so an error that arrives while the view is detached is not
        // shown.
        if (windowToken != null) {
            // The dialog is built once and reused, so its message comes from the first error code
            // seen.
            if (errorDialog == null) {
                val messageRes = if (errorCode == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) {
                    StringRes.videoErrorProgressivePlayback
                } else {
                    StringRes.videoErrorPlayback
                }
                val builder = AlertDialog.Builder(this.context)
                builder.setMessage(messageRes)
                    .setPositiveButton(
                        android.R.string.ok
                    ) { dialog, _ -> dialog?.dismiss() }
                    .setCancelable(false)
                errorDialog = builder.create()
            }

            if (errorDialog?.isShowing == false) {
                errorDialog?.show()

                // The background is picked on each show from the current night-mode state.
                val bgRes = if (NightModeManager.getInstance(context).isDarkMode) {
                    ThemeDrawables.dialogBackgroundDark
                } else {
                    ThemeDrawables.dialogBackgroundLight
                }

                errorDialog?.window?.setBackgroundDrawableResource(bgRes)
            }
        }
    }

    fun measureVideo(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = getDefaultSize(videoWidth, widthMeasureSpec)
        var height = getDefaultSize(videoHeight, heightMeasureSpec)

        // With no known video size, the sizes from getDefaultSize stand.
        if (videoWidth > 0 && videoHeight > 0) {
            val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
            val widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
            val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
            val heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)

            width = widthSpecSize
            height = heightSpecSize

            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                // Cross products compare the two aspect ratios without division. For a 1920x1080
                // video in an exact 1000x1000 box, 1920000 > 1080000, so the width stays 1000 and
                // the height becomes 1080*1000/1920 = 562.
                if (videoWidth * heightSpecSize < widthSpecSize * videoHeight) {
                    width = videoWidth * heightSpecSize / videoHeight
                    height = heightSpecSize
                } else if (videoWidth * heightSpecSize > widthSpecSize * videoHeight) {
                    width = widthSpecSize
                    height = videoHeight * widthSpecSize / videoWidth
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                // With only the width exact, the height follows the ratio, then shrinks to fit an
                // AT_MOST height, and the width is recomputed from it.
                height = widthSpecSize * videoHeight / videoWidth
                width = widthSpecSize
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    width = videoWidth * heightSpecSize / videoHeight
                    height = heightSpecSize
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                width = heightSpecSize * videoWidth / videoHeight
                height = heightSpecSize
                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize
                    height = videoHeight * widthSpecSize / videoWidth
                }
            } else {
                // With neither side exact, it starts from the video's own size and scales down to
                // each AT_MOST bound in turn.
                width = videoWidth
                height = videoHeight
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    height = heightSpecSize
                    width = videoWidth * heightSpecSize / videoHeight
                }
                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize
                    height = videoHeight * widthSpecSize / videoWidth
                }
            }
        }

        setMeasuredDimension(width, height)
    }

    fun pause() {
        player.pause()
        keepScreenOn = false
    }

    /**
     * It returns without preparing until both a URI and a Surface exist, so calling it early from
     * either setVideoUri or onSurfaceTextureAvailable does nothing.
     */
    fun prepareVideo() {
        // Reattach the texture kept when the surface was destroyed
        if (pendingRestore && getSurfaceTexture() == null && this.surfaceTexture != null) {
            setSurfaceTexture(this.surfaceTexture!!)
            surface = Surface(this.surfaceTexture!!)
        }

        // Cleared even when no reattach happened, so only a later surface loss sets it again.
        pendingRestore = false

        if (videoUri != null && surface != null) {
            // Listeners and looping are applied to the player before the data source, the surface
            // and prepare().
            player.apply {
                setOnVideoSizeChangedListener(videoSizeListener)
                setOnErrorListener(errorListener)
                setLooping(looping)
                setDataSource(videoUri!!)
                setSurface(surface!!)
                prepare()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super sets a default size first, and measureVideo replaces it through
        // setMeasuredDimension.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measureVideo(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        this.surfaceTexture = surface
        this.surface = Surface(surface)
        prepareVideo()
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // Returning false leaves the SurfaceTexture unreleased; it stays in surfaceTexture for
        // prepareVideo to reattach, and only the Surface wrapper is freed.
        this.surface?.release()
        this.surface = null
        pendingRestore = true
        return false
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

    fun setVideoUri(uri: Uri, looping: Boolean) {
        // Preparation waits here if the surface is not yet available.
        videoUri = uri
        this.looping = looping
        prepareVideo()
    }

    fun start() {
        player.start()
        // The screen stays on only between start and pause.
        keepScreenOn = true
    }

    val isPlaying: Boolean
        get() = player.isPlaying

    fun setVolume(volume: Float) {
        // Any volume at or below zero mutes. A positive volume unmutes, but its level is not
        // passed on.
        player.setMuted(volume <= 0f)
    }

    fun setOnCompletionListener(listener: MediaPlayer.OnCompletionListener) {
        player.setOnCompletionListener(listener)
    }

    fun setOnInfoListener(listener: MediaPlayer.OnInfoListener) {
        player.setOnInfoListener(listener)
    }

    fun setOnPreparedListener(listener: MediaPlayer.OnPreparedListener) {
        player.setOnPreparedListener(listener)
    }

    fun setOnProgressListener(listener: OnProgressListener) {
        player.setProgressListener(listener)
    }

    companion object
}
