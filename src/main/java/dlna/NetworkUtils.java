package dlna;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;

import java.util.Locale;

public class NetworkUtils {

    /** The IPv4 address of the Wi-Fi connection, e.g. "192.168.1.20" ("0.0.0.0" without one). */
    public static String getLocalIpAddress(Application application) {
        WifiManager wifiManager = (WifiManager) application.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifiManager.getConnectionInfo().getIpAddress();
        return String.format(Locale.US, "%d.%d.%d.%d", ip & 0xff, (ip >> 8) & 0xff, (ip >> 16) & 0xff, (ip >> 24) & 0xff);
    }
}
