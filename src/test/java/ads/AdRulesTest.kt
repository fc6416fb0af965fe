/*
 * Runs under Robolectric with AdsTestApp, whose units and adsOn fields decide which ad types get
 * an empty key and whether ads are on. The shared helper receives freshly built interstitial rules
 * through register, and the main looper is drained so that queued work runs before any assertion.
 * The events list records the interstitial callbacks and the native outcomes in the order they
 * arrive.
 */
package ads

import ads.rules.InterstitialAdsRules
import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import app.ads.InterstitialAdRegistry
import app.ads.data.Task
import app.listener.InterstitialListener
import app.listener.NativeAdListener
import com.fenvaro.promotion.ads.helper.AdsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Branches of the interstitial, banner and native rules as the ads helper runs them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AdsTestApp::class)
class AdRulesTest {
    private val app = RuntimeEnvironment.getApplication() as AdsTestApp
    private val helper = AdsHelper.getInstance(app)
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val events = mutableListOf<String>()
    private val listener = object : InterstitialListener {
        override fun onAdShown() { events.add("shown") }
        override fun onAdClosed() { events.add("closed") }
    }

    /**
     * The looper is drained after registering so that work the registration posted has run before
     * a test reads the holders.
     */
    private fun register(): InterstitialAdRegistry {
        val registry = InterstitialAdsRules.create().create() as InterstitialAdRegistry
        helper.registerAdControllers(registry)
        shadowOf(Looper.getMainLooper()).idle()
        return registry
    }

    @Test
    fun interstitialLoadsFromTheLowUnitWhenTheHigherAreEmptyAndReloadsAfterClosing() {
        // Only ad type 5318 gets a non-empty key; every other type's key is empty.
        app.units = setOf(5318)
        val common = register().holders.getValue(100)
        assertTrue(common.isAdReady())
        assertTrue(helper.showInterstitialAd(activity, "", listener))
        shadowOf(Looper.getMainLooper()).idle()
        // One idle is expected to run both the show and the close callback, in that order.
        assertEquals(listOf("shown", "closed"), events)
        // Ready again after closing, so a new ad was loaded once the first one was used.
        assertTrue(common.isAdReady())
    }

    @Test
    fun anAppWithAdsDisabledGetsNoInterstitialAndNoBanner() {
        // Switched off before register, so the rules are built with ads already off.
        app.adsOn = false
        register()
        assertFalse(helper.showInterstitialAd(activity, "", listener))
        val container = FrameLayout(activity)
        helper.loadBanner(activity, container)
        shadowOf(Looper.getMainLooper()).idle()
        // No child view means no banner was added.
        assertEquals(0, container.childCount)
    }

    @Test
    fun aNativeAdReachesItsRowOrTheRowHearsWhyNot() {
        val native = object : NativeAdListener {
            override fun onAdLoaded(ad: Task) {
                val row = FrameLayout(activity)
                helper.showNativeAd(ad, row)
                events.add("loaded into ${row.childCount} view")
            }
            override fun onAdFailed(message: String) { events.add(message) }
        }
        // The first call runs with units null, so every key is non-empty; the second runs after
        // units is emptied, so its key is empty.
        helper.loadNativeAd(activity, 1, "", 0, native)
        app.units = emptySet()
        helper.loadNativeAd(activity, 1, "", 0, native)
        shadowOf(Looper.getMainLooper()).idle()
        // The second call's failure comes first because it is reported inside the call, while the
        // first call's load is delivered only when the looper drains.
        assertEquals(listOf("AdUnitId is empty", "loaded into 1 view"), events)
    }
}
