/*
 * Turns each of the three actions in intentFilter into one Callback call. The Wi-Fi state and the
 * peer list come straight from the intent extras. A formed P2P group needs a second, asynchronous
 * requestConnectionInfo on the held manager and channel. release clears all three fields, after
 * which every branch reaches no one.
 */
package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pDeviceList
import android.net.wifi.p2p.WifiP2pInfo
import android.net.wifi.p2p.WifiP2pManager

/**
 * Hands the system's Wi-Fi and Wi-Fi Direct broadcasts to its Callback: Wi-Fi turned on or off,
 * the P2P peers changed, a P2P connection came up (its info read through the manager) or went.
 */
class CastReceiver(
    private var manager: WifiP2pManager?,
    private var channel: WifiP2pManager.Channel?,
    private var callback: Callback?
) : BroadcastReceiver() {

    interface Callback {
        fun onWifiEnabledChanged(enabled: Boolean)

        fun onPeersChanged(peers: MutableCollection<WifiP2pDevice>)

        fun onConnectionInfoAvailable(wifiP2pInfo: WifiP2pInfo)

        fun onWifiP2pDisconnected()
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            WifiManager.WIFI_STATE_CHANGED_ACTION -> {
                // A missing extra defaults to UNKNOWN; every state other than WIFI_STATE_ENABLED,
                // enabling and disabling included, is reported as false.
                val state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN)
                callback?.onWifiEnabledChanged(state == WifiManager.WIFI_STATE_ENABLED)
            }

            WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION -> {
                val peers = intent.getParcelableExtra<WifiP2pDeviceList>(WifiP2pManager.EXTRA_P2P_DEVICE_LIST)
                // Copied into a new list for the callback; a missing extra gives an empty list.
                callback?.onPeersChanged(ArrayList(peers?.deviceList ?: emptyList()))
            }

            WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION -> {
                val info = intent.getParcelableExtra<WifiP2pInfo>(WifiP2pManager.EXTRA_WIFI_P2P_INFO)
                // Local copies, so the null checks and the call use the same values even if
                // release runs in between.
                val manager = manager
                val channel = channel
                // A missing info, or a connection whose group is not formed, counts as a
                // disconnect.
                if (info == null || !info.groupFormed) {
                    callback?.onWifiP2pDisconnected()
                } else if (manager != null && channel != null) {
                    // The callback field is read again when the answer arrives, so an answer that
                    // comes after release reaches no one.
                    manager.requestConnectionInfo(channel) { current ->
                        callback?.onConnectionInfoAvailable(current)
                    }
                }
            }
        }
    }

    /**
     * Drops the manager, channel and callback; broadcasts after this reach no one.
     */
    fun release() {
        manager = null
        channel = null
        callback = null
    }

    companion object {
        @JvmStatic
        fun intentFilter(): IntentFilter {
            // The receiver only hears the actions that are registered with this filter.
            val filter = IntentFilter()
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
            filter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION)
            filter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
            return filter
        }
    }
}
