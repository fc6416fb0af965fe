package app.ads

import ads.rule.AppOpenAdRule

/**
 * The app-open ad rules, keyed as their provider registers them.
 */
open class SplashAdRegistry : AdController {
    val holders: MutableMap<Int, AppOpenAdRule> = mutableMapOf()

    override fun destroy() {
        holders.values.forEach { it.clear() }
        holders.clear()
    }
}
