/*
 * Shows one gallery item full size, tying a toolbar, a bottom bar and video controls to the base
 * detail fragment's selection and playback callbacks. setupViews finds the views and attaches
 * listeners. onItemSelected resets the titles and video controls for each newly shown item. The
 * play callbacks and onVideoProgress keep the play button, seek bar and time labels in step with
 * the shared PlayerController. Delete and rename call the view model directly, or under scoped
 * storage first go through a system request whose result returns to onActivityResult as request
 * code 2 or 3; isPaused, seeking, isLoading and isFullScreen decide whether auto-hide may run.
 */
package gallery.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import app.detail.BaseDetailFragment
import app.dialog.DetailDialog
import app.gallery.ui.attachMediaTo
import app.gallery.ui.createThemedContext
import app.gallery.ui.openMediaViaCallback
import app.gallery.ui.printMedia
import app.gallery.ui.requestDeleteMedia
import app.gallery.ui.requestWriteMedia
import app.gallery.ui.shareUri
import app.gallery.viewmodel.SimpleDetailViewModel
import app.prefs.AppPreferences
import app.util4.DateFormatter
import app.util4.StoragePaths
import promotion.GiftMenuHelper
import promotion.PromotionHelper
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import com.fenvaro.photos.gallery.simple.widget.DetailBottomControlBar
import com.fenvaro.photos.gallery.simple.widget.video.PlayerController
import app.gallery.callback.BottomBarCallback
import app.gallery.listener.ItemChangeListener
import gallery.dialog.showDeleteDialog
import gallery.dialog.showRenameDialog
import gift.GiftConfig
import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView

class DetailFragment : BaseDetailFragment() {

    companion object {

        /**
         * Takes no arguments; the item shown comes from the base class selection and from the view
         * model shared at activity scope.
         */
        fun newInstance(): DetailFragment {
            return DetailFragment()
        }
    }

    /**
     * Obtained with activityViewModels, so every fragment of the host activity that asks for this
     * type gets the same instance.
     */
    private val viewModel: SimpleDetailViewModel by activityViewModels()
    private lateinit var toolbar: Toolbar
    private lateinit var titleView: TextView
    private lateinit var subtitleView: TextView
    private lateinit var bottomControlBar: DetailBottomControlBar

    private lateinit var playButton: AppCompatImageView

    private lateinit var videoProgressLayout: ViewGroup
    private lateinit var videoTotalTimeView: TextView
    /**
     * Set from the item in onItemSelected; the seek listener multiplies it by the drag fraction to
     * show the target time.
     */
    private var videoDuration: Long = 0
    private lateinit var videoSeekBar: SeekBar
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch; autoHideControls does
     * nothing while it is set.
     */
    private var seeking = false
    private lateinit var videoCurrentTimeView: TextView
    /**
     * Hold the pending rename while a scoped-storage write request is open: renameItem sets them
     * before requestWriteMedia, and onActivityResult reads them for request code 3, so that order
     * must be kept or the lateinit read throws.
     */
    private lateinit var newItemName: String
    private lateinit var newItemPath: String

    /**
     * Set true on each new selection and on stop, false when play starts or is resumed; while true
     * the controls are not auto-hidden.
     */
    private var isPaused = false
    private var isLoading = false

    private lateinit var sharePreferenceManager: AppPreferences
    private lateinit var muteButton: AppCompatImageView
    /**
     * Read from preferences in onAttach, before setupViews applies it to the mute button and the
     * player.
     */
    private var muted = false

    /**
     * Copies the new path and display name into the shown item only when the media ids match, so
     * an update for another item leaves it alone.
     */
    private val itemUpdateListener = object : ItemChangeListener {
        override fun onItemChanged(newItem: MediaItem) {
            currentItem?.let {
                if (it.mediaId == newItem.mediaId) {
                    it.path = newItem.path
                    it.displayName = newItem.displayName
                }
            }
        }
    }

