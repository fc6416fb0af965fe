/*
 * Shows the MediaBean from its intent, then wires the buttons to CastPlaybackViewModel and redraws
 * from its LiveData: media, position, state text, buffering flag and messages. The position and
 * duration fields hold the last shown position and the current media's length. Rewind, forward and
 * a seek-bar drag all go through seekTo, which clamps to them. registerEventBus adds the observers
 * before it calls startObserving and setMedia, and onPreDestroy calls stopObserving.
 */
package com.fenvaro.cast.ui.activity.controller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import app.base3.BaseBindingActivity
import app.cast.controller.CastPlaybackViewModel
import app.ui.binding.MediaPlayerBinding
import app.util.AppUtils
import app.util3.AdUtils
import app.util3.loadImage
import app.util3.loadImageWithScale
import com.fenvaro.cast.App
import com.fenvaro.data.bean.MediaBean
import com.fenvaro.promotion.ads.helper.AdsHelper
import screen.mirroring.screenmirroring.cast.R

/**
 * The remote for a video or audio cast: play/pause, previous/next in the picked list, rewind and
 * forward, seek, volume, stop. The renderer's state comes back through CastPlaybackViewModel.
 */
class ControllerActivity : BaseBindingActivity<MediaPlayerBinding, CastPlaybackViewModel>() {
    /**
     * This is the last position shown, in ms as the seek bar uses them. Rewind and forward step
     * from this value, not from a fresh reading of the renderer.
     */
    private var position = 0L
    /**
     * This is the shown media's length in ms. It stays 0 until showMedia runs, so until then
     * seekTo clamps every target to 0.
     */
    private var duration = 0L

    override fun getLayoutResId(): Int = R.layout.activity_controller

    override fun createViewModelInit(): BaseBindingActivity.ViewModelInit<CastPlaybackViewModel> =
        BaseBindingActivity.ViewModelInit(1, CastPlaybackViewModel::class.java)

    override fun initView(savedInstanceState: Bundle?) {
        // !! throws if the extra is absent, so the screen expects to be opened through start.
        showMedia(intent.getParcelableExtra(KEY_INTENT_MEDIA)!!)
        binding.giftSwitchView.attach(lifecycle)
        AdUtils.loadBannerAd(binding.googleBottomAdFrame)
    }

