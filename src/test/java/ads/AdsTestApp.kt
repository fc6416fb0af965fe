package ads

import android.app.Application
import app.listener.AdsAppConfig

/**
 * The Application as the ad tests run it: its table of ad unit ids, hidden in the app, is an
 * opaque token per key here, for the keys in [units] (all keys while it is null).
 */
class AdsTestApp : Application(), AdsAppConfig {
    var units: Set<Int>? = null
    var adsOn = true

    override fun getAdsKey(source: Int, type: Int): String =
        if (units?.contains(type) != false) "key$type" else ""

    override fun isAdEnabled(): Boolean = adsOn

    override fun isTestMode(): Boolean = false
}
