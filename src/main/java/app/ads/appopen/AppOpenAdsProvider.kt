/*
 * Builds an AdController whose registry holds one AppOpenAdsRule. The nested Factory, reached
 * through createFactory, creates the provider and calls registerRules before returning it.
 */
package app.ads.appopen

import app.ads.AdController
import app.ads.SplashAdRegistry

class AppOpenAdsProvider : SplashAdRegistry() {
    class Factory {
        fun create(): AdController {
            val appOpenAdsProvider = AppOpenAdsProvider()
            // registerRules runs here and not in a constructor, so a provider made with
            // AppOpenAdsProvider() directly starts with nothing in holders.
            appOpenAdsProvider.registerRules()
            return appOpenAdsProvider
        }
    }
    open fun registerRules() {
        // The rule is stored with its getRequestCode() value, 500, as the key.
        AppOpenAdsRule().also { appOpenAdsRule ->
            holders[appOpenAdsRule.getRequestCode()] = appOpenAdsRule
        }
    }
    companion object {
        fun createFactory(): Factory = Factory()
    }
}
