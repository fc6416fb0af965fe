/*
 * Drives the cast engine end to end against a DLNA renderer running in the same process on
 * loopback. CastManager's search finds the renderer, launchLocalLink serves a temporary file over
 * HTTP, and the controller's UPnP actions are checked both through listener callbacks and through
 * the renderer's own recorded state. Callbacks land in one blocking queue that next() drains in
 * order, while waitFor polls for results that show up on other threads. CastManager is a
 * singleton, so tearDown shuts its core down, stops the renderer and clears the instance so each
 * test gets a fresh manager.
 */
package cast

import android.app.Application
import android.os.IBinder
import android.os.Looper
import control.CastController
import listener.PlayMediaListener
import listener.DeviceSearchListener
import listener.PauseListener
import listener.PlaybackListener
import listener.PositionListener
import listener.StopCompleteListener
import listener.SeekListener
import listener.TransportListener
import listener.VolumeChangeListener
import listener.VolumeListener
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.jupnp.model.meta.Device
import org.jupnp.support.model.TransportState
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import renderer.DlnaRenderer
import response.ActionResponse
import response.PositionResponse
import response.TransportInfoResponse
import response.VolumeResponse
import java.io.File
import java.net.ConnectException
import java.net.InetAddress
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The cast engine as the app drives it: CastManager finds a renderer, serves a file, controls it. */
@RunWith(RobolectricTestRunner::class)
class CastEngineTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val loopback = InetAddress.getByName("127.0.0.1")
    private lateinit var app: Application
    private lateinit var renderer: DlnaRenderer
    /**
     * A getter rather than a stored value, because tearDown nulls CastManager.instance; each
     * access goes through getInstance for the current test.
     */
    private val manager get() = CastManager.getInstance()
    private val controller: CastController get() = manager.controller

    /** Collects what the search reports. */
    private class Found : DeviceSearchListener {
        /**
         * Copy-on-write because onDeviceAdded may be called on another thread while the test
         * thread reads the list inside waitFor.
         */
        val added = CopyOnWriteArrayList<Device<*, *, *>>()
        override fun onDeviceAdded(device: Device<*, *, *>) { added.add(device) }
        override fun onDeviceRemoved(device: Device<*, *, *>) {}
        override fun onDeviceUpdated(device: Device<*, *, *>) {}
        override fun onSearchFinished() {}
        /**
         * Matches on the friendly name, so other devices seen on the network are ignored; it
         * returns null until the renderer has been added.
         */
        fun named(name: String) = added.firstOrNull { it.details.friendlyName == name }
    }

    /** Every callback of the controller, in the order they came. */
    private val events = LinkedBlockingQueue<String>()
    /**
     * One object implements every listener the controller takes, so any action can be given the
     * same recorder. Each callback appends one tagged string, followed by the error code, volume,
     * position or transport state where there is one, so a test compares a single string.
     */
    private val recorder = object : PlayMediaListener, PlaybackListener, PauseListener, StopCompleteListener, SeekListener,
        VolumeListener, VolumeChangeListener, PositionListener, TransportListener {
        override fun onPlayCompleted(r: ActionResponse?) { events.add("completed") }
        override fun onNextFailed(r: ActionResponse?) { events.add("nextFailed " + r!!.result.error.code) }
        override fun onPlaySuccess(r: ActionResponse?) { events.add("play") }
        override fun onPlayFailed(r: ActionResponse?) { events.add("playFailed") }
        override fun onResumeSuccess(r: ActionResponse?) { events.add("resume") }
        override fun onResumeFailed(r: ActionResponse?) { events.add("resumeFailed") }
        override fun onPauseSuccess(r: ActionResponse?) { events.add("pause") }
        override fun onPauseFailed(r: ActionResponse?) { events.add("pauseFailed " + r!!.result.error.code) }
        override fun onStopSuccess(r: ActionResponse?) { events.add("stop") }
        override fun onStopFailed(r: ActionResponse?) { events.add("stopFailed " + r!!.result.error.code) }
        override fun onSeekSuccess(r: ActionResponse?) { events.add("seek") }
        override fun onSeekFailed(r: ActionResponse?) { events.add("seekFailed") }
        override fun onVolumeSet(r: VolumeResponse?) { events.add("volumeSet " + r!!.result) }
        override fun onVolumeChanged(r: VolumeResponse) { events.add("volume " + r.result) }
        override fun onPositionChanged(r: PositionResponse?) { events.add("position " + r!!.result.position) }
        override fun onPositionFailed(r: PositionResponse?) { events.add("positionFailed") }
        override fun onTransportStateChanged(r: TransportInfoResponse) { events.add("state " + r.result.state) }
        override fun onTransportInfoFailed(r: TransportInfoResponse?) { events.add("stateFailed") }
    }

    /**
     * Blocks for up to 15 seconds for the next callback; if none arrives, the test fails with "no
     * callback" instead of getting null.
     */
    private fun next(): String = events.poll(15, TimeUnit.SECONDS) ?: throw AssertionError("no callback")

    /**
     * Polls every 20 ms for up to 15 seconds; used where a result appears in shared state rather
     * than as a callback.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what")
            Thread.sleep(20)
        }
    }

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // The app bound the UPnP service at start-up; TestApp created it on loopback, as Android
        // would, and the Wi-Fi connection reports loopback, so the media server stays on it too.
        renderer = DlnaRenderer(loopback, "Stand-in TV")
        // Runs the tasks that start-up posted to the main looper before a test uses the manager.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() {
        // The manager's core stops first, then the renderer; the singleton is cleared last so the
        // next test's getInstance builds a new manager.
        manager.shutdownCore()
        renderer.shutdown()
        CastManager.instance = null
    }

    private fun findRenderer(): Device<*, *, *> {
        val found = Found()
        manager.addListener(found)
        manager.search(null, 1)
        // Search results arrive asynchronously, so the test polls for the named device instead of
        // expecting it at once.
        waitFor("renderer found") { found.named("Stand-in TV") != null }
        return found.named("Stand-in TV")!!
    }

    /** Serves a file through launchLocalLink, as the controllers do, and returns its URL. */
    private fun serve(file: File): String {
        // launchLocalLink reports through a callback; this queue turns that into a blocking wait,
        // and a failure yields the string "failed", which then fails the caller's URL checks.
        val links = LinkedBlockingQueue<String>()
        manager.launchLocalLink(file.path, object : CastManager.LaunchCallback {
            override fun onLaunchSucceeded(link: String) { links.add(link) }
            override fun onLaunchFailed(msg: String) { links.add("failed") }
        })
        // The !! fails only when no callback came within 15 seconds.
        return links.poll(15, TimeUnit.SECONDS)!!
    }

    @Test
    fun searchReportsTheRendererAndHandsKnownDevicesToALaterListener() {
        val device = findRenderer()
        assertEquals("MediaRenderer", device.type.type)
        // This listener is added after the search has finished and no new search is started, so it
        // must be handed the already known devices at once.
        val later = Found()
        manager.addListener(later)
        assertNotNull(later.named("Stand-in TV"))
    }

    @Test
    fun castLocalFileThenControlPlayback() {
        // The byte values change with position (index 9 gives 279, which wraps to 23), so a
        // truncated or shifted download would fail assertArrayEquals.
        val bytes = ByteArray(40_000) { (it * 31).toByte() }
        val file = File(folder.newFolder("Movies"), "holiday clip.mp4").apply { writeBytes(bytes) }
        controller.setDevice(findRenderer())

        val url = serve(file)
        // The space in the file name must come back percent-encoded as %20, and the host must be
        // loopback, where the renderer can reach it.
        assertTrue(url, url.startsWith("http://127.0.0.1:") && url.endsWith("/holiday%20clip.mp4"))
        controller.playMedia(2, url, "holiday clip", 65_000L, recorder)
        // "completed" comes once the renderer has the URI; the content check then shows the
        // renderer fetched the whole file from the media server.
        assertEquals("completed", next())
        assertEquals(url, renderer.uri)
        assertArrayEquals(bytes, renderer.content)
        controller.play(recorder)
        assertEquals("play", next())
        assertEquals(TransportState.PLAYING, renderer.state)

        controller.pause(recorder)
        assertEquals("pause", next())
        controller.getTransportInfo(recorder)
        assertEquals("state PAUSED_PLAYBACK", next())
        // Play after a pause is reported through onResumeSuccess, so the tag is "resume", not
        // "play".
        controller.play(recorder)
        assertEquals("resume", next())
        controller.getTransportInfo(recorder)
        assertEquals("state PLAYING", next())

        controller.seek(65_000, recorder)
        assertEquals("seek", next())
        controller.getPosition(recorder)
        // The seek to 65_000 ms is 1 min 5 s, and the position is read back as an hh:mm:ss string;
        // only the prefix 00:01:0 is checked, so playback moving on a few seconds still passes.
        assertTrue(next().startsWith("position 00:01:0"))

        controller.getVolume(recorder)
        val volume = next().removePrefix("volume ").toInt()
        // The volume is raised by one and then set back, which checks that setVolume reports the
        // value asked for and that the renderer stores it as a Long, and leaves the renderer as it
        // was.
        controller.setVolume(volume + 1, recorder)
        assertEquals("volumeSet ${volume + 1}", next())
        assertEquals(volume + 1L, renderer.volume)
        controller.setVolume(volume, recorder)
        assertEquals("volumeSet $volume", next())
        controller.getVolume(recorder)
        assertEquals("volume $volume", next())

        controller.stop(recorder)
        assertEquals("stop", next())
        assertEquals(TransportState.STOPPED, renderer.state)
        // Shutting the core down must also close the media server: a new connection to the served
        // URL has to be refused with ConnectException, and any other outcome fails the test.
        manager.shutdownCore()
        try {
            URL(url).readBytes()
            throw AssertionError("media server still serving")
        } catch (expected: ConnectException) {
        }
    }

    @Test
    fun eachCastTypeGivesItsItemClass() {
        val file = File(folder.root, "a.bin").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        controller.setDevice(findRenderer())
        val url = serve(file)
        // Each cast type number maps to a UPnP item class written into the metadata: 1 to image, 2
        // to video, 3 to audio.
        for ((type, itemClass) in listOf(1 to "imageItem", 2 to "videoItem", 3 to "audioItem")) {
            controller.playMedia(type, url, "a", null, recorder)
            assertEquals("completed", next())
            assertTrue(renderer.metadata, renderer.metadata.contains("<upnp:class>object.item.$itemClass</upnp:class>"))
        }
    }

    @Test
    fun actionsOnARendererThatHasGoneReportFailure() {
        controller.setDevice(findRenderer())
        // The renderer goes away after the controller already holds it, so each action reaches a
        // device that no longer answers and must report through its failure callback, with an
        // error code for pause and stop.
        renderer.shutdown()
        controller.pause(recorder)
        assertTrue(next().startsWith("pauseFailed "))
        controller.stop(recorder)
        assertTrue(next().startsWith("stopFailed "))
        controller.getPosition(recorder)
        assertEquals("positionFailed", next())
    }

    @Test
    fun aServiceConnectedAgainAfterADisconnectStillFindsTheRenderer() {
        // The binder is saved so the same one can be handed back after the simulated disconnect.
        val binder = manager.serviceBinder as IBinder
        manager.serviceConnection.onServiceDisconnected(null)
        manager.serviceConnection.onServiceConnected(null, binder)
        // findRenderer runs a new search, which succeeds only if the manager works again with the
        // binder it got on reconnect.
        assertEquals("MediaRenderer", findRenderer().type.type)
    }

    @Test
    fun aDisconnectDuringASearchLeavesNoTimeoutBehindToFail() {
        val crashes = CopyOnWriteArrayList<Throwable>()
        val before = Thread.getDefaultUncaughtExceptionHandler()
        // A timeout left behind by the search would throw on a background thread; the default
        // handler catches it so it can be asserted, and the old handler is restored in finally so
        // other tests are unaffected.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
        try {
            manager.search(null, 1)
            manager.serviceConnection.onServiceDisconnected(null)
            // The pause gives any timeout the search set up time to fire before crashes is
            // checked.
            Thread.sleep(1_500)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }
}
