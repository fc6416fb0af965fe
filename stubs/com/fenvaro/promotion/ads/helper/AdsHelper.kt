// Stand-in for the maker's ads helper (com.fenvaro.promotion.ads.helper.AdsHelper). It shows ads
// through the project's own rules, which the Application hands over at start-up
// (registerAdControllers): an interstitial through the interstitial rule of its placement, the
// app-open ad when the app comes to the foreground (the launch included). Banners and native ads go
// through the project's abstract banner and native rules, made concrete here on the Google Mobile
// Ads stand-in. Unit ids come from the Application's table (AdsAppConfig.getAdsKey) only.
package com.fenvaro.promotion.ads.helper

import ads.rule.AbsBannerAdsRule
import ads.rule.AppOpenAdRule
import ads.rule.InterstitialAdHolder
import ads.rule.NativeAdsRule
import adview.AdViewHolder
import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.ads.AdController
import app.ads.InterstitialAdRegistry
import app.ads.SplashAdRegistry
import app.ads.data.Task
import app.listener.BannerListener
import app.listener.InterstitialListener
import app.listener.NativeAdListener
import app.listener.SplashAdListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

class AdsHelper private constructor(private val appContext: Context) {

    private var interstitialAds: InterstitialAdRegistry? = null
    private var appOpenAds: SplashAdRegistry? = null
    private val bannerRule = BannerRule()
    private val nativeRule = NativeRule()
    private var adsEnabled = true
    /** Set when the user leaves for a system screen: the app-open ad is not shown on return. */
    private var skipNextAppOpenAd = false
    private var startedActivities = 0
    private var watchingActivities = false

    /**
     * Called once by the Application at start-up with its ad registries (the interstitial rules and
     * the app-open ad provider). Starts loading their ads.
     */
    fun registerAdControllers(vararg controllers: AdController) {
        for (controller in controllers) {
            when (controller) {
                is InterstitialAdRegistry -> interstitialAds = controller
                is SplashAdRegistry -> appOpenAds = controller
            }
        }
        interstitialAds?.holders?.values?.forEach { loadInterstitialAd(it) }
        appOpenRule()?.load(appContext, SOURCE, null)
        val application = appContext as? Application
        if (application != null && !watchingActivities) {
            watchingActivities = true
            application.registerActivityLifecycleCallbacks(activityWatcher)
        }
    }

    /** Loads a banner for the container through the banner rule; it goes in once loaded. */
    fun loadBanner(context: Context, container: ViewGroup) {
        removeBanner(container)
        bannerRule.loadAd(context, SOURCE, container, "", 0, 0, 0, null)
    }

    /** Puts the container's banner in it, if one was loaded for it and ads are on. */
    fun showBanner(container: ViewGroup) {
        val adView = bannerRule.bannerViews[container]?.compute() as? View ?: return
        if (!adsEnabled || adView.parent === container) return
        bannerRule.addBannerToViewGroup(container, adView, Color.TRANSPARENT, 0, 0)
    }

    /** Takes the container's banner out and destroys it. */
    fun removeBanner(container: ViewGroup) {
        bannerRule.removeAd(container)
    }

    /**
     * Shows the interstitial of the placement's rule and returns true; false when ads are off or
     * its ad is not loaded yet (a load is then started). A placement names its rule by request
     * code; any other placement, "" included, uses the first rule registered.
     */
    fun showInterstitialAd(activity: Activity, placement: String, listener: InterstitialListener?): Boolean {
        val rules = interstitialAds?.holders ?: return false
        val rule = rules[placement.toIntOrNull()] ?: rules.values.firstOrNull() ?: return false
        if (!adsEnabled || !rule.isAdReady()) {
            loadInterstitialAd(rule)
            return false
        }
        return rule.showAd(activity, placement, object : InterstitialListener {
            override fun onAdShown() {
                listener?.onAdShown()
            }

            override fun onAdClosed() {
                listener?.onAdClosed()
                loadInterstitialAd(rule)
            }
        })
    }

    /** While false, no ad is shown (the interstitial, the app-open ad, banners, native ads). */
    fun setAdsEnabled(enabled: Boolean) {
        adsEnabled = enabled
    }

    fun skipNextAppOpenAd() {
        skipNextAppOpenAd = true
    }

    /** Loads a native ad through the native rule and hands it to the listener as a Task. */
    fun loadNativeAd(context: Context, source: Int, scenario: String, position: Int, listener: NativeAdListener?) {
        if (!adsEnabled) {
            listener?.onAdFailed("Ads are off")
            return
        }
        nativeRule.loadAd(context, source, position, scenario, 0, listener)
    }

    /** Puts a loaded native ad's view into the container, beside what it already holds. */
    fun showNativeAd(ad: Task, container: ViewGroup) {
        if (adsEnabled && !nativeRule.isAdAttached(ad, container)) {
            nativeRule.attach(ad, container)
        }
    }

    private fun loadInterstitialAd(rule: InterstitialAdHolder) {
        if (!rule.isAdReady() && !rule.isLoading()) {
            rule.loadAd(appContext, SOURCE, null)
        }
    }

    private fun appOpenRule(): AppOpenAdRule? = appOpenAds?.holders?.values?.firstOrNull()

    /** When the app comes to the foreground, shows the app-open ad if the rule holds one it may show. */
    private fun showAppOpenAd(activity: Activity) {
        val rule = appOpenRule() ?: return
        if (skipNextAppOpenAd || !adsEnabled || !rule.canShow(activity)) {
            skipNextAppOpenAd = false
            rule.load(appContext, SOURCE, null)
            return
        }
        rule.show(activity, null, object : SplashAdListener {
            override fun onAdShown() {}

            override fun onAdDismissed() {
                rule.load(appContext, SOURCE, null)
            }

            override fun onError(message: String) {
                rule.load(appContext, SOURCE, null)
            }
        })
    }

