/*
 * Shows media items in a pinch-zoomable grid and manages selection, column changes, a fast
 * scrollbar and shared-element transitions to a detail screen; subclasses supply the adapter,
 * layout and data loading, and switch features on through open hooks. onViewCreated builds the
 * layout manager, spacing decoration and Glide preloader, then calls refreshData and loadData. The
 * selection lives in selectedItems and changes through clicks, long-press drag selection and
 * SelectionChangedEvent posts; each change posts SelectionCountEvent and copies the list into
 * SelectViewModel. Opening detail writes the items and clicked position into DetailStore, and a
 * later ItemResultEvent scrolls back to the item and restarts the postponed transition. EventBus
 * registration starts in onViewCreated and ends in onDestroyView.
 */
package app.gallery.grid

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.app.ActivityOptionsCompat
import androidx.core.app.SharedElementCallback
import androidx.core.util.Pair
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.list.BaseMediaAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader
import com.bumptech.glide.util.FixedPreloadSizeProvider
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.MediaObject
import com.fenvaro.photos.gallery.simple.ui.detail.SelectDetailActivity
import com.fenvaro.photos.gallery.simple.ui.media.MediaLayoutManager
import com.fenvaro.photos.gallery.simple.widget.ScaleRecyclerView
import app.gallery.data.DetailStore
import event.ItemResultEvent
import event.ActivityResultEvent
import event.DetailFinishEvent
import event.FastScrollEvent
import event.MemoryUpdatedEvent
import event.RefreshSharedElementEvent
import event.ScrollbarDraggingEvent
import event.SelectModeEvent
import app.gallery.event.SelectionChangedEvent
import event.SelectionCountEvent
import app.gallery.ui.setAdsEnabled
import helper.ViewHelper
import app.util4.GridSizer
import app.gallery.listener.MediaHolderListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import res.R
import scrollbar.ScrollBarLayout
import com.afollestad.dragselectrecyclerview.DragSelectTouchListener
import selection.SelectionStore
import app.layout.layoutIsRtl
import app.ui.UiUtils
import app.ui.EventBusHelper
import app.ui.GridSettings
import app.ui.ToastHelper
import app.gallery.viewmodel.SelectViewModel

/**
 * Generic fragment for displaying a grid of media items. Optional features
 * such as selection and scrollbar support are controlled via override hooks.
 */
abstract class BaseMediaFragment<T : MediaObject, V : RecyclerView.ViewHolder> : Fragment() {

    /**
     * Assigned in setupRecyclerView during onViewCreated, so reading these lateinit fields earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mMediaRecyclerView: ScaleRecyclerView
    lateinit var mAdapter: BaseMediaAdapter<T, V>
    lateinit var mLayoutManager: MediaLayoutManager
    /**
     * Set to 1 in landscape and 0 otherwise; it picks the saved column key and limits
     * onColumnCountChanged to the 0 case.
     */
    private var orientation = 0
    /**
     * Set to true by publishSelectedItems, cleared by a matching DetailFinishEvent, and saved and
     * restored with the instance state; differListener republishes the list only while
     * isDetailShown reports it.
     */
    private var inDetail = false
    /**
     * Taken from getInitialMode in onCreate; with value 1, scheduleLayoutUpdate reloads data one
     * second after a column change.
     */
    private var startMode: Int = -1
    private lateinit var mRequestBuilder: RequestBuilder<Drawable>

    private lateinit var mNoPhotosLayout: RelativeLayout
    private var initialColumnCount = 0
    private lateinit var mGridItemDecoration: GridSpacingDecoration

    /**
     * Public for reading and written only by setupRecyclerView and changeColumnCount, from
     * GridSizer.calcCellCount applied to the cell size.
     */
    var itemSize = 0
        private set

    /**
     * Replaced on every column change, because its FixedPreloadSizeProvider is fixed to one cell
     * size.
     */
    private lateinit var mPreload: RecyclerViewPreloader<T>

    /**
     * Read from the "key-full-screen" argument; when true the root view does not fit system
     * windows.
     */
    private var fullScreen = false

    // Selection
    val selectedItems = mutableListOf<MediaItem>()
    private lateinit var mSelectTouchListener: DragSelectTouchListener

    /**
     * Adapter position of the item last clicked, zoomed or scrolled back to; onMapSharedElements
     * uses it to find the view for the return transition.
     */
    private var clickedPosition = 0

    lateinit var mScrollBarLayout: ScrollBarLayout
    /**
     * userScrolling and scrollbarDragging must both be false for the delayed hide to run.
     */
    private var userScrolling = false
    private var scrollbarDragging = false
    /**
     * firstVisiblePosition and lastVisibleOffset are captured on ACTION_DOWN and are the bases for
     * every ACTION_MOVE jump, so a drag is measured from where it began and not added up step by
     * step.
     */
    private var firstVisiblePosition = 0
    private var lastVisibleOffset = 0

