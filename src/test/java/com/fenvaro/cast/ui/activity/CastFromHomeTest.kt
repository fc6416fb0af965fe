/*
 * Runs whole user journeys from MainActivity to a DLNA renderer hosted by RendererHost. In each, a
 * media tile is tapped, permissions are granted, an item is picked and a TV is chosen or already
 * connected; then the renderer's URI, state, position and volume are polled to confirm the cast.
 * Screens helpers move between activities by taking each one's next started intent, and back
 * returns to home. App keeps the connected device, cast type, media and path in shared static
 * state, so tearDown resets them and shuts the renderer down, keeping one test's cast out of the
 * next.
 */
package com.fenvaro.cast.ui.activity

import android.content.pm.PackageManager
import android.view.MotionEvent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.cast.RendererHost
import app.cast.RendererHost.Companion.waitFor
import app.gallery.data.GalleryTestHost
import app.select.PickerTestHost
import com.fenvaro.cast.App
import com.fenvaro.cast.ui.activity.Screens.back
import com.fenvaro.cast.ui.activity.Screens.connectTv
import com.fenvaro.cast.ui.activity.Screens.idle
import com.fenvaro.cast.ui.activity.Screens.next
import com.fenvaro.cast.ui.activity.Screens.tap
import com.fenvaro.cast.ui.activity.controller.ControllerActivity
import com.fenvaro.cast.ui.activity.controller.ControllerImageActivity
import com.fenvaro.common.ui.activity.fileselection.FileSelectionActivity
import com.fenvaro.data.bean.MediaBean
import com.fenvaro.common.ui.activity.fileselection.PickerTestHost as FilePicker
import android.view.ViewGroup
import android.widget.TextView
import cast.CastManager
import com.fenvaro.cast.ui.activity.device.DeviceManagerActivity
import com.fenvaro.cast.ui.activity.main.MainActivity
import com.fenvaro.photos.gallery.simple.ui.select.CGallerySelectActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.jupnp.support.model.TransportState
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import screen.mirroring.screenmirroring.cast.R

