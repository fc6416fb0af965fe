/*
 * Checks how the gallery picker answers another app's multi-select image pick. Media are put in
 * the test media store and the repository is started, then the system is asked which activity
 * resolves the pick intent. The picker is launched with exactly that component. Two grid items are
 * tapped in reverse order, and the multi-select next button finishes the pick. The result must be
 * RESULT_OK with no single data uri, and its clip must list the uris in tap order rather than grid
 * order.
 */
package app.select

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.view.View
import app.gallery.data.GalleryTestHost
import app.gallery.data.GalleryTestHost.addImage
import app.gallery.data.GalleryTestHost.addVideo
import app.gallery.data.GalleryTestHost.mediaStore
import app.gallery.data.GalleryTestHost.startRepository
import app.select.PickerTestHost.grantStorage
import app.select.PickerTestHost.gridItems
import app.select.PickerTestHost.tap
import com.fenvaro.photos.gallery.simple.ui.select.CGallerySelectActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import screen.mirroring.screenmirroring.cast.R

/**
 * Job: another app asks the system to pick images (ACTION_PICK of an image type, several allowed); the
 * picker answers it and returns the picked items' uris as a clip, in the order picked.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SystemPickIntentTest {

    @Test
    fun pickWithAllowMultipleReturnsThePickedUris() {
        grantStorage()
        val store = mediaStore()
        addImage(store, "DCIM/Camera/a.jpg", 1_000_000L)
        addImage(store, "DCIM/Camera/b.jpg", 2_000_000L)
        addVideo(store, "Movies/clip.mp4", 3_000_000L)
        startRepository()
        val pick = Intent(Intent.ACTION_PICK).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        val handler = GalleryTestHost.context.packageManager.resolveActivity(pick, 0)!!.activityInfo
        assertEquals(CGallerySelectActivity::class.java.name, handler.name)

        val picker = PickerTestHost.start(pick.setComponent(ComponentName(handler.packageName, handler.name))).get()
        val items = gridItems(picker, 2)
        // Tapping the second item first makes the expected clip order items[1] then items[0], so a
        // result sorted by grid position would not match.
        tap(picker, items[1])
        tap(picker, items[0])
        picker.findViewById<View>(R.id.cgallery_select_multi_next).performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val result = shadowOf(picker).resultIntent
        // With several items the uris travel only in clipData, and data must stay null.
        assertNull(result.data)
        val clip = result.clipData!!
        assertEquals(listOf(items[1].displayUri, items[0].displayUri), (0 until clip.itemCount).map { clip.getItemAt(it).uri })
    }
}
