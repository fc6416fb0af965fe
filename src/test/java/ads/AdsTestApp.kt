package ads

import com.fenvaro.cast.TestApp

/**
 * The app as the ad tests run it (TestApp, on loopback). App's table of ad unit ids is hidden, so
 * here it is an opaque token per key, for the keys in [units] (all keys while it is null); [adsOn]
 * is App's ad switch.
 */
class AdsTestApp : TestApp() {
    var units: Set<Int>? = null
    var adsOn = true

    override fun getAdsKey(source: Int, type: Int): String =
        if (units?.contains(type) != false) "key$type" else ""

    override fun isAdEnabled(): Boolean = adsOn
}
