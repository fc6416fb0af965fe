/*
 * Robolectric tests of the preview's video player, each building at least one activity, capturing
 * the ShadowMediaPlayer created behind the player through a create listener and getting a
 * PlayerController from the application context. observeLifecycle ties the controller to a screen,
 * and the tests find the worker thread this starts by comparing the set of "gallery-media-player"
 * threads before and after. Playback runs through setDataSource, prepare and start, and waitUntil
 * polls for each outcome because the work happens on that worker. Assertions read the shadow's
 * volume, pending seek, raw position and state.
 */
package com.fenvaro.photos.gallery.simple.widget.video

import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.gallery.data.GalleryTestHost.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.util.DataSource
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Rules of the preview's video view.
 */
@RunWith(RobolectricTestRunner::class)
class GalleryVideoViewRulesTest {

    @Test
    fun setVolumeChangesTheVolumeAndLeavesThePosition() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var media: ShadowMediaPlayer? = null
        ShadowMediaPlayer.setCreateListener { _, shadow -> media = shadow }
        val uri = Uri.parse("content://media/external/video/media/1")
        // The media info gives the uri a 10,000 ms duration and no preparation delay, so prepare
        // on the shadow succeeds at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, uri), ShadowMediaPlayer.MediaInfo(10_000, 0))
        val player = PlayerController.obtain(activity.applicationContext)
        player.observeLifecycle(activity)
        val view = GalleryVideoView(activity)
        player.setDataSource(uri)
        player.prepare()
        player.start()
        waitUntil { player.isPlaying }
        // The muted start makes the later volume of 1f an observable change.
        assertEquals("a preview starts muted", 0f, media!!.leftVolume)

        view.setVolume(1f)

        // The volume is set on the player's worker thread.
        waitUntil { media!!.leftVolume == 1f }
        // A pending seek of -1 means the volume change queued no seek, so the position was left
        // alone.
        assertEquals(-1, media!!.pendingSeek)
    }

    /**
     * addMediaInfo is keyed on this uri, so each test must pass the same uri to setDataSource.
     */
    private val uri = Uri.parse("content://media/external/video/media/1")

    /**
     * The player's worker threads now running.
     */
    private fun workers() = Thread.getAllStackTraces().keys.filter { it.name == "gallery-media-player" }.toSet()

    @Test
    fun aSeekQueuedWhileAProgressUpdateArrivesIsKept() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var media: ShadowMediaPlayer? = null
        ShadowMediaPlayer.setCreateListener { _, shadow -> media = shadow }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, uri), ShadowMediaPlayer.MediaInfo(10_000, 0))
        val player = PlayerController.obtain(activity.applicationContext)
        val before = workers()
        player.observeLifecycle(activity)
        // The set difference leaves only the thread that observeLifecycle started; single() fails
        // if none or several appeared, and the cast exposes its looper.
        val worker = (workers() - before).single() as HandlerThread
        player.setDataSource(uri)
        player.prepare()
        player.start()
        waitUntil { player.isPlaying }

        // The worker fetches the next progress, then is busy (as with a slow source) while the
        // user drags the seek bar and the progress reaches the screen.
        val fetched = CountDownLatch(1)
        val busy = CountDownLatch(1)
        // The 500 ms delay falls due only when the shadow clock is advanced by the same amount on
        // the next line.
        Handler(worker.looper).postDelayed({ fetched.countDown(); busy.await() }, 500)
        ShadowSystemClock.advanceBy(Duration.ofMillis(500))
        assertTrue(fetched.await(5, TimeUnit.SECONDS))
        // Half of the 10,000 ms duration asks for a seek to 5,000 ms while the worker is still
        // blocked.
        player.seekToFraction(0.5f)
        shadowOf(Looper.getMainLooper()).idle()
        busy.countDown()

        // The loop polls for up to 3 s, idling the main looper so anything the worker posts there
        // is delivered.
        val end = System.currentTimeMillis() + 3000
        while (media!!.currentPositionRaw < 5_000 && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // A position below 5,000 would mean the seek was lost, and the 500 ms of slack allows for
        // playback after it.
        assertTrue(media!!.currentPositionRaw in 5_000..5_500)
    }

    @Test
    fun aScreenCreatedBeforeThePreviousOnesDestroyKeepsItsPlayer() {
        val first = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val second = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val media = ArrayList<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, shadow -> media.add(shadow) }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first.get(), uri), ShadowMediaPlayer.MediaInfo(10_000, 0))
        val player = PlayerController.obtain(first.get().applicationContext)
        val before = workers()
        player.observeLifecycle(first.get())
        // This is the first screen's worker, found before the second screen is observed.
        val firstWorker = (workers() - before).single()
        player.observeLifecycle(second.get())
        player.setDataSource(uri)
        player.prepare()
        waitUntil { player.isPlayable }

        // The first screen is destroyed only after the second has taken the player, and start must
        // still take effect.
        first.pause().stop().destroy()
        player.start()

        waitUntil(3000) { player.isPlaying }
        firstWorker.join(3000)
        assertFalse("the first screen's worker ends", firstWorker.isAlive)
        // media[0] is the first MediaPlayer created, so it must be released while playback
        // continues.
        assertEquals("the first screen's player is released", ShadowMediaPlayer.State.END, media[0].state)
        second.pause().stop().destroy()
    }

    @Test
    fun aScreensDestroyReleasesItsIdlePlayerAndEndsItsWorker() {
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        var media: ShadowMediaPlayer? = null
        ShadowMediaPlayer.setCreateListener { _, shadow -> media = shadow }
        val before = workers()
        // No data source is set, so this player stays idle until its screen is destroyed.
        PlayerController.obtain(screen.get().applicationContext).observeLifecycle(screen.get())
        val worker = (workers() - before).single()

        screen.pause().stop().destroy()

        // join waits at most 3,000 ms, so a worker still alive after that fails the check.
        worker.join(3000)
        assertFalse(worker.isAlive)
        assertEquals(ShadowMediaPlayer.State.END, media!!.state)
    }
}
