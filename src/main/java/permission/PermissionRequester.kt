package permission

import android.app.Activity
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

object PermissionRequester {

    /**
     * Asks for the permissions not yet held; with none missing the callback is told at once.
     * The activity must be a ComponentActivity: the answer comes back through its result
     * registry. The callback hears granted only when every permission was granted, and
     * otherwise the refused ones.
     */
    @JvmStatic
    fun request(activity: Activity, requestCode: Int, callback: PermissionCallback, vararg permissions: String) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            callback.notifyGranted(requestCode)
            return
        }
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = (activity as ComponentActivity).activityResultRegistry.register(
            "permission_request_$requestCode",
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher?.unregister()
            val refused = missing.filter { result[it] != true }.map { Permission(it, activity) }
            if (refused.isEmpty()) {
                callback.notifyGranted(requestCode)
            } else {
                callback.notifyDenied(requestCode, refused)
            }
        }
        launcher.launch(missing.toTypedArray())
    }
}
