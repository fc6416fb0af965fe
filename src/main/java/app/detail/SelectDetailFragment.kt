/*
 * A detail pager for picking media: it shows items from DetailStore, lets the user toggle the
 * current page into a selection, and reports each change by posting a SelectionChangedEvent on the
 * default EventBus. The base fragment drives it through registerObservers, setupViews,
 * onItemSelected, the play callbacks and the visibility and drag hooks. The selection limit comes
 * from the factory or the saved state, and full-screen mode comes from the arguments. A limit of 1
 * turns the check button into pick-and-close. Any other limit keeps a local copy of
 * DetailStore.selectedItems that drives the check mark and the title count.
 */
package app.detail

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.gallery.data.DetailStore
import app.gallery.event.SelectionChangedEvent
import app.gallery.ui.isLandscape
import app.res.R
import app.ui.UiUtils
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import org.greenrobot.eventbus.EventBus

class SelectDetailFragment : BaseDetailFragment(), View.OnClickListener {

    companion object Factory {
        /**
         * The limit is stored in a field, not in the arguments, so it lasts across recreation only
         * through onSaveInstanceState and restoreState.
         */
        fun newInstance(maxSelectCount: Int): SelectDetailFragment {
            val fragment = SelectDetailFragment()
            fragment.maxSelectCount = maxSelectCount
            return fragment
        }
    }

    private lateinit var topBar: ViewGroup
    private lateinit var backButton: ImageView
    private lateinit var checkButton: ImageView
    private lateinit var titleView: TextView

    private lateinit var playButton: AppCompatImageView

