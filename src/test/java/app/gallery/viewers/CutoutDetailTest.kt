/*
 * Puts one file into a cutout album under filesDir, taps its only cell, and starts the cutout
 * detail from the resulting intent. openCutout keeps the repository so the tests can inspect its
 * index. Saving from the overflow menu must show the save_done toast, write DCIM/Gallery/edit.jpg,
 * and get that name into the index. Sharing must send a uri under the app's fileprovider authority
 * whose bytes match the original file.
 */
package app.gallery.viewers

import android.content.Intent
import android.net.Uri
import app.gallery.data.GalleryRepository
import app.gallery.data.GalleryTestHost.allNames
import app.gallery.data.GalleryTestHost.context
import app.gallery.data.GalleryTestHost.file
import app.gallery.data.GalleryTestHost.mediaStore
import app.gallery.data.GalleryTestHost.startRepository
import app.gallery.data.GalleryTestHost.waitUntil
import app.gallery.viewers.ViewerTestHost.cacheAlbum
import app.gallery.viewers.ViewerTestHost.children
import app.gallery.viewers.ViewerTestHost.detail
import app.gallery.viewers.ViewerTestHost.openCutoutAlbum
import app.gallery.viewers.ViewerTestHost.start
import app.gallery.viewers.ViewerTestHost.tap
import app.gallery.viewers.ViewerTestHost.tapCell
import app.gallery.viewers.ViewerTestHost.tapMenu
import app.select.PickerTestHost.grantStorage
import com.fenvaro.photos.gallery.simple.ui.detail.cutout.CutoutDetailActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import screen.mirroring.screenmirroring.cast.R
import java.io.File

/**
 * Job: the cutout detail saves the app's own file shown into the gallery (DCIM/Gallery). Its
 * share hands out the file through the app's file provider.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CutoutDetailTest {
    @After
    fun closeScreens() = ViewerTestHost.closeAll()

    /**
     * Set only by openCutout. Because it is lateinit, reading it in a test that never called
     * openCutout throws.
     */
    private lateinit var repository: GalleryRepository

    private fun openCutout(): CutoutDetailActivity {
        grantStorage()
        mediaStore()
        val folder = File(context.filesDir, "cutout")
        cacheAlbum(folder, "edit.jpg")
        repository = startRepository()
        val album = openCutoutAlbum(folder).get()
        val intent = tapCell(album, children(album, 1), 0)
        val activity = start(CutoutDetailActivity::class.java, intent).get()
        detail(activity)
        return activity
    }

    @Test
    fun saveCopiesTheFileIntoTheGallery() {
        val activity = openCutout()

        tap(activity, R.id.detail_bar_more)
        // The save entry sits behind the more button, so the menu is opened first and the entry is
        // picked by its label text.
        tapMenu(activity.getString(R.string.detail_save))

        // Waits until any toast has appeared, driving the main looper, before its text is
        // compared.
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.save_done), ShadowToast.getTextOfLatestToast())
        assertTrue(file("DCIM/Gallery/edit.jpg").exists())
        // The index is polled because it may update later than the file appears on disk.
        waitUntil { allNames(repository) == listOf("edit.jpg") }
    }

    @Test
    fun shareHandsOutTheAppsFileThroughItsFileProvider() {
        val activity = openCutout()

        tap(activity, R.id.detail_bar_share)

        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The authority is the package name plus .fileprovider, unlike the MediaStore content uri
        // the camera detail shares.
        assertEquals("${context.packageName}.fileprovider", uri.authority)
        val bytes = context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        // The expected bytes come from the original under filesDir, not from the gallery copy.
        assertArrayEquals(File(context.filesDir, "cutout/edit.jpg").readBytes(), bytes)
    }
}
