/*
 * Supplies a ViewPager2 with one detail fragment per media item, built on demand from detailList
 * and given the shared pager callback and dismiss listener. Each page's stable id is its item's
 * mediaId as a Long. A cached id list answers containsItem, so the state adapter can tell which
 * saved fragments still match an item.
 */
package app.detail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.widget.DismissFrameLayout
import app.pager.PagerCallback

class MediaDetailAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val detailList: List<MediaItem>,
    private val pagerCallback: PagerCallback,
    private val dismissListener: DismissFrameLayout.DismissListener
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private var mediaIds = mutableListOf<Long>()

    init {
        loadMediaIds()
    }

    override fun createFragment(position: Int): Fragment {
        return MediaDetailFragment.create(
            detailList[position],
            pagerCallback,
            dismissListener
        )
    }

    /**
     * Clears the cache first, so repeated calls rebuild the ids instead of appending duplicates.
     */
    fun loadMediaIds() {
        mediaIds.clear()
        mediaIds.addAll(detailList.map { it.mediaId.toLong() })
    }

    /**
     * Out-of-range positions return -1 instead of throwing.
     */
    override fun getItemId(position: Int): Long {
        if (position < 0 || position >= detailList.size) {
            return -1L
        }
        return detailList[position].mediaId.toLong()
    }

    /**
     * Reads the cached ids, so the answer reflects detailList as of the last loadMediaIds call.
     */
    override fun containsItem(oldId: Long): Boolean {
        return mediaIds.contains(oldId)
    }

    override fun getItemCount(): Int = detailList.size
}
