/*
 * Reads the album's path, media type and source type from its arguments. refreshData then asks
 * AlbumViewModel for that album's items, and loadData shows each list the view model emits,
 * turning the no-photos view on when the list is empty. A tap publishes the item and its index
 * before the detail screen starts.
 */
package children

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.gallery.grid.BaseMediaFragment
import app.gallery.viewmodel.AlbumViewModel
import app.list.BaseMediaAdapter
import app.list.MediaAdapter
import app.res.LayoutRes
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.MediaObject
import com.fenvaro.photos.gallery.simple.ui.detail.cutout.CutoutDetailActivity

/**
 * One album's items in a grid: the MediaStore folder at "key-album-path", or the app's own files
 * kept for it when "key-file-source-type" is 1. A tap opens the item in the cutout detail, which
 * pages through the same items and gets the same arguments.
 */
class ChildrenFragment : BaseMediaFragment<MediaObject, RecyclerView.ViewHolder>() {
    private var albumPath: String? = null
    private var mediaType = 0
    private var fileSourceType = 0
    private val viewModel: AlbumViewModel by viewModels()

    /**
     * The fields are filled before super.onCreate runs, so any step the base class takes there
     * already sees them. A missing key leaves 0 for the numbers and null for the path.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.let {
            albumPath = it.getString("key-album-path")
            mediaType = it.getInt("args-media-type")
            fileSourceType = it.getInt("key-file-source-type")
        }
        super.onCreate(savedInstanceState)
    }

    override fun createAdapter(): BaseMediaAdapter<MediaObject, RecyclerView.ViewHolder> =
        MediaAdapter(differListener, itemEventListener)

    override fun getLayoutId(): Int = LayoutRes.fragment_children

    override fun refreshData() {
        // With no album path nothing is requested, and the list stays as it was.
        val path = albumPath ?: return
        viewModel.getAlbumChildrenListByPath(path, mediaType, fileSourceType)
    }

    override fun loadData() {
        // The observer is tied to viewLifecycleOwner, so it stops receiving when the view is
        // destroyed, even if the fragment lives on.
        viewModel.mediaListLiveData.observe(viewLifecycleOwner) { items ->
            mAdapter.submitList(items)
            setNoPhotosVisible(items.isEmpty())
        }
    }

    override fun setupToolbar() {}

    override fun onItemClicked(view: View, position: Int) {
        val activity = activity ?: return
        // Rows that are not a MediaItem are ignored, and so is a tap on a position the adapter has
        // no item for.
        val item = mAdapter.getItemAt(position) as? MediaItem ?: return
        publishSelectedItems(item)
        // The index comes from indexOf on the adapter's list, so it is -1 when no equal item is
        // found.
        publishItemClick(mAdapter.getItems().indexOf(item))
        // This is a copy of the arguments, so the detail screen gets the same album path and types
        // without the fragment's own bundle being changed.
        val data = Bundle(arguments ?: Bundle())
        data.putParcelable("args-items", item)
        data.putString("args-from-fragment", this::class.simpleName)
        val intent = Intent(activity, CutoutDetailActivity::class.java)
        intent.putExtras(data)
        // The shared element's transition name is the item's mediaId as text. The detail screen's
        // view needs the same name for it to move between the two screens.
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
            activity,
            Pair.create(view, item.mediaId.toString())
        )
        // The result of request code 1 comes back to this fragment's onActivityResult.
        startActivityForResult(intent, 1, options.toBundle())
    }

    companion object {
        fun newInstance(args: Bundle): ChildrenFragment {
            val fragment = ChildrenFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