/**
 * Jobs from the home screen to the TV (the stand-in renderer): cast a photo picked in the gallery,
 * a video and an audio file picked in the file picker, each through the device manager or the TV
 * already connected; the now-casting card and its stop button.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CastFromHomeTest {
    private lateinit var host: RendererHost
    private lateinit var home: ActivityController<MainActivity>

    @Before
    fun setUp() {
        Screens.onWifi()
        host = RendererHost()
        home = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
    }

    @After
    fun tearDown() {
        App.clearConnectedDevice()
        App.castType = -1
        App.currentMedia = null
        App.castPath = null
        host.shutdown()
    }

    /** The user taps a media tile and grants what it asks for, each a permission the app declares. */
    private fun tapAndGrant(tile: Int) {
        tap(home.get(), tile)
        val asked = shadowOf(home.get()).lastRequestedPermission
        val declared = home.get().packageManager.getPackageInfo(home.get().packageName, PackageManager.GET_PERMISSIONS)
        // Every permission the tile asks for must be declared in the manifest, because an
        // undeclared one could never be granted on a device.
        assertTrue(declared.requestedPermissions!!.toList().containsAll(asked.requestedPermissions.toList()))
        // The grant is both recorded on the application and reported to the activity's callback,
        // each entry PERMISSION_GRANTED, as happens after the user accepts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*asked.requestedPermissions)
        home.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        idle()
    }

    private fun waitCasting(name: String) = waitFor("$name on the TV") {
        // Matches the end of the URI with spaces encoded as %20 and requires PLAYING, so a
        // renderer that has only loaded the file does not count.
        host.renderer.uri?.endsWith("/" + name.replace(" ", "%20")) == true && host.renderer.state == TransportState.PLAYING
    }

    @Test
    fun aPhotoPickedInTheGalleryIsCastToTheChosenTvAndASwipeCastsTheNext() {
        val store = GalleryTestHost.mediaStore()
        GalleryTestHost.addImage(store, "DCIM/Camera/beach.jpg", 2_000_000L)
        GalleryTestHost.addImage(store, "DCIM/Camera/hills.jpg", 1_000_000L)
        GalleryTestHost.startRepository()

        tapAndGrant(R.id.picture_layout)
        val picker = next(home.get(), CGallerySelectActivity::class.java)
        val photos = PickerTestHost.gridItems(picker.get(), 2)
        PickerTestHost.tap(picker.get(), photos[0])
        // Going back from the picker hands the chosen photo to home, which then starts the device
        // manager.
        back(picker, home)

        val devices = next(home.get(), DeviceManagerActivity::class.java)
        // Home is paused and stopped, as it would be beneath the device manager, before the TV is
        // connected.
        home.pause().stop()
        connectTv(devices)
        val controller = next(devices.get(), ControllerImageActivity::class.java)
        waitCasting("beach.jpg")
        // The renderer must have fetched the actual file bytes, not just been given a URI.
        assertArrayEquals(GalleryTestHost.file("DCIM/Camera/beach.jpg").readBytes(), host.renderer.content)

        // The swipe settles, then the page casts its photo half a second later.
        controller.get().findViewById<ViewPager2>(R.id.image_list_vp).currentItem = 1
        idle(1500)
        waitCasting("hills.jpg")
    }

    /** In the file picker the user taps the file named [name]; the picker returns it to home. */
    private fun pick(name: String, titleId: Int) {
        val picker = next(home.get(), FileSelectionActivity::class.java)
        val list = picker.get().findViewById<ViewGroup>(R.id.empty_recycler_view)
        // The file list loads asynchronously, so the row is awaited before it is clicked; titleId
        // names the text view holding the file name, card_subtitle for video rows and
        // header_subtitle for audio rows.
        FilePicker.waitUntil { FilePicker.rows(list, titleId).contains(name) }
        FilePicker.row(list, name, titleId).performClick()
        back(picker, home)
    }

    @Test
    fun aVideoPickedInTheFilePickerPlaysOnTheChosenTvUnderTheRemote() {
        val store = FilePicker.mediaStore()
        FilePicker.addVideo(store, "Movies/trip.mp4", 600_000L, 2_000L)
        FilePicker.addVideo(store, "Movies/clip.mp4", 300_000L, 1_000L)

        tapAndGrant(R.id.video_layout)
        pick("trip.mp4", R.id.card_subtitle)
        val devices = next(home.get(), DeviceManagerActivity::class.java)
        home.pause().stop()
        connectTv(devices)
        val remote = next(devices.get(), ControllerActivity::class.java)
        waitCasting("trip.mp4")
        val pause = remote.get().findViewById<View>(R.id.switch_pause_iv)
        // Waiting for the pause icon makes sure the remote shows a playing state before the toggle
        // is tapped.
        waitFor("the pause button") { pause.isShown }

        // switch_layout toggles: the first tap pauses and brings up the play icon, and the second
        // resumes.
        tap(remote.get(), R.id.switch_layout)
        waitFor("paused") { host.renderer.state == TransportState.PAUSED_PLAYBACK }
        waitFor("the play button") { remote.get().findViewById<View>(R.id.switch_play_iv).isShown }
        tap(remote.get(), R.id.switch_layout)
        waitFor("playing again") { host.renderer.state == TransportState.PLAYING }

        tap(remote.get(), R.id.after_layout)
        // after_layout skips forward; the renderer's position must reach at least 10_000 ms.
        waitFor("skipped forward") { host.renderer.positionMillis >= 10_000 }
        val volume = host.renderer.volume
        tap(remote.get(), R.id.volume_loud_layout)
        // One tap on the louder button must raise the renderer's volume by exactly one step.
        waitFor("louder") { host.renderer.volume == volume + 1 }

        tap(remote.get(), R.id.next_layout)
        // Next must move from trip.mp4 to clip.mp4, the other video in the store, and the remote's
        // title must follow.
        waitCasting("clip.mp4")
        assertEquals("clip.mp4", remote.get().findViewById<TextView>(R.id.media_title_tv).text.toString())

        tap(remote.get(), R.id.stop_layout)
        // Stop finishes the remote, leaves the renderer STOPPED and resets App.castType to -1, the
        // same value tearDown restores.
        waitFor("stopped") { remote.get().isFinishing }
        assertEquals(TransportState.STOPPED, host.renderer.state)
        assertEquals(-1, App.castType)
    }

    @Test
    fun audioGoesStraightToTheConnectedTvAndTheHomeCardReopensAndStopsIt() {
        // The TV is set both in App and on the controller before the pick, so the remote opens
        // straight after it with no device manager in between.
        App.connectedDevice = host.find()
        CastManager.getInstance().controller.setDevice(App.connectedDevice)
        val store = FilePicker.mediaStore()
        FilePicker.addAudio(store, "Music/song.mp3", 200_000L, 1_000L, 7L, null)

        tapAndGrant(R.id.audio_layout)
        pick("song.mp3", R.id.header_subtitle)
        // The remote is started asynchronously after the pick, so its intent is awaited before
        // next takes it.
        waitFor("the remote opened") { shadowOf(home.get()).peekNextStartedActivity() != null }
        val remote = next(home.get(), ControllerActivity::class.java)
        home.pause().stop()
        waitCasting("song.mp3")
        // Back on the remote leaves it while the song keeps playing; home's card must then show
        // the media and device names.
        remote.get().onBackPressed()
        back(remote, home)

        val card = home.get().findViewById<View>(R.id.cast_media_info_layout)
        assertTrue(card.isShown)
        assertEquals("song.mp3", home.get().findViewById<TextView>(R.id.cast_media_name_tv).text.toString())
        assertEquals(RendererHost.NAME, home.get().findViewById<TextView>(R.id.cast_device_name_tv).text.toString())
        tap(home.get(), R.id.cast_media_info_layout)
        val reopened = next(home.get(), ControllerActivity::class.java)
        assertEquals("song.mp3", reopened.get().findViewById<TextView>(R.id.media_title_tv).text.toString())
        assertEquals(TransportState.PLAYING, host.renderer.state)
        reopened.get().onBackPressed()
        back(reopened, home)

        tap(home.get(), R.id.cast_stop_layout)
        // The card's stop button must stop the renderer and hide the card, after which use_layout
        // is shown.
        waitFor("stopped") { host.renderer.state == TransportState.STOPPED && !card.isShown }
        assertTrue(home.get().findViewById<View>(R.id.use_layout).isShown)
    }

    @Test
    fun aHeldRemoteButtonStopsRepeatingWhenTheTouchIsTakenAway() {
        // The remote is opened directly with a MediaBean, because only its touch handling is
        // checked here.
        val song = MediaBean("song.mp3", null, "/sdcard/Music/song.mp3", 200_000L, 1_000L, 0L, null, null)
        ControllerActivity.start(home.get(), song, false)
        val remote = next(home.get(), ControllerActivity::class.java)
        val louder = remote.get().findViewById<View>(R.id.volume_loud_layout)
        var clicks = 0
        // Replacing the click listener counts repeats without sending any real volume action.
        louder.setOnClickListener { clicks++ }
        // A held ACTION_DOWN with no ACTION_UP must keep firing clicks while the clock advances
        // one second.
        louder.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        idle(1_000)
        assertTrue(clicks > 0)

        // A scrolling parent takes the gesture over.
        louder.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 1f, 1f, 0))
        val held = clicks
        idle(1_000)
        // After ACTION_CANCEL, no further click may come in the next second.
        assertEquals(held, clicks)
    }
}
