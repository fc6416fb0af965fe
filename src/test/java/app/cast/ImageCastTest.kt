/*
 * Casts a 5,000-byte file from a temporary DCIM folder through ControllerImageViewModel to
 * RendererHost's renderer, then checks what the renderer received. The controller is pointed at
 * the device from host.find() before the view model is made. selectStatus then records 1 after the
 * cast and -1 after stopCasting. In between, the renderer's metadata must name an image item and
 * the title, and its content must equal the written bytes. Its transport state must reach PLAYING
 * and end at STOPPED.
 */
package app.cast

import app.cast.RendererHost.Companion.waitFor
import app.cast.controller.ControllerImageViewModel
import cast.CastManager
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.jupnp.support.model.TransportState
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The image controller's view model casts the picked photo to the renderer and stops it. */
@RunWith(RobolectricTestRunner::class)
class ImageCastTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val host = RendererHost()

    @After
    fun tearDown() = host.shutdown()

    @Test
    fun theSelectedImageIsCastThenStopped() {
        // Each byte is its index times 7, cut to a byte; index 40 gives 280, stored as 24. The
        // content check therefore compares a varied pattern, not a run of one value.
        val bytes = ByteArray(5_000) { (it * 7).toByte() }
        val photo = File(folder.newFolder("DCIM"), "beach day.jpg").apply { writeBytes(bytes) }
        CastManager.getInstance().controller.setDevice(host.find())
        val viewModel = ControllerImageViewModel()
        val status = ArrayList<Int>()
        viewModel.selectStatus.observeForever { status.add(it) }

        viewModel.startCasting(photo.path, "beach day")
        waitFor("image cast") { status.isNotEmpty() }
        assertEquals(listOf(1), status)
        assertTrue(host.renderer.metadata, host.renderer.metadata.contains("object.item.imageItem"))
        assertTrue(host.renderer.metadata.contains("beach day"))
        assertArrayEquals(bytes, host.renderer.content)
        waitFor("playing") { host.renderer.state == TransportState.PLAYING }

        viewModel.stopCasting()
        waitFor("stopped") { status.size == 2 }
        assertEquals(listOf(1, -1), status)
        assertEquals(TransportState.STOPPED, host.renderer.state)
    }
}
