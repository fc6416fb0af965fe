package app.select

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.gallery.data.GalleryTestHost
import app.res.GalleryManager
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.ui.select.CGallerySelectActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import screen.mirroring.screenmirroring.cast.R

/**
 * The user's side of the picker tests: a calling screen that opens the picker, the picker's
 * grid, album popup and buttons, and the result it hands back.
 */
object PickerTestHost {

    fun grantStorage() {
        shadowOf(GalleryTestHost.context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * Opens the picker as a calling screen does, through GalleryManager.startSelect.
     */
    fun openPicker(mediaType: Int, min: Int, max: Int): ActivityController<CGallerySelectActivity> {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        GalleryManager.startSelect(caller, 7, mediaType, min, max)
        return start(shadowOf(caller).nextStartedActivityForResult.intent)
    }

    fun start(intent: Intent): ActivityController<CGallerySelectActivity> {
        val controller = Robolectric.buildActivity(CGallerySelectActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    fun selectFragment(activity: Activity): MediaSelectFragment =
        (activity as CGallerySelectActivity).supportFragmentManager.fragments.filterIsInstance<MediaSelectFragment>().single()

    fun grid(activity: Activity): SelectListFragment =
        selectFragment(activity).childFragmentManager.fragments.filterIsInstance<SelectListFragment>().single()

    /**
     * The grid's media items once it has loaded, laid out so that each has a cell.
     */
    fun gridItems(activity: Activity, count: Int): List<MediaItem> {
        val grid = grid(activity)
        GalleryTestHost.waitUntil { grid.mAdapter.getItems().size == count }
        layout(grid.mMediaRecyclerView)
        return grid.mAdapter.getItems()
    }

    fun layout(view: View) {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun cell(activity: Activity, item: MediaItem): View {
        val grid = grid(activity)
        val holder = grid.mMediaRecyclerView.findViewHolderForAdapterPosition(grid.mAdapter.indexOf(item))
        return holder!!.itemView
    }

    /**
     * Taps a cell's picture, which picks or drops the item.
     */
    fun tap(activity: Activity, item: MediaItem) {
        cell(activity, item).findViewById<View>(R.id.iv_image).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun picked(activity: Activity): RecyclerView = activity.findViewById(R.id.cgallery_select_picked_list)
}
