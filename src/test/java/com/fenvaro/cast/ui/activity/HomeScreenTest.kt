package com.fenvaro.cast.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.wifi.p2p.WifiP2pManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import app.ui.dialog.GuideDialog
import app.ui.dialog.PermissionDialog
import app.util.ThemeUtils
import com.fenvaro.cast.App
import com.fenvaro.cast.ui.activity.Screens.idle
import com.fenvaro.cast.ui.activity.Screens.tap
import com.fenvaro.cast.ui.activity.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowWifiP2pManager
import screen.mirroring.screenmirroring.cast.R

/**
 * Job: screen mirroring from the home screen asks for location (and for location to be on), shows
 * the guide, and opens the system's cast settings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowP2pDiscovery::class])
class HomeScreenTest {

    @Test
    fun screenMirroringAsksForLocationThenOpensTheSystemCastSettings() {
        Screens.onWifi()
        // A first mirroring: the guide has not been dismissed yet (the preferences outlive a test).
        ThemeUtils.setShowGuide(true)
        val app = RuntimeEnvironment.getApplication()
        val location = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()

        tap(home.get(), R.id.screen_mirroring_layout)
        val asked = shadowOf(home.get()).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), asked.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        home.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle()
        assertEquals(Screens.WIFI, home.get().findViewById<TextView>(R.id.wifi_name_tv).text.toString())

        // Location is off: the dialog's OK opens the location settings.
        val ask = home.get().supportFragmentManager.fragments.filterIsInstance<PermissionDialog>().single()
        assertEquals(home.get().getString(R.string.cast2_open_location), ask.messageText.text.toString())
        ask.okText.performClick()
        idle()
        val locationSettings = shadowOf(home.get()).nextStartedActivityForResult
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, locationSettings.intent.action)
        shadowOf(home.get()).clearNextStartedActivities()

        // The user turns location on and comes back; the answer is not taken for a picked photo.
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        home.pause()
        shadowOf(home.get()).receiveResult(locationSettings.intent, Activity.RESULT_OK, Intent())
        home.resume()
        idle()
        assertEquals(-1, App.castType)
        assertNull(shadowOf(home.get()).nextStartedActivity)

        tap(home.get(), R.id.screen_mirroring_layout)
        val guide = home.get().supportFragmentManager.fragments.filterIsInstance<GuideDialog>().single()
        guide.dialogView!!.findViewById<View>(R.id.guide_bt).performClick()
        // The dialog is gone before the interstitial closes, as the user looks at a real ad first.
        home.get().supportFragmentManager.executePendingTransactions()
        assertFalse(guide.isAdded)
        idle()
        assertEquals(false, ThemeUtils.isShowGuide())
        assertEquals(Settings.ACTION_CAST_SETTINGS, shadowOf(home.get()).nextStartedActivity.action)
    }

    @Test
    fun aClosedHomeScreenNoLongerFollowsTheNetwork() {
        Screens.onWifi()
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        val wifiName = home.get().findViewById<TextView>(R.id.wifi_name_tv)
        val shown = wifiName.text.toString()
        home.pause().stop().destroy()

        // The Wi-Fi drops after the user has left the screen.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setActiveNetworkInfo(null)
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(ShadowNetwork.newInstance(1)) }
        idle()
        assertEquals(shown, wifiName.text.toString())
    }
}

/**
 * Robolectric's Wi-Fi Direct service gives its channels no context, so its own peer discovery
 * fails; here a discovery starts and finds no one, as with no TV nearby.
 */
@Implements(WifiP2pManager::class)
class ShadowP2pDiscovery : ShadowWifiP2pManager() {
    @Implementation
    fun discoverPeers(channel: WifiP2pManager.Channel, listener: WifiP2pManager.ActionListener?) {
        listener?.onSuccess()
    }
}
