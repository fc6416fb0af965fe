/*
 * Interstitial rule that differs from its siblings only in its three resolveAdUnitId keys and in
 * its requestCode 102, the key InterstitialAdsRules registers it under.
 */
package ads.rules

import android.content.Context

/**
 * 启动界面插页广告
 */
class LaunchInterstitialAdsRule : InterstitialAdsRule() {
    override val tag = LaunchInterstitialAdsRule::class.java.simpleName
    /**
     * Computed on each read; the registry reads it from a fresh instance to pick the map key.
     */
    val requestCode: Int
        get() = 102

    override fun getHighAdUnitId(context: Context, source: Int): String {
        // Keys are 5322 primary, 5323 secondary, 5321 fallback, each resolved by getAdsKey.
        return resolveAdUnitId(
            context, source, 5322
        )
    }

    override fun getCommonAdUnitId(context: Context, source: Int): String {
        return resolveAdUnitId(
            context, source,
            5323
        )
    }

    override fun getLowAdUnitId(context: Context, source: Int): String {
        return resolveAdUnitId(
            context, source,
            5321
        )
    }

    fun tagName(): String {
        return tag
    }
}
