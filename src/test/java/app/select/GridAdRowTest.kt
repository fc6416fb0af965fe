/*
 * Checks that the picker grid inserts an ad row, an IndexHolder entry, into a 24-photo album after
 * its first twelve items. Opening the preview from an item after that row must land on the same
 * item, and the preview's list must hold only media items. The preview activity is built by hand
 * from the intent the grid started.
 */
package app.select

import android.view.View
import android.view.ViewGroup
import app.detail.SelectDetailFragment
import app.gallery.data.GalleryTestHost.addImage
import app.gallery.data.GalleryTestHost.mediaStore
import app.gallery.data.GalleryTestHost.startRepository
import app.gallery.data.GalleryTestHost.waitUntil
import app.gallery.query.IndexHolder
import app.select.PickerTestHost.cell
import app.select.PickerTestHost.grantStorage
import app.select.PickerTestHost.gridItems
import com.fenvaro.photos.gallery.simple.ui.detail.SelectDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import screen.mirroring.screenmirroring.cast.R

/**
 * Job: a long album's grid carries a native ad row after its first rows; the row shows the ad,
 * and the items after it still open in the preview as themselves.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GridAdRowTest {

    @Test
    fun longAlbumShowsAnAdRowAndThePreviewSkipsIt() {
        grantStorage()
        val store = mediaStore()
        // Twenty-four photos with rising dates give the grid a fixed newest-first order.
        for (i in 1..24) addImage(store, "DCIM/Camera/p$i.jpg", i * 1_000_000L)
        startRepository()
        val pickerController = PickerTestHost.openPicker(mediaType = 1, min = 1, max = 9)
        val picker = pickerController.get()
        val items = gridItems(picker, 24)
        val grid = PickerTestHost.grid(picker)
        // The adapter's list mixes media items and the holder, so the ad row is found by type.
        val adPosition = grid.mAdapter.currentList.indexOfFirst { it is IndexHolder }
        assertEquals(12, adPosition)

        val adRow = grid.mMediaRecyclerView.findViewHolderForAdapterPosition(adPosition)!!.itemView
        // Polls until the ad has been placed into native_view, which then holds more than one
        // child.
        waitUntil { adRow.findViewById<ViewGroup>(R.id.native_view).childCount > 1 }

        val after = items[12]
        // items[12] is the thirteenth media item, but the ad row at adapter position 12 shifts it
        // to position 13.
        assertEquals(13, grid.mAdapter.indexOf(after))
        cell(picker, after).findViewById<View>(R.id.cgallery_zoom_icon).performClick()
        // Robolectric does not pause the picker when it starts the preview, so it is paused here
        // as the platform would.
        pickerController.pause()
        val detail = Robolectric.buildActivity(SelectDetailActivity::class.java, shadowOf(picker).nextStartedActivityForResult.intent).setup().get()
        val fragment = detail.supportFragmentManager.fragments.filterIsInstance<SelectDetailFragment>().single()
        waitUntil { fragment.findCurrentPage() != null }
        assertEquals(after, fragment.currentItem)
        // The preview's items equal the grid's media items, so the ad entry is left out of the
        // pages.
        assertEquals(items, fragment.items)
    }
}
