/*
 * Loads a banner through AdUtils.loadBannerAd into a container set as the activity's content, then
 * drains the main looper. The first child must then be an AdView, and the helper's removeBanner
 * must empty the container again.
 */
package ads

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import app.util3.AdUtils
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A screen's banner container receives the banner the banner rule loads, and gives it up. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AdsTestApp::class)
class BannerAdTest {

    @Test
    fun theContainerReceivesTheBannerOfTheFirstUnitAndLosesItOnRemoval() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity)
        activity.setContentView(container)
        AdUtils.loadBannerAd(container)
        shadowOf(Looper.getMainLooper()).idle()
        val banner = container.getChildAt(0) as AdView
        // AdsTestApp's units is null here, so type 1 gets the token "key1", and the banner is
        // expected to use it.
        assertEquals("key1", banner.adUnitId)
        AdsHelper.getInstance(RuntimeEnvironment.getApplication()).removeBanner(container)
        assertEquals(0, container.childCount)
    }
}
