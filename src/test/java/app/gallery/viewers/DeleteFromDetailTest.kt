/*
 * Runs under AdsTestApp with one app-open ad registered, then opens the camera detail on b.jpg and
 * walks through a delete: the app's confirm dialog first, then a consent request whose clip data
 * holds only b's uri. Across leaving for consent and coming back, the ad reports it can show, yet
 * it is not loaded on return. After the RESULT_OK answer, the detail falls back to a.jpg and the
 * file is gone from disk and from the index. A later leave and return then finds the ad loaded.
 */
package app.gallery.viewers

import ads.AdsTestApp
import android.view.View
import app.ads.SplashAdRegistry
import app.ads.appopen.AppOpenAdsProvider
import app.detail.BaseDetailActivity
import app.gallery.data.GalleryTestHost.addImage
import app.gallery.data.GalleryTestHost.allNames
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
import app.select.PickerTestHost.grantStorage
import com.fenvaro.promotion.ads.helper.AdsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import screen.mirroring.screenmirroring.cast.R
import android.app.Activity

/**
 * Job: deleting the photo shown asks the user, then the system for consent, and removes the
 * photo. While the system's consent screen is up the ads stay off, so coming back from it shows
 * no app-open ad; once it answers, they are on again.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AdsTestApp::class)
class DeleteFromDetailTest {
    @After
    fun closeScreens() = ViewerTestHost.closeAll()


    @Test
    fun deleteAsksThenRemovesThePhotoWithAdsOffWhileTheSystemAsks() {
        val app = RuntimeEnvironment.getApplication()
        // The registry must hold exactly one ad holder, because single() fails otherwise.
        val registry = AppOpenAdsProvider.createFactory().create() as SplashAdRegistry
        val appOpenAd = registry.holders.values.single()
        AdsHelper.getInstance(app).registerAdControllers(registry)
        grantStorage()
        val store = mediaStore()
        addImage(store, "DCIM/Camera/a.jpg", 1_600_000_000_000L)
        val b = addImage(store, "DCIM/Camera/b.jpg", 1_650_000_000_000L)
        val repository = startRepository()
        val controller = openCameraDetail(b, "DCIM/Camera")
        val activity = controller.get()
        val fragment = detail(activity)

        tap(activity, R.id.detail_bar_delete)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // Clicks confirm inside the dialog's own view. After idling, the dialog must be closed and
        // a consent request must exist.
        dialogView().findViewById<View>(R.id.dialog_confirm).performClick()
        idle()
        assertFalse(dialog.isShowing)
        val (request, requestCode) = consentRequest(activity)
        // Every uri in the request's clip data is compared with b, so any extra uri fails the test
        // as well.
        assertEquals(listOf(b), (0 until request.clipData!!.itemCount).map { request.clipData!!.getItemAt(it).uri })

        leave(controller)
        assertTrue(appOpenAd.canShow(activity))
        store.allow(request)
        comeBack(controller)
        // Checked after coming back but before the answer is delivered, while the consent request
        // is still open.
        assertFalse("no app-open ad on the way back from the consent screen", appOpenAd.isLoaded())
        answer(controller, requestCode, Activity.RESULT_OK)

        // Waits until the detail holds one item. a.jpg is then the only photo left, so it must be
        // the current one.
        waitUntil { fragment.items.size == 1 }
        assertEquals("a.jpg", fragment.currentItem!!.displayName)
        assertFalse(file("DCIM/Camera/b.jpg").exists())
        assertEquals(listOf("a.jpg"), allNames(repository))
        // A second leave and return, now after consent was answered, to see the ad loaded again.
        leave(controller)
        comeBack(controller)
        assertTrue("ads are on again", appOpenAd.isLoaded())
    }
}
