/*
 * Registry of the three interstitial rules, keyed by their requestCodes 100, 102 and 103. Rules
 * are added only through Provider.create(), so an InterstitialAdsRules built with its constructor
 * starts without these entries.
 */
package ads.rules

import app.ads.AdController
import app.ads.InterstitialAdRegistry

class InterstitialAdsRules : InterstitialAdRegistry() {

    private fun registerRules() {
        CommonInterstitialAdsRule().also {
            holders.put(it.requestCode, it)
        }
        LaunchInterstitialAdsRule().also {
            holders.put(it.requestCode, it)
        }
        RewardedInterstitialAdsRule().also {
            holders.put(it.requestCode, it)
        }
    }

    class Provider {
        fun create(): AdController {
            return InterstitialAdsRules().apply {
                registerRules()
            }
        }
    }

    companion object {
        fun create(): Provider {
            return Provider()
        }
    }
}
