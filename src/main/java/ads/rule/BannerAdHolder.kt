package ads.rule

import android.content.Context
import android.view.ViewGroup
import app.listener.BannerListener

/// Banner Ad Rule & Supporter
interface BannerAdHolder: AdsRule {
    /**
     * @param context context used to load the ad
     * @param source ad source
     * @param container View container for the ad
     * @param scenario ad scenario
     * @param layoutId custom layout
     * @param position item position
     * @param mediaType media type
     * @param listener result callback
     * */
    fun loadAd(context: Context, source: Int, container: ViewGroup, scenario: String, layoutId: Int, position: Int, mediaType: Int, listener: BannerListener?)
    /**
     * Banners are addressed by their container; loadAd requires a non-null one, unlike the
     * nullable container in NativeAdsRule's loads.
     */
    fun removeAd(container: ViewGroup)
}
