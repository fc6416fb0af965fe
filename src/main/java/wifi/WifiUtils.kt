package wifi

import android.content.Context
import android.net.wifi.WifiManager

object WifiUtils {

    /**
     * The SSID of the connected Wi-Fi network without its quotes; Android gives "<unknown ssid>"
     * when the app may not read it.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getWifiName(context: Context): CharSequence {
        val manager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val ssid = manager.connectionInfo?.ssid ?: return ""
        return ssid.removeSurrounding("\"")
    }
}
