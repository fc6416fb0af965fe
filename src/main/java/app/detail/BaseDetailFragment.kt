/*
 * Base fragment for paging full screen through a list of media items; subclasses supply the layout
 * hooks, the control bars and what happens when an item is selected. Lists and click positions
 * arrive from DetailStore observers into the shared items list that backs the ViewPager2 adapter.
 * Each page change goes through selectPosition, which updates currentIndex and pendingItem, asks
 * the current page fragment to load, then notifies the subclass. The activity's enter transition
 * is postponed in onCreate and resumed by videoListener once the launching item has loaded.
 * dismissCallback fades the background while a page is dragged and finishes the activity on
 * dismiss.
 */
package app.detail

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.transition.Transition
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.app.SharedElementCallback
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.pager.PagerCallback
import app.callback.SimpleTransitionListener
import app.gallery.data.DetailStore
import app.gallery.ui.isLandscape
import app.gallery.ui.setAdsEnabled
import app.gallery.ui.setFullScreen
import app.res.ColorRes
import app.res.IdRes
import app.res.LayoutRes
import app.transition.DetailTransition
import app.ui.UiUtils
import app.ext.findApplication
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.widget.DismissFrameLayout
import com.fenvaro.promotion.ads.helper.AdsHelper
import java.util.Collections
import kotlin.math.abs

/**
 * 图片、视频预览基类
 */
@Suppress("UNCHECKED_CAST", "UNUSED_ANONYMOUS_PARAMETER")
abstract class BaseDetailFragment : Fragment() {

    /**
     * Set in the initializer so that, from the first transaction on, both shared element
     * directions use DetailTransition and may overlap the other side's transition.
     */
    init {
        sharedElementEnterTransition = DetailTransition()
        sharedElementReturnTransition = DetailTransition()
        allowEnterTransitionOverlap = true
        allowReturnTransitionOverlap = true
    }

    /**
     * Toggled by onContentClick; the drag and cancel handlers read it to choose black over the
     * theme background.
     */
    var fullScreen = false
    val isFullScreen: Boolean
        get() = fullScreen
    /**
     * True from the first drag callback until the drag is cancelled or dismissed.
     */
    var dismissing = false
    /**
     * May be out of range for items, so currentItem and onCurrentIndexChanged check it before
     * indexing.
     */
    var currentIndex: Int = 0
    /**
     * Item to find again after the list is replaced; set on every selection and restored from
     * saved state.
     */
    var pendingItem: MediaItem? = null
    var audioManager: AudioManager? = null
    /**
     * When true, onMediaLoaded shows the chrome directly instead of starting the postponed
     * transition.
     */
    private var restored = false

    /**
     * The same list instance is handed to the adapter, so updates refill it in place rather than
     * replacing it.
     */
    val items: MutableList<MediaItem> = mutableListOf()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Read from the "args-items" argument; only the load of this item ends the postponed enter
     * transition.
     */
    private var argItem: MediaItem? = null
    lateinit var mViewPager: ViewPager2
    lateinit var mPagerAdapter: MediaDetailAdapter
    lateinit var mBannerAdLayout: FrameLayout
    private lateinit var mMainView: View

    open val layoutId: Int
        get() = LayoutRes.fragment_detail

    open val isSharedElementEnabled: Boolean
        get() = true

    open fun isDismissAllowed(): Boolean {
        return false
    }

    open fun onDragProgress() {}

    open fun onSwipeCancelled() {}

    open val isVideoPlaying: Boolean
        get() = false

    fun prepareSharedElementCallback() {
        val activity = activity ?: return
        activity.setEnterSharedElementCallback(object : SharedElementCallback() {
            override fun onMapSharedElements(names: MutableList<String>, sharedElements: MutableMap<String, View>) {
                // With no valid current item, clearing both collections lets the transition run
                // without any shared element.
                if (items.isNullOrEmpty() || currentIndex >= items.size) {
                    sharedElements.clear()
                    names.clear()
                    return
                }
                // Page views are tagged with their item's mediaId; if the page or its image is not
                // in the hierarchy, the proposed mapping is left as it is.
                val view =
                    mViewPager.findViewWithTag<View?>(items[currentIndex].mediaId) ?: return
                val sharedView =
                    view.findViewById<ImageView>(IdRes.detail_image) ?: return
                // Replaces the proposed mapping with the image now on screen, so after paging away
                // from the launching item the return transition targets the visible image.
                if (sharedView.transitionName != null) {
                    sharedElements.clear()
                    names.clear()
                    sharedView.transitionName?.also {
                        names.add(it)
                        sharedElements[it] = sharedView
                    }
                }
            }
        })
    }

