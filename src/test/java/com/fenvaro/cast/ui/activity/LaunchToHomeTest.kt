package com.fenvaro.cast.ui.activity

import android.view.View
import android.widget.TextView
import app.ads.SplashAdRegistry
import app.ads.appopen.AppOpenAdsProvider
import app.cast.RendererHost
import com.fenvaro.cast.App
import com.fenvaro.cast.ui.activity.Screens.back
import com.fenvaro.cast.ui.activity.Screens.connectTv
import com.fenvaro.cast.ui.activity.Screens.idle
import com.fenvaro.cast.ui.activity.Screens.next
import com.fenvaro.cast.ui.activity.Screens.tap
import com.fenvaro.cast.ui.activity.Screens.texts
import com.fenvaro.cast.ui.activity.device.DeviceManagerActivity
import com.fenvaro.cast.ui.activity.main.MainActivity
import com.fenvaro.promotion.ads.helper.AdsHelper
import launch.BaseTabActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import screen.mirroring.screenmirroring.cast.R

/**
 * Jobs: the launcher opens the home screen, with the app-open ad shown once on the way; the home
 * screen shows the Wi-Fi and, once the user has connected the TV in the device manager, the TV.
 * This is also the README's start command: it prints the home screen's texts and saves its
 * picture as target/home.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LaunchToHomeTest {
    private lateinit var host: RendererHost

    @Before
    fun setUp() {
        Screens.onWifi()
        host = RendererHost()
    }

    @After
    fun tearDown() {
        App.clearConnectedDevice()
        host.shutdown()
    }

    @Test
    fun theLauncherOpensHomeWhereTheWifiAndTheConnectedTvShow() {
        // The app-open rule the App registered at start-up is out of reach: the same provider is
        // handed to AdsHelper again, as the App does, so the test can watch its rule.
        val app = RuntimeEnvironment.getApplication()
        val appOpenAds = AppOpenAdsProvider.createFactory().create() as SplashAdRegistry
        val appOpenAd = appOpenAds.holders.values.single()
        AdsHelper.getInstance(app).registerAdControllers(appOpenAds)
        idle()

        val launch = Robolectric.buildActivity(LaunchActivity::class.java).create().start()
        assertTrue("the app-open ad shows at launch", appOpenAd.isLoaded())
        launch.resume().visible()
        idle()
        assertFalse(appOpenAd.isLoaded())
        idle(BaseTabActivity.LAUNCH_DELAY_MS)
        assertTrue(launch.get().isFinishing)
        val home = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launch.get()).nextStartedActivity).create().start()
        assertFalse("no second app-open ad for the home screen", appOpenAd.isLoaded())
        home.resume().visible()
        launch.pause().stop().destroy()
        idle()
        assertEquals(Screens.WIFI, home.get().findViewById<TextView>(R.id.wifi_name_tv).text.toString())

        tap(home.get(), R.id.device_manager_layout)
        val devices = next(home.get(), DeviceManagerActivity::class.java)
        home.pause().stop()
        connectTv(devices)
        back(devices, home)
        assertEquals(home.get().getString(R.string.cast2_screen_projection_connect_sucess), ShadowToast.getTextOfLatestToast())
        assertTrue(home.get().findViewById<View>(R.id.cast_info_layout).isShown)
        assertEquals(RendererHost.NAME, home.get().findViewById<TextView>(R.id.cast_info_name_tv).text.toString())

        println(texts(home.get()).joinToString("\n"))
        println(Screens.screenshot(home.get(), "home"))
    }
}
