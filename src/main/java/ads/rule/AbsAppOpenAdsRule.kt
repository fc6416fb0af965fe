/*
 * Loads an app-open ad by trying up to three ad unit ids in a fixed order: high quality, then
 * common, then low. It falls through to the next tier when a tier's id is empty, or when its load
 * calls the onFailure lambda. Subclasses supply the three ids and do the actual load in
 * loadAdUnit, while the loading flag set in loadAd stops a second loadAd from starting while a
 * chain runs. Only the final low-quality failure paths here clear loading and call
 * callback.onError; on success, loading and loaded change only through setLoading and setLoaded.
 * Config and logging switches come from the Application when it implements AdsAppConfig.
 */
package ads.rule

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.util.Log
import app.listener.AdsAppConfig
import app.listener.LoadCallback

abstract class AbsAppOpenAdsRule : AppOpenAdRule {

    /**
     * True from the start of loadAd until setLoading(false) is called; while it is true, every
     * further loadAd call returns at once.
     */
    private var loading = false
    /**
     * Backs both isReady and isLoaded, so the two always agree; it changes only through setLoaded.
     */
    private var loaded = false

    open val tag: String = AbsAppOpenAdsRule::class.java.simpleName


    abstract fun getHighQualityAdUnitId(context: Context, type: Int): String
    abstract fun getCommonAdUnitId(context: Context, type: Int): String
    abstract fun getLowQualityAdUnitId(context: Context, type: Int): String

    override fun isReady(): Boolean {
        return loaded
    }

    override fun isLoaded(): Boolean {
        return loaded
    }

    /**
     * Calling onFailure with an error text moves the chain to the next tier; the callback is
     * passed in so the implementation can report the outcome itself.
     */
    abstract fun loadAdUnit(
        context: Context,
        adUnitId: String,
        callback: LoadCallback<Unit>?,
        onFailure: (String) -> Unit,
    )

    fun loadAd(
        context: Context,
        type: Int,
        callback: LoadCallback<Unit>?,
    ) {
        // Guards against overlapping chains: a call made while a chain is running is dropped
        // without touching its callback.
        if (loading) return
        loading = true

        val highQualityAdUnitId = getHighQualityAdUnitId(context, type)
        if (TextUtils.isEmpty(highQualityAdUnitId)) {
            if (isLogEnabled(context)) {
                Log.i(tag, "High quality AdUnitId is empty")
            }
            loadCommonQualityAd(context, type, callback)
            return
        }

        loadAdUnit(context, highQualityAdUnitId, callback) { error ->
            if (isLogEnabled(context)) {
                Log.i(tag, "Load high quality failed")
                Log.i(tag, error)
            }
            loadCommonQualityAd(context, type, callback)
        }
    }

    /**
     * Can also be called directly to skip the high tier; it neither checks nor sets loading.
     */
    fun loadCommonQualityAd(
        context: Context,
        type: Int,
        callback: LoadCallback<Unit>?,
    ) {
        val commonQualityAdUnitId = getCommonAdUnitId(context, type)
        if (TextUtils.isEmpty(commonQualityAdUnitId)) {
            if (isLogEnabled(context)) {
                Log.i(tag, "Common quality AdUnitId is empty")
            }
            loadLowQualityAd(context, type, callback)
            return
        }

        loadAdUnit(context, commonQualityAdUnitId, callback) { error ->
            if (isLogEnabled(context)) {
                Log.i(tag, "Load common quality failed")
                Log.i(tag, error)
            }
            loadLowQualityAd(context, type, callback)
        }
    }

    fun loadLowQualityAd(
        context: Context,
        type: Int,
        callback: LoadCallback<Unit>?,
    ) {
        val lowQualityAdUnitId = getLowQualityAdUnitId(context, type)
        if (TextUtils.isEmpty(lowQualityAdUnitId)) {
            if (isLogEnabled(context)) {
                Log.i(tag, "Low quality AdUnitId is empty")
            }
            // No id is left, so the chain ends here, and loading is cleared before the error so
            // that a later loadAd can start again.
            setLoading(false)
            callback?.onError("AdUnitId is empty")
            return
        }

        loadAdUnit(context, lowQualityAdUnitId, callback) { error ->
            if (isLogEnabled(context)) {
                Log.i(tag, "Load low quality failed")
                Log.i(tag, error)
            }
            setLoading(false)
            callback?.onError(error)
        }
    }

    /**
     * Returns an empty string when the Application does not implement AdsAppConfig.
     */
    open fun getAdsKey(application: Application, source: Int, type: Int): String {
        return if (application is AdsAppConfig) {
            application.getAdsKey(source, type)
        } else ""
    }

    open fun isAdEnabled(application: Application): Boolean {
        return if (application is AdsAppConfig) {
            application.isAdEnabled()
        } else true
    }

    open fun isTestMode(application: Application): Boolean {
        return if (application is AdsAppConfig) {
            application.isTestMode()
        } else false
    }

    /**
     * Logs are written only in test mode; a context whose applicationContext is not an Application
     * never logs.
     */
    fun isLogEnabled(context: Context): Boolean {
        val application = context.applicationContext
        if (application is Application) {
            return isTestMode(application)
        }
        return false
    }

    fun setLoading(value: Boolean) {
        loading = value
    }

    fun setLoaded(value: Boolean) {
        loaded = value
    }

    override fun clear() {
    }
}