    abstract val isDismissible: Boolean

    open val secondaryBar: ViewGroup?
        get() = null

    abstract val controlBar: ViewGroup

    override fun onAttach(context: Context) {
        super.onAttach(context)
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            argItem = bundle.getParcelable("args-items")
        }
        val activity = activity
        if (activity != null) {
            // Held until videoListener.onMediaLoaded calls supportStartPostponedEnterTransition
            // for the launching item.
            activity.supportPostponeEnterTransition()
            val transition = activity.window.sharedElementEnterTransition
            if (transition != null) {
                // When the window's shared element enter ends, the current page shows its image if
                // needed and the control bars become visible.
                transition.addListener(object : SimpleTransitionListener() {
                    override fun onTransitionEnd(transition: Transition) {
                        val currentPage = findCurrentPage()
                        currentPage?.showImageIfNeeded()
                        this@BaseDetailFragment.showChrome()
                    }
                })
            }
        }
        restored = savedInstanceState != null
        if (savedInstanceState != null) {
            // Keys carry the class's simple name, so each subclass saves under its own keys;
            // onSaveInstanceState writes the same keys.
            val tag = javaClass.simpleName
            currentIndex = savedInstanceState.getInt("${tag}key-detail-index")
            pendingItem = savedInstanceState.getParcelable("${tag}key-detail-item")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        mMainView = inflater.inflate(this.layoutId, container, false)
        mViewPager = mMainView.findViewById(IdRes.detail_pager)
        return mMainView
    }

    abstract fun setupViews(view: View)
    abstract fun onItemSelected(current: MediaItem?)
    open fun onTogglePlay() {}
    open fun onPlayStarted() {}
    open fun onPlayStopped() {}
    open fun onPlayPaused() {}
    open fun onVideoProgress(timeMs: Long, length: Long) {}
    open fun onVideoDurationChanged(duration: Int) {}

