/*
 * Checks browsing inside the picker: switching between the photo and video tabs, keeping the
 * chosen tab across recreation, and choosing an album from the popup. media adds three photos in
 * two folders and one video before each test. click taps a view and then advances the main looper
 * by 600 ms so delayed work runs. gridItems waits for each expected count before names are
 * compared.
 */
package app.select

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.gallery.data.GalleryTestHost.addImage
import app.gallery.data.GalleryTestHost.addVideo
import app.gallery.data.GalleryTestHost.mediaStore
import app.gallery.data.GalleryTestHost.startRepository
import app.select.PickerTestHost.grantStorage
import app.select.PickerTestHost.gridItems
import app.select.PickerTestHost.layout
import app.select.PickerTestHost.openPicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import screen.mirroring.screenmirroring.cast.R
import java.time.Duration

/**
 * Job: in the picker the user browses by album (the popup) and by type (the photo and video
 * tabs), and the grid shows what they chose.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PickerBrowseTest {

    @Before
    fun media() {
        grantStorage()
        val store = mediaStore()
        addImage(store, "DCIM/Camera/a.jpg", 1_000_000L)
        addImage(store, "DCIM/Camera/b.jpg", 3_000_000L)
        addImage(store, "Pictures/Shots/c.jpg", 2_000_000L)
        addVideo(store, "Movies/clip.mp4", 4_000_000L)
        startRepository()
    }

    /**
     * performClick alone leaves delayed main-thread work queued, but idleFor also runs what falls
     * due within the next 600 ms.
     */
    private fun click(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    }

    @Test
    fun photoAndVideoTabsShowEachType() {
        // With mediaType 0 the picker opens on videos, so only the clip is listed.
        val picker = openPicker(mediaType = 0, min = 1, max = 9).get()
        assertEquals(listOf("clip.mp4"), gridItems(picker, 1).map { it.displayName })

        click(picker.findViewById(R.id.select_photo_txt))
        // Photos come newest first across both folders: b at 3 000 000, c at 2 000 000, a at 1 000
        // 000.
        assertEquals(listOf("b.jpg", "c.jpg", "a.jpg"), gridItems(picker, 3).map { it.displayName })

        click(picker.findViewById(R.id.select_video_txt))
        assertEquals(listOf("clip.mp4"), gridItems(picker, 1).map { it.displayName })
    }

    @Test
    fun chosenTabStaysAfterTheScreenIsRecreated() {
        val controller = openPicker(mediaType = 0, min = 1, max = 9)
        // The grid must finish loading before the tab switch and again after it, so recreate
        // starts from a settled photo tab.
        gridItems(controller.get(), 1)
        click(controller.get().findViewById(R.id.select_photo_txt))
        gridItems(controller.get(), 3)

        // recreate replaces the activity, so the picker is fetched from the controller again
        // afterwards.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = controller.get()
        // The photo tab must be selected and the video tab not. The grid must list the photos, not
        // the clip the screen first opened on.
        assertTrue(picker.findViewById<TextView>(R.id.select_photo_txt).isSelected)
        assertFalse(picker.findViewById<TextView>(R.id.select_video_txt).isSelected)
        assertEquals(listOf("b.jpg", "c.jpg", "a.jpg"), gridItems(picker, 3).map { it.displayName })
    }

    @Test
    fun switchingAlbumInThePopupShowsThatAlbumsItems() {
        val picker = openPicker(mediaType = 1, min = 1, max = 9).get()
        gridItems(picker, 3)
        val popup = picker.findViewById<TextView>(R.id.select_popup_txt_single)

        click(popup)
        val albums = picker.findViewById<RecyclerView>(R.id.album_recycler_view)
        // The album list gets its rows only once the whole window is laid out.
        layout(picker.window.decorView)
        val rows = (0 until albums.childCount).map { albums.getChildAt(it) }
        // Camera is the album for the DCIM/Camera folder, which holds a and b.
        val camera = rows.single { it.findViewById<TextView>(R.id.album_name).text == "Camera" }
        click(camera)

        // Only that album's photos remain, newest first. The popup label shows the album's name,
        // and the album card is hidden again.
        assertEquals(listOf("b.jpg", "a.jpg"), gridItems(picker, 2).map { it.displayName })
        assertEquals("Camera", popup.text)
        assertEquals(View.GONE, picker.findViewById<View>(R.id.select_album_card).visibility)
    }
}
