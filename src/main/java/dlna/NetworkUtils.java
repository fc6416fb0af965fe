package dlna;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.util.Locale;

import nettype.NetworkType;

public class NetworkUtils {

    /** The IPv4 address of the Wi-Fi connection, e.g. "192.168.1.20" ("0.0.0.0" without one). */
    public static String getLocalIpAddress(Application application) {
        WifiManager wifiManager = (WifiManager) application.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifiManager.getConnectionInfo().getIpAddress();
        return String.format(Locale.US, "%d.%d.%d.%d", ip & 0xff, (ip >> 8) & 0xff, (ip >> 16) & 0xff, (ip >> 24) & 0xff);
    }

    /**
     * The type of the active network. Ethernet counts as WIFI, being a local network the TV can
     * share; any other connected type counts as CELLULAR.
     */
    @SuppressWarnings("deprecation")
    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.NONE;
        }
        int type = info.getType();
        if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET) {
            return NetworkType.WIFI;
        }
        return NetworkType.CELLULAR;
    }
}
