/*
 * Declares the native ad contract: loading takes a source, position, scenario and layout id;
 * showing also takes the container to fill; releasing works per container; and isAdAttached checks
 * whether a Task is bound to a given View.
 */
package ads.rule

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.ads.data.Task
import app.listener.NativeAdListener

/// Native Ad Rule & Supporter
interface NativeAdHolder: AdsRule {
    fun loadAd(context: Context, source: Int, position: Int, scenario: String, layoutId: Int, listener: NativeAdListener?)
    fun releaseAd(container: ViewGroup)
    fun isAdAttached(ad: Task, container: View): Boolean
    fun showAd(context: Context, source: Int, container: ViewGroup, scenario: String, position: Int, layoutId: Int, listener: NativeAdListener?)
}
