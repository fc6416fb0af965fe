/*
 * Backs a RecyclerView grid of media objects, where each MediaItem takes one span and every other
 * object takes a full row. On every API level except Q, lists are diffed off the main thread with
 * AsyncListDiffer, which has the diff listener attached. On Q, submitList instead copies into a
 * local list, calls notifyDataSetChanged and calls the listener by hand, and currentList reads
 * whichever source applies. All positional lookups go through getItemAt, and Glide preloading asks
 * getPreloadItems and getPreloadRequestBuilder for upcoming MediaItem loads.
 */
package app.list

import android.os.Build
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.bumptech.glide.ListPreloader
import com.bumptech.glide.RequestBuilder
import app.gallery.listener.MediaHolderListener
import app.gallery.query.IndexHolder
import app.gallery.query.Size
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.MediaObject
import com.fenvaro.photos.gallery.data.bean.TimeLineGroupItem
import kotlin.math.min

abstract class BaseMediaAdapter<T : MediaObject, V : ViewHolder>(
    private val differListener: AsyncListDiffer.ListListener<T>, holderListener: MediaHolderListener,
) : RecyclerView.Adapter<V>(), ListPreloader.PreloadModelProvider<T> {

    /**
     * Set only while attached; submitList uses it to refresh item decorations after a diff.
     */
    protected var recyclerView: RecyclerView? = null

    private var placeholderResId: Int = 0

    private val items: MutableList<T> = mutableListOf()
    /**
     * 用于跳过第一次的数据更新
     */
    private var skipNextUpdate = true

    /**
     * On Q the differ is never given a list, and submitList calls differListener itself, so the
     * listener is only attached on other levels.
     */
    private val differ : AsyncListDiffer<T> = createDiffer().also {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.Q) {
            it.addListListener(differListener)
        }
    }
    val currentList: List<T>
        get() = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) items else differ.currentList

    private val requestBuilder = holderListener.getRequestBuilder()

    fun createDiffCallback(): DiffUtil.ItemCallback<T> = MediaDiffCallback()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun getPreloadItems(position: Int): MutableList<T> {
        val itemList = mutableListOf<T>()
        val maxPreload = 4

        val count = itemCount

        // Covers the item at position plus up to maxPreload after it, capped at the last index.
        // Example: with count 20, position 10 gives min(4, 9) = 4, so items 10 to 14; position 19
        // gives min(4, 0) = 0, so only item 19.
        for (i in position..(position + min(maxPreload, count - (position + 1)))) {
            getItemAt(i)?.let { item ->
                itemList.add(item)
            }
        }

        return itemList
    }

    /**
     * Non-media rows return null, so nothing is preloaded for them.
     */
    override fun getPreloadRequestBuilder(item: T): RequestBuilder<*>? {
        return if (item is MediaItem) {
            requestBuilder.load(item.displayUri)
                .placeholder(placeholderResId)
        } else {
            null
        }
    }


    fun createDiffer() = AsyncListDiffer(this, createDiffCallback())

    /**
     * 4 is the type MediaAdapter turns into an ad holder; other objects fall back to the
     * RecyclerView.Adapter default of 0, the same as MediaItem.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItemAt(position)) {
            is MediaItem -> 0
            is IndexHolder -> 4
            else -> super.getItemViewType(position)
        }
    }

    fun submitList(mediaList: List<T>) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            // The old list is copied before items is cleared, because on Q currentList is items
            // itself and would otherwise change under the listener.
            val oldMedias = currentList.toList()
            this.items.clear()
            this.items.addAll(mediaList)
            notifyDataSetChanged()
            differListener.onCurrentListChanged(
                oldMedias,
                mediaList
            )
        } else {
            // The commit callback runs once the diff is applied. The first one is skipped, and
            // each later one posts invalidateItemDecorations so decorations are recomputed on a
            // later main-thread message.
            differ.submitList(mediaList) {
                if (skipNextUpdate) {
                    skipNextUpdate = false
                } else {
                    recyclerView?.let {
                        it.post {
                            it.invalidateItemDecorations()
                        }
                    }
                }
            }
        }
    }

    fun getItemAt(position: Int): T? {
        // Out-of-range positions, including -1, return null instead of throwing.
        return if (position in 0..<currentList.size) {
            currentList[position]
        } else null
    }
    /**
     * 查找 MediaItem 在列表中的位置（根据 mediaId）
     */
    fun indexOf(mediaItem: MediaItem): Int {
        // Matches by mediaId only, and returns -1 when no MediaItem has that id.
        return currentList.indexOfFirst {
            it is MediaItem && mediaItem.mediaId == it.mediaId
        }
    }

    fun createSpanSizeLookup(layoutManager: GridLayoutManager) =
        object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(i: Int): Int {
                // Example: with spanCount 4, a non-media row spans all 4 columns and each
                // MediaItem spans 1.
                return if (getItemAt(i) !is MediaItem) layoutManager.spanCount else 1
            }
        }

    override fun getItemCount() = currentList.size

    fun refresh() {
        // Rebinds every row without changing the list.
        notifyItemRangeChanged(0, itemCount)
    }

    /**
     * The media items of the list, without the rows between them.
     */
    fun getItems(): List<MediaItem> = currentList.filterIsInstance<MediaItem>()

    /**
     * The grid's cell size in pixels, as the grid last set it.
     */
    private var itemSize = 0

    fun setItemSize(size: Int) {
        itemSize = size
    }

    fun setPlaceholderResId(resId: Int) {
        this.placeholderResId = resId
    }
    /**
     * Identity and content are judged only between two objects of the same kind; objects of
     * different kinds are never the same item.
     */
    class MediaDiffCallback<M : MediaObject> : DiffUtil.ItemCallback<M>() {

        override fun areContentsTheSame(oldItem: M, newItem: M): Boolean {
            return if (oldItem is MediaItem && newItem is MediaItem) {
                oldItem == newItem
            } else if (oldItem is TimeLineGroupItem && newItem is TimeLineGroupItem) {
                oldItem.getDate() == newItem.getDate() && oldItem.viewType == newItem.viewType
            } else if (oldItem is Size && newItem is Size) {
                // Size rows are matched on width and height, so once they match, their contents
                // always count as the same.
                true
            } else false
        }

        override fun areItemsTheSame(
            oldItem: M,
            newItem: M,
        ): Boolean {
            return if (oldItem is MediaItem && newItem is MediaItem) {
                oldItem.mediaId == newItem.mediaId
            } else if (oldItem is TimeLineGroupItem && newItem is TimeLineGroupItem) {
                oldItem.getDate() == newItem.getDate() && oldItem.viewType == newItem.viewType
            } else if (oldItem is Size && newItem is Size) {
                oldItem.width == newItem.width && oldItem.height == newItem.height
            } else if (oldItem is IndexHolder && newItem is IndexHolder) {
                // IndexHolders match on index, but areContentsTheSame has no IndexHolder case, so
                // a matched IndexHolder is always reported as changed.
                oldItem.index == newItem.index
            } else false
        }

    }

    companion object

}
