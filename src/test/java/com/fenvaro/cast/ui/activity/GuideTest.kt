/*
 * Walks the how-to guide from the home screen and from the device manager. On the guide, the first
 * tab's button opens the system cast settings and the second tab's opens the device manager. Help
 * opens the supported-devices page, whose banner is removed when the page is destroyed, and back
 * finishes the guide. The second test opens the guide from the device manager's help menu on its
 * second tab and checks that Back brings the existing single-task home forward.
 */
package com.fenvaro.cast.ui.activity

import android.content.pm.ActivityInfo
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.fenvaro.cast.ui.activity.Screens.idle
import com.fenvaro.cast.ui.activity.Screens.next
import com.fenvaro.cast.ui.activity.Screens.tap
import com.fenvaro.cast.ui.activity.Screens.texts
import com.fenvaro.cast.ui.activity.device.DeviceManagerActivity
import com.fenvaro.cast.ui.activity.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import screen.mirroring.screenmirroring.cast.R

/**
 * Jobs: the how-to guide's two tabs and their buttons, its supported-devices page; the device
 * manager's help and Back.
 */
@RunWith(RobolectricTestRunner::class)
class GuideTest {

    @Test
    fun theGuidesTabsOpenTheCastSettingsAndTheDeviceManagerAndItsHelpTheSupportedDevices() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        tap(home.get(), R.id.use_layout)
        val guide = next(home.get(), UseCastActivity::class.java).get()
        assertTrue(texts(guide).containsAll(listOf(guide.getString(R.string.cast2_mirror_boot), guide.getString(R.string.cast2_screen_guide))))

        tap(guide, R.id.mirror_boot_bt)
        assertEquals(Settings.ACTION_CAST_SETTINGS, shadowOf(guide).nextStartedActivity.action)

        guide.findViewById<ViewPager2>(R.id.view_pager).currentItem = 1
        // The pager is switched to the second tab and the clock advanced so that tab's button is
        // on screen before it is tapped.
        idle(500)
        tap(guide, R.id.screen_guide_bt)
        next(guide, DeviceManagerActivity::class.java)

        tap(guide, R.id.use_help_layout)
        val supportScreen = next(guide, SupportDeviceActivity::class.java)
        val support = supportScreen.get()
        assertTrue(texts(support).contains(support.getString(R.string.cast2_support_miracast)))
        // Its banner shows, and goes with the page.
        val banner = support.findViewById<ViewGroup>(R.id.google_bottom_ad_fl)
        assertEquals(1, banner.childCount)
        supportScreen.pause().stop().destroy()
        // Destroying the page must empty the banner container, so the banner view does not outlive
        // the activity.
        assertEquals(0, banner.childCount)

        tap(guide, R.id.back_layout)
        assertTrue(guide.isFinishing)
    }

    @Test
    fun theDeviceManagersHelpOpensTheCastTabAndItsBackWithoutATvBringsTheOpenHomeBack() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        tap(home, R.id.device_manager_layout)
        val devices = next(home, DeviceManagerActivity::class.java).get()
        // The page puts its banner in its container.
        assertEquals(1, devices.findViewById<ViewGroup>(R.id.google_bottom_ad_fl).childCount)
        shadowOf(devices).clickMenuItem(R.id.menu_help)
        idle()
        val guide = next(devices, UseCastActivity::class.java).get()
        // When opened from the device manager, the guide must start on index 1, the second tab.
        assertEquals(1, guide.findViewById<ViewPager2>(R.id.view_pager).currentItem)

        devices.onBackPressed()
        // The home screen that opened the manager comes to the front: no second one is stacked.
        val started = shadowOf(devices).peekNextStartedActivity()
        // The started intent targets the existing home component; because home's launch mode is
        // singleTask, that instance comes forward instead of a new one being created.
        assertEquals(home.componentName, started.component)
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, home.packageManager.getActivityInfo(home.componentName, 0).launchMode)
        assertTrue(devices.isFinishing)
    }
}
