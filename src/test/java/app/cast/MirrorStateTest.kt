/*
 * Wires CastReceiver to CastViewModel the way the home screen does, then plays two Wi-Fi P2P
 * connection broadcasts through Robolectric's shadow WifiP2pManager. The first broadcast carries a
 * formed group whose owner has a name. Its connection callback makes the view model request
 * connection info from the shadowed manager. mirrorState goes to 1, App.mirrorTarget takes the
 * owner's name and castState emits 0. The second broadcast carries a default WifiP2pInfo and ends
 * the mirror: mirrorState adds 0, the target is cleared and castState adds 1. Each broadcast is
 * followed by idling the main looper, so the receiver and posted updates run before the asserts.
 */
package app.cast

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pGroup
import android.net.wifi.p2p.WifiP2pInfo
import android.net.wifi.p2p.WifiP2pManager
import android.os.Looper
import com.fenvaro.cast.App
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import receiver.CastReceiver
import viewmodel.CastViewModel

/** Wi-Fi Direct on the home screen: a P2P connection is a mirror to its peer, until it drops. */
@RunWith(RobolectricTestRunner::class)
class MirrorStateTest {

    @Test
    fun aP2pConnectionMirrorsToThePeerAndADisconnectEndsIt() {
        val app = RuntimeEnvironment.getApplication()
        // The shadow application reports permissions as denied unless they are granted, so fine
        // location is granted up front.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = app.getSystemService(Context.WIFI_P2P_SERVICE) as WifiP2pManager
        val channel = manager.initialize(app, Looper.getMainLooper(), null)
        val viewModel = CastViewModel()
        val mirror = ArrayList<Int>()
        val cast = ArrayList<Int>()
        viewModel.mirrorState().observeForever { mirror.add(it) }
        viewModel.castState().observeForever { cast.add(it) }
        // The home screen hands the receiver's news to its view model this way.
        val receiver = CastReceiver(manager, channel, object : CastReceiver.Callback {
            override fun onWifiEnabledChanged(enabled: Boolean) {}
            override fun onPeersChanged(peers: MutableCollection<WifiP2pDevice>) = viewModel.updatePeers(peers)
            override fun onConnectionInfoAvailable(wifiP2pInfo: WifiP2pInfo) =
                viewModel.requestConnectionInfo(manager, channel)
            override fun onWifiP2pDisconnected() = viewModel.onDisconnected()
        })
        app.registerReceiver(receiver, CastReceiver.intentFilter())

        val tv = WifiP2pDevice().apply { deviceName = "Living room TV" }
        val group = WifiP2pGroup()
        // setOwner is not part of WifiP2pGroup's public API, so it is reached by reflection.
        WifiP2pGroup::class.java.getMethod("setOwner", WifiP2pDevice::class.java).invoke(group, tv)
        val info = WifiP2pInfo().apply { groupFormed = true }
        // The shadow manager answers connection-info and group-info requests on this channel with
        // these two objects.
        shadowOf(manager).setConnectionInfo(channel, info)
        shadowOf(manager).setGroupInfo(channel, group)
        app.sendBroadcast(Intent(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
            .putExtra(WifiP2pManager.EXTRA_WIFI_P2P_INFO, info))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(1), mirror)
        assertEquals("Living room TV", App.mirrorTarget)
        assertEquals(listOf(0), cast)

        app.sendBroadcast(Intent(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
            .putExtra(WifiP2pManager.EXTRA_WIFI_P2P_INFO, WifiP2pInfo()))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(1, 0), mirror)
        assertEquals(null, App.mirrorTarget)
        assertEquals(listOf(0, 1), cast)
        receiver.release()
    }
}
