// Stand-in for the maker's RateUtils (tools): rating the app opens its store page.
package tools

import android.app.Activity
import market.openStorePage

object RateUtils {

    fun rate(activity: Activity) {
        openStorePage(activity, activity.packageName)
    }
}