    /**
     * A value of 1 means single pick, -1 means no limit, and any other value is a cap on
     * selectedItems.size.
     */
    private var maxSelectCount = 0
    /**
     * This is a local mirror of DetailStore.selectedItems, filled only when maxSelectCount is not
     * 1, and edited directly by the check button.
     */
    private val selectedItems: MutableList<MediaItem> = ArrayList()
    /**
     * It becomes false once a saved state is restored, which turns off the shared-element
     * transition.
     */
    private var isFresh = true
    private var fullScreenMode = false
    private var statusBarContainer: ViewGroup? = null
    private var statusBarSpacer: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before setupViews, which reads maxSelectCount to pick the check icon and
        // decide whether to observe the selection.
        restoreState(savedInstanceState)
        fullScreenMode = arguments?.getBoolean("key-full-screen") == true
    }

    override fun registerObservers() {
        // An empty or null list closes the whole activity, because no page is left to show.
        DetailStore.selectDetailItems.observe(viewLifecycleOwner) { items ->
            if (items.isNullOrEmpty()) {
                activity?.finish()
                return@observe
            }
            this.items.clear()
            this.items.addAll(items)
            mPagerAdapter.notifyDataSetChanged()
            mPagerAdapter.loadMediaIds()
        }

        // The index is kept even when it is out of range, and the pager only moves when it is
        // within 0 until items.size.
        DetailStore.selectClickPosition.observe(viewLifecycleOwner) { index ->
            currentIndex = index
            if (items.isNotEmpty() && currentIndex >= 0 && currentIndex < items.size) {
                mViewPager.setCurrentItem(currentIndex, false)
            }
        }
    }

    override val controlBar: ViewGroup
        get() = topBar

    override fun setupViews(view: View) {
        backButton = view.findViewById(R.id.select_detail_back)
        backButton.setOnClickListener(this)

        topBar = view.findViewById(R.id.select_detail_toolbar)
        topBar.setOnClickListener(this)

        checkButton = view.findViewById(R.id.select_detail_check)
        checkButton.setOnClickListener(this)
        // In single-pick mode the circle icon is used, the selection is not observed and the title
        // is never updated.
        if (maxSelectCount == 1) {
            checkButton.setImageResource(R.drawable.gallery_ic_item_select_circle)
        }

        titleView = view.findViewById(R.id.select_detail_title)
        if (maxSelectCount != 1) {
            DetailStore.selectedItems.observe(viewLifecycleOwner) { items ->
                selectedItems.clear()
                selectedItems.addAll(items)
                updateCheckState()
                updateTitle()
            }
        }

        playButton = view.findViewById(R.id.detail_play_btn)
        // The selected state of the button stands for "playing". A tap pauses or resumes the
        // current page and flips that state, and nothing happens if no page is found.
        playButton.setOnClickListener { v ->
            val currentPage = findCurrentPage()
            if (currentPage != null) {
                val playing = v.isSelected
                if (playing) {
                    currentPage.pauseVideoIfPlaying()
                } else {
                    currentPage.resumeVideo()
                }
                v.isSelected = !playing
            }
        }

        // In landscape both the pager and the content layout fit system windows, so the insets pad
        // the content.
        if (isLandscape(mViewPager.context)) {
            mViewPager.fitsSystemWindows = true
            view.findViewById<ViewGroup>(R.id.detail_content_layout).fitsSystemWindows = true
        }

        if (fullScreenMode) {
            // The container is looked up only in full-screen mode, and addStatusBarPadding and
            // updateUiForVisibility treat a null value as nothing to do.
            statusBarContainer = view.findViewById(R.id.gallery_detail_container)
        }
        addStatusBarPadding(view)
    }

    /**
     * It pushes the container down by the status-bar height and adds a spacer of that same height,
     * tinted with colorPrimary, to the root. The top margin is set only if the container uses
     * ConstraintLayout params.
     */
    private fun addStatusBarPadding(view: View) {
        if (fullScreenMode) {
            val context = view.context
            val statusBarHeight = UiUtils.getStatusBarHeight(context)
            var params = statusBarContainer?.layoutParams
            if (params is ConstraintLayout.LayoutParams) {
                params.topMargin = statusBarHeight
            }
            statusBarContainer?.layoutParams = params
            statusBarContainer?.fitsSystemWindows = false

            val spaceView = View(context)
            params =
                ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight)
            spaceView.layoutParams = params
            spaceView.setBackgroundColor(
                UiUtils.getThemeColor(
                    context,
                    R.attr.colorPrimary
                )
            )
            // The spacer is added only when the root view is a ViewGroup, though it is still kept
            // in statusBarSpacer.
            if (view is ViewGroup) {
                view.addView(spaceView)
            }
            statusBarSpacer = spaceView
        }
    }

    private fun updatePlayButton(isVideo: Boolean) {
        // The button is hidden while the base fragment is in full-screen, even for a video.
        if (isVideo && !isFullScreen) {
            playButton.visibility = View.VISIBLE
        } else {
            playButton.visibility = View.GONE
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(
            SelectDetailFragment::class.java.simpleName + "key-max-select-count",
            maxSelectCount
        )
        // The current page is written back to the store so the position observer can restore it
        // when the fragment is recreated.
        DetailStore.selectClickPosition.setValue(currentIndex)
    }

    override fun onItemSelected(item: MediaItem?) {
        updateCheckState()
        if (item != null) {
            val isVideo = item is VideoItem
            updatePlayButton(isVideo)
            if (isVideo) {
                // A new video page always starts in the paused state, until onPlayStarted marks it
                // as playing.
                playButton.isSelected = false
            }
        }
    }

    override fun onPlayStarted() {
        super.onPlayStarted()
        playButton.isSelected = true
    }

    override fun onPlayStopped() {
        super.onPlayStopped()
        playButton.isSelected = false
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.select_detail_back -> {
                activity?.finishAfterTransition()
            }
            R.id.select_detail_check -> {
                // Single-pick mode posts code 0 for the current item and closes the activity. It
                // closes even when there is no current item.
                if (maxSelectCount == 1) {
                    val item = currentItem
                    if (item != null) {
                        EventBus.getDefault()
                            .post(SelectionChangedEvent(0, item))
                    }
                    activity?.finish()
                } else {
                    val item = currentItem
                    if (item != null) {
                        // Removing an item posts code 1 and adding one posts code 0. With a limit
                        // of 3 and 3 items selected, tapping an unselected page adds nothing and
                        // posts nothing.
                        if (isCurrentSelected()) {
                            selectedItems.remove(item)
                            EventBus.getDefault().post(
                                SelectionChangedEvent(
                                    1,
                                    item
                                )
                            )
                        } else {
                            // a max count of -1 means no limit
                            if (selectedItems.size < maxSelectCount || maxSelectCount == -1) {
                                selectedItems.add(item)
                                EventBus.getDefault().post(
                                    SelectionChangedEvent(
                                        0,
                                        item
                                    )
                                )
                            }
                        }
                        // This runs even when the limit blocked the add, so the check mark and the
                        // count always match selectedItems.
                        updateCheckState()
                        updateTitle()
                    }
                }
            }
        }
    }

    private fun isCurrentSelected(): Boolean {
        val item = currentItem ?: return false
        return selectedItems.contains(item)
    }

    override fun updateUiForVisibility(isFullScreen: Boolean) {
        super.updateUiForVisibility(isFullScreen)
        val item = currentItem
        if (item != null && item is VideoItem) {
            // This applies only to video pages. In full-screen mode the button stays hidden
            // whatever the isFullScreen value is.
            playButton.visibility = if (fullScreenMode) View.GONE else View.VISIBLE
        }
        if (fullScreenMode) {
            // The status-bar container is hidden together with the controls when entering
            // full-screen.
            statusBarContainer?.visibility = if (isFullScreen) View.GONE else View.VISIBLE
        }
    }

    private fun updateCheckState() {
        checkButton.isSelected = isCurrentSelected()
    }

    private fun updateTitle() {
        titleView.text = getString(R.string.gallery_string_selected, selectedItems.size.toString())
    }

    private fun restoreState(bundle: Bundle?) {
        if (bundle != null) {
            // If the key is missing, getInt returns 0, which counts as neither single pick nor no
            // limit.
            maxSelectCount = bundle.getInt(
                SelectDetailFragment::class.java.simpleName + "key-max-select-count"
            )
            isFresh = false
        }
    }

    /**
     * The shared-element transition runs only on first creation, not after a restore.
     */
    override val isSharedElementEnabled: Boolean
        get() = isFresh

    override fun isDismissAllowed(): Boolean = true

    override val isDismissible: Boolean
        get() = true

    override val layoutId: Int
        get() = R.layout.gallery_fragment_select_detail

    /**
     * If a drag is cancelled outside full-screen, the top bar comes back, and the play button
     * returns only for a video.
     */
    override fun onSwipeCancelled() {
        if (!isFullScreen) {
            topBar.visibility = View.VISIBLE
            playButton.visibility =
                if (currentItem is VideoItem) View.VISIBLE else View.GONE
        }
    }

    /**
     * Dragging hides the controls, unless full-screen has already hidden them.
     */
    override fun onDragProgress() {
        if (!isFullScreen) {
            topBar.visibility = View.GONE
            playButton.visibility = View.GONE
        }
    }

}
