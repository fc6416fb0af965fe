package ads.rule

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.util.Log
import app.listener.AdsAppConfig
import app.listener.LoadCallback

/// Interstitial Ad Rule & Supporter
abstract class InterstitialAdsRule: InterstitialAdHolder {

    open val tag: String = InterstitialAdsRule::class.java.simpleName
    /**
     * Set when a high-quality chain starts, so it tells that a load is under way. The low-quality
     * step clears it when it finds no id or fails; the subclass clears it when a unit loads.
     */
    private var loading = false

    /**
     * Load a raw Interstitial Ad.
     */
    abstract fun loadAd(context: Context, adId: String, listener: LoadCallback<Unit>?, onFailed: (String) -> Unit)

    /**
     * Last step of the chain: an empty id or a failed load goes straight to listener.onError with
     * no further fallback.
     */
    fun loadLowQualityAd(context: Context, source: Int, listener: LoadCallback<Unit>?) {
        val adId = getLowAdUnitId(context = context, source = source)
        if (TextUtils.isEmpty(adId)) {
            if (isDebugContext(context)) { Log.i(tag, "Low quality AdUnitId is empty") }
            loading = false
            listener?.onError("AdUnitId is empty")
        } else {
            loadAd(context = context, adId = adId, listener = listener) { error ->
                if (isDebugContext(context)) {
                    Log.i(tag, "Load low quality failed")
                    Log.i(tag, error)
                }
                setLoading(false)
                listener?.onError(error)
            }
        }
    }

    /**
     * Middle step: an empty id or a failed load falls through to the low unit without notifying
     * the listener.
     */
    fun loadCommonQualityAd(context: Context, source: Int, listener: LoadCallback<Unit>?) {
        val adId = getCommonAdUnitId(context = context, source = source)
        if (TextUtils.isEmpty(adId)) {
            if (isDebugContext(context)) { Log.i(tag, "Common quality AdUnitId is empty") }
            loadLowQualityAd(context = context, source = source, listener = listener)
        } else {
            loadAd(context = context, adId = adId, listener = listener) { error ->
                if (isDebugContext(context)) {
                    Log.i(tag, "Load common quality failed")
                    Log.i(tag, error)
                }
                loadLowQualityAd(context = context, source = source, listener = listener)
            }
        }
    }

    /**
     * Tries the high quality ad unit first, then falls back to the common and the low quality one.
     */
    fun loadHighQualityAd(context: Context, source: Int, listener: LoadCallback<Unit>?) {
        // Set before any attempt, so isLoading is already true while the fallbacks run.
        loading = true
        val adId = getHighAdUnitId(context = context, source = source)
        if (TextUtils.isEmpty(adId)) {
            if (isDebugContext(context)) { Log.i(tag, "High quality AdUnitId is empty") }
            loadCommonQualityAd(context = context, source = source, listener = listener)
        } else {
            loadAd(context = context, adId = adId, listener = listener) { error ->
                if (isDebugContext(context)) {
                    Log.i(tag, "Load high quality failed")
                    Log.i(tag, error)
                }
                loadCommonQualityAd(context = context, source = source, listener = listener)
            }
        }
    }

    fun setLoading(value:Boolean) { loading = value }

    override fun isLoading() = loading
    /**
     * When the application is not an AdsAppConfig, the key is an empty string and ads count as
     * enabled.
     */
    open fun getAdsKey(application: Application, sourceId: Int, keyId: Int) = (application as? AdsAppConfig)?.getAdsKey(sourceId, keyId) ?: ""
    open fun isAdsEnabled(application: Application): Boolean = (application as? AdsAppConfig)?.isAdEnabled() ?: true
    open fun isDebugApp(application: Application) = (application as? AdsAppConfig)?.isTestMode() == true
    /**
     * False when applicationContext is not an Application, so debug logging is then skipped.
     */
    fun isDebugContext(context: Context): Boolean {
        val app = context.applicationContext
        if (app is Application) {
            return isDebugApp(app)
        }
        return false
    }

    abstract fun getCommonAdUnitId(context: Context, source: Int): String
    abstract fun getLowAdUnitId(context: Context, source: Int): String
    abstract fun getHighAdUnitId(context: Context, source: Int): String
}
