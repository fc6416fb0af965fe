package network

import android.content.Context
import android.net.ConnectivityManager
import nettype.NetworkType

object NetworkUtils {

    /**
     * The type of the active network. Ethernet counts as WIFI, being a local network the TV can
     * share; any other connected type counts as CELLULAR.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getNetworkType(context: Context): NetworkType {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo
        if (info == null || !info.isConnected) {
            return NetworkType.NONE
        }
        return when (info.type) {
            ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_ETHERNET -> NetworkType.WIFI
            else -> NetworkType.CELLULAR
        }
    }
}
