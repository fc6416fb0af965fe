package app.select

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.gallery.grid.BaseMediaFragment
import app.gallery.viewmodel.SelectViewModel
import app.list.BaseMediaAdapter
import app.list.MediaAdapter
import app.res.LayoutRes
import com.fenvaro.photos.gallery.data.bean.AlbumItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.MediaObject
import com.fenvaro.photos.gallery.data.bean.VideoItem
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max

/**
 * The picker's grid: one album's photos, videos or both, always in select mode. A tap picks or
 * drops an item (up to the maximum), the zoom icon opens the preview, and every pick goes out as
 * a SelectionChangedEvent.
 */
class SelectListFragment : BaseMediaFragment<MediaObject, RecyclerView.ViewHolder>() {
    private var maxSelectCount = 9
    private var containVideo4K = true
    private var albumItem: AlbumItem? = null
    private var mediaType = 0
    private val viewModel: SelectViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.let {
            maxSelectCount = it.getInt(KEY_MAX_SELECT_COUNT, maxSelectCount)
            containVideo4K = it.getBoolean(KEY_CONTAIN_VIDEO_4K, containVideo4K)
            albumItem = it.getParcelable(KEY_ALBUM)
            mediaType = it.getInt(KEY_MEDIA_TYPE, mediaType)
        }
        // The saved album and type, restored through onRestoreState, win over the arguments.
        super.onCreate(savedInstanceState)
    }

    override fun onRestoreState(savedInstanceState: Bundle) {
        albumItem = savedInstanceState.getParcelable(KEY_ALBUM)
        mediaType = savedInstanceState.getInt(KEY_MEDIA_TYPE, mediaType)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_ALBUM, albumItem)
        outState.putInt(KEY_MEDIA_TYPE, mediaType)
    }

    override fun createAdapter(): BaseMediaAdapter<MediaObject, RecyclerView.ViewHolder> =
        MediaAdapter(differListener, itemEventListener)

    override fun getLayoutId(): Int = LayoutRes.fragment_select_list

    override fun getMaxSelectCount(): Int = maxSelectCount

    override fun isSelectMode(): Boolean = true

    /**
     * The zoom icon, which opens the preview, shows on every cell.
     */
    override fun isZoomEnabled(): Boolean = true

    /**
     * Back leaves the picker rather than clearing the picks.
     */
    override fun isBackCallbackEnabled(): Boolean = false

    /**
     * Without containVideo4K, a video of 3840 pixels or more on its long side cannot be picked.
     */
    override fun canSelectItem(mediaItem: MediaItem): Boolean =
        containVideo4K || mediaItem !is VideoItem || max(mediaItem.width, mediaItem.height) < 3840

    override fun refreshData() {
        val rows = mLayoutManager.spanCount * AD_ROW_EDGE
        viewModel.getSelectAlbumChildrenList(albumItem ?: allMediaAlbum(), mediaType, rows, rows)
    }

    override fun loadData() {
        viewModel.mediaSelectState.observe(viewLifecycleOwner) { state ->
            mAdapter.submitList(state.mediaObjectList)
            setNoPhotosVisible(state.mediaObjectList.isEmpty())
        }
    }

    override fun setupToolbar() {}

    /**
     * The preview pages through media items only, so the tapped row is given as its place among
     * them.
     */
    override fun publishItemClick(position: Int) {
        val item = mAdapter.getItemAt(position) as? MediaItem
        super.publishItemClick(if (item != null) mAdapter.getItems().indexOf(item) else position)
    }

    fun updateAlbum(album: AlbumItem?, type: Int) {
        albumItem = album
        mediaType = type
        refreshData()
    }

    /**
     * The picked strip dropped the item.
     */
    fun removeSelectedItem(item: MediaItem) {
        unselectItem(item)
    }

    /**
     * Makes the item the grid's only pick.
     */
    fun setSelectedItem(item: MediaItem) {
        selectedItems.clear()
        selectedItems.add(item)
        mAdapter.refresh()
    }

    fun onCancel() {
        postExitSelection()
    }

    fun onSelectAll() {
        selectAll()
    }

    fun onDeselectAll() {
        clearSelection()
    }

    private fun allMediaAlbum() =
        AlbumItem(AlbumItem.ALL_MEDIA_ID, null, null, AtomicInteger(0), AtomicInteger(0))

    companion object {
        private const val KEY_MAX_SELECT_COUNT = "select-list-max-select-count"
        private const val KEY_CONTAIN_VIDEO_4K = "select-list-contain-video-4K"
        private const val KEY_ALBUM = "select-list-album"
        private const val KEY_MEDIA_TYPE = "select-list-media-type"

        /**
         * Rows of items before the grid's ad row, and the fewest rows that must follow it.
         */
        private const val AD_ROW_EDGE = 3

        fun newInstance(
            args: Bundle?,
            maxSelectCount: Int,
            containVideo4K: Boolean,
            album: AlbumItem?,
            mediaType: Int
        ): SelectListFragment {
            val bundle = Bundle()
            args?.let { bundle.putAll(it) }
            bundle.putInt(KEY_MAX_SELECT_COUNT, maxSelectCount)
            bundle.putBoolean(KEY_CONTAIN_VIDEO_4K, containVideo4K)
            bundle.putParcelable(KEY_ALBUM, album)
            bundle.putInt(KEY_MEDIA_TYPE, mediaType)
            val fragment = SelectListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
