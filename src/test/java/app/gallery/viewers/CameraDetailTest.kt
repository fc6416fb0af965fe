/*
 * openAlbum puts three photos in DCIM/Camera and one in Pictures, then opens the camera detail on
 * the middle photo with DCIM/Camera as its album. The detail must list only the album's three
 * photos, newest first, and show the photo's formatted date in the title and its time in the
 * subtitle. It must follow a page turn and share the photo as a content uri with the file's bytes.
 * Two more tests open a photo by its uri alone and check that a screen closed mid-page-turn leaves
 * no task queued on the main looper.
 */
package app.gallery.viewers

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.gallery.data.GalleryTestHost.addImage
import app.gallery.data.GalleryTestHost.context
import app.gallery.data.GalleryTestHost.file
import app.gallery.data.GalleryTestHost.mediaStore
import app.gallery.data.GalleryTestHost.startRepository
import app.gallery.viewers.ViewerTestHost.detail
import app.gallery.viewers.ViewerTestHost.idle
import app.gallery.viewers.ViewerTestHost.openCameraDetail
import app.gallery.viewers.ViewerTestHost.tap
import app.gallery.viewers.ViewerTestHost.text
import app.select.PickerTestHost.grantStorage
import app.util4.DateFormatter
import com.fenvaro.photos.gallery.simple.ui.detail.camera.CameraSimpleDetailActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration
import screen.mirroring.screenmirroring.cast.R

/**
 * Jobs: the host opens one photo by its uri; the camera detail shows its date and time, pages
 * through the photo's album, and shares the photo shown.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraDetailTest {
    @After
    fun closeScreens() = ViewerTestHost.closeAll()

    /**
     * Three increasing dateTaken values. Because b lies between a and c, b.jpg sits in the middle
     * of the album with one page on each side.
     */
    private val a = 1_600_000_000_000L
    private val b = 1_650_000_000_000L
    private val c = 1_700_000_000_000L

    private fun openAlbum(): android.app.Activity {
        grantStorage()
        val store = mediaStore()
        addImage(store, "DCIM/Camera/a.jpg", a)
        val uri = addImage(store, "DCIM/Camera/b.jpg", b)
        addImage(store, "DCIM/Camera/c.jpg", c)
        // A later photo in another folder, which must not appear when the album is DCIM/Camera.
        addImage(store, "Pictures/other.jpg", 1_750_000_000_000L)
        startRepository()
        return openCameraDetail(uri, "DCIM/Camera").get()
    }

    @Test
    fun showsTheItemsDateAndPagesThroughItsAlbum() {
        val activity = openAlbum()
        val fragment = detail(activity as app.detail.BaseDetailActivity)

        assertEquals("b.jpg", fragment.currentItem!!.displayName)
        // The list runs from c to a, the reverse of dateTaken order, so the next index holds the
        // older photo.
        assertEquals(listOf("c.jpg", "b.jpg", "a.jpg"), fragment.items.map { it.displayName })
        assertEquals(DateFormatter.formatMediumDate(b), text(activity, R.id.tv_title))
        assertEquals(DateFormatter.formatTime(b), text(activity, R.id.tv_subtitle))

        // Moves one page past b.jpg, which in this order is a.jpg, so the title must then show a's
        // date.
        fragment.mViewPager.currentItem = fragment.currentIndex + 1
        idle()

        assertEquals("a.jpg", fragment.currentItem!!.displayName)
        assertEquals(DateFormatter.formatMediumDate(a), text(activity, R.id.tv_title))
    }

    @Test
    fun shareSendsAContentUriOfThePhoto() {
        val activity = openAlbum()
        detail(activity as app.detail.BaseDetailActivity)

        tap(activity, R.id.detail_bar_share)

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The share is wrapped in a chooser, so the SEND intent is read from the chooser's
        // EXTRA_INTENT.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/jpeg", send.type)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        // Reading through the content resolver proves that the shared uri resolves to the same
        // bytes as b.jpg on disk.
        val bytes = context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        assertArrayEquals(file("DCIM/Camera/b.jpg").readBytes(), bytes)
    }

    @Test
    fun opensAPhotoGivenByItsUriAlone() {
        grantStorage()
        val uri = addImage(mediaStore(), "DCIM/Camera/b.jpg", b)
        startRepository()

        // No album path is given, only the uri as the intent's data.
        val intent = Intent(context, CameraSimpleDetailActivity::class.java).setData(uri)
        val activity = ViewerTestHost.start(CameraSimpleDetailActivity::class.java, intent).get()

        assertEquals("b.jpg", detail(activity).currentItem!!.displayName)
    }

    @Test
    fun aScreenClosedWhileItsNextPageIsAwaitedStopsWaiting() {
        grantStorage()
        val store = mediaStore()
        addImage(store, "DCIM/Camera/a.jpg", a)
        val uri = addImage(store, "DCIM/Camera/b.jpg", b)
        startRepository()
        val controller = openCameraDetail(uri, "DCIM/Camera")
        val fragment = detail(controller.get())

        // The page turns as the user leaves, so its fragment is not resumed, and the screen closes.
        controller.pause()
        fragment.mViewPager.currentItem = fragment.currentIndex + 1
        ViewerTestHost.closeAll()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        // nextScheduledTaskTime is Duration.ZERO when the main looper has nothing scheduled, so
        // after two idle seconds no delayed task of the closed screen may remain.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).nextScheduledTaskTime)
    }
}
