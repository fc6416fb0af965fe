/*
 * Loads, caches and shows one AdMob app open ad. The cached ad and its load time are shared by the
 * members: loadAdUnit's success callback writes them, and show's dismiss and show-failure
 * callbacks clear the ad. canShow checks both load and show. It needs ads enabled when the context
 * has an Application, and a cached ad loaded less than four hours ago. load fetches only while
 * canShow is false, and show reports the ad's lifecycle to the SplashAdListener.
 */
package app.ads.appopen

import ads.rule.AbsAppOpenAdsRule
import android.app.Activity
import android.app.Application
import android.content.Context
import android.text.format.DateUtils
import android.util.Log
import android.view.ViewGroup
import app.listener.LoadCallback
import app.listener.ResultCallback
import app.listener.SplashAdListener
import java.util.Date
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

class AppOpenAdsRule : AbsAppOpenAdsRule() {
    private val TAG = AppOpenAdsRule::class.java.simpleName
    /**
     * Wall-clock milliseconds from Date().time, set only in onAdLoaded and 0 before the first
     * load; freshness is measured from it.
     */
    private var loadTime: Long = 0
    /**
     * The cached ad, non-null from a successful load until the ad is dismissed or fails to show.
     */
    private var appOpenAd: AppOpenAd? = null

    // Looks up the ad unit id stored under the given key id; empty without an Application context
    fun getAdUnitId(context: Context, source: Int, keyId: Int): String {
        return if (context.applicationContext is Application) {
            getAdsKey(context.applicationContext as Application, source, keyId)
        } else {
            ""
        }
    }
    /**
     * The three ad unit getters differ only in the key id they pass to getAdUnitId, and each
     * returns an empty string when applicationContext is not an Application.
     */
    override fun getHighQualityAdUnitId(context: Context, source: Int): String {
        return getAdUnitId(context, source, 8320)
    }
    override fun getLowQualityAdUnitId(context: Context, source: Int): String {
        return getAdUnitId(context, source, 8318)
    }
    override fun getCommonAdUnitId(context: Context, source: Int): String {
        return getAdUnitId(context, source, 8319)
    }
    override val tag: String get() = TAG
    fun isSupported(): Boolean = true
    /**
     * A new request starts only when canShow is false, so a fresh cached ad is never replaced.
     */
    override fun load(context: Context, source: Int, callback: ResultCallback?) {
        if (canShow(context).not()) {
            loadAd(context, source, callback)
        }
    }
    override fun loadAdUnit(context: Context, adUnitId: String, callback: LoadCallback<Unit>?, failedBlock: (String) -> Unit) {
        val request = AdRequest.Builder().build()
        AppOpenAd.load(
            context,
            adUnitId,
            request,
            1,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    super.onAdFailedToLoad(error)
                    // On failure only failedBlock runs with the error's string form, and appOpenAd
                    // and loadTime keep their earlier values.
                    failedBlock.invoke(error.toString())
                }
                override fun onAdLoaded(appOpenAd: AppOpenAd) {
                    super.onAdLoaded(appOpenAd)
                    if (isLogEnabled(context)) {
                        Log.d(tag, "App open ad loaded.")
                    }
                    setLoading(false)
                    // The load time is recorded in this callback, so canShow's four-hour window
                    // starts when the SDK delivers the ad, not when it was requested.
                    loadTime = Date().time
                    this@AppOpenAdsRule.appOpenAd = appOpenAd
                    callback?.onSuccess(Unit)
                }
            }
        )
    }
    override fun show(activity: Activity, container: ViewGroup?, listener: SplashAdListener?) {
        // Returns without showing when isReady() is true or canShow fails, for example when the ad
        // was loaded five hours earlier.
        if (isReady() || canShow(activity).not()) {
            return
        }
        val appOpen = appOpenAd
        if (appOpen != null) {
            // Marked loaded while on screen; both terminal callbacks below reset this with
            // setLoaded(false).
            setLoaded(true)
            appOpen.show(activity)
            val showFullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    // Dropping the ad makes the next canShow false, so the next load call fetches
                    // a new one; the show-failure path does the same.
                    appOpenAd = null
                    setLoaded(false)
                    listener?.onAdDismissed()
                }
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    super.onAdFailedToShowFullScreenContent(adError)
                    appOpenAd = null
                    setLoaded(false)
                    listener?.onError(adError.toString())
                }
                override fun onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent()
                    listener?.onAdShown()
                }
            }
            appOpen.fullScreenContentCallback = showFullScreenContentCallback
        }
    }
    override fun canShow(context: Context): Boolean {
        val appContext = context.applicationContext
        if (appContext is Application && isAdEnabled(appContext).not()) {
            return false
        }
        val hasAd = appOpenAd != null
        // With loadTime at 10:00, a check at 13:59 gives a gap of 14,340,000 ms, which is less
        // than 14,400,000, so it returns true. At exactly 14:00 the gap equals the limit and the
        // result is false.
        return hasAd && isFreshWithin(4)
    }
    /**
     * HOUR_IN_MILLIS is a Long, so hours * HOUR_IN_MILLIS is computed as Long and the comparison
     * is made in milliseconds.
     */
    fun isFreshWithin(hours: Int) = Date().time - loadTime < hours * DateUtils.HOUR_IN_MILLIS
    /**
     * This rule's key in AppOpenAdsProvider.holders.
     */
    open fun getRequestCode(): Int = 500
}
