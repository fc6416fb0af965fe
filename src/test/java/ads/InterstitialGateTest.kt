/*
 * Each test counts how often the continuation passed to AdUtils.showAdThen runs. With an ad ready,
 * the count stays 0 until the main looper drains. With every key empty, or with ads switched off,
 * the continuation runs inside the call itself.
 */
package ads

import ads.rules.InterstitialAdsRules
import android.app.Activity
import android.os.Looper
import app.util3.AdUtils
import com.fenvaro.promotion.ads.helper.AdsHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A navigation behind AdUtils.showAdThen waits for the interstitial, or goes on at once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AdsTestApp::class)
class InterstitialGateTest {
    private val app = RuntimeEnvironment.getApplication() as AdsTestApp
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private var continued = 0

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theInterstitialShowsAndTheNavigationGoesOnWhenItIsDismissed() {
        AdUtils.showAdThen(activity) { continued++ }
        // Still 0: the continuation waits for the ad to be dismissed.
        assertEquals(0, continued)
        idle()
        assertEquals(1, continued)
    }

    @Test
    fun withNoAdReadyTheNavigationGoesOnAtOnce() {
        // An empty set gives every type an empty key, so the rules registered next have nothing to
        // load.
        app.units = emptySet()
        AdsHelper.getInstance(app).registerAdControllers(InterstitialAdsRules.create().create())
        idle()
        AdUtils.showAdThen(activity) { continued++ }
        assertEquals(1, continued)
    }

    @Test
    fun withAdsOffTheNavigationGoesOnAtOnceUntilTheyAreBackOn() {
        AdsHelper.getInstance(app).setAdsEnabled(false)
        AdUtils.showAdThen(activity) { continued++ }
        assertEquals(1, continued)
        AdsHelper.getInstance(app).setAdsEnabled(true)
        AdUtils.showAdThen(activity) { continued++ }
        // Still 1 right after the call: once ads are back on, the continuation waits for the ad
        // again and runs only when the looper drains, bringing the count to 2.
        assertEquals(1, continued)
        idle()
        assertEquals(2, continued)
    }
}
