// Stand-in for the maker's market.AppUtils: the store side of the app. Not premium, always (a
// store stand-in makes no purchase); the update check opens the app's store page.
package market

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import promotion.PromotionSdk

object AppUtils {

    private const val REQUEST_CODE_UPDATE = 0x5a01

    fun isPremium(): Boolean = false

    /** How many apps the promotion list offers. */
    fun getTopFreeCount(): Int = PromotionSdk.getAppList().size

    fun checkUpdate(activity: Activity) {
        openStorePage(activity, activity.packageName, REQUEST_CODE_UPDATE)
    }

    /** True when the result is the store page's that checkUpdate opened; nothing else is due then. */
    fun handleActivityResult(activity: Activity, requestCode: Int, resultCode: Int): Boolean =
        requestCode == REQUEST_CODE_UPDATE
}

/** Opens the package's store page in the store app (market://), else on the web. */
internal fun openStorePage(activity: Activity, packageName: String, requestCode: Int = -1) {
    try {
        activity.startActivityForResult(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")), requestCode)
    } catch (e: ActivityNotFoundException) {
        activity.startActivityForResult(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")),
            requestCode
        )
    }
}
