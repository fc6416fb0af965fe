/*
 * Checks the Details entry of the detail screen's more menu. A photo is added to the test media
 * store, and the camera detail is opened on it. The more menu's Details row is tapped, and the
 * four text rows of the one DialogFragment that appears are compared with the file on disk.
 */
package app.gallery.viewers

import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.gallery.data.GalleryTestHost.addImage
import app.gallery.data.GalleryTestHost.file
import app.gallery.data.GalleryTestHost.mediaStore
import app.gallery.data.GalleryTestHost.startRepository
import app.gallery.viewers.ViewerTestHost.detail
import app.gallery.viewers.ViewerTestHost.openCameraDetail
import app.gallery.viewers.ViewerTestHost.tap
import app.gallery.viewers.ViewerTestHost.tapMenu
import app.select.PickerTestHost.grantStorage
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import screen.mirroring.screenmirroring.cast.R

/**
 * Job: more, Details shows the photo's name, size, resolution and path.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DetailsDialogTest {
    @After
    fun closeScreens() = ViewerTestHost.closeAll()


    @Test
    fun detailsShowNameSizeResolutionAndPath() {
        grantStorage()
        val store = mediaStore()
        // The 40 by 30 size given here must come back in the resolution row as "40 x 30".
        val uri = addImage(store, "DCIM/Camera/b.jpg", 1_650_000_000_000L, width = 40, height = 30)
        startRepository()
        // detail waits for the current page to exist and lays out the window, so the bar's more
        // button is on screen, which tap checks before clicking.
        val activity = openCameraDetail(uri, "DCIM/Camera").get()
        detail(activity)

        tap(activity, R.id.detail_bar_more)
        tapMenu(activity.getString(R.string.detail_details))

        // single() fails the test if no dialog or more than one dialog fragment is attached.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        val view = dialog.requireView()
        fun row(id: Int) = view.findViewById<TextView>(id).text.toString()
        val photo = file("DCIM/Camera/b.jpg")
        assertEquals("b.jpg", row(R.id.name))
        // The expected size is the raw byte count with a B suffix, taken from the file's length on
        // disk, so no fixed byte count is assumed.
        assertEquals("${photo.length()} B", row(R.id.size))
        assertEquals("40 x 30", row(R.id.resolution))
        assertEquals(photo.absolutePath, row(R.id.path))
    }
}
