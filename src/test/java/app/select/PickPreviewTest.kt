/*
 * Checks the round trip between the picker grid and its preview. Three photos are added, and the
 * zoom icon on the middle cell starts the preview, which the test builds by hand from the started
 * intent. It checks that the preview opened on the tapped item, checks that item there, and backs
 * out. The picker is resumed before the preview is torn down. Its grid must then show that item
 * checked, the others not, and one entry in the picked strip.
 */
package app.select

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import app.detail.SelectDetailFragment
import app.gallery.data.GalleryTestHost.addImage
import app.gallery.data.GalleryTestHost.mediaStore
import app.gallery.data.GalleryTestHost.startRepository
import app.gallery.data.GalleryTestHost.waitUntil
import app.select.PickerTestHost.cell
import app.select.PickerTestHost.grantStorage
import app.select.PickerTestHost.gridItems
import app.select.PickerTestHost.layout
import com.fenvaro.photos.gallery.simple.ui.detail.SelectDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import screen.mirroring.screenmirroring.cast.R

/**
 * Job: from the picker's grid the user opens an item's preview, pages it, and checks it there;
 * back in the grid the item is picked.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PickPreviewTest {

    @Test
    fun previewShowsTheTappedItemAndCheckingItPicksItInTheGrid() {
        grantStorage()
        val store = mediaStore()
        // The dates make the grid order c, b, a, so items[1] is b.jpg.
        addImage(store, "DCIM/Camera/a.jpg", 1_000_000L)
        addImage(store, "DCIM/Camera/b.jpg", 2_000_000L)
        addImage(store, "DCIM/Camera/c.jpg", 3_000_000L)
        startRepository()
        val pickerController = PickerTestHost.openPicker(mediaType = 1, min = 1, max = 3)
        val picker = pickerController.get()
        val items = gridItems(picker, 3)

        // The zoom icon opens the preview, whereas tapping the cell's picture would pick the item.
        cell(picker, items[1]).findViewById<View>(R.id.cgallery_zoom_icon).performClick()
        val intent = shadowOf(picker).nextStartedActivityForResult.intent
        // Robolectric does not pause the picker when the preview starts, so it is paused here to
        // match the platform.
        pickerController.pause()
        val detailController = Robolectric.buildActivity(SelectDetailActivity::class.java, intent).setup()
        val detail = detailController.get()
        val fragment = detail.supportFragmentManager.fragments.filterIsInstance<SelectDetailFragment>().single()
        // The preview's page appears asynchronously, so the test polls for it.
        waitUntil { fragment.findCurrentPage() != null }
        assertEquals(items[1], fragment.currentItem)
        // The pager index matches the item's position in the grid's list.
        assertEquals(1, fragment.mViewPager.currentItem)

        detail.findViewById<View>(R.id.select_detail_check).performClick()
        assertTrue(detail.findViewById<View>(R.id.select_detail_check).isSelected)
        detail.findViewById<View>(R.id.select_detail_back).performClick()
        // The picker resumes before the preview is stopped and destroyed, as the platform orders a
        // back navigation.
        pickerController.resume()
        detailController.pause().stop().destroy()
        // Runs the posted main-thread work so the grid has applied the selection before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        val grid = PickerTestHost.grid(picker)
        // Laying the grid out again gives every item a view holder for cell() to find.
        layout(grid.mMediaRecyclerView)
        assertTrue(cell(picker, items[1]).findViewById<CheckBox>(R.id.cb_select).isChecked)
        assertFalse(cell(picker, items[0]).findViewById<CheckBox>(R.id.cb_select).isChecked)
        // Only the item checked in the preview is in the selection.
        assertEquals(listOf(items[1]), grid.selectedItems)
        assertEquals(1, PickerTestHost.picked(picker).adapter!!.itemCount)
    }
}