    /**
     * Main-thread handler that runs postExitSelection work and the scrollbar hide timer.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Raw screen Y of the scrollbar touch at ACTION_DOWN.
     */
    private var rawTouchStartY = 0f
    /**
     * Scoped to this fragment by viewModels(), so it outlives configuration changes and carries
     * the selection copy back into onViewCreated.
     */
    private val mediaViewModel: SelectViewModel by viewModels()

    private lateinit var mBackTopBtn: View

    /**
     * Connects DragSelectTouchListener to this fragment; setSelected goes through
     * handleSelectionChange so the selection limit also applies while dragging, and rows whose
     * item is not a MediaItem are reported as not selectable.
     */
    private val selectionListener = object : SelectionStore {
        override fun isSelected(position: Int): Boolean {
            return isItemSelected(position)
        }

        override fun setSelected(position: Int, selected: Boolean) {
            handleSelectionChange(position, selected)
        }

        override fun isSelectable(position: Int): Boolean = mAdapter.getItemAt(position) is MediaItem

        override fun getItemCount(): Int = mAdapter.itemCount
    }

    /**
     * Created disabled. It is turned on when select mode is entered by long press or restored from
     * saved state, so back leaves the selection before normal back handling, and it turns itself
     * off once it has done so.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            if (isSelectMode()) {
                postExitSelection()
                isEnabled = false
            }
        }
    }

    private val sharedElementCallback = object : SharedElementCallback() {
        override fun onCaptureSharedElementSnapshot(
            view: View?,
            matrix: Matrix?,
            screenBounds: RectF?
        ): Parcelable {
            // Forces the view opaque before the framework captures its snapshot, so the snapshot
            // does not take on the view's current alpha.
            view?.alpha = 1f
            return super.onCaptureSharedElementSnapshot(view, matrix, screenBounds)
        }

        // On return from detail the mapping is replaced with the image of the item at
        // clickedPosition, found through the tag that holds its mediaId; if the item is not a
        // MediaItem, its view is not laid out or the image has no transition name, the framework's
        // mapping stays as it is.
        override fun onMapSharedElements(names: MutableList<String>, sharedElements: MutableMap<String, View>) {
            val item = mAdapter.getItemAt(clickedPosition) as? MediaItem ?: return
            val itemView = mMediaRecyclerView.findViewWithTag<View>(item.mediaId) ?: return
            val image: View = itemView.findViewById(R.id.iv_image)
            val transitionName: String = image.transitionName ?: return
            names.clear()
            names.add(transitionName)
            sharedElements.clear()
            sharedElements[transitionName] = image
        }
    }

    /**
     * Runs after each list update; while detail is shown it pushes the new list into DetailStore
     * so the detail screen sees the same items.
     */
    val differListener = AsyncListDiffer.ListListener<T> { _, _ ->
        if (isDetailShown()) {
            publishSelectedItems(null)
        }
    }

    /**
     * Returning false means no drag-select listener is created and long presses do nothing.
     */
    protected open fun isSelectEnabled(): Boolean {
        return true
    }

    protected abstract fun createAdapter(): BaseMediaAdapter<T, V>

    /**
     * -1 means no limit (see isSelectionLimitReached); 1 makes openDetail leave
     * DetailStore.selectedItems unset.
     */
    protected open fun getMaxSelectCount(): Int = -1

    /**
     * Stored as startMode in onCreate; 1 enables the delayed refresh in scheduleLayoutUpdate.
     */
    protected open fun getInitialMode(): Int = -1

    fun setInDetail(inDetail: Boolean) {
        this.inDetail = inDetail
    }

    /**
     * Called for a normal click once clickedPosition is already set.
     */
    protected open fun onItemClicked(view: View, position: Int) {
        // nothing by default
    }

