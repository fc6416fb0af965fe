/*
 * Picks a native ad unit id by quality tier and hands it to a subclass's fetchAd, falling back
 * from high to common to low when a tier's id is empty or its fetch fails. Each step forwards the
 * same container, scenario, position, mediaType and listener, but after a failed fetch the next
 * step's layoutId is the Int passed to onFailed. Only the low step ends the chain with a failure:
 * it drops the container from the shared containers set and calls onAdFailed. The configuration
 * helpers read the Application only when it implements AdsAppConfig.
 */
package ads.rule

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import app.ads.data.Task
import app.listener.AdsAppConfig
import app.listener.NativeAdListener

/// Native Ad Rule & Supporter
abstract class NativeAdsRule: NativeAdHolder {

    open val tag: String = NativeAdsRule::class.java.simpleName
    /**
     * Returned as the live map by getNativeAds(), so subclasses change this map directly through
     * the getter.
     */
    private val adsByContainer: MutableMap<ViewGroup, Task> = mutableMapOf()
    /**
     * The live set returned by getContainers(); the low step removes a container from it when the
     * whole chain fails.
     */
    private val containers: MutableSet<ViewGroup> = mutableSetOf()

    override fun clear() {  }

    open fun getNativeAds() = adsByContainer
    open fun getContainers() = containers
    /**
     * A non-AdsAppConfig yields an empty key and counts as ads enabled.
     */
    open fun getAdsKey(application: Application, sourceId: Int, keyId: Int) = (application as? AdsAppConfig)?.getAdsKey(sourceId, keyId) ?: ""
    /**
     * Without AdsAppConfig ads count as enabled, while isDebugApp yields false because a null
     * result is not equal to true.
     */
    open fun isAdsEnabled(application: Application): Boolean = (application as? AdsAppConfig)?.isAdEnabled() ?: true
    open fun isDebugApp(application: Application) = (application as? AdsAppConfig)?.isTestMode() == true
    /**
     * Returns true only when applicationContext is an Application for which isDebugApp is true; it
     * gates every log line in the chain.
     */
    fun isDebugContext(context: Context): Boolean {
        val app = context.applicationContext
        if (app is Application) {
            return isDebugApp(app)
        }
        return false
    }

    /**
     * Last step of the chain: on an empty id or a failed fetch, the container leaves containers
     * and the listener gets onAdFailed.
     */
    private fun loadLowQualityAd(context: Context, source:Int, container: ViewGroup?, layoutId: Int, scenario: String, position: Int, mediaType: Int, listener: NativeAdListener?) {
        val adId = getLowAdUnitId(context = context, source = source)
        if (TextUtils.isEmpty(adId)) {
            if (isDebugContext(context)) { Log.i(tag, "Low quality AdUnitId is empty") }
            if (getContainers().contains(container)) {
                getContainers().remove(container)
            }
            listener?.onAdFailed("AdUnitId is empty")
        } else {
            // The chain moves on only when the subclass invokes the trailing lambda, so a fetch
            // that never reports failure ends the chain at this tier.
            fetchAd(
                context = context,
                container = container,
                adId = adId,
                layoutId = layoutId,
                scenario = scenario,
                position = position,
                mediaType = mediaType,
                listener = listener
            ) { error, _ ->
                if (isDebugContext(context)) {
                    Log.i(tag, "Load low quality failed")
                    Log.i(tag, error)
                }
                // The listener receives only the low tier's error; errors from earlier tiers reach
                // the debug log alone.
                if (getContainers().contains(container)) {
                    getContainers().remove(container)
                }
                listener?.onAdFailed(error)
            }
        }
    }

    private fun loadCommonQualityAd(context: Context, source:Int, container: ViewGroup?, layoutId: Int, scenario: String, position: Int, mediaType: Int, listener: NativeAdListener?) {
        val adId = getCommonAdUnitId(context = context, source = source)
        if (TextUtils.isEmpty(adId)) {
            if (isDebugContext(context)) { Log.i(tag, "Common quality AdUnitId is empty") }
            // An empty common id goes straight to the low step with the caller's own layoutId,
            // since no failure code exists yet.
            loadLowQualityAd(context = context, source = source, container = container, layoutId = layoutId, scenario = scenario, position = position, mediaType = mediaType, listener = listener)
        } else {
            fetchAd(
                context = context,
                container = container,
                adId = adId,
                layoutId = layoutId,
                scenario = scenario,
                position = position,
                mediaType = mediaType,
                listener = listener
            ) { error, code ->
                if (isDebugContext(context)) {
                    Log.i(tag, "Load Common quality failed")
                    Log.i(tag, error)
                }
                // The failure code replaces layoutId: if fetchAd reports ("timeout", 7), the low
                // step fetches with layoutId 7.
                loadLowQualityAd(context = context, source = source,
                    container = container, layoutId = code, scenario = scenario,
                    position = position, mediaType = mediaType, listener = listener)
            }
        }
    }

    /**
     * Tries the high quality ad unit first, then falls back to the common and the low quality one.
     */
    fun loadHighQualityAd(context: Context, source:Int, container: ViewGroup?, layoutId: Int, scenario: String, position: Int, mediaType: Int, listener: NativeAdListener?) {
        // Nothing is recorded before the first attempt; the container is touched only if the chain
        // fails at the low step.
        val adId = getHighAdUnitId(context = context, source = source)
        if (TextUtils.isEmpty(adId)) {
            if (isDebugContext(context)) { Log.i(tag, "High quality AdUnitId is empty") }
            loadCommonQualityAd(context = context, source = source, container = container, layoutId = layoutId, scenario = scenario, position = position, mediaType = mediaType, listener = listener)
        } else {
            fetchAd(
                context = context,
                container = container,
                adId = adId,
                layoutId = layoutId,
                scenario = scenario,
                position = position,
                mediaType = mediaType,
                listener = listener
            ) { error, code ->
                if (isDebugContext(context)) {
                    Log.i(tag, "Load high quality failed")
                    Log.i(tag, error)
                }
                loadCommonQualityAd(context = context, source = source,
                    container = container, layoutId = code, scenario = scenario,
                    position = position, mediaType = mediaType, listener = listener)
            }
        }
    }

    /**
     * Implementations must call onFailed(error, code) on failure for the fallback to run; the Int
     * becomes the next tier's layoutId.
     */
    abstract fun fetchAd(context: Context, container: ViewGroup?, adId: String,
                         layoutId: Int, scenario: String, position: Int,
                         mediaType: Int, listener: NativeAdListener?, onFailed: (String, Int) -> Unit)

    /**
     * An empty string, as tested by TextUtils.isEmpty, means this tier has no unit and skips to
     * the next tier without fetching.
     */
    abstract fun getCommonAdUnitId(context: Context, source: Int): String
    abstract fun getLowAdUnitId(context: Context, source: Int): String
    abstract fun getHighAdUnitId(context: Context, source: Int): String
}
