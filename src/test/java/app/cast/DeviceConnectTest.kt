/*
 * Drives ConnectDeviceListener against the DLNA renderer that RendererHost runs on loopback, and
 * records every value its three LiveData streams emit. setUp attaches the observers, calls
 * initData and searches through CastManager. It then polls with waitFor until the renderer's
 * friendly name shows up in the available list, so each test starts with the renderer found. A
 * connect to a live renderer yields connectState 0 then 1 and sets App.connectedDevice. If the
 * renderer was shut down first, the connect yields 0 then -1 and leaves no device. tearDown clears
 * the connected device and shuts the host down.
 */
package app.cast

import app.cast.RendererHost.Companion.waitFor
import cast.CastManager
import com.fenvaro.cast.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.jupnp.model.meta.Device
import org.robolectric.RobolectricTestRunner
import viewmodel.ConnectDeviceListener

/** The device manager's view model: renderers found, a connection made, one that fails. */
@RunWith(RobolectricTestRunner::class)
class DeviceConnectTest {
    private lateinit var host: RendererHost
    private val viewModel = ConnectDeviceListener()
    private val available = ArrayList<Device<*, *, *>>()
    private val more = ArrayList<Device<*, *, *>>()
    private val states = ArrayList<Int>()

    @Before
    fun setUp() {
        host = RendererHost()
        viewModel.availableDevices.observeForever { available.add(it) }
        viewModel.moreDevices.observeForever { more.add(it) }
        viewModel.connectState.observeForever { states.add(it) }
        viewModel.initData()
        CastManager.getInstance().search(null, 5)
        waitFor("renderer listed") { available.any { it.details.friendlyName == RendererHost.NAME } }
    }

    @After
    fun tearDown() {
        App.clearConnectedDevice()
        host.shutdown()
    }

    @Test
    fun aFoundRendererIsAvailableAndConnects() {
        val tv = available.first { it.details.friendlyName == RendererHost.NAME }
        assertEquals(emptyList<Device<*, *, *>>(), more.filter { it.details.friendlyName == RendererHost.NAME })

        viewModel.connect(tv)
        // waitFor idles the main looper between checks, so values posted there reach the list. Two
        // entries are the connecting state and the outcome.
        waitFor("connected") { states.size == 2 }
        assertEquals(listOf(0, 1), states)
        assertSame(tv, App.connectedDevice)
    }

    @Test
    fun aRendererThatDoesNotAnswerTimesOut() {
        val tv = available.first { it.details.friendlyName == RendererHost.NAME }
        // Only the renderer is shut down, so the device stays in the available list while nothing
        // answers the connect.
        host.renderer.shutdown()

        viewModel.connect(tv)
        waitFor("connect failed") { states.size == 2 }
        assertEquals(listOf(0, -1), states)
        assertNull(App.connectedDevice)
    }
}
