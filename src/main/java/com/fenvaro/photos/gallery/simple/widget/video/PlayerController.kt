/*
 * Runs one MediaPlayer on its own worker thread and reports back on the main thread. Public
 * methods queue DO_* messages on mPlayerHandler, and playerCallback runs them in queue order,
 * updating state and sending ON_* messages to mainHandler, whose callback calls the stored
 * listeners. Progress polls in a loop: DO_FETCH_PROGRESS sends ON_PROGRESS, and its handler
 * schedules the next fetch 500 ms later, but only while the player is started. The worker thread
 * and player exist only after a lifecycle owner's onCreate, so observeLifecycle must run and
 * onCreate must be delivered before any method touches mMediaPlayer or mPlayerHandler.
 */
package com.fenvaro.photos.gallery.simple.widget.video

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.view.Surface
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.util4.Logger
import listener.OnProgressListener
import java.io.IOException

class PlayerController(private var context: Context) : MediaPlayer.OnCompletionListener,
    DefaultLifecycleObserver {
    /**
     * Replaced on every onCreate. Reading it before the first onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mMediaPlayer: MediaPlayer
    private var preparedListener: MediaPlayer.OnPreparedListener? = null
    private var errorListener: MediaPlayer.OnErrorListener? = null
    /**
     * Stored apart from the player because the player's own completion listener is this
     * controller, which forwards completion through mainHandler.
     */
    private var completionListener: MediaPlayer.OnCompletionListener? = null
    private var progressListener: OnProgressListener? = null

    /**
     * Read on the worker when DO_INIT runs. If it is null, DO_INIT does nothing.
     */
    private var uri: Uri? = null
    /**
     * Takes effect only at the next DO_INIT.
     */
    private var looping = false

    private lateinit var mPlayerHandler: Handler
    /**
     * Mirrors the MediaPlayer state machine and is written on the worker and in onCompletion.
     * isPlayable, isPlaying, getDuration and getCurrentPosition all derive from it.
     */
    private var state: Int = STATE_IDLE
    /**
     * Starts true, so playback is silent until setMuted(false).
     */
    private var muted: Boolean = true
    // The screen whose onCreate made the current worker thread and MediaPlayer.
    private var playerOwner: LifecycleOwner? = null

    /**
     * Runs on the main looper. Returning true marks a message as handled.
     */
    private val mainCallback = Handler.Callback { message ->
        when (message.what) {
            ON_PREPARED -> {
                preparedListener?.onPrepared(mMediaPlayer)
                return@Callback true
            }
            ON_COMPLETION -> {
                completionListener?.onCompletion(mMediaPlayer)
                return@Callback true
            }
            ON_ERROR -> {
                errorListener?.onError(mMediaPlayer, ERROR_UNKNOWN, message.arg1)
                return@Callback true
            }
            ON_PROGRESS -> {
                progressListener?.onProgress(message.arg1.toLong(), message.arg2.toLong())
                // Removing any pending fetch first keeps only one poll scheduled, so a fetch
                // queued by start() and this loop cannot double the polling rate.
                mPlayerHandler.removeMessages(DO_FETCH_PROGRESS)
                mPlayerHandler.sendEmptyMessageDelayed(DO_FETCH_PROGRESS, 500L)
                return@Callback true
            }
        }

        return@Callback false
    }

    private val mainHandler = Handler(Looper.getMainLooper(), mainCallback)

    /**
     * Every MediaPlayer call runs on the single worker thread, in the order the messages were
     * queued.
     */
    private val playerCallback = Handler.Callback { message ->
        when (message.what) {
            DO_INIT -> {
                // Takes a local copy of the field so a later setDataSource cannot change it
                // partway through this step.
                val uri: Uri = uri ?: return@Callback true
                try {
                    if (isPlaying) {
                        mMediaPlayer.pause()
                        state = STATE_PAUSED
                    }
                    // reset returns the player to Idle, so setDataSource is accepted even after
                    // earlier playback.
                    mMediaPlayer.reset()
                    state = STATE_IDLE
                    mMediaPlayer.setDataSource(context, uri)
                    mMediaPlayer.isLooping = looping
                    state = STATE_INITIALIZED
                } catch (e: IOException) {
                    val errorMsg = Message()
                    errorMsg.what = ON_ERROR
                    errorMsg.arg1 = MEDIA_ERROR_IO
                    mainHandler.sendMessage(errorMsg)
                    // reset() drops every queued worker message, including a DO_PREPARE queued
                    // right after this DO_INIT, then queues DO_RESET.
                    reset()
                } catch (e: IllegalStateException) {
                    val errorMsg = Message()
                    errorMsg.what = ON_ERROR
                    errorMsg.arg1 = MEDIA_ERROR_ILLEGAL_STATE
                    mainHandler.sendMessage(errorMsg)
                    reset()
                }
                return@Callback true
            }
            DO_PREPARE -> {
                // prepare() is ignored unless DO_INIT succeeded. The synchronous prepare blocks
                // the worker thread, not the main thread.
                if (state == STATE_INITIALIZED) {
                    try {
                        mMediaPlayer.prepare()
                        state = STATE_PREPARED
                        mainHandler.sendEmptyMessage(ON_PREPARED)
                    } catch (e: IOException) {
                        val errorMsg = Message()
                        errorMsg.what = ON_ERROR
                        errorMsg.arg1 = MEDIA_ERROR_IO
                        mainHandler.sendMessage(errorMsg)
                        reset()
                    } catch (e: IllegalStateException) {
                        val errorMsg = Message()
                        errorMsg.what = ON_ERROR
                        errorMsg.arg1 = MEDIA_ERROR_ILLEGAL_STATE
                        mainHandler.sendMessage(errorMsg)
                        reset()
                    }
                }
                return@Callback true
            }
            DO_START -> {
                // start is allowed only from the prepared, paused or completed states.
                if (!isPlayable) {
                    return@Callback true
                } else {
                    mMediaPlayer.start()
                    state = STATE_STARTED
                    mPlayerHandler.sendEmptyMessage(DO_FETCH_PROGRESS)
                    // The volume is applied again on every start, so a setMuted call made while
                    // idle takes effect here.
                    if (muted) {
                        mMediaPlayer.setVolume(0F, 0F)
                    } else {
                        mMediaPlayer.setVolume(1F, 1F)
                    }
                }
                return@Callback true
            }
            DO_PAUSE -> {
                if (isPlaying) {
                    mMediaPlayer.pause()
                    state = STATE_PAUSED
                    // Polling is stopped on both queues so no stale progress reaches the listener
                    // after the pause.
                    mPlayerHandler.removeMessages(DO_FETCH_PROGRESS)
                    mainHandler.removeMessages(ON_PROGRESS)
                }

                return@Callback true
            }
            DO_FETCH_PROGRESS -> {
                if (isPlaying) { // 如果处于播放中状态，则每隔500毫秒查询视频的进度
                    // Both values are in milliseconds and travel as the message's int arguments.
                    val currentPosition = getCurrentPosition()
                    val duration: Int = getDuration()
                    val progressMsg = Message()
                    progressMsg.what = ON_PROGRESS
                    progressMsg.arg1 = currentPosition
                    progressMsg.arg2 = duration
                    mainHandler.sendMessage(progressMsg)
                }
                return@Callback true
            }
            DO_RESET -> {
                if (isPlaying) {
                    mMediaPlayer.pause()
                    state = STATE_PAUSED
                }
                try {
                    mMediaPlayer.reset()
                    state = STATE_IDLE
                } catch (e: IllegalStateException) {
                    val exceptionMsg = e.message
                    Logger.logWarning("PlayerController", "Player IllegalStateException  $exceptionMsg")
                }
                // Returning false lets Handler.handleMessage run, and a plain Handler does nothing
                // there, so this has the same effect as true.
                return@Callback false
            }
            DO_SEEK_TO -> {
                // Seeking is allowed when the player is playable or playing.
                if (!isPlayable && !isPlaying) {
                    return@Callback false
                }
                val obj = message.obj
                if (obj is Float) {
                    // For example, a fraction of 0.25 with a duration of 120000 ms seeks to 30000
                    // ms. The fraction is not clamped.
                    val seekToPosition = obj * getDuration()
                    mMediaPlayer.seekTo(seekToPosition.toInt())
                }
                return@Callback false
            }
            DO_SET_SURFACE -> {
                val obj = message.obj
                if (obj is Surface) {
                    mMediaPlayer.setSurface(obj)
                }
                return@Callback false
            }
            DO_RELEASE -> {
                if (isPlaying) {
                    mMediaPlayer.pause()
                }
                // release() is allowed in every state, so an idle player is released too.
                mMediaPlayer.release()
                // After release this player cannot be used again; a new one comes only from the
                // next onCreate.
                state = STATE_IDLE
                return@Callback false
            }
        }
        return@Callback false
    }

    /**
     * The listener goes straight to the current player and is also kept for the ON_ERROR reports
     * this controller sends.
     */
    fun setOnErrorListener(errorListener: MediaPlayer.OnErrorListener) {
        this.errorListener = errorListener
        mMediaPlayer.setOnErrorListener(errorListener)
    }

    fun setSurface(surface: Surface) {
        // Only the newest surface among those still queued is applied.
        mPlayerHandler.removeMessages(DO_SET_SURFACE)
        val msg = Message()
        msg.what = DO_SET_SURFACE
        msg.obj = surface
        mPlayerHandler.sendMessage(msg)
    }

    fun setDataSource(uri: Uri) {
        // Clearing every queued worker message, including pending prepare, start and progress
        // work, makes the new source start fresh. Callers then call prepare and start.
        this.uri = uri
        mPlayerHandler.removeCallbacksAndMessages(null)
        mPlayerHandler.sendEmptyMessage(DO_INIT)
        mainHandler.removeMessages(ON_PROGRESS)
    }

    /**
     * DO_START runs before DO_FETCH_PROGRESS in the worker queue, so the first fetch already sees
     * the started state and reports progress at once.
     */
    fun start() {
        mainHandler.removeMessages(ON_PROGRESS)
        mPlayerHandler.removeMessages(DO_START)
        mPlayerHandler.sendEmptyMessage(DO_START)
        mPlayerHandler.removeMessages(DO_FETCH_PROGRESS)
        mPlayerHandler.sendEmptyMessage(DO_FETCH_PROGRESS)
    }

    /**
     * DO_* codes go to the worker handler and ON_* codes go to the main handler.
     */
    companion object {
        // 工作线程的消息
        private const val DO_INIT = 1
        private const val DO_PREPARE = 2
        private const val DO_START = 3
        private const val DO_PAUSE = 4
        private const val DO_FETCH_PROGRESS = 5
        private const val DO_RESET = 6
        private const val DO_SEEK_TO = 7
        private const val DO_SET_SURFACE = 8
        private const val DO_RELEASE = 9

        // 主线程的消息
        private const val ON_PREPARED = 16
        private const val ON_ERROR = 17
        private const val ON_COMPLETION = 18
        private const val ON_PROGRESS = 19

        // 播放器状态
        private const val STATE_IDLE = 1
        private const val STATE_INITIALIZED = 2
        private const val STATE_PREPARED = 3
        private const val STATE_STARTED = 4
        private const val STATE_PAUSED = 5
        private const val STATE_PLAYBACK_COMPLETED = 7

        /**
         * These are passed to OnErrorListener.onError as its what and extra arguments.
         */
        private const val ERROR_UNKNOWN = 1
        private const val MEDIA_ERROR_IO = 0
        private const val MEDIA_ERROR_ILLEGAL_STATE = 1

        @SuppressLint("StaticFieldLeak")
        private var instance: PlayerController? = null

        /**
         * Synchronized so that concurrent first calls create only one instance.
         */
        @Synchronized
        fun obtain(applicationContext: Context): PlayerController {
            if (instance == null) {
                instance = PlayerController(applicationContext)
            } else {
                instance!!.context = applicationContext
            }
            return instance!!
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // A screen created before the previous one's onDestroy takes over: the previous worker
        // thread and MediaPlayer are released here, as that onDestroy leaves the new ones alone.
        if (playerOwner != null) {
            val previousPlayer = mMediaPlayer
            mPlayerHandler.removeCallbacksAndMessages(null)
            // The old player is captured because mMediaPlayer is reassigned below. Its release is
            // posted before quitSafely, so it still runs on the old worker.
            mPlayerHandler.post { previousPlayer.release() }
            mPlayerHandler.looper.quitSafely()
        }
        playerOwner = owner
        val workerThread = HandlerThread("gallery-media-player")
        workerThread.start()
        mPlayerHandler = Handler(workerThread.looper, playerCallback)
        // Listeners set earlier straight on a player (info, video size, error) are not carried
        // over to this new player. Listeners held in fields are.
        mMediaPlayer = MediaPlayer()
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
        mMediaPlayer.setScreenOnWhilePlaying(true)
        // Completion from the player is routed to this controller's onCompletion.
        mMediaPlayer.setOnCompletionListener(this)
        state = STATE_IDLE
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // A screen whose player a later screen's onCreate took over has nothing left to release.
        if (owner != playerOwner) return
        playerOwner = null
        // The queue is cleared first so no pending work runs against the player after DO_RELEASE.
        mPlayerHandler.removeCallbacksAndMessages(null)
        // 移除主线程消息队列里的进度消息。
        mainHandler.removeMessages(ON_PROGRESS)
        mPlayerHandler.sendEmptyMessage(DO_RELEASE)
        // quitSafely still runs the DO_RELEASE queued above, then ends the worker thread.
        mPlayerHandler.looper.quitSafely()
    }

    fun getDuration(): Int {
        // Returns -1 while idle or only initialized, when MediaPlayer cannot report a duration.
        return if (!isPlayable && !isPlaying) -1 else mMediaPlayer.duration
    }

    fun getCurrentPosition(): Int {
        return if (!isPlayable && !isPlaying) -1 else mMediaPlayer.currentPosition
    }

    /**
     * Called by MediaPlayer. The completed state counts as playable, so start() can replay.
     * Polling is stopped, and completion is passed to completionListener on the main thread.
     */
    override fun onCompletion(mediaPlayer: MediaPlayer?) {
        state = STATE_PLAYBACK_COMPLETED
        mainHandler.removeMessages(ON_PROGRESS)
        mPlayerHandler.removeMessages(DO_FETCH_PROGRESS)
        mainHandler.removeMessages(ON_COMPLETION)
        mainHandler.sendEmptyMessage(ON_COMPLETION)
    }

    fun pause() {
        mPlayerHandler.removeMessages(DO_PAUSE)
        mPlayerHandler.sendEmptyMessage(DO_PAUSE)
        mPlayerHandler.removeMessages(DO_FETCH_PROGRESS)
        mainHandler.removeMessages(ON_PROGRESS)
    }

    /**
     * Has an effect only after DO_INIT. Because of queue order, calling setDataSource and then
     * prepare is enough.
     */
    fun prepare() {
        mPlayerHandler.removeMessages(DO_PREPARE)
        mPlayerHandler.sendEmptyMessage(DO_PREPARE)
    }

    /**
     * Also drops any queued start, seek or surface message before resetting.
     */
    fun reset() {
        mPlayerHandler.removeCallbacksAndMessages(null)
        mPlayerHandler.sendEmptyMessage(DO_RESET)
    }

    /**
     * The fraction is relative to the duration, so 0 is the start and 1 is the end.
     */
    fun seekToFraction(fraction: Float) {
        mPlayerHandler.removeMessages(DO_SEEK_TO)
        val msg = Message()
        msg.what = DO_SEEK_TO
        msg.obj = fraction
        mPlayerHandler.sendMessage(msg)
    }

    fun setMuted(muted: Boolean) {
        this.muted = muted
        // Applied on the worker only when playable or playing. Otherwise the flag is only stored
        // until the next DO_START.
        mPlayerHandler.post {
            if (isPlayable || isPlaying) {
                if (muted) {
                    mMediaPlayer.setVolume(0F, 0F)
                } else {
                    mMediaPlayer.setVolume(1F, 1F)
                }
            }
        }
    }

    fun setOnInfoListener(infoListener: MediaPlayer.OnInfoListener) {
        // Applied directly to the current player from the caller's thread.
        mMediaPlayer.setOnInfoListener(infoListener)
    }

    fun setProgressListener(progressListener: OnProgressListener) {
        this.progressListener = progressListener
    }

    fun setOnPreparedListener(prepareListener: MediaPlayer.OnPreparedListener) {
        this.preparedListener = prepareListener
    }

    fun setOnVideoSizeChangedListener(sizeChangedListener: MediaPlayer.OnVideoSizeChangedListener) {
        mMediaPlayer.setOnVideoSizeChangedListener(sizeChangedListener)
    }

    fun observeLifecycle(owner: LifecycleOwner) {
        // This registration is what delivers onCreate, which creates the player, so it must come
        // before any other call.
        owner.lifecycle.addObserver(this)
    }

    val isPlayable: Boolean
        get() = state == STATE_PREPARED || state == STATE_PAUSED || state == STATE_PLAYBACK_COMPLETED

    val isPlaying: Boolean
        get() = state == STATE_STARTED

    fun setLooping(looping: Boolean) {
        this.looping = looping
    }

    fun setOnCompletionListener(completionListener: MediaPlayer.OnCompletionListener) {
        this.completionListener = completionListener
    }

}
