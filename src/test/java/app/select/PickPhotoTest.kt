/*
 * Checks the picker as a calling screen sees it. photos adds three photos in two folders before
 * every test. Each test opens the picker through openPicker and taps cells. It then reads the
 * result the picker set on itself through Robolectric's shadow, decoding paths with
 * GalleryManager.getSelectedPaths. The first test covers a single pick, which finishes at once,
 * and the second a pick bounded to exactly two items.
 */
package app.select

import android.app.Activity
import android.widget.TextView
import app.gallery.data.GalleryTestHost.addImage
import app.gallery.data.GalleryTestHost.file
import app.gallery.data.GalleryTestHost.mediaStore
import app.gallery.data.GalleryTestHost.startRepository
import app.res.GalleryManager
import app.select.PickerTestHost.grantStorage
import app.select.PickerTestHost.gridItems
import app.select.PickerTestHost.openPicker
import app.select.PickerTestHost.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import screen.mirroring.screenmirroring.cast.R

/**
 * Job: another screen opens the picker through GalleryManager.startSelect and gets back what the
 * user picked.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PickPhotoTest {

    @Before
    fun photos() {
        grantStorage()
        val store = mediaStore()
        // The dates make newest-first order (new, mid, old) differ from insertion order and mix
        // the two folders.
        addImage(store, "DCIM/Camera/old.jpg", 1_000_000L)
        addImage(store, "DCIM/Camera/new.jpg", 3_000_000L)
        addImage(store, "Pictures/Shots/mid.jpg", 2_000_000L)
        startRepository()
    }

    @Test
    fun pickingOnePhotoReturnsItsPathAndUri() {
        val picker = openPicker(mediaType = 1, min = 1, max = 1).get()
        val items = gridItems(picker, 3)
        // The grid lists all folders together, newest first.
        assertEquals(listOf("new.jpg", "mid.jpg", "old.jpg"), items.map { it.displayName })

        // With max = 1 a single tap ends the pick, and no Next button is needed.
        tap(picker, items[1])

        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val result = shadowOf(picker).resultIntent
        assertEquals(listOf(file("Pictures/Shots/mid.jpg").absolutePath), GalleryManager.getSelectedPaths(result))
        // Besides the path list, the result's data carries the tapped item's display uri.
        assertEquals(items[1].displayUri, result.data)
    }

    @Test
    fun multiPickKeepsWithinMinimumAndMaximum() {
        val picker = openPicker(mediaType = 1, min = 2, max = 2).get()
        val items = gridItems(picker, 3)
        val next = picker.findViewById<TextView>(R.id.cgallery_select_multi_next)

        tap(picker, items[0])
        // Next stays disabled until the minimum of two is reached.
        assertFalse("Next waits for the minimum", next.isEnabled)
        tap(picker, items[1])
        assertTrue(next.isEnabled)
        // A third tap goes over max = 2. It shows the max toast formatted with 2, and the picked
        // strip still holds two entries.
        tap(picker, items[2])
        assertEquals(picker.getString(R.string.max_select_toast, 2), ShadowToast.getTextOfLatestToast())
        assertEquals(2, PickerTestHost.picked(picker).adapter!!.itemCount)

        next.performClick()
        val result = shadowOf(picker).resultIntent
        // Only file names are compared: the two tapped items, new then mid. clipData must hold one
        // entry per pick.
        assertEquals(
            listOf("new.jpg", "mid.jpg"),
            GalleryManager.getSelectedPaths(result).map { it.substringAfterLast('/') }
        )
        assertEquals(2, result.clipData!!.itemCount)
    }
}
