/*
 * Runs a media picker screen with a top bar (video and photo tabs or one title), a sliding album
 * card, a child SelectListFragment that shows the media, and a horizontal strip of picked items
 * with a Next button. Picks arrive as SelectionChangedEvent posts on the main thread. They are
 * mirrored into selectedItems, which backs the strip and is copied into the activity-scoped
 * SelectViewModel so a recreated view can reload it. Choosing an album or tab pushes that album
 * and media type down to SelectListFragment. Next returns URIs, paths and MIME types either to the
 * calling activity or to a registered gallery callback.
 */
package app.select

import android.animation.ValueAnimator
import android.app.Activity
import android.content.ClipData
import android.content.ClipDescription
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.gallery.adapter.AlbumAdapter
import app.gallery.adapter.AlbumGridAdapter
import app.gallery.animator.OvershootItemAnimator
import app.gallery.callback.CGalleryCallbackProvider
import event.MemoryUpdatedEvent
import app.gallery.event.SelectionChangedEvent
import app.listener.OnItemClickListener
import app.gallery.ui.forEachFragment
import app.gallery.ui.runFragmentTransaction
import app.gallery.viewmodel.SelectViewModel
import app.picker.MediaPickerAdapter
import app.res.ColorRes
import app.res.IdRes
import app.res.LayoutRes
import app.res.StringRes
import app.ui.EventBusHelper
import app.ui.NightModeManager
import app.ui.UiUtils
import com.fenvaro.photos.gallery.data.bean.AlbumItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import java.util.Collections
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A single onClick dispatches every view registered in initViews by its id.
 */
class MediaSelectFragment : Fragment(), View.OnClickListener {
    /**
     * 0 shows both tabs; 1 is the photo type and 2 the video type, as initViews and
     * updateMultiSelectUi treat them. This fixed value, not the current tab, is what album loading
     * is filtered by.
     */
    private var mediaType = 0
    /**
     * Album currently shown. It is null until the user picks one or state is restored, and it is
     * passed to SelectListFragment and saved across recreation.
     */
    private var albumItem: AlbumItem? = null

    /**
     * Tab currently shown, 1 for photos or 2 for videos. It only differs from mediaType when
     * mediaType is 0.
     */
    private var selectedMediaType = 0

    private var minSelectCount = 1
    /**
     * A value of 1 means single select: each pick finishes at once and the picked strip is not
     * made visible. A negative value drops the count from the tips.
     */
    private var maxSelectCount = 9

    private var containVideo4K: Boolean = true // 筛选4K视频
    private var finishActivity: Boolean = true // 是否需要结束activity
    private var singlePopup = false //是否只展示一种媒资
    /**
     * Passed unchanged to the callback's onSelectResult.
     */
    private var selectBundle: Bundle? = null

    private lateinit var videoText: TextView
    private lateinit var imageText: TextView
    private lateinit var popupText: TextView
    private lateinit var albumCard: ViewGroup
    private lateinit var albumCardMask: View
    private lateinit var selectAllLayout: ViewGroup

    /**
     * Cleared on every translation frame and set again when the slide reaches its end value, so
     * taps on the title or mask are ignored mid-animation.
     */
    private var canToggleAlbumCard = true

    private lateinit var albumAdapter: AlbumAdapter
    /**
     * The same list instance is handed to MediaPickerAdapter, so every change here must be
     * followed by the matching notify call. Its order is the order of the strip and of the
     * returned results.
     */
    private val selectedItems: MutableList<MediaItem> = ArrayList()
    private lateinit var selectedAdapter: MediaPickerAdapter
    private lateinit var multiLayout: ViewGroup
    private lateinit var multiTips: TextView
    private lateinit var multiNext: TextView
    private lateinit var selectedLayoutManager: LinearLayoutManager

    private var firstLoad = true
    private var fullScreen = false

    private lateinit var boldTypeface: Typeface
    private lateinit var normalTypeface: Typeface

