/*
 * Shows one media item in a detail screen built on BaseDetailFragment, with a toolbar, a bottom
 * control bar and a popup menu for attach, details, rename, print and save. Bottom bar clicks and
 * menu items go either to shared helper functions or to the activity-scoped SimpleDetailViewModel.
 * On scoped storage, delete and rename first raise a permission request with code 2 or 3.
 * onActivityResult then finishes the operation on the current item, and a rename keeps its new
 * name and path in fields until that result arrives. fileSourceType, read from the arguments in
 * onCreate, picks the popup menu and decides whether a delete needs the permission request.
 */
package app.detail2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import app.detail.BaseDetailFragment
import app.dialog.DetailDialog
import app.gallery.callback.BottomBarCallback
import app.gallery.listener.ItemChangeListener
import app.gallery.ui.attachMediaTo
import app.gallery.ui.createThemedContext
import app.gallery.ui.openMediaViaCallback
import app.gallery.ui.printMedia
import app.gallery.ui.requestDeleteMedia
import app.gallery.ui.requestWriteMedia
import app.gallery.ui.shareUri
import app.gallery.viewmodel.SimpleDetailViewModel
import app.media2.ConfirmListener
import app.res.IdRes
import app.res.LayoutRes
import app.res.MenuRes
import app.res.StringRes
import app.util4.StoragePaths
import app.util4.DateFormatter
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.widget.DetailBottomControlBar
import gallery.dialog.showDeleteDialog
import gallery.dialog.showRenameDialog
import gift.GiftConfig
import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView
import promotion.GiftMenuHelper

class DetailFragment : BaseDetailFragment() {
    companion object {
        /**
         * If args is non-null, onCreate later replaces type with the bundle's "key-file-source-type",
         * which is 0 when that key is absent.
         */
        fun newInstance(args: Bundle?,
                        type: Int = 0
        ) = DetailFragment().apply {
            arguments = args
            fileSourceType = type
        }
    }

    // 0 marks items from the media store; it picks the popup menu and the delete path
    private var fileSourceType = 0
    /**
     * operationListener posts its toasts through this handler, so they are shown on the main
     * thread even if the save reports back from another thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val viewModel by activityViewModels<SimpleDetailViewModel>()
    private lateinit var mToolbar: Toolbar
    private lateinit var mTitle: TextView
    private lateinit var mSubTitle: TextView
    private lateinit var mBottomControlBar: DetailBottomControlBar
    /**
     * Set by renameItem just before write request 3 and read back in onActivityResult; reading
     * them before any scoped-storage rename throws because they are lateinit.
     */
    private lateinit var mNewItemName: String
    private lateinit var mNewItemPath: String