    private val bottomBarCallback = object : BottomBarCallback {
        override fun onDeleteClick() {
            val context = context ?: return
            // The confirm action deletes the current item: onDeleteConfirmed calls
            // deleteCurrentItem, which deletes or asks for delete permission.
            showDeleteDialog(context, false) {
                onDeleteConfirmed()
            }
        }

        override fun onShareClick() {
            val context = context ?: return
            val item = currentItem ?: return
            // The share uri is built from the item with the current context and sent along with
            // the item's mime type.
            this@DetailFragment.shareUri(
                item.getShareUri(context), item.mimeType)
        }

        override fun onMoreClick(view: View) {
            val context = activity ?: return
            // The popup is inflated in a themed wrapper of the activity so its styling follows
            // that context.
            val popupMenu = PopupMenu(createThemedContext(context), view)
            popupMenu.inflate(gallery.simple.R.menu.menu_detail_more)
            popupMenu.setOnMenuItemClickListener(menuItemClickListener)
            popupMenu.show()
        }

        override fun onEditClick() {
            val item = currentItem ?: return
            this@DetailFragment.openMediaViaCallback(item)
        }
    }

    /**
     * Every branch falls through to returning false, including the ones that handled a menu id;
     * with no current item nothing runs.
     */
    private val menuItemClickListener = PopupMenu.OnMenuItemClickListener {
        val item = currentItem ?: return@OnMenuItemClickListener false
        when (it?.itemId) {
            gallery.simple.R.id.menu_rename -> {
                val context = context ?: return@OnMenuItemClickListener false
                // The dialog hands back the new name and path, which onRenameConfirmed routes by
                // storage mode.
                showRenameDialog(context, item) { newName, newPath ->
                    onRenameConfirmed(item, newName, newPath)
                }
            }
            gallery.simple.R.id.menu_detail -> {
                DetailDialog(item).show(parentFragmentManager, DetailDialog::class.simpleName)
            }
            gallery.simple.R.id.menu_print -> {
                printMedia(requireActivity(), item)
            }
            gallery.simple.R.id.menu_attach -> {
                attachMediaTo(item)
            }
        }
        false
    }

