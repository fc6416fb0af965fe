package permission

import android.app.Activity
import androidx.core.app.ActivityCompat

/**
 * A permission the user refused, as the activity that asked for it sees it.
 */
class Permission(val name: String, private val activity: Activity) {

    /**
     * False when the user chose not to be asked again, so only the app's settings can grant it.
     */
    fun shouldShowRationale(): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, name)
}
