/*
 * Checks renaming the photo shown in the detail screen. openPhotoB puts a.jpg and b.jpg in one
 * folder, opens the detail on b.jpg and sets the lateinit fields, so each test calls it first.
 * rename drives the input dialog. The first test plays the system's write-consent round trip
 * before checking the disk and the shown item. The second test checks that a blank name and a
 * taken name each end in their toast with no consent request.
 */
package app.gallery.viewers

import android.app.Activity
import android.view.View
import android.widget.EditText
import app.detail.BaseDetailActivity
import app.detail.BaseDetailFragment
import app.gallery.data.GalleryTestHost.addImage
import app.gallery.data.GalleryTestHost.file
import app.gallery.data.GalleryTestHost.mediaStore
import app.gallery.data.GalleryTestHost.startRepository
import app.gallery.data.GalleryTestHost.waitUntil
import app.gallery.viewers.ViewerTestHost.answer
import app.gallery.viewers.ViewerTestHost.comeBack
import app.gallery.viewers.ViewerTestHost.consentRequest
import app.gallery.viewers.ViewerTestHost.detail
import app.gallery.viewers.ViewerTestHost.dialogView
import app.gallery.viewers.ViewerTestHost.idle
import app.gallery.viewers.ViewerTestHost.leave
import app.gallery.viewers.ViewerTestHost.openCameraDetail
import app.gallery.viewers.ViewerTestHost.tap
import app.gallery.viewers.ViewerTestHost.tapMenu
import app.select.PickerTestHost.grantStorage
import mediastore.MediaStoreProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import screen.mirroring.screenmirroring.cast.R

/**
 * Job: renaming the photo shown (more, Rename) renames its file once the system allows the write;
 * a blank name or the name of a file already in the folder is refused with its message.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RenameInDetailTest {
    @After
    fun closeScreens() = ViewerTestHost.closeAll()

    private lateinit var store: MediaStoreProvider
    private lateinit var controller: ActivityController<out BaseDetailActivity>
    /**
     * Read after the rename to see the item the pager shows. The activity is only paused, stopped
     * and restarted, never rebuilt, so this reference stays valid.
     */
    private lateinit var fragment: BaseDetailFragment

    private fun openPhotoB() {
        grantStorage()
        store = mediaStore()
        // a.jpg is there so that the name "a" is already taken in the folder for the refusal test.
        addImage(store, "DCIM/Camera/a.jpg", 1_600_000_000_000L)
        val b = addImage(store, "DCIM/Camera/b.jpg", 1_650_000_000_000L)
        startRepository()
        controller = openCameraDetail(b, "DCIM/Camera")
        fragment = detail(controller.get())
    }

    /**
     * Each call asserts that the dialog opens with "b", the base name without its extension, so a
     * later call also proves that an earlier refused name left b.jpg alone.
     */
    private fun rename(name: String) {
        val activity = controller.get()
        tap(activity, R.id.detail_bar_more)
        tapMenu(activity.getString(R.string.detail_rename))
        val edit = dialogView().findViewById<EditText>(R.id.dialog_input_edit)
        assertEquals("b", edit.text.toString())
        edit.setText(name)
        dialogView().findViewById<View>(R.id.dialog_input_confirm).performClick()
        // Runs the main looper so the toast or consent request is posted before the caller reads
        // it.
        idle()
    }

    @Test
    fun renameRenamesTheFileOnceTheSystemAllowsIt() {
        openPhotoB()

        rename("trip")
        // The request is the intent the consent screen would carry, and its code is what the
        // answer must be dispatched under.
        val (request, requestCode) = consentRequest(controller.get())
        // The steps follow the platform's order. The viewer is covered (paused and stopped), and
        // the store allows the write. The viewer then restarts, and only after that is RESULT_OK
        // dispatched and the viewer resumed.
        leave(controller)
        store.allow(request)
        comeBack(controller)
        answer(controller, requestCode, Activity.RESULT_OK)

        // The rename completes off the main thread, so the test polls until the shown item's
        // display name is trip.jpg, keeping the old extension.
        waitUntil { fragment.currentItem!!.displayName == "trip.jpg" }
        assertTrue(file("DCIM/Camera/trip.jpg").exists())
        assertFalse(file("DCIM/Camera/b.jpg").exists())
        // The item's path must follow the file to its new name rather than still pointing at
        // b.jpg.
        assertEquals(file("DCIM/Camera/trip.jpg").absolutePath, fragment.currentItem!!.path)
    }

    @Test
    fun blankOrTakenNamesAreRefused() {
        openPhotoB()

        // Three spaces count as blank and are refused like an empty name.
        rename("   ")
        assertEquals(controller.get().getString(R.string.invalid_name), ShadowToast.getTextOfLatestToast())
        rename("a")
        assertEquals(controller.get().getString(R.string.file_exists), ShadowToast.getTextOfLatestToast())

        // No consent request was made and b.jpg still exists, so both refusals stopped before any
        // write.
        assertNull(shadowOf(controller.get()).lastIntentSenderRequest)
        assertTrue(file("DCIM/Camera/b.jpg").exists())
    }
}
