package ads.rule

import android.app.Activity
import android.content.Context
import app.listener.InterstitialListener
import app.listener.LoadCallback

/// Interstitial Ad Rule & Supporter
interface InterstitialAdHolder: AdsRule {
    /**
     * In InterstitialAdsRule this is true once a high-quality chain starts, cleared when a unit
     * loads or the low step fails.
     */
    fun isLoading(): Boolean
    fun isAdReady(): Boolean

    fun loadAd(context: Context, source: Int, listener: LoadCallback<Unit>?)
    fun showAd(activity: Activity, placementName: String, listener: InterstitialListener?): Boolean
}
