/*
 * Interstitial rule served through the same InterstitialAd load and show path as the other rules,
 * not through a rewarded ad API; it differs only in its three unit keys and requestCode 103.
 */
package ads.rules

import android.content.Context

/**
 * 奖励式插页广告
 */
class RewardedInterstitialAdsRule : InterstitialAdsRule() {
    override val tag = RewardedInterstitialAdsRule::class.java.simpleName
    val requestCode: Int
        get() = 103

    override fun getHighAdUnitId(context: Context, source: Int): String {
        // Keys are 5325 primary, 5326 secondary, 5324 fallback, each resolved by getAdsKey.
        return resolveAdUnitId(
            context, source,
            5325
        )
    }

    override fun getCommonAdUnitId(context: Context, source: Int): String {
        return resolveAdUnitId(
            context, source,
            5326
        )
    }

    override fun getLowAdUnitId(context: Context, source: Int): String {
        return resolveAdUnitId(
            context, source,
            5324
        )
    }

    /**
     * Returns tag, which holds the simple class name, here RewardedInterstitialAdsRule.
     */
    fun tagName(): String {
        return tag
    }
}
