/*
 * Drives CastPlaybackViewModel against the renderer that a RendererHost provides, through the cast
 * engine's controller. Each test starts from setUp, which writes two clips into a temporary Movies
 * folder and makes them the video list. It then points the controller at the host's device and has
 * the first clip playing before the test begins. Statics such as MediaSelection.videoList,
 * App.castType and App.currentIndex are shared across the process, so tearDown resets the ones
 * setUp changed and shuts the host down. The messages list gathers everything messageLive emits,
 * for the tests that check reports.
 */
package app.cast

import android.app.ActivityManager
import android.content.ComponentName
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.cast.RendererHost.Companion.waitFor
import app.cast.controller.CastPlaybackViewModel
import app.selector.MediaSelection
import cast.CastManager
import com.fenvaro.cast.App
import com.fenvaro.data.bean.MediaBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.jupnp.support.model.TransportState
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The video/audio controller's view model driving the stand-in TV through the cast engine. */
@RunWith(RobolectricTestRunner::class)
class CastPlaybackTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val host = RendererHost()
    private val store = ViewModelStore()
    private lateinit var viewModel: CastPlaybackViewModel
    private lateinit var clips: List<MediaBean>
    private val messages = ArrayList<String>()

    @Before
    fun setUp() {
        val movies = folder.newFolder("Movies")
        clips = listOf("first", "second").map { name ->
            val file = File(movies, "$name.mp4").apply { writeBytes(ByteArray(2_000) { it.toByte() }) }
            MediaBean(name, null, file.path, 600_000L, file.length(), 0L, null, null)
        }
        MediaSelection.videoList = clips
        App.castType = 2
        CastManager.getInstance().controller.setDevice(host.find())
        viewModel = ViewModelProvider(store, ViewModelProvider.NewInstanceFactory())[CastPlaybackViewModel::class.java]
        // observeForever needs no lifecycle owner, so every message is collected for the whole
        // test.
        viewModel.messageLive.observeForever { messages.add(it) }
        viewModel.startObserving()
        viewModel.setMedia(clips[0], true)
        waitPlaying("first")
    }

    @After
    fun tearDown() {
        // Clearing the store calls onCleared on the view model, ending its work before the next
        // test.
        store.clear()
        MediaSelection.videoList = emptyList()
        App.castType = -1
        host.shutdown()
    }

    /** Waits until the TV plays the clip, served anew (each cast starts its own media server). */
    private fun waitPlaying(name: String) {
        // The URI is compared with the one seen before, so replaying the same clip counts only
        // once it has been served again.
        val before = host.renderer.uri
        waitFor("$name playing") {
            host.renderer.uri != before && host.renderer.uri.endsWith("/$name.mp4") &&
                host.renderer.state == TransportState.PLAYING
        }
    }

    @Test
    fun nextAndPreviousStepThroughTheListAndReplayTheItemAtEitherEnd() {
        assertEquals(0, App.currentIndex)
        // At index 0, stepping back replays the first clip and leaves the index at 0.
        viewModel.playPrevious()
        waitPlaying("first")
        assertEquals(0, App.currentIndex)

        viewModel.playNext()
        waitPlaying("second")
        assertEquals(1, App.currentIndex)
        // At the last index, stepping forward replays the second clip, so the index stays 1.
        viewModel.playNext()
        waitPlaying("second")
        assertEquals(1, App.currentIndex)

        viewModel.playPrevious()
        waitPlaying("first")
        assertEquals(clips[0], App.currentMedia)
    }

    @Test
    fun seekVolumeStepsAndAFailedStop() {
        val positions = ArrayList<Long>()
        viewModel.positionLive.observeForever { positions.add(it) }
        viewModel.seekTo(300_000)
        // Positions are polled, so any report at or past 300,000 proves the seek took effect.
        waitFor("position after the seek") { positions.any { it >= 300_000 } }

        // The volume steps from what the TV reported when the media was set.
        val volume = host.renderer.volume
        viewModel.increaseVolume()
        // One call must move the renderer's volume by exactly one step.
        waitFor("louder") { host.renderer.volume == volume + 1 }
        viewModel.decreaseVolume()
        waitFor("back down") { host.renderer.volume == volume }

        // The renderer is shut down first, so the stop has to fail and report an error message
        // instead of STOP_SUCCESS.
        host.renderer.shutdown()
        viewModel.stopCast()
        waitFor("stop failed") { messages.any { it.startsWith("errorCode -> ") } }
        assertTrue(messages.toString(), messages.none { it == "STOP_SUCCESS" })
    }

    /** Lets [ms] pass in real time, delivering what the view model posts meanwhile. */
    private fun pass(ms: Long) {
        val end = System.currentTimeMillis() + ms
        // Sleeping in 20ms slices and draining the looper between them lets posted work run while
        // real time passes.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun playingIsReportedWithoutQueryingTheTvOverAndOver() {
        // The once-a-second poll waits while seeking; the play's own reports then come to an end.
        viewModel.seeking = true
        // The first 500ms let the reports of the initial play drain; then they are cleared.
        pass(500)
        messages.clear()
        // A 1,000ms window spans one poll period, so a PLAY_SUCCESS here would mean the TV was
        // being queried again.
        pass(1_000)
        assertTrue(messages.toString(), messages.none { it == "PLAY_SUCCESS" })
    }

    @Test
    fun withTheCastServiceRunningAPlayWithoutANamedDeviceIsHandedToIt() {
        val app = RuntimeEnvironment.getApplication()
        // A foreground service in the app's own package is what ServiceChecker.isRunning looks
        // for.
        val service = ActivityManager.RunningServiceInfo().apply {
            foreground = true
            this.service = ComponentName(app, "service.CastNotificationService")
        }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(service))
        // With no connected device, the play cannot name a device, so it goes to the service.
        App.clearConnectedDevice()

        viewModel.playCurrent()
        // The last broadcast is the hand-off; it must carry the first clip's path in its media
        // extra.
        val handOff = shadowOf(app).broadcastIntents.last()
        assertEquals("notification.START_SERVER", handOff.action)
        assertEquals(clips[0].path, handOff.getParcelableExtra<MediaBean>("media")!!.path)
    }
}
