package ads.rule

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import app.listener.ResultCallback
import app.listener.SplashAdListener

/// App Open Ad Rule & Supporter
interface AppOpenAdRule: AdsRule {
    fun isLoaded(): Boolean

    fun canLoad(context: Context): Boolean

    fun loadBanner(context: Context, source: Int, listener: ResultCallback?)

    fun isBannerLoaded(): Boolean

    /**
     * Showing needs an Activity and a container, while loading needs only a Context.
     */
    fun showBanner(activity: Activity, container: ViewGroup, listener: SplashAdListener?)
}
