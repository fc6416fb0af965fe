package app.gallery.viewers

import android.graphics.SurfaceTexture
import android.view.KeyEvent
import android.widget.SeekBar
import app.gallery.data.GalleryTestHost.addImage
import app.gallery.data.GalleryTestHost.addVideo
import app.gallery.data.GalleryTestHost.context
import app.gallery.data.GalleryTestHost.mediaStore
import app.gallery.data.GalleryTestHost.startRepository
import app.gallery.data.GalleryTestHost.waitUntil
import app.gallery.viewers.ViewerTestHost.detail
import app.gallery.viewers.ViewerTestHost.idle
import app.gallery.viewers.ViewerTestHost.openCameraDetail
import app.gallery.viewers.ViewerTestHost.tap
import app.prefs.AppPreferences
import app.select.PickerTestHost.grantStorage
import com.fenvaro.photos.gallery.simple.widget.video.GalleryVideoView
import com.fenvaro.photos.gallery.simple.widget.video.PlayerController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import screen.mirroring.screenmirroring.cast.R

/**
 * Job: a video in the camera detail plays on its own, and the user pauses and resumes it, turns
 * its sound on and seeks with the progress bar.
 *
 * Robolectric draws no frames: the video page's TextureView never gets a surface and nothing
 * decodes. The test hands the page the surface the compositor would, and ShadowMediaPlayer plays
 * the decoder (a 10 s clip); what reaches the player through GalleryVideoView and PlayerController
 * is checked on it. Frames on screen and sound out of the speaker are not checked.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VideoDetailTest {
    @After
    fun closeScreens() = ViewerTestHost.closeAll()

    @Test
    fun videoPlaysPausesUnmutesAndSeeks() {
        grantStorage()
        val store = mediaStore()
        val uri = addVideo(store, "DCIM/Camera/clip.mp4", 1_650_000_000_000L)
        var media: ShadowMediaPlayer? = null
        ShadowMediaPlayer.setCreateListener { _, shadow -> media = shadow }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri), ShadowMediaPlayer.MediaInfo(10_000, 0))
        startRepository()
        val activity = openCameraDetail(uri, "DCIM/Camera").get()
        val page = detail(activity).findCurrentPage()!!
        val video = page.requireView().findViewById<GalleryVideoView>(R.id.videoView)
        val player = PlayerController.obtain(context)

        video.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 16, 9)
        waitUntil { player.isPlaying }
        assertTrue(activity.findViewById<android.view.View>(R.id.simple_detail_play_btn).isSelected)
        assertEquals(ShadowMediaPlayer.State.STARTED, media!!.state)

        tap(activity, R.id.simple_detail_play_btn)
        waitUntil { media!!.state == ShadowMediaPlayer.State.PAUSED }
        assertFalse(player.isPlaying)
        tap(activity, R.id.simple_detail_play_btn)
        waitUntil { media!!.state == ShadowMediaPlayer.State.STARTED }

        assertEquals("a preview starts muted", 0f, media!!.leftVolume)
        tap(activity, R.id.cgallery_detail_video_mute)
        // The volume is set on the player's worker thread.
        waitUntil { media!!.leftVolume == 1f }
        assertFalse(AppPreferences.getInstance(context).isVideoPlayMute)

        val seekBar = activity.findViewById<SeekBar>(R.id.video_progress)
        repeat(50) { seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)) }
        assertEquals(50, seekBar.progress)
        // The player's worker seeks while the clock (nearly) stands still, so the position is
        // about where the bar sent it.
        val end = System.currentTimeMillis() + 5000
        while (media!!.currentPositionRaw < 5_000 && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
        assertTrue(media!!.currentPositionRaw in 5_000..5_500)
    }

    @Test
    fun pagingFromAPhotoToAVideoShowsItsProgressBar() {
        grantStorage()
        val store = mediaStore()
        addVideo(store, "DCIM/Camera/clip.mp4", 1_600_000_000_000L)
        val uri = addImage(store, "DCIM/Camera/a.jpg", 1_650_000_000_000L)
        startRepository()
        val activity = openCameraDetail(uri, "DCIM/Camera").get()
        val fragment = detail(activity)

        fragment.mViewPager.currentItem = fragment.currentIndex + 1
        idle()

        assertEquals("clip.mp4", fragment.currentItem!!.displayName)
        assertTrue(activity.findViewById<android.view.View>(R.id.video_progress_layout).isShown)
    }
}