    /**
     * Copies the new path and display name onto the shown item only when the mediaIds match, so a
     * rename result for a different item leaves the screen unchanged.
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
    private val bottomBarListener = object : BottomBarCallback {
        // The item is deleted only after the user confirms the dialog.
        override fun onDeleteClick() {
            context?.let {
                showDeleteDialog(it, false) {
                    deleteCurrentItem()
                }
            }
        }

        override fun onShareClick() {
            context?.let {
                currentItem?.let { item ->
                    shareUri(item.getShareUri(it), item.mimeType)
                }
            }
        }

        override fun onEditClick() {
            currentItem?.let {
                // -1 is used only when there are no arguments at all; with arguments but no
                // "key-editor_code", getInt yields 0.
                openMediaViaCallback(it, arguments?.getInt("key-editor_code") ?: -1)
            }
        }

        override fun onMoreClick(view: View) {
            activity?.let {
                val wrapper = createThemedContext(it)
                val menus = PopupMenu(wrapper, view)
                // Media-store items (type 0) get the media menu; every other source type gets the
                // other menu.
                if (fileSourceType == 0) menus.inflate(MenuRes.menu_detail_media)
                else menus.inflate(MenuRes.menu_detail_other)
                menus.setOnMenuItemClickListener(menuListener)
                menus.show()
            }
        }
    }
    /**
     * Nothing happens when no item is shown, and unknown ids fall through the when. The listener
     * always returns false, so the click is never reported as handled.
     */
    private val menuListener = PopupMenu.OnMenuItemClickListener { item: MenuItem? ->
        currentItem?.let { currentItem ->
            when(item?.itemId) {
                IdRes.action_attach -> attachMediaTo(currentItem)
                IdRes.action_detail -> DetailDialog(currentItem).show(childFragmentManager, DetailDialog::class.simpleName)
                IdRes.action_rename -> context?.also { context ->
                    showRenameDialog(context, currentItem) {
                        // The rename dialog passes back the new name and path, which take the
                        // scoped-storage or direct route in renameItem.
                        name, path -> renameItem(currentItem, name, path)
                    }

                }
                IdRes.action_print -> activity?.let { printMedia(it, currentItem) }
                IdRes.action_save -> {
                    // The save path may be null when the arguments lack "key-save-path"; the view
                    // model receives it as it is.
                    val path: String? = arguments?.getString("key-save-path")
                    viewModel.saveCacheFileToMediaStore(currentItem, path, operationListener)
                }
            }
        }
        false
    }
    private val operationListener = object : ConfirmListener {
        override fun onConfirm() {
            mainHandler.post {
                context?.let {
                    Toast.makeText(it, StringRes.save_done, Toast.LENGTH_SHORT).show()
                }
            }
        }

        override fun onCancel() {
            mainHandler.post {
                context?.let {
                    Toast.makeText(it, StringRes.save_failed, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Wraps the single current item in a list. Media-store items on scoped storage need the system
     * delete request, which is finished under code 2 in onActivityResult. Any other case deletes
     * at once.
     */
    fun deleteCurrentItem() {
        currentItem?.let {
            val items = mutableListOf<MediaItem>()
            items.add(it)
            if (StoragePaths.isScopedStorage && fileSourceType == 0) {
                requestDeleteMedia(items, 2)
            } else {
                viewModel.deleteMediaForever(items)
            }
        }
    }

    /**
     * Unlike deleteCurrentItem, this does not check fileSourceType, so any item on scoped storage
     * goes through write request 3. Off scoped storage, the rename runs at once and
     * itemUpdateListener patches the shown item.
     */
    fun renameItem(item: MediaItem, name: String, path: String) {
        val list = mutableListOf<MediaItem>()
        list.add(item)
        if (StoragePaths.isScopedStorage) {
            mNewItemName = name
            mNewItemPath = path
            requestWriteMedia(list, 3)
        } else {
            viewModel.renameItem(item,name, path, itemUpdateListener)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A refused or cancelled request drops the operation; any stored rename name and path stay
        // until the next rename overwrites them.
        if (resultCode != Activity.RESULT_OK) return
        currentItem?.let {
            // 2 answers the delete request, 3 the write request made for renaming
            when(requestCode) {
                // Scoped storage is checked again before the item is deleted forever.
                2 -> {
                    if (StoragePaths.isScopedStorage) {
                        val items = mutableListOf<MediaItem>()
                        items.add(it)
                        viewModel.deleteMediaForever(items)
                    }
                }
                3 -> {
                    // Renames whichever item is current when the result arrives, using the name
                    // and path stored by renameItem.
                    viewModel.renameItem(it, mNewItemName, mNewItemPath, itemUpdateListener)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Runs after newInstance, so a present bundle replaces the type passed there, even
            // when the key is absent.
            fileSourceType = it.getInt("key-file-source-type")
        }
    }

    override fun onSwipeCancelled() {
        // In full screen the bars stay hidden; otherwise a cancelled swipe restores both bars that
        // onDragProgress hid.
        if (!isFullScreen) {
            mToolbar.visibility = View.VISIBLE
            mBottomControlBar.visibility = View.VISIBLE
        }
    }

    override fun onDragProgress() {
        super.onDragProgress()
        if (!isFullScreen) {
            mToolbar.visibility = View.GONE
            mBottomControlBar.visibility = View.GONE
        }
    }

    /**
     * Must run before onDragProgress, onSwipeCancelled, onItemSelected and the bar getters, since
     * they all read these lateinit views.
     */
    override fun setupViews(v: View) {
        mToolbar = v.findViewById(IdRes.simple_detail_toolbar)
        mToolbar.setNavigationOnClickListener {
            activity?.finishAfterTransition()
        }
        // The gift item is wired only when promotion is available and not hidden. Its final
        // visibility comes from GiftConfig.
        if (GiftConfig.isGiftEnabled(mToolbar.context)) {
            if (!GiftMenuHelper.isGiftHidden()) {
                activity?.let {
                    val item = mToolbar.menu.findItem(IdRes.menu_gift)
                    // The gift menu item's action view must be a GiftSwitchView, or this cast
                    // throws.
                    val view = item.actionView as GiftSwitchView
                    view.attach(lifecycle)
                    GiftMenuHelper.setupGiftMenu(it, item, view)
                    item.isVisible = GiftConfig.isGiftVisible()
                }
            }
        }
        mTitle = v.findViewById(IdRes.tv_title)
        mSubTitle = v.findViewById(IdRes.tv_subtitle)
        mBottomControlBar = v.findViewById(IdRes.simple_detail_bottom_bar)
        mBottomControlBar.setCallback(bottomBarListener)
    }

    override fun onItemSelected(item: MediaItem?) {
        item?.let {
            // The texts are set in a post on the title view, which runs on the main thread. A null
            // item leaves the previous title and subtitle unchanged.
            mTitle.post {
                mTitle.text = item.getLongDate()
                mSubTitle.text = DateFormatter.formatTime(item.dateTaken)
            }
        }
    }

    override val layoutId: Int get() = LayoutRes.fragment_simple_detail

    /**
     * The toolbar and bottom bar given here are the same views that the drag and swipe handlers
     * hide and show.
     */
    override val controlBar: ViewGroup get() = mToolbar

    override val secondaryBar: ViewGroup get() = mBottomControlBar

    override val isDismissible: Boolean get() = true

    override val isSharedElementEnabled: Boolean get() = true
}