    private val activityWatcher = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityStarted(activity: Activity) {
            startedActivities++
            if (startedActivities == 1) showAppOpenAd(activity)
        }

        override fun onActivityStopped(activity: Activity) {
            startedActivities--
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    /** A Google banner per container; its unit ids are the Application's, under this stand-in's keys. */
    private inner class BannerRule : AbsBannerAdsRule() {
        override fun loadAd(context: Context, source: Int, container: ViewGroup, scenario: String, layoutId: Int, position: Int, mediaType: Int, listener: BannerListener?) {
            val application = context.applicationContext as? Application
            if (application != null && !isAdEnabled(application)) return
            addedGroups.add(container)
            val adView = AdView(context)
            adView.adSize = AdSize.BANNER
            loadHighBanner(context, source, container, adView, Color.TRANSPARENT, 0, 0, listener)
        }

        override fun removeAd(container: ViewGroup) {
            addedGroups.remove(container)
            bannerViews.remove(container)?.run()
            container.removeAllViews()
        }

        override fun getHighQualityAdUnitAndView(context: Context, adView: View, type: Int) = unitAndView(context, adView, type, BANNER_KEYS[0])
        override fun getCommonAdUnitAndView(context: Context, adView: View, type: Int) = unitAndView(context, adView, type, BANNER_KEYS[1])
        override fun getLowQualityAdUnitAndView(context: Context, adView: View, type: Int) = unitAndView(context, adView, type, BANNER_KEYS[2])

        private fun unitAndView(context: Context, adView: View, type: Int, key: Int): Pair<String, View> {
            val unitId = adUnitId(context, type, key)
            (adView as AdView).adUnitId = unitId
            return Pair(unitId, adView)
        }

        /** The stand-in ad service does not fail, so onFailure is never called. */
        override fun loadAdUnit(viewGroup: ViewGroup, adView: View, bgColor: Int, iconCloseRes: Int, padding: Int, bannerListener: BannerListener?, onFailure: (String) -> Unit) {
            val banner = adView as AdView
            banner.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    if (adsEnabled) addBannerToViewGroup(viewGroup, banner, bgColor, iconCloseRes, padding, bannerListener)
                }
            }
            bannerViews[viewGroup] = AdViewHolder(banner)
            banner.loadAd(AdRequest.Builder().build())
        }
    }

    /** Native ads as Google ad views held in Tasks; unit ids as for the banner. */
    private inner class NativeRule : NativeAdsRule() {
        override fun loadAd(context: Context, source: Int, position: Int, scenario: String, layoutId: Int, listener: NativeAdListener?) {
            val application = context.applicationContext as? Application
            if (application != null && !isAdsEnabled(application)) {
                listener?.onAdFailed("Ads are disabled")
                return
            }
            loadHighQualityAd(context, source, null, layoutId, scenario, position, 0, listener)
        }

        override fun showAd(context: Context, source: Int, container: ViewGroup, scenario: String, position: Int, layoutId: Int, listener: NativeAdListener?) {
            getContainers().add(container)
            loadHighQualityAd(context, source, container, layoutId, scenario, position, 0, listener)
        }

        override fun releaseAd(container: ViewGroup) {
            getContainers().remove(container)
            getNativeAds().remove(container)?.run()
        }

        override fun isAdAttached(ad: Task, container: View): Boolean = (ad.compute() as? View)?.parent === container

        fun attach(ad: Task, container: ViewGroup) {
            val adView = ad.compute() as? View ?: return
            (adView.parent as? ViewGroup)?.removeView(adView)
            container.addView(adView)
            getNativeAds()[container] = ad
        }

        override fun fetchAd(context: Context, container: ViewGroup?, adId: String, layoutId: Int, scenario: String, position: Int, mediaType: Int, listener: NativeAdListener?, onFailed: (String, Int) -> Unit) {
            val adView = AdView(context)
            adView.adUnitId = adId
            adView.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    val ad = AdViewHolder(adView)
                    if (container != null && adsEnabled) attach(ad, container)
                    listener?.onAdLoaded(ad)
                }
            }
            adView.loadAd(AdRequest.Builder().build())
        }

        override fun getHighAdUnitId(context: Context, source: Int) = adUnitId(context, source, NATIVE_KEYS[0])
        override fun getCommonAdUnitId(context: Context, source: Int) = adUnitId(context, source, NATIVE_KEYS[1])
        override fun getLowAdUnitId(context: Context, source: Int) = adUnitId(context, source, NATIVE_KEYS[2])
    }

    /** The Application's unit id under the key; empty (that tier skipped) without one. */
    private fun adUnitId(context: Context, source: Int, key: Int): String {
        val application = context.applicationContext as? Application ?: return ""
        return nativeRule.getAdsKey(application, source, key)
    }

    companion object {
        /** The source the helper's own loads ask the table with, as the project's native-ad call does. */
        private const val SOURCE = 1
        /**
         * The keys, high to low, under which this stand-in asks the Application for banner and
         * native unit ids. The maker's own keys are not known.
         */
        private val BANNER_KEYS = intArrayOf(1, 2, 3)
        private val NATIVE_KEYS = intArrayOf(4, 5, 6)

        private var instance: AdsHelper? = null

        /** One helper per application. */
        fun getInstance(context: Context): AdsHelper {
            val appContext = context.applicationContext
            instance?.let { if (it.appContext === appContext) return it }
            return AdsHelper(appContext).also { instance = it }
        }
    }
}