    /**
     * Assigned only in onViewCreated, either newly created or found among child fragments; any use
     * before then throws.
     */
    private lateinit var selectListFragment: SelectListFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved values are read first. A non-null arguments bundle is then read over the same
        // fields, so for those keys the argument values are the ones kept.
        restoreState(savedInstanceState)
        val bundle = arguments
        if (null != bundle) {
            // Bundle getters return 0 or false for absent keys. An arguments bundle without the
            // count keys therefore gives 0 for both counts, not the 1 and 9 defaults.
            minSelectCount = bundle.getInt("args-min-select-count")
            maxSelectCount = bundle.getInt("args-max-select-count")
            mediaType = bundle.getInt("args-media-type")
            containVideo4K = bundle.getBoolean("args-contain-video-4K")
            finishActivity = bundle.getBoolean("args-finish-activity")
            selectBundle = bundle.getBundle("args-select-bundle")
            fullScreen = bundle.getBoolean("key-full-screen")
        }
        // mediaType 0 shows both tabs and opens on type 2, which initViews marks as the video tab;
        // after recreation the restored tab is kept. Any other value fixes the type and shows the
        // single popup title instead.
        if (mediaType == 0) {
            if (savedInstanceState == null) selectedMediaType = 2
        } else {
            selectedMediaType = mediaType
            singlePopup = true
        }
        // Cached once; the tabs and the popup title switch between these two to mark selected and
        // unselected.
        boldTypeface = Typeface.defaultFromStyle(Typeface.BOLD)
        normalTypeface = Typeface.defaultFromStyle(Typeface.NORMAL)
    }

    /**
     * Starts three 500 ms animators together: card translation between -height and 0, card alpha
     * between 0 and 1, and mask alpha between 0 and 0.9. For a 600 px card, showing slides from
     * -600 to 0 while the mask darkens to 0.9, and hiding runs the same ranges backwards.
     */
    private fun animateAlbumCard(isAnimateUp: Boolean) {
        // Read at call time, so the offset matches the height from the card's last layout.
        val cardH = albumCard.height.toFloat()

        val animator = ValueAnimator.ofFloat(
            (if (isAnimateUp) -cardH else 0f),
            (if (isAnimateUp) 0f else -cardH)
        ).apply {
            duration = 500L
            addUpdateListener { updateAlbumCardAnimation(cardH, isAnimateUp, it) }
        }
        val animatorAlpha = ValueAnimator.ofFloat(
            (if (isAnimateUp) 0f else 1f),
            (if (isAnimateUp) 1f else 0f)
        ).apply {
            duration = 500L
            addUpdateListener { updateAlbumCardAlpha(it) }
        }
        val animatorMask = ValueAnimator.ofFloat(
            (if (isAnimateUp) 0.0f else 0.9f),
            (if (isAnimateUp) 0.9f else 0.0f)
        ).apply {
            duration = 500L
            addUpdateListener { updateMaskAnimation(isAnimateUp, it) }
        }
        animator.start()
        animatorAlpha.start()
        animatorMask.start()
    }

    /**
     * The value is exactly 0 on the first frame of showing and the last frame of hiding. So the
     * mask becomes visible as the show starts and gone once the hide ends.
     */
    private fun updateMaskAnimation(isAnimateUp: Boolean, animator: ValueAnimator) {
        val animatedValue = animator.animatedValue as Float
        albumCardMask.alpha = animatedValue
        if (animatedValue == 0f) {
            if (isAnimateUp) {
                albumCardMask.visibility = View.VISIBLE
            } else {
                albumCardMask.visibility = View.GONE
            }
        }
    }

    /**
     * -cardH is the start value when showing and the end value when hiding. The card is therefore
     * made visible on the first frame up and removed on the last frame down.
     */
    private fun updateAlbumCardAnimation(cardH: Float, isAnimateUp: Boolean, animator: ValueAnimator) {
        val animatedValue = animator.animatedValue as Float
        canToggleAlbumCard = false
        albumCard.translationY = animatedValue
        if (animatedValue == -cardH) {
            if (isAnimateUp) {
                albumCard.visibility = View.VISIBLE
            } else {
                albumCard.visibility = View.GONE
            }
        }
        // && binds tighter than ||, so toggling reopens only when the slide reaches 0 going up or
        // -cardH going down.
        if (isAnimateUp && animatedValue == 0f || (!isAnimateUp && animatedValue == -cardH)) {
            canToggleAlbumCard = true
        }
    }

    private fun updateAlbumCardAlpha(animator: ValueAnimator) {
        val animatedValue = animator.animatedValue as Float
        albumCard.alpha = animatedValue
    }

    private fun onAlbumsLoaded(albums: List<AlbumItem>) {
        albumAdapter.submitList(albums)
        if (firstLoad) {
            firstLoad = false
            // Hide the card once the first album list arrives
            albumCard.post { hideAlbumCard() }
        }
    }

    /**
     * Replaces the picked list with the ViewModel copy and then drops the observer. Only the first
     * value delivered after view creation is loaded, so later posts from publishSelectedItems do
     * not loop back into this list.
     */
    private fun onMediaListLoaded(
        mediaListLiveData: MutableLiveData<List<MediaItem>>,
        mediaItems: List<MediaItem>
    ) {
        selectedItems.clear()
        selectedItems.addAll(mediaItems)
        mediaListLiveData.removeObservers(viewLifecycleOwner)
        updateMultiSelectUi()
    }

    /**
     * Picking an album stores it, sends it with the current tab to the list fragment, resets the
     * title style, slides the card away and shows the album's name.
     */
    private val albumListener = object : OnItemClickListener {
        override fun onItemClick(view: View, position: Int) {
            val album = albumAdapter.getItem(position)
            album?.let {
                albumItem = album
                pushAlbumToSelectList()
                popupText.isSelected = false
                popupText.typeface = normalTypeface
                animateAlbumCard(false)
                context?.let { popupText.text = it.let { album.getDisplayName(it) } }
            }
        }
    }

    /**
     * Tapping a picked thumbnail unselects it. The list fragment is told first, then the local
     * list and the adapter are updated. The bounds check skips stale positions such as -1.
     */
    private val pickedListener = object : OnItemClickListener {
        override fun onItemClick(view: View, position: Int) {
            if (position > -1 && position < selectedItems.size) {
                val item = selectedItems[position]
                selectListFragment.removeSelectedItem(item)
                selectedItems.removeAt(position)
                selectedAdapter.notifyItemRemoved(position)
                updateMultiSelectUi()
            }
        }
    }

    private fun hideAlbumCard() {
        albumCard.visibility = View.GONE
    }

    /**
     * Drag-only helper for the picked strip: items move left or right, and swiping is disabled by
     * its zero swipe flags.
     */
    private val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
        private var fromPos = 0
        private var toPos = 0

        override fun onMove(
            recyclerView: RecyclerView, source: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            fromPos = source.adapterPosition
            toPos = target.adapterPosition
            if (fromPos != toPos) {
                if (!selectedItems.isNullOrEmpty()) {
                    // onMove is called once per step, so each swap is between neighbours. Dragging
                    // from 0 to 2 swaps 0 with 1, then 1 with 2, keeping selectedItems in the
                    // order the adapter shows.
                    Collections.swap(selectedItems, fromPos, toPos)
                }
                selectedAdapter.notifyItemMoved(fromPos, toPos)
            }
            // Returning true tells the helper the move was applied.
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            val dragFlags = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            return makeMovementFlags(dragFlags, 0)
        }
    })

    /**
     * Binds views and wires listeners. It relies on onCreate having set singlePopup and
     * selectedMediaType, which choose the title view and the highlighted tab.
     */
    private fun initViews(root: View) {
        root.findViewById<View>(IdRes.select_back_btn).setOnClickListener(this)
        albumCard = root.findViewById(IdRes.select_album_card)
        albumCardMask = root.findViewById(IdRes.select_album_card_mask)
        albumCardMask.setOnClickListener(this)
        selectAllLayout = root.findViewById(IdRes.select_all_layout)
        if (singlePopup) {
            popupText = root.findViewById(IdRes.select_popup_txt_single)
            selectAllLayout.visibility = View.GONE
            popupText.visibility = View.VISIBLE
        } else {
            selectAllLayout.visibility = View.VISIBLE
            videoText = root.findViewById(IdRes.select_video_txt)
            videoText.setOnClickListener(this)
            imageText = root.findViewById(IdRes.select_photo_txt)
            imageText.setOnClickListener(this)
            popupText = root.findViewById(IdRes.select_popup_txt)
            // A value other than 1 or 2 highlights neither tab.
            if (selectedMediaType == 2) {
                videoText.isSelected = true
                videoText.typeface = boldTypeface
            } else if (selectedMediaType == 1) {
                imageText.isSelected = true
                imageText.typeface = boldTypeface
            }
        }
        popupText.setOnClickListener(this)
        popupText.isSelected = false
        popupText.typeface = normalTypeface
        // After recreation the restored album's name is shown at once.
        albumItem?.let { popupText.text = it.getDisplayName(popupText.context) }

        multiLayout = root.findViewById(IdRes.select_multi_layout)
        // Made visible here only when maxSelectCount is not 1; otherwise the layout keeps the
        // visibility the inflated layout gives it.
        if (maxSelectCount != 1) {
            multiLayout.visibility = View.VISIBLE
        }
        multiTips = root.findViewById(IdRes.cgallery_select_multi_tips)
        multiNext = root.findViewById(IdRes.cgallery_select_multi_next)
        multiNext.setOnClickListener(this)
        // Disabled until updateMultiSelectUi at the end of this method sets the real state.
        multiNext.isEnabled = false

        val albumGrid = root.findViewById<RecyclerView>(IdRes.album_recycler_view)
        albumAdapter = AlbumGridAdapter(albumListener)
        albumGrid.adapter = albumAdapter
        albumGrid.layoutManager = LinearLayoutManager(root.context)

        val pickedList = root.findViewById<RecyclerView>(IdRes.cgallery_select_picked_list)
        selectedLayoutManager =
            LinearLayoutManager(pickedList.context, LinearLayoutManager.HORIZONTAL, false)
        pickedList.layoutManager = selectedLayoutManager
        // The adapter shares selectedItems itself, not a copy.
        selectedAdapter = MediaPickerAdapter(selectedItems, pickedListener)
        pickedList.adapter = selectedAdapter
        itemTouchHelper.attachToRecyclerView(pickedList)
        pickedList.itemAnimator = OvershootItemAnimator(OvershootInterpolator(1f))

        updateMultiSelectUi()
    }

    /**
     * Posts a copy, so later edits to selectedItems do not change the value the LiveData holds.
     * postValue applies on the main thread later, and several posts before dispatch deliver only
     * the last.
     */
    private fun publishSelectedItems() {
        val list = viewModel.mediaListLiveData
        val items = ArrayList<MediaItem>().apply {
            addAll(selectedItems)
        }
        list.postValue(items)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(LayoutRes.fragment_select_media, container, false)
        initViews(root)
        // In full-screen mode the root does not fit system windows and may draw under the system
        // bars.
        root.fitsSystemWindows = !fullScreen
        return root
    }

    /**
     * With min 2, max 9 and one pick, Next stays disabled and reads "Next (1)", and the tips show
     * 1 of 9 plus the suffix. With no picks, Next shows its plain label and the tips depend on the
     * limits and mediaType.
     */
    private fun updateMultiSelectUi() {
        val count = selectedItems.size
        if (count > 0) {
            if (count < minSelectCount) {
                multiNext.isSelected = false
                multiNext.isEnabled = false
            } else {
                multiNext.isEnabled = true
                multiNext.isSelected = true
            }

            val manager = NightModeManager.getInstance(multiNext.context)
            val darkMode = manager.isDarkMode
            // A negative maximum shows only the suffix, with no count.
            val tipsHtml = if (maxSelectCount < 0) {
                getString(StringRes.select_multi_tips_suffix)
            } else {
                // Light and dark modes use different count string resources. Both are parsed as
                // HTML before display.
                if (!darkMode) {
                    getString(StringRes.select_multi_count, count, maxSelectCount) + " " + getString(StringRes.select_multi_tips_suffix)
                } else {
                    getString(StringRes.select_multi_count_dark, count, maxSelectCount) + " " + getString(StringRes.select_multi_tips_suffix)
                }
            }
            val html = Html.fromHtml(tipsHtml)
            multiTips.text = html

            val nextText = "${getString(StringRes.select_next)} ($count)"
            multiNext.text = nextText
        } else {
            multiNext.text = getString(StringRes.select_next)
            multiNext.isSelected = false
            multiNext.isEnabled = false
            // With no picks, -1 and mode 0 get the general tip. Types 1 and 2 state the exact
            // count when min equals max and a range otherwise; other combinations leave the tips
            // unchanged.
            if (maxSelectCount == -1) {
                multiTips.setText(StringRes.select_multi_tips)
            } else if (mediaType == 0) {
                multiTips.setText(StringRes.select_multi_tips)
            } else if (mediaType == 1) {
                if (minSelectCount == maxSelectCount) {
                    multiTips.text = getString(StringRes.select_image_tips_exact, minSelectCount)
                } else {
                    multiTips.text = getString(StringRes.select_image_tips_range, minSelectCount, maxSelectCount)
                }
            } else if (mediaType == 2) {
                if (minSelectCount == maxSelectCount) {
                    multiTips.text = getString(StringRes.select_video_tips_exact, minSelectCount)
                } else {
                    multiTips.text = getString(StringRes.select_video_tips_range, minSelectCount, maxSelectCount)
                }
            }
        }
    }

    /**
     * Builds three parallel lists in selectedItems order. Each item must have a display URI, a
     * path and a MIME type, since a null one throws here.
     */
    private fun finishWithResult() {
        val uris: MutableList<Uri> = ArrayList()
        val paths: MutableList<String> = ArrayList()
        val mimeTypes: MutableList<String> = ArrayList()
        for (item in selectedItems) {
            uris.add(item.displayUri!!)
            paths.add(item.path!!)
            mimeTypes.add(item.mimeType!!)
        }
        if (finishActivity) {
            val intent = Intent()
            // The casts hold because all three lists were created as ArrayList.
            intent.putParcelableArrayListExtra("key-select-uris", uris as ArrayList)
            intent.putStringArrayListExtra("key-select-paths", paths as ArrayList)
            intent.putStringArrayListExtra("key-select-mime-types", mimeTypes as ArrayList)
            // One result also goes into intent.data. Several go into a text/uri-list ClipData,
            // with the first URI in the constructor and the rest appended. With none, neither is
            // set.
            if (uris.size == 1) {
                intent.data = uris[0]
            } else if (uris.size > 1) {
                val clipItem = ClipData.Item(uris[0])
                val clipDescription = ClipDescription("text/uri-list", arrayOf("text/uri-list"))
                val clipData = ClipData(clipDescription, clipItem)
                for (i in 1 until uris.size) {
                    clipData.addItem(ClipData.Item(uris[i]))
                }
                intent.clipData = clipData
            }
            activity?.setResult(Activity.RESULT_OK, intent)
            // Zero animation ids remove the exit transition.
            activity?.overridePendingTransition(0, 0)
            activity?.finish()
        } else {
            // The activity stays open here. In single select the pick is handed to the list
            // fragment, the local list is cleared and events stop until onStart registers again.
            CGalleryCallbackProvider.get()?.getCGalleryCallback()
                ?.onSelectResult(activity, uris, paths, mimeTypes, selectBundle)
            if (maxSelectCount == 1) {
                selectListFragment.setSelectedItem(selectedItems[0])
                selectedItems.clear()
                EventBusHelper.unregister(this)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusHelper.unregister(this)
    }

    /**
     * Every key except the tab key carries the class simple name as a prefix. singlePopup is
     * derived again from the restored mediaType.
     */
    private fun restoreState(savedInstanceState: Bundle?) {
        if (null != savedInstanceState) {
            val tag = MediaSelectFragment::class.java.simpleName
            selectedMediaType = savedInstanceState.getInt("key-select-media-type")
            mediaType = savedInstanceState.getInt(tag + "key-media-type")
            minSelectCount = savedInstanceState.getInt(tag + "key-min-select-count")
            maxSelectCount = savedInstanceState.getInt(tag + "key-max-select-count")
            finishActivity = savedInstanceState.getBoolean(tag + "key-finish-activity")
            containVideo4K = savedInstanceState.getBoolean(tag + "key-contain-video-4K")
            albumItem = savedInstanceState.getParcelable(tag + "key-album-item")
            if (mediaType != 0) {
                singlePopup = true
            }
        }
    }

    /**
     * Also publishes the picked items, so the recreated view can reload them through
     * onMediaListLoaded.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val tag = MediaSelectFragment::class.java.simpleName
        outState.putInt("key-select-media-type", selectedMediaType)
        outState.putInt(tag + "key-media-type", mediaType)
        outState.putInt(tag + "key-min-select-count", minSelectCount)
        outState.putInt(tag + "key-max-select-count", maxSelectCount)
        outState.putBoolean(tag + "key-finish-activity", finishActivity)
        outState.putBoolean(tag + "key-contain-video-4K", containVideo4K)
        outState.putParcelable(tag + "key-album-item", albumItem)
        publishSelectedItems()
    }

    /**
     * Colors the top bar and mask with the theme background. Registering here also covers the
     * unregister done after a single-select callback.
     */
    override fun onStart() {
        super.onStart()
        view?.let {
            val background = UiUtils.getThemeColor(it.context, ColorRes.select_background_color)
            it.findViewById<View>(IdRes.select_top_bar).setBackgroundColor(background)
            albumCardMask.setBackgroundColor(background)
        }
        EventBusHelper.register(this)
    }

    /**
     * Any album or tab change goes through here, so the list fragment always gets both values
     * together.
     */
    private fun pushAlbumToSelectList() {
        selectListFragment.updateAlbum(albumItem, selectedMediaType)
    }

    /**
     * On first creation the list fragment is built from the arguments and current state. After
     * recreation the instance restored by the child manager is reused. Albums load at once, and
     * both observers are bound to the view lifecycle.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBusHelper.register(this)
        if (savedInstanceState == null) {
            selectListFragment = SelectListFragment.newInstance(
                arguments, maxSelectCount,
                containVideo4K, albumItem, selectedMediaType
            )
            childFragmentManager.runFragmentTransaction {
                replace(IdRes.select_list_container, selectListFragment)
            }
        } else {
            childFragmentManager.forEachFragment { fragment ->
                if (fragment is SelectListFragment) {
                    selectListFragment = fragment
                }
            }
        }
        viewModel.albumListLiveData.observe(viewLifecycleOwner) {
            onAlbumsLoaded(it)
        }
        // Null is accepted because the handler never reads the event.
        onMemoryUpdatedEvent(null)
        val mediaListLiveData = viewModel.mediaListLiveData
        mediaListLiveData.observe(viewLifecycleOwner) {
            onMediaListLoaded(mediaListLiveData, it)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            IdRes.select_back_btn -> {
                activity?.finish()
            }
            IdRes.cgallery_select_multi_next -> {
                finishWithResult()
            }
            IdRes.select_popup_txt_single, IdRes.select_popup_txt -> {
                // Ignored while the card is sliding.
                if (canToggleAlbumCard) {
                    togglePopup()
                }
            }
            IdRes.select_video_txt -> {
                // The list fragment is updated only when the tab actually changes; the highlight
                // is reset on every tap.
                if (selectedMediaType != 2) {
                    selectedMediaType = 2
                    pushAlbumToSelectList()
                }
                videoText.isSelected = true
                videoText.typeface = boldTypeface
                imageText.isSelected = false
                imageText.typeface = normalTypeface
            }
            IdRes.select_photo_txt -> {
                if (selectedMediaType != 1) {
                    selectedMediaType = 1
                    pushAlbumToSelectList()
                }
                videoText.isSelected = false
                videoText.typeface = normalTypeface
                imageText.isSelected = true
                imageText.typeface = boldTypeface
            }
            // Tapping the dimmed area behind the open card closes it like the title does.
            IdRes.select_album_card_mask -> {
                if (canToggleAlbumCard) {
                    animateAlbumCard(false)
                    popupText.isSelected = false
                    popupText.typeface = normalTypeface
                }
            }
            else -> {

            }
        }
    }

    /**
     * The title's selected state doubles as the open/closed flag of the album card.
     */
    private fun togglePopup() {
        val selected = popupText.isSelected
        if (selected) {
            animateAlbumCard(false)
        } else {
            animateAlbumCard(true)
        }
        popupText.isSelected = !selected
        popupText.typeface = if (!selected) boldTypeface else normalTypeface
    }

    /**
     * Type 0 adds the item; any other type removes it. In single select an add finishes at once
     * instead of updating the strip. Afterwards the strip scrolls to its last item, the tips
     * refresh and the list is published.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectedChangedEvent(event: SelectionChangedEvent) {
        val action = event.type
        if (action == 0) {
            selectedItems.add(event.item)
            if (maxSelectCount == 1) {
                finishWithResult()
            } else {
                selectedAdapter.notifyItemInserted(selectedItems.size - 1)
            }
        } else {
            // indexOf finds the first equal item; -1 when absent fails the range check, so nothing
            // is removed.
            val index = selectedItems.indexOf(event.item)
            if (index in 0 until selectedItems.size) {
                selectedItems.removeAt(index)
                selectedAdapter.notifyItemRemoved(index)
            }
        }
        selectedLayoutManager.scrollToPosition(selectedItems.size - 1)
        updateMultiSelectUi()
        publishSelectedItems()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemoryUpdatedEvent(event: MemoryUpdatedEvent?) {
        // Filtered by the fixed mediaType, not by the current tab.
        viewModel.loadAlbumList(mediaType) // 必然重新更新相册列表
    }

    /**
     * Scoped to the activity's store, so it is shared with other users of that activity and
     * outlives this fragment's view. It is created on first access, which requires an attached
     * activity.
     */
    private val viewModel: SelectViewModel by createViewModelLazy(SelectViewModel::class, storeProducer = {
        requireActivity().viewModelStore
    }, factoryProducer = {
        requireActivity().defaultViewModelProviderFactory
    })

    companion object {
        // The bundle becomes the arguments that onCreate reads its keys from.
        fun newInstance(bundle: Bundle?): MediaSelectFragment {
            val fragment = MediaSelectFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