    override fun registerEventBus() {
        super.registerEventBus()
        with(binding) {
            previousLayout.setOnClickListener(clickListener)
            nextLayout.setOnClickListener(clickListener)
            beforeLayout.setOnClickListener(clickListener)
            afterLayout.setOnClickListener(clickListener)
            switchLayout.setOnClickListener(clickListener)
            volumeLoudLayout.setOnClickListener(clickListener)
            volumeWhisperLayout.setOnClickListener(clickListener)
            stopLayout.setOnClickListener(clickListener)
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Only a drag updates the time text here. Progress set through showPosition
                    // updates the text there.
                    if (fromUser) currentDurationText.text = AppUtils.formatDuration(progress.toLong())
                }

                override fun onStartTrackingTouch(bar: SeekBar) {
                    // The flag stays raised for the whole drag. It is lowered only after seekTo
                    // has run, so the seek is sent while the flag is still set.
                    viewModel.seeking = true
                }

                override fun onStopTrackingTouch(bar: SeekBar) {
                    seekTo(bar.progress.toLong())
                    viewModel.seeking = false
                }
            })
        }
        viewModel.mediaLive.observe(this) { showMedia(it) }
        viewModel.positionLive.observe(this) { showPosition(it) }
        viewModel.stateLive.observe(this) { binding.stateText.text = it }
        // 0 while the renderer is buffering, 1 once it is not.
        viewModel.visibilityLive.observe(this) {
            binding.mediaLoadingLayout.visibility = if (it == 0) View.VISIBLE else View.GONE
        }
        viewModel.messageLive.observe(this) { message ->
            when (message) {
                "PLAY_SUCCESS" -> showPlaying(true)
                "PAUSE_SUCCESS" -> showPlaying(false)
                "COMPLETED" -> {
                    showPlaying(false)
                    // A finished cast resets the position field to 0 as well, so rewind and
                    // forward then step from the start.
                    showPosition(0)
                }
                // The cast has ended (or could not start): the session is cleared and the remote
                // closes.
                "STOP_SUCCESS" -> {
                    App.castType = -1
                    App.currentMedia = null
                    App.currentIndex = 0
                    finish()
                }
            }
        }
        viewModel.startObserving()
        // setMedia gets the same extra again, with playFirst defaulting to true when the extra is
        // missing, so a remote opened without the flag starts the cast.
        viewModel.setMedia(intent.getParcelableExtra(KEY_INTENT_MEDIA)!!, intent.getBooleanExtra(KEY_INTENT_PLAY_FIRST, true))
    }

    override fun onViewClick(id: Int) {
        when (id) {
            R.id.previous_layout -> viewModel.playPrevious()
            R.id.next_layout -> viewModel.playNext()
            // For example, rewinding at 5,000 ms asks for -5,000, which seekTo clamps to 0. Going
            // forward from 55,000 ms in a 60,000 ms file clamps to 60,000.
            R.id.before_layout -> seekTo(position - SKIP_MS)
            R.id.after_layout -> seekTo(position + SKIP_MS)
            R.id.switch_layout -> viewModel.togglePlayback()
            R.id.volume_loud_layout -> viewModel.increaseVolume()
            R.id.volume_whisper_layout -> viewModel.decreaseVolume()
            R.id.stop_layout -> viewModel.stopCast()
        }
    }

    override fun onPreDestroy() {
        super.onPreDestroy()
        // The observing started in registerEventBus stops here, and the banner loaded in initView
        // is taken out of its frame.
        viewModel.stopObserving()
        AdsHelper.getInstance(this).removeBanner(binding.googleBottomAdFrame)
    }

    private fun showMedia(media: MediaBean) {
        duration = media.duration
        // Setting title renames the activity as well as the text view below.
        title = media.name
        binding.titleText.text = media.name
        // This shows the connected renderer's name, and stays blank when App holds no device.
        binding.mediaNameText.text = App.connectedDevice?.details?.friendlyName
        // toInt puts the seek bar in milliseconds, so progress, position and duration share one
        // unit.
        binding.seekBar.max = duration.toInt()
        binding.totalDurationText.text = AppUtils.formatDuration(duration)
        // A video shows its frame, an audio file its cover; the placeholder stays otherwise.
        if (App.castType == 2) {
            binding.albumIcon.loadImage(media.cover, media.path, R.drawable.video_ic)
        } else {
            binding.albumIcon.loadImageWithScale(media.cover, media.path, R.drawable.audio_ic)
        }
    }

    private fun showPosition(ms: Long) {
        position = ms
        binding.seekBar.progress = ms.toInt()
        binding.currentDurationText.text = AppUtils.formatDuration(ms)
    }

    private fun showPlaying(playing: Boolean) {
        binding.switchPlayIcon.visibility = if (playing) View.GONE else View.VISIBLE
        binding.switchPauseIcon.visibility = if (playing) View.VISIBLE else View.GONE
    }

    /** Seeks within the media, the shown position moving at once. */
    private fun seekTo(ms: Long) {
        val target = ms.coerceIn(0, duration)
        showPosition(target)
        // The renderer's next positionLive value redraws over this one. The target narrows to Int
        // for the view model, matching the seek bar's range.
        viewModel.seekTo(target.toInt())
    }

    companion object {
        private const val KEY_INTENT_MEDIA = "key_intent_media"
        private const val KEY_INTENT_PLAY_FIRST = "key_intent_play_first"
        /** How far rewind and forward move, per press (held, they repeat). */
        private const val SKIP_MS = 10_000L

        /**
         * playFirst casts the media at once; false reopens the remote on the cast already
         * running.
         */
        fun start(activity: Activity, media: MediaBean, playFirst: Boolean) {
            val intent = Intent(activity, ControllerActivity::class.java)
            // initView reads this extra to draw the screen, and registerEventBus reads it again to
            // pass to setMedia along with playFirst.
            intent.putExtra(KEY_INTENT_MEDIA, media)
            intent.putExtra(KEY_INTENT_PLAY_FIRST, playFirst)
            activity.startActivity(intent)
        }
    }
}
