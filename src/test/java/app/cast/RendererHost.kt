package app.cast

import android.os.Looper
import cast.CastManager
import listener.DeviceSearchListener
import org.jupnp.model.meta.Device
import org.robolectric.Shadows.shadowOf
import renderer.DlnaRenderer
import java.net.InetAddress

/**
 * The stand-in TV on loopback, for tests that cast through the engine the app bound at start-up.
 * Waits idle the main looper, where the view models deliver what they hear.
 */
class RendererHost {
    val renderer = DlnaRenderer(InetAddress.getByName("127.0.0.1"), NAME)

    init {
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Searches as the device manager does and gives the stand-in TV once found. */
    fun find(): Device<*, *, *> {
        var found: Device<*, *, *>? = null
        val listener = object : DeviceSearchListener {
            override fun onDeviceAdded(device: Device<*, *, *>) {
                if (device.details.friendlyName == NAME) found = device
            }
            override fun onDeviceRemoved(device: Device<*, *, *>) {}
            override fun onDeviceUpdated(device: Device<*, *, *>) {}
            override fun onSearchFinished() {}
        }
        CastManager.getInstance().addListener(listener)
        CastManager.getInstance().search(null, 5)
        waitFor("renderer found") { found != null }
        CastManager.getInstance().removeListener(listener)
        return found!!
    }

    fun shutdown() {
        CastManager.getInstance().shutdownCore()
        renderer.shutdown()
        CastManager.instance = null
    }

    companion object {
        const val NAME = "Stand-in TV"

        fun waitFor(what: String, condition: () -> Boolean) {
            val end = System.currentTimeMillis() + 15_000
            while (true) {
                shadowOf(Looper.getMainLooper()).idle()
                if (condition()) return
                if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what")
                Thread.sleep(20)
            }
        }
    }
}
