package adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.fenvaro.photos.gallery.data.bean.MediaItem
import fragment.MediaFragment

/**
 * The image controller's pages: one MediaFragment per image of the list.
 */
class MediaPagerAdapter(
    private val fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private val items = ArrayList<MediaItem>()

    fun setData(data: List<MediaItem>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun getTitle(position: Int): String? = items.getOrNull(position)?.displayName

    fun getPath(position: Int): String? = items.getOrNull(position)?.path

    /**
     * The page's fragment, or null while the pager has not made it yet. FragmentStateAdapter
     * tags each page's fragment "f" + its item id.
     */
    fun getFragment(position: Int): MediaFragment? =
        fragmentManager.findFragmentByTag("f" + getItemId(position)) as? MediaFragment

    override fun createFragment(position: Int): Fragment = MediaFragment.newInstance(items[position].path)

    override fun getItemCount(): Int = items.size

    /**
     * Ids follow the image, not the position, so a new list makes new pages where it differs.
     */
    override fun getItemId(position: Int): Long = itemId(items[position])

    override fun containsItem(itemId: Long): Boolean = items.any { itemId(it) == itemId }

    private fun itemId(item: MediaItem): Long = item.path.hashCode().toLong()
}
