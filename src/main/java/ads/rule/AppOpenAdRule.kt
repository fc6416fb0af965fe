package ads.rule

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import app.listener.ResultCallback
import app.listener.SplashAdListener

/// App Open Ad Rule & Supporter
interface AppOpenAdRule: AdsRule {
    fun isLoaded(): Boolean

    fun canShow(context: Context): Boolean

    fun load(context: Context, source: Int, listener: ResultCallback?)

    fun isReady(): Boolean

    /**
     * Showing needs an Activity (a container may be given), while loading needs only a Context.
     */
    fun show(activity: Activity, container: ViewGroup?, listener: SplashAdListener?)
}
