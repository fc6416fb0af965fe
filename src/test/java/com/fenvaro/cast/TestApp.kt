package com.fenvaro.cast

import android.content.ComponentName
import android.content.Context
import android.net.wifi.WifiManager
import com.fenvaro.cling_cast.service.ClingUpnpService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.TestLifecycleApplication
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowWifiInfo
import java.lang.reflect.Method
import java.net.InetAddress

/**
 * The application under Robolectric, which takes "Test" + the manifest's application class.
 * When App binds the UPnP service at start-up, Android creates it; Robolectric only hands out a
 * binder it was given. So the service is created here first, on loopback (the Wi-Fi address
 * Robolectric reports), and destroyed after the test.
 */
open class TestApp : App(), TestLifecycleApplication {
    private var upnpService: ServiceController<ClingUpnpService>? = null

    override fun onCreate() {
        val wifiInfo = ShadowWifiInfo.newInstance()
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("127.0.0.1"))
        shadowOf(getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(wifiInfo)
        val service = Robolectric.buildService(ClingUpnpService::class.java).create()
        upnpService = service
        shadowOf(this).setComponentNameAndServiceForBindService(
            ComponentName(this, ClingUpnpService::class.java), service.get().onBind(null))
        super.onCreate()
    }

    override fun beforeTest(method: Method) {}

    override fun prepareTest(test: Any) {}

    override fun afterTest(method: Method) {
        upnpService?.destroy()
    }
}
