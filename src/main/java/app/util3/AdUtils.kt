/*
 * Wraps the ads helper, which it gets from the application instance, to load and show banners and
 * to run an action after an interstitial.
 */
package app.util3

import android.app.Activity
import android.view.ViewGroup
import app.base3.BaseApplication
import app.listener.InterstitialListener
import com.fenvaro.promotion.ads.helper.AdsHelper

object AdUtils {

@JvmStatic
fun showBannerAd(viewGroup: ViewGroup) {
    AdsHelper.getInstance(BaseApplication.getInstance()).showBanner(viewGroup)
}

@JvmStatic
fun loadBannerAd(viewGroup: ViewGroup) {
    AdsHelper.getInstance(BaseApplication.getInstance()).loadBanner(viewGroup.context, viewGroup)
}

@JvmStatic
fun showAdThen(activity: Activity, listener: () -> Unit) {
    val shown = AdsHelper.getInstance(BaseApplication.getInstance()).showInterstitialAd(activity, "", object : InterstitialListener {
        override fun onAdShown() {}
        override fun onAdClosed() {
            listener()
        }
    })
    // If no interstitial was shown, the action runs at once; otherwise it waits for onAdClosed, so
    // the caller continues in both cases.
    if (!shown) {
        listener()
    }
}
}
