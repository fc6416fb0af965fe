/*
 * Shared base for the interstitial rules, holding at most one loaded AdMob interstitial. The
 * three-argument loadAd checks isAdsEnabled and hands off to loadHighQualityAd, while the
 * four-argument loadAd sends the request itself. Its InterstitialLoadCallback stores the ad and
 * clears the loading flag. showAd attaches InterstitialShowCallback, which drops the ad on
 * dismissal.
 */
package ads.rules

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import app.listener.InterstitialListener
import app.listener.LoadCallback
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * 插页广告规则
 */
abstract class InterstitialAdsRule : ads.rule.InterstitialAdsRule() {

    /**
     * Interstitial Ad.
     */
    private var interstitialAd: InterstitialAd? = null

    fun setInterstitial(interstitialAd: InterstitialAd?) {
        this.interstitialAd = interstitialAd
    }

    override fun showAd(activity: Activity, slotId: String, listener: InterstitialListener?): Boolean {
        if (!isAdsEnabled(activity.application)) {
            return false
        }
        // The return inside apply leaves showAd itself. True means show() was called, not that the
        // ad appeared; a missing ad or disabled ads give false.
        interstitialAd?.apply {
            // Set before show, so no shown or dismissed event is missed. On dismissal this callback
            // drops the ad, so isAdReady() is false until the next load.
            fullScreenContentCallback = InterstitialShowCallback(listener)
            show(activity)
            return true
        }
        return false
    }

    /**
     * Resets the loading flag and forgets the ad, so isAdReady() reads false afterwards; no
     * listener is told.
     */
    override fun clear() {
        setLoading(false)
        interstitialAd = null
    }

    override fun isAdReady(): Boolean {
        return interstitialAd != null
    }

    /**
     * getAdsKey takes an Application, so a context whose applicationContext is not one gets an
     * empty string rather than a key.
     */
    fun resolveAdUnitId(context: Context, source: Int, unitKey: Int): String {
        val app = context.applicationContext
        return if (app is Application) {
            getAdsKey(app, source, unitKey)
        } else ""
    }

    override fun loadAd(context: Context, source: Int, callback: LoadCallback<Unit>?) {
        val app = context.applicationContext
        // Contexts whose applicationContext is not an Application skip the isAdsEnabled check and
        // always load.
        if (app is Application && !isAdsEnabled(app)) {
            return
        }
        loadHighQualityAd(context, source, callback)
    }

    override fun loadAd(
        context: Context,
        adUnitId: String,
        callback: LoadCallback<Unit>?,
        failedBlock: ((String) -> Unit),
    ) {

        val adRequest = AdRequest.Builder()
        val extras = Bundle()
        // In the AdMob adapter extras, npa=1 asks for non-personalized ads on every request.
        extras.putString("npa", "1")
        adRequest.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
        InterstitialAd.load(context, adUnitId, adRequest.build(),
            InterstitialLoadCallback(failedBlock, callback)
        )
    }

    inner class InterstitialLoadCallback(
        private val failedBlock: ((String) -> Unit),
        private val loadCallback: LoadCallback<Unit>?,
    ) :
        InterstitialAdLoadCallback() {
        /**
         * Only the error text reaches failedBlock; loadCallback is not called on failure, and the
         * held ad is left untouched.
         */
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            super.onAdFailedToLoad(loadAdError)
            failedBlock.invoke(loadAdError.toString())
        }

        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            super.onAdLoaded(interstitialAd)
            // The ad is stored before loadCallback runs, so isAdReady() is already true inside
            // onSuccess.
            setInterstitial(interstitialAd)
            setLoading(false)
            loadCallback?.onSuccess(Unit)
        }
    }

    inner class InterstitialShowCallback(
        private val listener: InterstitialListener?) : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            // Dropping the ad before onAdClosed means isAdReady() is already false inside that
            // callback.
            setInterstitial(null)
            listener?.onAdClosed()
        }

        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
            listener?.onAdShown()
        }
    }
}