    private val seekBarListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Only user drags are handled; updates set by onVideoProgress would otherwise feed
            // back in here.
            if (fromUser) {
                // Treats progress as out of 100: progress 25 gives 0.25, and with videoDuration
                // 60000 the label shows formatDuration(15000).
                val fraction = progress * 1.0f / 100
                // The controller is obtained with the application context rather than the seek
                // bar's own context.
                PlayerController.obtain(seekBar.context.applicationContext).seekToFraction(fraction)
                videoCurrentTimeView.text = DateFormatter.formatDuration((videoDuration * fraction).toLong())
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            seeking = true
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            seeking = false
        }
    }

    private fun updateTitles(item: MediaItem) {
        // Title shows the item's long date, subtitle the time of dateTaken.
        titleView.text = item.getLongDate()
        subtitleView.text = DateFormatter.formatTime(item.dateTaken)
    }

    private fun onBackClicked(view: View) {
        // Zero enter and exit animations mean the activity closes without a transition.
        activity?.overridePendingTransition(0, 0)
        activity?.finish()
    }

    private fun onPlayClicked(view: View) {
        // With no current page nothing happens. A selected button stands for playing: pressing it
        // then pauses, otherwise resumes, and the selected state flips.
        findCurrentPage()?.let {
            val selected = view.isSelected
            if (selected) {
                it.pauseVideoIfPlaying()
                isPaused = true
            } else {
                it.resumeVideo()
                isPaused = false
            }
            view.isSelected = !selected
        }
    }

    private fun onMuteClicked(playerController: PlayerController, view: View) {
        muted = !muted
        // Selected means sound on, so the button is the inverse of muted; the saved preference is
        // read back on the next onAttach.
        muteButton.isSelected = !muted
        sharePreferenceManager.setVideoPlayMute(muted)
        playerController.setMuted(muted)

        // Audio focus is kept only while sound is on and playing: muting, or unmuting while
        // stopped, gives focus up, and unmuting during playback requests music-stream focus.
        if (muted || !playerController.isPlaying) {
            audioManager?.abandonAudioFocus(null)
        } else {
            audioManager?.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        }
    }

    /**
     * Hiding also applies in full screen. Showing brings the progress layout back too, and it
     * resets alpha so the buttons appear fully opaque.
     */
    private fun updateControlsVisibility(visible: Boolean) {
        if (!visible || isFullScreen) {
            playButton.visibility = View.GONE
            videoProgressLayout.visibility = View.GONE
            muteButton.visibility = View.GONE
        } else {
            playButton.visibility = View.VISIBLE
            videoProgressLayout.visibility = View.VISIBLE
            muteButton.visibility = View.VISIBLE
            playButton.alpha = 1f
            muteButton.alpha = 1f
        }
    }

    private fun autoHideControls() {
        // Hides only when none of the four flags holds; if the delayed call from onPlayStarted
        // fires while the user is still dragging the seek bar, the controls stay.
        if (isFullScreen || isPaused || seeking || isLoading) {
            return
        }
        updateControlsVisibility(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, such as a cancel, leaves the item as it was.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        val item = currentItem ?: return
        // Request code 2: delete confirmed, 3: rename write access granted
        if (requestCode == 2) {
            // After delete consent only scoped storage informs the view model, with a one-item
            // list.
            if (StoragePaths.isScopedStorage) {
                viewModel.markMediaTrashed(mutableListOf(item))
            }
            return
        }

        if (requestCode != 3) {
            return
        }

        // Uses the name and path that renameItem stored before it issued the write request.
        viewModel.renameItem(item, newItemName, newItemPath, itemUpdateListener)
    }

    private fun renameItem(item: MediaItem, newName: String, newPath: String) {
        val items = mutableListOf(item)

        // Scoped storage needs write consent first, and the rename finishes in onActivityResult
        // under code 3; otherwise the view model renames at once.
        if (StoragePaths.isScopedStorage)  {
            newItemName = newName
            newItemPath = newPath
            requestWriteMedia(items, 3)
        } else {
            viewModel.renameItem(
                item,
                newName,
                newPath,
                itemUpdateListener
            )
        }
    }

    private fun onRenameConfirmed(item: MediaItem, newFileName: String, newPath: String) {
        renameItem(item, newFileName, newPath)
    }

    private fun onDeleteConfirmed() {
        deleteCurrentItem()
    }

    /**
     * Same split as renaming: scoped storage asks with code 2 and continues in onActivityResult,
     * otherwise deleteMediaForever runs right away on the one item.
     */
    private fun deleteCurrentItem() {
        val item = currentItem ?: return
        val items = mutableListOf(item)

        if (StoragePaths.isScopedStorage) {
            requestDeleteMedia(items, 2)
        } else {
            viewModel.deleteMediaForever(items)
        }
    }

    override val layoutId: Int
        get() = gallery.simple.R.layout.fragment_simple_detail

    override val isSharedElementEnabled: Boolean
        get() = false

    /**
     * Toolbar and bottom bar are given to the base class as its primary and secondary bars.
     */
    override val controlBar: ViewGroup
        get() = toolbar

    override val secondaryBar: ViewGroup
        get() = bottomControlBar

    override val isDismissible: Boolean
        get() = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Context first becomes available here, so preferences are built and the mute state read
        // before any view is set up.
        sharePreferenceManager = AppPreferences(context)
        muted = sharePreferenceManager.isVideoPlayMute
    }

    override fun onItemSelected(mediaItem: MediaItem?) {
        // Each new selection starts as paused, which keeps auto-hide off until playback starts.
        isPaused = true
        isLoading = false

        val item = mediaItem ?: return
        // Posted to the view, so the titles are set on a later pass of the UI thread rather than
        // inside this call.
        titleView.post {
            updateTitles(item)
        }
        val isVideo = item is VideoItem
        // Non-video items hide the play, progress and mute controls.
        updateControlsVisibility(isVideo)

        // For videos the rest resets the controls: seek bar to 0, play button unselected, total
        // time from the item's duration.
        val videoItem = item as? VideoItem ?: return
        videoDuration = videoItem.duration
        videoSeekBar.progress = 0
        playButton.isSelected = false
        videoTotalTimeView.text = DateFormatter.formatDuration(videoDuration)
    }

    override fun setupViews(view: View) {
        toolbar = view.findViewById(gallery.simple.R.id.simple_detail_toolbar)
        toolbar.setNavigationOnClickListener(::onBackClicked)

        // The gift menu is wired only when gifts are enabled and no purchase exists; its
        // visibility then follows isGiftVisible. The action view is cast to GiftSwitchView and
        // bound to this fragment's lifecycle.
        if (GiftConfig.isGiftEnabled(toolbar.context) && !PromotionHelper.isPurchased()) {
            activity?.let { context ->
                val giftItem = toolbar.menu.findItem(gallery.simple.R.id.menu_gift)
                val giftView = giftItem.actionView as GiftSwitchView
                giftView.attach(lifecycle)

                GiftMenuHelper.setupGiftMenu(context, giftItem, giftView)
                giftItem.isVisible = GiftConfig.isGiftVisible()
            }
        }

        titleView = view.findViewById(gallery.simple.R.id.tv_title)
        subtitleView = view.findViewById(gallery.simple.R.id.tv_subtitle)

        bottomControlBar = view.findViewById(gallery.simple.R.id.simple_detail_bottom_bar)
        bottomControlBar.setCallback(bottomBarCallback)

        playButton = view.findViewById(gallery.simple.R.id.simple_detail_play_btn)
        playButton.setOnClickListener(::onPlayClicked)

        videoProgressLayout = view.findViewById(gallery.simple.R.id.video_progress_layout)
        videoTotalTimeView = view.findViewById(gallery.simple.R.id.video_progress_total_time)
        videoSeekBar = view.findViewById(gallery.simple.R.id.video_progress)
        videoSeekBar.setOnSeekBarChangeListener(seekBarListener)
        videoCurrentTimeView = view.findViewById(gallery.simple.R.id.video_progress_current_time)

        muteButton = view.findViewById(gallery.simple.R.id.cgallery_detail_video_mute)
        muteButton.isSelected = !muted

        // The initial mute state is pushed to the controller here so playback matches the saved
        // preference; the same controller is passed to the mute handler.
        val playerController = PlayerController.obtain(muteButton.context)
        playerController.setMuted(muted)
        muteButton.setOnClickListener {
            onMuteClicked(playerController, it)
        }
    }

    override fun onPlayStarted() {
        playButton.isSelected = true
        isPaused = false

        if (!isFullScreen) {
            // 2000 ms after playback starts the controls hide unless a flag blocks it then; in
            // full screen they are already hidden, so nothing is scheduled.
            playButton.postDelayed({
                autoHideControls()
            }, 2000)
        }
    }

    override fun onPlayStopped() {
        super.onPlayStopped()
        isPaused = true
        playButton.isSelected = false
        // Stopping rewinds the seek bar and current-time label to zero.
        videoSeekBar.progress = 0
        videoCurrentTimeView.text = DateFormatter.formatDuration(0)
    }

    override fun onPlayPaused() {
        super.onPlayPaused()
        playButton.isSelected = false
    }

    override fun onVideoProgress(currentDuration: Long, totalDuration: Long) {
        videoCurrentTimeView.text = DateFormatter.formatDuration(currentDuration)
        // Scales to the seek bar's max: with max 100, current 15000 and total 60000 the progress
        // becomes 25.
        videoSeekBar.progress = (videoSeekBar.max * (currentDuration * 1.0f / totalDuration)).toInt()
    }

    override fun onVideoDurationChanged(duration: Int) {
        super.onVideoDurationChanged(duration)
        // The player's reported duration replaces the total-time label, while videoDuration keeps
        // the item's value.
        videoTotalTimeView.text = DateFormatter.formatDuration(duration.toLong())
    }

    override fun updateUiForVisibility(isFullScreen: Boolean) {
        super.updateUiForVisibility(isFullScreen)
        // isLoading stays set until the next onItemSelected, blocking auto-hide in between.
        isLoading = true

        val item = currentItem
        if (item is VideoItem) {
            // For videos, the play button is shown and the seek bar enabled only out of full
            // screen.
            playButton.visibility = if (isFullScreen) View.GONE else View.VISIBLE
            videoSeekBar.isEnabled = !isFullScreen
        }
    }
}