    /**
     * Only MediaItem rows open detail. DetailStore is filled first, then SelectDetailActivity
     * starts with request code 1 and a scene transition whose name is the item's mediaId. The
     * extras are written into the fragment's own arguments bundle when one exists, and into a new
     * bundle otherwise.
     */
    protected open fun openDetail(view: View, position: Int) {
        val fragmentName = this::class.simpleName
        val activity = activity
        if (activity != null) {
            val item = mAdapter.getItemAt(position)
            if (item is MediaItem) {
                // In multi-select mode the live selectedItems list itself goes to DetailStore, so
                // changes made in detail reach the same list object.
                if (isSelectMode() && getMaxSelectCount() != 1) {
                    DetailStore.selectedItems.value = selectedItems
                }
                val intent = Intent(activity, SelectDetailActivity::class.java)
                publishSelectedItems(item)
                publishItemClick(position)
                val data = arguments ?: Bundle()
                data.putParcelable("args-items", item)
                data.putString("args-from-fragment", fragmentName)
                data.putInt("args-max-select-count", getMaxSelectCount())
                intent.putExtras(data)
                val options: ActivityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    activity,
                    Pair.create(view, item.mediaId.toString())
                )
                startActivityForResult(intent, 1, options.toBundle())
            }
        }
    }

    /**
     * Items that are not MediaItem, or that canSelectItem rejects, are ignored. Removing always
     * succeeds and posts SelectionChangedEvent type 1. Adding posts type 0, and only below the
     * limit.
     */
    private fun toggleItemSelection(position: Int) {
        val mediaItem = mAdapter.getItemAt(position)
        if (mediaItem is MediaItem) {
            if (!canSelectItem(mediaItem)) return
            if (selectedItems.contains(mediaItem)) {
                selectedItems.remove(mediaItem)
                EventBus.getDefault().post(
                    SelectionChangedEvent(
                        1,
                        mediaItem
                    )
                )
            } else if (!isSelectionLimitReached()) {
                selectedItems.add(mediaItem)
                EventBus.getDefault().post(
                    SelectionChangedEvent(
                        0,
                        mediaItem
                    )
                )
            }
            // Runs even when the limit blocked an add, so the row is redrawn and the count is
            // posted again unchanged.
            mAdapter.notifyItemChanged(position)
            postSelectionCount()
        }
    }

    /**
     * Gives item holders the click handling and the selection, zoom, span and Glide request state
     * of this fragment.
     */
    val itemEventListener = object : MediaHolderListener {

        override fun onImageClick(view: View, position: Int) {
            if (isSelectMode()) {
                toggleItemSelection(position)
            } else {
                clickedPosition = position
                onItemClicked(view, position)
            }
        }

        // The first long press enters select mode with that item selected, enables the back
        // callback and refreshes the whole adapter so every row redraws in selection style. A long
        // press while already in select mode only restarts drag selection from that position.
        override fun onImageLongClick(view: View, position: Int) {
            if (!canEnterSelectMode()) return
            if (isSelectEnabled() && !isSelectionLimitReached()) {
                if (!isSelectMode()) {
                    sendSelectModeEvent(true)
                    toggleItemSelection(position)
                    backPressedCallback.isEnabled = true
                    mAdapter.refresh()
                }
                mSelectTouchListener.setIsActive(true, position)
            }
        }

        // Opens detail directly whether or not select mode is on.
        override fun onZoomClick(view: View, position: Int) {
            clickedPosition = position
            openDetail(view, position)
        }

        override fun isSelected(position: Int): Boolean {
            return isItemSelected(position)
        }

        override fun getMaxSelectCount(): Int {
            return this@BaseMediaFragment.getMaxSelectCount()
        }

        override fun isSelectMode(): Boolean {
            return this@BaseMediaFragment.isSelectMode()
        }

        override fun getRequestBuilder(): RequestBuilder<Drawable> {
            return mRequestBuilder
        }

        override fun isZoomEnabled(): Boolean {
            return this@BaseMediaFragment.isZoomEnabled()
        }

        override fun getSpanCount(): Int {
            return mLayoutManager.spanCount
        }
    }

    /**
     * List.contains uses MediaItem equality and scans the whole list, so the cost grows with the
     * selection size.
     */
    private fun isItemSelected(position: Int): Boolean {
        val mediaItem = mAdapter.getItemAt(position) as? MediaItem ?: return false
        return selectedItems.contains(mediaItem)
    }

    /**
     * Calls setAdsEnabled(true) on return from any started activity, as onActivityResultEvent
     * does.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        setAdsEnabled(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with the fragment as lifecycle owner, so the callback is removed when the
        // fragment is destroyed.
        if (activity != null && isBackCallbackEnabled()) {
            val activity = activity as FragmentActivity
            activity.onBackPressedDispatcher.addCallback(this, backPressedCallback)
        }
    }

    open protected fun isBackCallbackEnabled(): Boolean = true

    /**
     * Compares counts only, against every adapter item including rows that are not MediaItem.
     */
    open fun isAllSelected(): Boolean {
        return selectedItems.size == mAdapter.getItems().size
    }

    protected open fun canSelectItem(mediaItem: MediaItem): Boolean = true

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Runs before startMode and fullScreen are set; it can only re-enable the back callback
        // and restore inDetail, because the selected items come back through the view model later.
        restoreState(bundle)
        startMode = getInitialMode()
        arguments?.let { fullScreen = it.getBoolean("key-full-screen", false) }
    }

    /**
     * Called when detail returns. It postpones the activity's enter transition until the target
     * view is laid out, so onMapSharedElements can find the view by its tag.
     */
    fun scrollToItem(item: MediaItem) {
        val position = mAdapter.indexOf(item)
        // indexOf may return a position outside the list, such as -1 for an absent item.
        // Then nothing happens.
        if (position >= 0 && position < mAdapter.getItems().size) {
            this.clickedPosition = position
            val firstPosition = mLayoutManager.findFirstVisibleItemPosition()
            val lastPosition = mLayoutManager.findLastVisibleItemPosition()
            // set shared element transition
            activity?.setExitSharedElementCallback(sharedElementCallback)
            activity?.supportPostponeEnterTransition()
            // scroll
            if (position in 0 until firstPosition || position > lastPosition) {
                mMediaRecyclerView.scrollToPosition(position)
                mMediaRecyclerView.requestLayout()
                // The listener removes itself on its first call, so the transition starts exactly
                // once after the scroll has been laid out.
                mMediaRecyclerView.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        mMediaRecyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        activity?.supportStartPostponedEnterTransition()
                    }
                })
            } else {
                activity?.supportStartPostponedEnterTransition()
            }
        }
    }

    /**
     * Skipped when isSelectionEventsEnabled returns false.
     */
    protected open fun sendSelectModeEvent(selectMode: Boolean) {
        if (isSelectionEventsEnabled()) {
            EventBus.getDefault().post(SelectModeEvent(selectMode))
        }
    }

    /**
     * Rebuilds the selection from every MediaItem in the adapter, with no selection limit and no
     * SelectionChangedEvent posts, so other instances learn only the count.
     */
    fun selectAll() {
        selectedItems.clear()
        for (i in 0 until mAdapter.itemCount) {
            val item = mAdapter.getItemAt(i) as? MediaItem ?: continue
            selectedItems.add(item)
        }
        postSelectionCount()
        onSelectionModeEntered()
        mAdapter.refresh()
    }

    /**
     * Runs right away and calls onSelectionExit; unlike postExitSelection it sends no
     * SelectModeEvent and leaves the back callback as it is.
     */
    fun clearSelection() {
        selectedItems.clear()
        postSelectionCount()
        onSelectionExit()
        mAdapter.refresh()
    }

    /**
     * Removes one item from outside the grid. It posts no SelectionChangedEvent and redraws the
     * row only if the adapter still holds the item.
     */
    fun unselectItem(mediaItem: MediaItem) {
        if (selectedItems.contains(mediaItem)) {
            selectedItems.remove(mediaItem)
            val position = mAdapter.indexOf(mediaItem)
            if (position >= 0 && position < mAdapter.itemCount) {
                mAdapter.notifyItemChanged(position)
            }
            postSelectionCount()
        }
    }

    /**
     * Does nothing if the item is not a MediaItem or already has the requested state; the event,
     * redraw and count happen only on a real change, so repeated drag callbacks over one row post
     * nothing extra.
     */
    private fun setItemSelected(position: Int, selected: Boolean) {
        val item = mAdapter.getItemAt(position) as? MediaItem
        item?.let {
            var changed = false
            val contains = selectedItems.contains(it)
            if (selected && !contains) {
                selectedItems.add(it)
                changed = true
                EventBus.getDefault().post(
                    SelectionChangedEvent(
                        0,
                        it
                    )
                )
            } else if (!selected && contains) {
                selectedItems.remove(it)
                changed = true
                EventBus.getDefault().post(
                    SelectionChangedEvent(
                        1,
                        it
                    )
                )
            }
            if (changed) {
                mAdapter.notifyItemChanged(position)
                postSelectionCount()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // An activity holds one exit shared-element callback; this event lets the remaining
        // registered instances install theirs again once this one is gone.
        EventBus.getDefault().post(RefreshSharedElementEvent())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters before setupToolbar, so events posted from there are not delivered back to
        // this instance.
        EventBusHelper.unregister(this)
        setupToolbar()
    }

    override fun onResume() {
        super.onResume()
        // Posts the count again on return, for listeners that missed changes while this fragment
        // was paused.
        if (isSelectMode()) {
            postSelectionCount()
        }
    }

    /**
     * Keys are prefixed with the class simple name. The span count is stored under the key for the
     * current orientation, and restoreColumnCount converts it if the fragment is recreated in the
     * other orientation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val fragmentName = this.javaClass.simpleName
        outState.putBoolean(fragmentName + "key-select-mode", isSelectMode())
        if (isSelectMode()) {
            // The selection is not put into the Bundle; it goes into the view model, which
            // survives the configuration change and is read back in onViewCreated.
            publishSelection()
        }
        if (orientation == 1) {
            outState.putInt(fragmentName + "key-column-land", mLayoutManager.spanCount)
        } else {
            outState.putInt(fragmentName + "key-column-portrait", mLayoutManager.spanCount)
        }
        outState.putBoolean(fragmentName + "key-in-detail", inDetail)
    }

    /**
     * The item argument is not used here; the whole adapter list goes to the select or normal
     * DetailStore slot, and inDetail becomes true.
     */
    open protected fun publishSelectedItems(item: MediaItem?) {
        val items = mAdapter.getItems()
        if (isSelectMode()) {
            DetailStore.selectDetailItems.value = items
        } else {
            DetailStore.detailItems.value = items
        }
        this.inDetail = true
    }

    open protected fun publishItemClick(position: Int) {
        if (isSelectMode()) {
            DetailStore.selectClickPosition.value = position
        } else {
            DetailStore.clickPosition.value = position
        }
    }

    private fun publishSelection() {
        // A copy is stored, so later changes to selectedItems do not change the value already
        // published.
        mediaViewModel.mediaListLiveData.value = ArrayList(selectedItems)
    }

    /**
     * Posted to the main handler so it runs after the current callback ends. Order:
     * SelectModeEvent(false), clear, count, hook, disable back callback, then redraw every row.
     */
    fun postExitSelection() {
        mainHandler.post {
            sendSelectModeEvent(false)
            selectedItems.clear()
            postSelectionCount()
            onSelectionCleared()
            backPressedCallback.isEnabled = false
            mAdapter.refresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDetailActivityFinishEvent(event: DetailFinishEvent) {
        // Matches on class simple name and needs the fragment resumed, so other instances leave
        // their own inDetail as it is.
        if (event.fragmentName == this::class.simpleName && isResumed) {
            this.inDetail = false
        }
    }

    open protected fun onRestoreState(savedInstanceState: Bundle) { }

    private fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState?.let { restoreState ->
            val fragmentName = this.javaClass.simpleName
            // Only the back callback depends on the saved select mode; the items come back through
            // mediaViewModel.
            if (restoreState.getBoolean(fragmentName + "key-select-mode", false)) {
                backPressedCallback.isEnabled = true
            }
            setInDetail(restoreState.getBoolean(fragmentName + "key-in-detail"))
            this.onRestoreState(savedInstanceState)
        }
    }

    protected open fun isSelectionEventsEnabled(): Boolean = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActivityReenterEvent(event: ItemResultEvent) {
        // Only the instance whose class simple name matches the event's source fragment scrolls.
        if (event.sourceFragment == this::class.simpleName) {
            scrollToItem(event.item)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onSelectedChangedEvent(event: SelectionChangedEvent) {
        // Only instances that are not resumed apply the event. A resumed instance that posted it
        // has already changed its own list, and add here does not check for duplicates.
        if (!isResumed) {
            if (isSelectMode()) {
                if (event.type == 0) {
                    selectedItems.add(event.item)
                } else {
                    val index = selectedItems.indexOf(event.item)
                    if (index in 0 until selectedItems.size) {
                        selectedItems.removeAt(index)
                    }
                }

                // The count is posted only when this adapter holds the item, even though the list
                // changed either way.
                val position = mAdapter.indexOf(event.item)
                if (position >= 0 && position < mAdapter.itemCount) {
                    mAdapter.notifyItemChanged(position)
                    postSelectionCount()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActivityResultEvent(event: ActivityResultEvent) {
        // Calls setAdsEnabled(true), the same as onActivityResult.
        setAdsEnabled(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemoryUpdatedEvent(event: MemoryUpdatedEvent) {
        // Reloads through the subclass's refreshData.
        refreshData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshSharedElementCallback(event: RefreshSharedElementEvent) {
        // Installs this instance's callback on the activity again after another instance posted
        // the event from onDestroy.
        activity?.setExitSharedElementCallback(sharedElementCallback)
    }

    /**
     * The EventBus post depends on isSelectionEventsEnabled, but publishSelection always runs, so
     * the view model copy stays current either way.
     */
    protected open fun postSelectionCount() {
        if (isSelectionEventsEnabled()) {
            val count = selectedItems.size
            val allSelected = isAllSelected()
            EventBus.getDefault().post(
                SelectionCountEvent(
                    count,
                    allSelected
                )
            )
        }
        publishSelection()
    }

    /**
     * Defaults to false; subclasses decide what select mode means, and every selection branch here
     * follows their answer.
     */
    protected open fun isSelectMode(): Boolean {
        return false
    }

    protected open fun isDetailShown(): Boolean = inDetail

    /**
     * Pinching out adds a column and pinching in removes one; for example 4 columns become 5 on
     * zoom out, unless GridSizer rejects the new span.
     */
    protected open fun createScaleListener(): ScaleRecyclerView.OnScaleListener {
        return object : ScaleRecyclerView.OnScaleListener {
            override fun onZoomOut() {
                changeColumnCount(mLayoutManager.spanCount + 1)
            }

            override fun onZoomIn() {
                changeColumnCount(mLayoutManager.spanCount - 1)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?
    ): View {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Full-screen grids draw under the system bars.
        view.setFitsSystemWindows(!fullScreen)
        // Registered before data loads, so events posted during loading are delivered.
        EventBusHelper.register(this)
        initialColumnCount = getDefaultColumnCount()
        orientation =
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 1 else 0
        // Must run before setupScrollbar, which attaches to mMediaRecyclerView and reads mAdapter.
        setupRecyclerView(view, savedInstanceState)
        if (hasScrollbar()) {
            setupScrollbar(view)
            setupBackTopButton(view)
        }
        mNoPhotosLayout = view.findViewById(R.id.cgallery_no_photos_layout)
        this.onViewCreatedHook(view)
        refreshData()
        loadData()
        activity?.setExitSharedElementCallback(sharedElementCallback)
        if (isSelectMode()) {
            val selectionLiveData = mediaViewModel.mediaListLiveData
            // Observes once: after the first value it removes its observers, so only the selection
            // saved in onSaveInstanceState is restored, and later view-model updates from
            // postSelectionCount do not loop back here.
            selectionLiveData.observe(viewLifecycleOwner, Observer { mediaItems ->
                selectedItems.clear()
                selectedItems.addAll(mediaItems)
                DetailStore.selectedItems.value = selectedItems
                postSelectionCount()
                selectionLiveData.removeObservers(viewLifecycleOwner)
            })
        }
    }

    /**
     * Spans that GridSizer.isSpanValid rejects are ignored. Otherwise the cell size, decoration
     * row height, adapter size and preloader are all rebuilt before the span count changes, and
     * every row is then rebound and decorations invalidated.
     */
    private fun changeColumnCount(column: Int) {
        if (!GridSizer.isSpanValid(column, orientation)) {
            return
        }
        val itemSize = GridSizer.calcCellSize(column, orientation)
        this.itemSize = GridSizer.calcCellCount(itemSize, orientation)
        mGridItemDecoration.rowHeight = itemSize
        mAdapter.setItemSize(itemSize)
        mMediaRecyclerView.removeOnScrollListener(mPreload)
        // Preloads up to 20 items ahead at the new fixed size.
        mPreload = RecyclerViewPreloader(
            Glide.with(this),
            mAdapter,
            FixedPreloadSizeProvider<T>(itemSize, itemSize),
            20
        )
        mMediaRecyclerView.addOnScrollListener(mPreload)
        mLayoutManager.spanCount = column
        mAdapter.notifyItemRangeChanged(0, mAdapter.itemCount)
        mMediaRecyclerView.invalidateItemDecorations()
        // Only portrait column changes reach the onColumnCountChanged hook.
        if (orientation == 0) {
            onColumnCountChanged(column)
        }
        this.scheduleLayoutUpdate(column)
    }

    /**
     * Open hook; the default only acts when startMode is 1, reloading after one second if the view
     * still exists.
     */
    protected open fun scheduleLayoutUpdate(column: Int) {
        if (startMode == 1) {
            view?.postDelayed({ this.refreshData() }, 1000)
        }
    }

    protected open fun onColumnCountChanged(column: Int) { }

    /**
     * Span count starts from getDefaultColumnCount, is passed through GridSizer.getCachedSize in
     * landscape, and is replaced by a saved value when restoreColumnCount finds one for the other
     * orientation.
     */
    private fun setupRecyclerView(view: View, savedInstance: Bundle?) {
        mRequestBuilder = Glide.with(this).asDrawable().centerCrop()

        mMediaRecyclerView = view.findViewById(R.id.media_item_recycler_view)
        ViewHelper.setupAlwaysDrawnWithCacheChild(mMediaRecyclerView, false)
        var spanCount: Int = getDefaultColumnCount()
        if (orientation == 1) {
            spanCount = GridSizer.getCachedSize(spanCount)
        }
        savedInstance?.let {
            spanCount = restoreColumnCount(it, spanCount)
        }

        mLayoutManager = MediaLayoutManager(view.context, spanCount)
        mMediaRecyclerView.layoutManager = mLayoutManager

        mAdapter = createAdapter()
        mMediaRecyclerView.adapter = mAdapter

        // Set after the adapter exists, since the adapter builds the lookup.
        mLayoutManager.spanSizeLookup = mAdapter.createSpanSizeLookup(mLayoutManager)
        val itemSize = GridSizer.calcCellSize(spanCount, orientation)
        this.itemSize = GridSizer.calcCellCount(itemSize, orientation)
        mAdapter.setItemSize(itemSize)

        val gridItemPadding = UiUtils.getDimensionPixels(view.context, R.dimen.grid_item_spacing)
        mGridItemDecoration = GridSpacingDecoration(gridItemPadding)
        mGridItemDecoration.rowHeight = itemSize
        mMediaRecyclerView.addItemDecoration(mGridItemDecoration)

        mPreload = RecyclerViewPreloader(
            Glide.with(this),
            mAdapter,
            FixedPreloadSizeProvider<T>(itemSize, itemSize),
            20
        )
        mMediaRecyclerView.addOnScrollListener(mPreload)

        // With no offscreen view cache, rows leaving the screen go to the pool and are rebound
        // when they return.
        mMediaRecyclerView.setItemViewCacheSize(0)
        mMediaRecyclerView.onScaleListener = createScaleListener()
        // mSelectTouchListener is initialised only here. onImageLongClick checks isSelectEnabled
        // before using it, and any other access needs the same guard.
        if (isSelectEnabled()) {
            mSelectTouchListener = DragSelectTouchListener.create(
                requireContext(), selectionListener, null
            )
            mMediaRecyclerView.addOnItemTouchListener(mSelectTouchListener)
        }
    }

    protected open fun canEnterSelectMode(): Boolean = true

    /**
     * Converts a span saved in the other orientation: a saved portrait 4 restored in landscape
     * becomes GridSizer.getCachedSize(4), and a saved landscape value restored in portrait goes
     * through GridSizer.matchSpanSize. A 0 or missing key leaves count unchanged.
     */
    private fun restoreColumnCount(savedInstance: Bundle, count: Int): Int {
        var resultCount = count
        val fragmentName = this.javaClass.simpleName
        val columnPort: Int = savedInstance.getInt(fragmentName + "key-column-portrait")
        if (columnPort != 0
                && resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        ) {
            resultCount = GridSizer.getCachedSize(columnPort)
        }

        val columnLand: Int = savedInstance.getInt(fragmentName + "key-column-land")
        if (columnLand != 0
                && resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        ) {
            resultCount = GridSizer.matchSpanSize(columnLand)
        }
        return resultCount
    }

    private fun setupBackTopButton(view: View) {
        mBackTopBtn = view.findViewById(R.id.back_top)
        // Jumps to the first position without animation.
        mBackTopBtn.setOnClickListener { mMediaRecyclerView.scrollToPosition(0) }
    }

    /**
     * Shows the scrollbar while the user drags a list that does not fit on screen, hides it one
     * second after scrolling stops, refreshes its items when its height changes and lets the thumb
     * drive scrolling.
     */
    private fun setupScrollbar(view: View) {
        mScrollBarLayout = view.findViewById(R.id.scrollbar_lay)
        mScrollBarLayout.attachRecyclerView(mMediaRecyclerView)
        if (isScrollbarEnabled()) {
            mScrollBarLayout.enableIndicator()
        }
        mMediaRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        userScrolling = true
                        val layoutManager = recyclerView.layoutManager
                        if (layoutManager is LinearLayoutManager) {
                            val last = layoutManager.findLastCompletelyVisibleItemPosition()
                            val first = layoutManager.findFirstCompletelyVisibleItemPosition()
                            // Example: 100 items where 0 to 99 are all fully visible keeps it
                            // hidden; any item cut off at either end shows it.
                            if (last < mAdapter.itemCount - 1 || first > 0) {
                                mScrollBarLayout.visibility = View.VISIBLE
                            }
                        }
                    }

                    RecyclerView.SCROLL_STATE_IDLE -> {
                        userScrolling = false
                        if (!scrollbarDragging) {
                            // Drops any earlier pending hide so only the latest one-second timer
                            // can fire.
                            mainHandler.removeCallbacksAndMessages(null)
                            mainHandler.postDelayed({
                                if (!scrollbarDragging && !userScrolling) {
                                    hideScrollbarAnimated()
                                }
                            }, 1000)
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                mScrollBarLayout.updateThumbPosition()
            }
        })
        // Only a change in bottom edge refreshes the scrollbar's item list.
        mScrollBarLayout.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            if (bottom != oldBottom) {
                mScrollBarLayout.updateItems(mAdapter.getItems())
            }
        }
        mScrollBarLayout.scrollbar.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                // Returns true for every event it handles, so the scrollbar consumes the whole
                // gesture.
                val ev = event ?: return false
                when (ev.actionMasked) {
                    MotionEvent.ACTION_MOVE -> {
                        scrollbarDragging = true
                        // Example: a 1000-pixel-high bar dragged down 100 pixels over 500 items
                        // gives 0.1 and 50, so the target is lastVisibleOffset + 50; an upward
                        // drag adds a negative offset to firstVisiblePosition.
                        val offsetFraction = (ev.rawY - rawTouchStartY) / mScrollBarLayout.height
                        val offsetPos = (mAdapter.itemCount * offsetFraction).toInt()
                        var nextPos = if (offsetPos > 0) {
                            lastVisibleOffset + offsetPos
                        } else {
                            firstVisiblePosition + offsetPos
                        }
                        if (nextPos < 0) {
                            nextPos = 0
                        }
                        val targetPos = if (nextPos <= mAdapter.itemCount) nextPos else mAdapter.itemCount - 1
                        mMediaRecyclerView.scrollToPosition(targetPos)
                    }

                    MotionEvent.ACTION_DOWN -> {
                        // Posts ScrollbarDraggingEvent(false) at drag start and
                        // ScrollbarDraggingEvent(true) when it ends.
                        EventBus.getDefault().post(FastScrollEvent())
                        if (isScrollbarEnabled()) {
                            mScrollBarLayout.showIndicator()
                        }
                        EventBus.getDefault()
                            .post(ScrollbarDraggingEvent(false))
                        scrollbarDragging = true
                        rawTouchStartY = ev.rawY
                        // Example: with last visible position 40 and span 4, lastVisibleOffset is
                        // 36, one row back from the bottom.
                        lastVisibleOffset =
                            mLayoutManager.findLastVisibleItemPosition() - mLayoutManager.spanCount
                        firstVisiblePosition = mLayoutManager.findFirstVisibleItemPosition()
                    }

                    else -> {
                        // Every action other than MOVE and DOWN, such as UP or CANCEL, ends the
                        // drag and starts the one-second hide timer.
                        scrollbarDragging = false
                        mScrollBarLayout.onDragReleased()
                        EventBus.getDefault().post(ScrollbarDraggingEvent(true))
                        mainHandler.removeCallbacksAndMessages(null)
                        mainHandler.postDelayed({
                            if (!scrollbarDragging && !userScrolling) {
                                hideScrollbarAnimated()
                            }
                        }, 1000)
                    }
                }
                return true
            }
        })
    }

    protected open fun isScrollbarEnabled(): Boolean = false

    protected open fun isZoomEnabled(): Boolean = false

    private fun hideScrollbarAnimated() {
        // When not resumed it hides at once without animating.
        if (!isResumed) {
            mScrollBarLayout.visibility = View.GONE
            return
        }
        // Slides by the bar's width, toward negative X in right-to-left layouts and positive X
        // otherwise.
        val delX = if (context != null) {
            if (requireContext().layoutIsRtl()) {
                -mScrollBarLayout.width.toFloat()
            } else {
                mScrollBarLayout.width.toFloat()
            }
        } else {
            mScrollBarLayout.width.toFloat()
        }
        val animator = ValueAnimator.ofFloat(0f, delX)
        animator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Float
            mScrollBarLayout.translationX = value
            // ValueAnimator ends exactly on delX, so the bar is hidden and its translation reset
            // for the next time it appears.
            if (value == delX) {
                mScrollBarLayout.visibility = View.GONE
                mScrollBarLayout.translationX = 0f
            }
        }
        animator.setDuration(500)
        animator.start()
    }

    fun setNoPhotosVisible(visible: Boolean): Unit {
        // Uses GONE, not INVISIBLE, so the empty layout takes no space when hidden.
        mNoPhotosLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The limit blocks only adding; deselecting always goes through.
     */
    private fun handleSelectionChange(position: Int, selected: Boolean) {
        if (selected && isSelectionLimitReached()) {
            return
        }
        setItemSelected(position, selected)
    }

    /**
     * Shows the toast as a side effect whenever it returns true; for example with max 9 and 9
     * selected it returns true and shows the toast, and -1 means no limit.
     */
    private fun isSelectionLimitReached(): Boolean {
        val max = getMaxSelectCount()
        val reached = (max != -1 && selectedItems.size >= max)
        if (reached) {
            showMaxSelectToast()
        }
        return reached
    }

    fun showMaxSelectToast(): Unit {
        ToastHelper.showMaxSelectToast(context, getMaxSelectCount())
    }

    /**
     * Reads the shared column count from the GridSettings instance.
     */
    open fun getDefaultColumnCount(): Int {
        return GridSettings.getInstance().columnCount
    }

    protected open fun hasScrollbar(): Boolean = false

    /**
     * Layout inflated in onCreateView; it must contain the ids found in onViewCreated and
     * setupRecyclerView.
     */
    abstract fun getLayoutId(): Int

    /**
     * Called from onViewCreated, on MemoryUpdatedEvent and from scheduleLayoutUpdate.
     */
    protected abstract fun refreshData()

    /**
     * Called once from onViewCreated, right after refreshData.
     */
    protected abstract fun loadData(): Unit

    /**
     * Called from onDestroyView after EventBus unregistration.
     */
    protected abstract fun setupToolbar(): Unit

    /**
     * Runs after the grid, scrollbar and empty layout are set up and before the first data load.
     */
    protected open fun onViewCreatedHook(view: View): Unit { }

    /**
     * Called by clearSelection after the count is posted.
     */
    protected open fun onSelectionExit(): Unit { }

    /**
     * Called by postExitSelection after the selection is cleared and the count posted.
     */
    protected open fun onSelectionCleared(): Unit { }

    /**
     * Called by selectAll before the adapter refresh.
     */
    protected open fun onSelectionModeEntered(): Unit { }

    fun getSelectedCount(): Int {
        return selectedItems.size
    }

}
