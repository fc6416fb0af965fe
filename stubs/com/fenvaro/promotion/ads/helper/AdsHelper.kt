// Stand-in for the maker's ads helper (com.fenvaro.promotion.ads.helper.AdsHelper): banners,
// one interstitial and native ads, served for now by the Google Mobile Ads stand-in. The unit
// ids and the decisions (which unit, when to show) come from the project's ad rules once the ads
// part joins them: loadBanner, loadInterstitialAd and loadNativeAd are where they plug in.
package com.fenvaro.promotion.ads.helper

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import app.ads.data.Task
import app.listener.InterstitialListener
import app.listener.NativeAdListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import java.util.WeakHashMap

class AdsHelper private constructor(private val appContext: Context) {

    /** The banner placed (or being placed) in each container. */
    private val banners = WeakHashMap<ViewGroup, AdView>()
    private var interstitialAd: InterstitialAd? = null
    private var interstitialLoading = false
    private var adsEnabled = true
    /** Set when the user leaves for a system screen; the app-open rule is to read and clear it. */
    private var skipNextAppOpenAd = false

    init {
        loadInterstitialAd()
    }

    /** Loads a banner for the container and puts it in once loaded. */
    fun loadBanner(context: Context, container: ViewGroup) {
        removeBanner(container)
        val adView = AdView(context)
        adView.adSize = AdSize.BANNER
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                showBanner(container)
            }
        }
        banners[container] = adView
        adView.loadAd(AdRequest.Builder().build())
    }

    /** Puts the container's banner in it, if one was loaded for it. */
    fun showBanner(container: ViewGroup) {
        val adView = banners[container] ?: return
        if (adView.parent === container) return
        (adView.parent as? ViewGroup)?.removeView(adView)
        container.removeAllViews()
        container.addView(adView)
    }

    /** Takes the container's banner out and destroys it. */
    fun removeBanner(container: ViewGroup) {
        val adView = banners.remove(container) ?: return
        container.removeView(adView)
        adView.destroy()
    }

    /**
     * Shows the loaded interstitial and returns true; false when ads are disabled or none is
     * loaded yet (a load is then started). The placement is for the ad rules.
     */
    fun showInterstitialAd(activity: Activity, placement: String, listener: InterstitialListener?): Boolean {
        val ad = interstitialAd
        if (!adsEnabled || ad == null) {
            loadInterstitialAd()
            return false
        }
        interstitialAd = null
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                listener?.onAdShown()
            }

            override fun onAdDismissedFullScreenContent() {
                listener?.onAdClosed()
                loadInterstitialAd()
            }
        }
        ad.show(activity)
        return true
    }

    fun setAdsEnabled(enabled: Boolean) {
        adsEnabled = enabled
    }

    fun skipNextAppOpenAd() {
        skipNextAppOpenAd = true
    }

    /** Loads a native ad and hands it to the listener as a Task holding its view. */
    fun loadNativeAd(context: Context, source: Int, scenario: String, position: Int, listener: NativeAdListener?) {
        val adView = AdView(context)
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                listener?.onAdLoaded(object : Task() {
                    override fun run() {
                        adView.destroy()
                    }

                    override fun compute(): Any = adView
                })
            }
        }
        adView.loadAd(AdRequest.Builder().build())
    }

    /** Puts a loaded native ad's view into the container, beside what it already holds. */
    fun showNativeAd(ad: Task, container: ViewGroup) {
        val adView = ad.compute() as? AdView ?: return
        if (adView.parent === container) return
        (adView.parent as? ViewGroup)?.removeView(adView)
        container.addView(adView)
    }

    private fun loadInterstitialAd() {
        if (interstitialLoading || interstitialAd != null) return
        interstitialLoading = true
        // The unit id is the ad rules' to give; the stand-in ad service takes any.
        InterstitialAd.load(appContext, "", AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                interstitialLoading = false
                interstitialAd = ad
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                interstitialLoading = false
            }
        })
    }

    companion object {
        private var instance: AdsHelper? = null

        /** One helper per application. */
        fun getInstance(context: Context): AdsHelper {
            val appContext = context.applicationContext
            instance?.let { if (it.appContext === appContext) return it }
            return AdsHelper(appContext).also { instance = it }
        }
    }
}
