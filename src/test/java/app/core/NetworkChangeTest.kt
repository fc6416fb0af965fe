/*
 * Registers an object whose methods carry @Monitor with NetworkMonitor, then simulates
 * connectivity changes through the shadow ConnectivityManager. change sets the active network info
 * and fires onAvailable or onLost on every registered network callback. It then idles the main
 * looper so delivery posted there finishes. The unfiltered method sees every type, and the one
 * filtered to WIFI sees only Wi-Fi. After unregister, a lost network adds nothing.
 */
package app.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import monitor.Monitor
import nettype.NetworkType
import observer.NetworkMonitor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class NetworkChangeTest {

    class Screen {
        val seen = ArrayList<NetworkType>()
        val seenWifiOnly = ArrayList<NetworkType>()

        @Monitor
        fun onNetworkChanged(type: NetworkType) {
            seen.add(type)
        }

        @Monitor(monitorFilter = [NetworkType.WIFI])
        fun onWifi(type: NetworkType) {
            seenWifiOnly.add(type)
        }
    }

    private val manager = RuntimeEnvironment.getApplication()
        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private fun change(info: NetworkInfo?, lost: Boolean = false) {
        shadowOf(manager).setActiveNetworkInfo(info)
        // Every change hands the callbacks the same Network, so the differing types the screen
        // sees come from the active NetworkInfo set on the line before.
        val network = ShadowNetwork.newInstance(7)
        shadowOf(manager).networkCallbacks.forEach { if (lost) it.onLost(network) else it.onAvailable(network) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Arguments are detailed state, legacy type, subtype 0, available true and state, all marking
     * the network connected.
     */
    private fun connected(type: Int) = ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED)

    @Test
    fun changesReachARegisteredScreenByTypeUntilItUnregisters() {
        val screen = Screen()
        NetworkMonitor.getInstance().register(screen)

        change(connected(ConnectivityManager.TYPE_WIFI))
        change(connected(ConnectivityManager.TYPE_MOBILE))
        assertEquals(listOf(NetworkType.WIFI, NetworkType.CELLULAR), screen.seen)
        assertEquals(listOf(NetworkType.WIFI), screen.seenWifiOnly)

        NetworkMonitor.getInstance().unregister(screen)
        change(null, lost = true)
        assertEquals(listOf(NetworkType.WIFI, NetworkType.CELLULAR), screen.seen)
    }
}
