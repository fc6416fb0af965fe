package viewmodel

import android.Manifest
import android.content.pm.PackageManager
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base3.BaseApplication
import app.base3.BaseViewModel
import com.fenvaro.cast.App

/**
 * The home screen's view of Wi-Fi Direct. A P2P connection to a peer is a screen mirror to it:
 * mirrorState() is 1 while one is up, with App.mirrorTarget naming the peer, and 0 otherwise.
 * castState() is 0 while a mirror holds the screen, so the home screen drops the DLNA cast it
 * shows, and 1 once the mirror is gone.
 */
class CastViewModel : BaseViewModel() {
    private val mirrorState = MutableLiveData<Int>()
    private val castState = MutableLiveData<Int>()
    private var p2pManager: WifiP2pManager? = null
    private var p2pChannel: WifiP2pManager.Channel? = null

    fun mirrorState(): LiveData<Int> = mirrorState

    fun castState(): LiveData<Int> = castState

    /**
     * A peer the system reports as connected is the mirror target.
     */
    fun updatePeers(peers: MutableCollection<WifiP2pDevice>) {
        val connected = peers.firstOrNull { it.status == WifiP2pDevice.CONNECTED } ?: return
        onMirroring(connected.deviceName)
    }

    /**
     * Asks the system whether a P2P group is formed; the group then names the peer: its owner,
     * or its first client when this device owns the group. Manager and channel are kept for
     * discoverPeers.
     */
    fun requestConnectionInfo(manager: WifiP2pManager?, channel: WifiP2pManager.Channel?) {
        p2pManager = manager
        p2pChannel = channel
        if (manager == null || channel == null) {
            return
        }
        manager.requestConnectionInfo(channel) { info ->
            if (info == null || !info.groupFormed) {
                onDisconnected()
                return@requestConnectionInfo
            }
            if (!canReadPeers()) {
                onMirroring(null)
                return@requestConnectionInfo
            }
            manager.requestGroupInfo(channel) { group ->
                val peer = if (group == null) null
                else if (group.isGroupOwner) group.clientList.firstOrNull() else group.owner
                onMirroring(peer?.deviceName)
            }
        }
    }

    fun onDisconnected() {
        App.mirrorTarget = null
        mirrorState.value = 0
        castState.value = 1
    }

    /**
     * Peers found are reported by the CastReceiver's peers broadcast.
     */
    fun discoverPeers() {
        val manager = p2pManager ?: return
        val channel = p2pChannel ?: return
        if (canReadPeers()) {
            manager.discoverPeers(channel, null)
        }
    }

    /**
     * Discovery and the group's peers need the location permission that the home screen asks for;
     * the system refuses them without it.
     */
    private fun canReadPeers(): Boolean {
        return ContextCompat.checkSelfPermission(BaseApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
    }

    private fun onMirroring(peerName: String?) {
        App.mirrorTarget = peerName ?: ""
        mirrorState.value = 1
        castState.value = 0
    }
}
