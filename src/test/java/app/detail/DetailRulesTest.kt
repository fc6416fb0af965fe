/*
 * Opens the gallery picker from PickerTestHost over a MediaStore seeded through GalleryTestHost. A
 * tap on a cell's zoom icon starts an intent for a result, and SelectDetailActivity is built from
 * it. The first test destroys the preview, adds a new image to the grid, and checks that
 * DetailStore.selectDetailItems still holds the two items it had. The second lays out the preview
 * of a video that was never started and dispatches a short downward drag on the current page.
 * After one second of looper time it expects the page's image view to be shown.
 */
package app.detail

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.gallery.data.DetailStore
import app.gallery.data.GalleryTestHost.addImage
import app.gallery.data.GalleryTestHost.addVideo
import app.gallery.data.GalleryTestHost.waitUntil
import app.gallery.data.GalleryTestHost.mediaStore
import app.gallery.data.GalleryTestHost.startRepository
import app.select.PickerTestHost
import app.select.PickerTestHost.cell
import app.select.PickerTestHost.gridItems
import com.fenvaro.photos.gallery.simple.ui.detail.SelectDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import screen.mirroring.screenmirroring.cast.R
import java.time.Duration

/**
 * Rules between a grid and the preview it opens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DetailRulesTest {

    @Test
    fun aClosedPreviewNoLongerTakesTheGridsChanges() {
        PickerTestHost.grantStorage()
        val store = mediaStore()
        addImage(store, "DCIM/Camera/a.jpg", 1_000_000L)
        addImage(store, "DCIM/Camera/b.jpg", 2_000_000L)
        startRepository()
        val pickerController = PickerTestHost.openPicker(mediaType = 1, min = 1, max = 3)
        val picker = pickerController.get()
        val items = gridItems(picker, 2)
        cell(picker, items[0]).findViewById<View>(R.id.cgallery_zoom_icon).performClick()
        val intent = shadowOf(picker).nextStartedActivityForResult.intent
        // Pausing the picker before building the preview and resuming it afterwards follows the
        // order Android uses when an activity opens on top and then closes.
        pickerController.pause()
        val detail = Robolectric.buildActivity(SelectDetailActivity::class.java, intent).setup()
        pickerController.resume()
        detail.pause().stop().destroy()
        // Idling lets work posted by the preview's teardown run before the grid changes.
        shadowOf(Looper.getMainLooper()).idle()

        addImage(store, "DCIM/Camera/c.jpg", 3_000_000L)
        // The new image has the latest date taken, so the grid grows to three while the closed
        // preview must keep its own list.
        gridItems(picker, 3)

        // items is the two-item list the preview was opened with.
        assertEquals(items, DetailStore.selectDetailItems.value)
    }

    @Test
    fun aCancelledDragOnAVideoThatIsNotPlayingKeepsItsPreview() {
        PickerTestHost.grantStorage()
        addVideo(mediaStore(), "DCIM/Camera/clip.mp4", 1_000_000L)
        startRepository()
        val pickerController = PickerTestHost.openPicker(mediaType = 2, min = 1, max = 3)
        val picker = pickerController.get()
        val items = gridItems(picker, 1)
        cell(picker, items[0]).findViewById<View>(R.id.cgallery_zoom_icon).performClick()
        val intent = shadowOf(picker).nextStartedActivityForResult.intent
        pickerController.pause()
        val detail = Robolectric.buildActivity(SelectDetailActivity::class.java, intent).setup()
        // single() fails the test if the activity holds no SelectDetailFragment or more than one.
        val fragment = detail.get().supportFragmentManager.fragments.filterIsInstance<SelectDetailFragment>().single()
        // waitUntil polls until the pager has created its current page.
        waitUntil { fragment.findCurrentPage() != null }
        // Layout gives the page real bounds, so the touch coordinates below land on it.
        PickerTestHost.layout(detail.get().window.decorView)
        val page = fragment.findCurrentPage()!!.requireView()

        // A short drag down, let go: the page slides back.
        val time = SystemClock.uptimeMillis()
        // Down at y 500, moves to 560 and 600, up at 600: a 100-pixel drag, every event stamped
        // with the same time.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 500f, MotionEvent.ACTION_MOVE to 560f,
                MotionEvent.ACTION_MOVE to 600f, MotionEvent.ACTION_UP to 600f)) {
            val event = MotionEvent.obtain(time, time, action, 500f, y, 0)
            page.dispatchTouchEvent(event)
            event.recycle()
        }
        // One second of looper time lets the slide-back finish before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // isShown requires the view and all its ancestors to be visible, so a page hidden by the
        // drag fails here.
        assertTrue(page.findViewById<View>(R.id.iv_image).isShown)
        detail.close()
        pickerController.close()
    }
}
