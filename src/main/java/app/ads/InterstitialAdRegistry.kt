package app.ads

import ads.rule.InterstitialAdHolder

/**
 * The interstitial rules, keyed by their request code.
 */
open class InterstitialAdRegistry : AdController {
    val holders: MutableMap<Int, InterstitialAdHolder> = mutableMapOf()

    override fun destroy() {
        holders.values.forEach { it.clear() }
        holders.clear()
    }
}
