/*
 * Interstitial rule whose high, common and low ad unit ids each come from resolveAdUnitId with its
 * own fixed key; InterstitialAdsRules registers it under requestCode 100.
 */
package ads.rules

import android.content.Context

/**
 * 一般插页广告
 */
class CommonInterstitialAdsRule : InterstitialAdsRule() {
    /**
     * The simple class name, also what tagName() returns; overriding the base tag gives each rule
     * its own label.
     */
    override val tag = CommonInterstitialAdsRule::class.java.simpleName
    val requestCode: Int
        get() = 100

    override fun getHighAdUnitId(context: Context, source: Int): String {
        // Keys are 5319 primary, 5320 secondary, 5318 fallback, each resolved by getAdsKey.
        return resolveAdUnitId(
            context,
            source,
            5319,
        )
    }

    override fun getCommonAdUnitId(context: Context, source: Int): String {
        return resolveAdUnitId(
            context,
            source,
            5320
        )
    }

    override fun getLowAdUnitId(context: Context, source: Int): String {
        return resolveAdUnitId(
            context,
            source,
            5318
        )
    }

    fun tagName(): String = tag
}