    /**
     * Returns null before the fragment is added, after it is detached, and while the page fragment
     * is not yet resumed, which is what makes loadMedia retry.
     */
    fun findCurrentPage(): MediaDetailFragment? {
        if (!isAdded || isDetached) return null
        // FragmentStateAdapter tags each page fragment as "f" + its item id
        val fragment =
            childFragmentManager.findFragmentByTag("f${mPagerAdapter.getItemId(currentIndex)}")
        return if (fragment is MediaDetailFragment && !fragment.isDetached && fragment.isResumed) {
            fragment
        } else null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBannerAdLayout = view.findViewById(IdRes.detail_banner_ad_layout)
        view.context.findApplication()?.also {
            AdsHelper.getInstance(it).loadBanner(view.context, mBannerAdLayout)
        }
        // The adapter receives the live items list plus both callback objects, which carry
        // playback and drag events back to this fragment.
        mPagerAdapter = MediaDetailAdapter(
            childFragmentManager,
            viewLifecycleOwner.lifecycle,
            items,
            videoListener,
            dismissCallback
        )
        mViewPager.adapter = mPagerAdapter
        // Keeps one page on each side of the current page created.
        mViewPager.offscreenPageLimit = 1
        // Page changes, including the setCurrentItem calls made by the observers, reach
        // selectPosition here.
        mViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                selectPosition(position)
            }
        })
        setupViews(view)
        registerObservers()
        if (isSharedElementEnabled) {
            prepareSharedElementCallback()
        }
    }

    open fun registerObservers() {
        DetailStore.detailItems.observe(viewLifecycleOwner, this::onItemsChanged)
        DetailStore.clickPosition.observe(viewLifecycleOwner, this::onCurrentIndexChanged)
    }

    /**
     * An out-of-range index is still stored, but the pager is not moved; a jump without smooth
     * scrolling selects the page through onPageSelected when the position actually changes.
     */
    private fun onCurrentIndexChanged(index: Int) {
        currentIndex = index
        if (items.isNotEmpty() && currentIndex >= 0 && currentIndex < items.size) {
            mViewPager.setCurrentItem(currentIndex, false)
        }
    }

    /**
     * A null or empty list means nothing is left to show, so the hosting activity finishes.
     */
    private fun onItemsChanged(list: List<MediaItem>?) {
        if (list.isNullOrEmpty()) {
            activity?.finish()
        } else {
            // Captured before the list is replaced so the item at the same index can be compared
            // afterwards.
            val oldItem = currentItem
            items.clear()
            items.addAll(list)
            mPagerAdapter.loadMediaIds()
            val oldPosition = currentIndex
            if (pendingItem != null) {
                // Binary search assumes the list is sorted by MediaItem.comparator; a negative
                // result means the item is gone and the index is kept. Example: the pending item
                // is now at 5 while the index was 3, so currentIndex becomes 5, the pager jumps
                // and onPageSelected runs selectPosition; diff is then -2 and the block below is
                // skipped.
                val newPosition = Collections.binarySearch(
                    list,
                    pendingItem, MediaItem.comparator
                )
                if (newPosition >= 0 && newPosition != currentIndex) {
                    currentIndex = newPosition
                    mViewPager.setCurrentItem(currentIndex, false)
                }
            }
            val diff = oldPosition - currentIndex
            // Only when the index stayed put: the pager fires no page change, so the adapter is
            // refreshed here, and if a different item now sits at that index, for example after
            // the old one was removed, it is selected explicitly.
            if (abs(diff) == 0) {
                mPagerAdapter.notifyDataSetChanged()
                if (oldItem != null && !oldItem.isSameAs(currentItem)) {
                    selectPosition(currentIndex)
                }
            }
        }
    }

    /**
     * Storing the item in pendingItem lets a later list update relocate it by value even if its
     * position shifts.
     */
    fun selectPosition(position: Int) {
        currentIndex = position
        val current = currentItem
        pendingItem = current
        loadMedia()
        onItemSelected(current)
    }

    fun loadMedia() {
        val currentPage = findCurrentPage()
        if (currentPage == null) {
            // The page fragment may not be attached yet right after a page change or a list
            // update, so this retries every 100 ms on the main thread until findCurrentPage
            // returns one or the view is destroyed.
            mainHandler.postDelayed({ loadMedia() }, 100)
        } else {
            currentPage.loadMedia()
        }
    }

    /**
     * For an empty list lastIndex is -1, so the range is empty and this yields null.
     */
    val currentItem: MediaItem?
        get() = if (currentIndex in 0..items.lastIndex) items[currentIndex] else null

    /**
     * Bridges page events to the open playback hooks and to audio focus.
     */
    val videoListener = object : PagerCallback {
        override fun onVideoResumed() {
            onPlayStarted()
            // Focus is requested with no listener while a video plays and abandoned on pause or
            // completion.
            audioManager?.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN)
        }

        override fun onVideoCompleted() {
            // Completing in full screen with nothing playing routes through onContentClick, which
            // turns full screen off and restores the bars.
            if (fullScreen && !isVideoPlaying) {
                onContentClick()
            }
            onPlayStopped()
            audioManager?.abandonAudioFocus(null)
        }

        override fun onVideoPaused() {
            onPlayPaused()
            audioManager?.abandonAudioFocus(null)
        }

        override val isVideoPlaying: Boolean
            get() = this@BaseDetailFragment.isVideoPlaying

        override fun isDismissAllowed(): Boolean {
            return this@BaseDetailFragment.isDismissAllowed()
        }

        // While a video plays a tap toggles playback; otherwise it flips full screen and updates
        // backgrounds and bars to match.
        override fun onContentClick() {
            if (isVideoPlaying) {
                onTogglePlay()
            } else {
                fullScreen = !fullScreen
                this@BaseDetailFragment.setFullScreen(fullScreen)
                updateUiForVisibility(fullScreen)
            }
        }

        override fun onMediaLoaded(item: MediaItem) {
            // Loads of other pages are ignored. With shared elements on a fresh start the
            // postponed transition resumes and its end listener shows the chrome; after a restore,
            // or without shared elements, chrome and image are shown here right away.
            val currentItem = argItem ?: return
            if (currentItem.mediaId == item.mediaId) {
                if (isSharedElementEnabled && !restored) {
                    activity?.supportStartPostponedEnterTransition()
                } else {
                    showChrome()
                    this@BaseDetailFragment.findCurrentPage()?.showImageIfNeeded()
                }
            }
        }

        override fun onProgress(timeMs: Long, length: Long) {
            onVideoProgress(timeMs, length)
        }

        override fun onDurationChanged(duration: Int) {
            this@BaseDetailFragment.onVideoDurationChanged(duration)
        }
    }

    /**
     * Full screen gives black backgrounds and hides the banner and both bars; the landscape check
     * runs last so the banner stays hidden in landscape whatever the mode.
     */
    open fun updateUiForVisibility(isFullScreen: Boolean) {
        view?.setBackgroundColor(
            if (isFullScreen) Color.BLACK else UiUtils.getThemeColor(
                mViewPager.context,
                ColorRes.detail_background
            )
        )
        mViewPager.setBackgroundColor(
            if (isFullScreen) Color.BLACK else UiUtils.getThemeColor(
                mViewPager.context, ColorRes.detail_background
            )
        )
        mBannerAdLayout.visibility = if (isFullScreen) View.GONE else View.VISIBLE
        secondaryBar?.visibility = if (isFullScreen) View.GONE else View.VISIBLE
        controlBar.visibility = if (isFullScreen) View.GONE else View.VISIBLE
        if (isLandscape(mBannerAdLayout.context)) {
            mBannerAdLayout.visibility = View.GONE
        }
    }

    /**
     * Leaves the banner and fullScreen untouched.
     */
    fun showChrome() {
        controlBar.visibility = View.VISIBLE
        secondaryBar?.visibility = View.VISIBLE
    }

    private val dismissCallback = object : DismissFrameLayout.DismissListener {
        override fun onDrag(progress: Float) {
            dismissing = true
            mViewPager.isUserInputEnabled = false
            // Example: progress 0.4 gives 255 - 102 = 153; progress of 1 or -1 gives a fully
            // transparent background.
            val alpha = 255 - (abs(progress) * 255).toInt()
            val color =
                if (fullScreen) Color.BLACK else UiUtils.getThemeColor(mViewPager.context, ColorRes.main_background)
            mMainView.setBackgroundColor(
                Color.argb(
                    alpha, Color.red(color), Color.green(
                        color
                    ), Color.blue(color)
                )
            )
            // The pager goes transparent so the fading main view shows through behind the dragged
            // page.
            mViewPager.setBackgroundColor(Color.TRANSPARENT)
            mBannerAdLayout.visibility = View.GONE
            // The subclass hooks run only for dismissible fragments, although the fade above
            // always happens.
            if (isDismissible) {
                onDragProgress()
            }
        }

        // Restores paging and the backgrounds (main_background on the root, detail_background on
        // the pager), and shows the banner again unless in landscape or full screen.
        override fun onCancel() {
            dismissing = false
            mViewPager.isUserInputEnabled = true
            mMainView.setBackgroundColor(
                if (fullScreen) Color.BLACK else UiUtils.getThemeColor(mViewPager.context, ColorRes.main_background)
            )
            mViewPager.setBackgroundColor(
                if (fullScreen) Color.BLACK else UiUtils.getThemeColor(mViewPager.context, ColorRes.detail_background)
            )
            mBannerAdLayout.visibility =
                if (isLandscape(mBannerAdLayout.context) || fullScreen) View.GONE else View.VISIBLE
            if (isDismissible) {
                onSwipeCancelled()
            }
        }

        override fun onDismiss() {
            dismissing = false
            // The return transition uses the mapping built in prepareSharedElementCallback, so it
            // animates back from the current page's image.
            activity?.finishAfterTransition()
        }

        // Defers to the subclass's isDismissible.
        override fun canDismiss(): Boolean = this@BaseDetailFragment.isDismissible
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A pending loadMedia retry would find no page once the fragment is gone and repost
        // itself for good.
        mainHandler.removeCallbacksAndMessages(null)
        // Banner views are removed and the banner is handed back to AdsHelper, matching the
        // loadBanner call in onViewCreated.
        mBannerAdLayout.removeAllViews()
        context?.findApplication()?.also {
            AdsHelper.getInstance(it).removeBanner(mBannerAdLayout)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any activity result passes true to setAdsEnabled.
        setAdsEnabled(true)
    }

    /**
     * Read back in onCreate; the item is saved only when currentIndex is in range, so pendingItem
     * may come back null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val tag = javaClass.simpleName
        outState.putInt("${tag}key-detail-index", currentIndex)
        val current = currentItem
        if (current != null) {
            outState.putParcelable("${tag}key-detail-item", current)
        }
    }
}
