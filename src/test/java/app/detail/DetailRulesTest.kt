package app.detail

import android.os.Looper
import android.view.View
import app.gallery.data.DetailStore
import app.gallery.data.GalleryTestHost.addImage
import app.gallery.data.GalleryTestHost.mediaStore
import app.gallery.data.GalleryTestHost.startRepository
import app.select.PickerTestHost
import app.select.PickerTestHost.cell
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
        pickerController.pause()
        val detail = Robolectric.buildActivity(SelectDetailActivity::class.java, intent).setup()
        pickerController.resume()
        detail.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()

        addImage(store, "DCIM/Camera/c.jpg", 3_000_000L)
        gridItems(picker, 3)

        assertEquals(items, DetailStore.selectDetailItems.value)
    }
}
