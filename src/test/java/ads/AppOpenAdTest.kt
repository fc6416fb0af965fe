package ads

import android.app.Activity
import android.os.Looper
import app.ads.SplashAdRegistry
import app.ads.appopen.AppOpenAdsProvider
import com.fenvaro.promotion.ads.helper.AdsHelper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The app-open ad shows when the app comes to the front: once at launch, not for the next screen.
 * The rule reports an ad on screen as loaded.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AdsTestApp::class)
class AppOpenAdTest {
    private val app = RuntimeEnvironment.getApplication() as AdsTestApp
    private val helper = AdsHelper.getInstance(app)
    private val registry = AppOpenAdsProvider.createFactory().create() as SplashAdRegistry
    private val rule = registry.holders.values.single()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun launchShowsTheAppOpenAdOnceAndTheNextScreenNone() {
        helper.registerAdControllers(registry)
        idle()
        assertTrue(rule.canShow(app))
        val launch = Robolectric.buildActivity(Activity::class.java).create().start()
        assertTrue(rule.isLoaded())
        idle()
        assertFalse(rule.isLoaded())
        // The shown ad is gone; a fresh one is loaded for the next time the app comes to the front.
        assertTrue(rule.canShow(app))
        Robolectric.buildActivity(Activity::class.java).create().start()
        assertFalse(rule.isLoaded())
        launch.stop()
    }
}
