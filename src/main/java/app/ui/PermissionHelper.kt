package app.ui

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import screen.mirroring.screenmirroring.cast.R

object PermissionHelper {

    /**
     * Reading photos and videos needs READ_EXTERNAL_STORAGE, as the home screen asks for it.
     */
    fun hasStoragePermissions(context: Context): Boolean {
        return storagePermissions().all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    private fun storagePermissions() = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

    /**
     * True when the storage permissions are held; otherwise asks for them with request code 18
     * (the answer comes to the activity's onRequestPermissionsResult) and returns false.
     */
    fun requestStoragePermissions(activity: Activity): Boolean {
        if (hasStoragePermissions(activity)) return true
        ActivityCompat.requestPermissions(activity, storagePermissions(), 18)
        return false
    }

    /**
     * True when the photos' locations may be read (always below Android 10); otherwise asks with
     * request code 19 and returns false.
     */
    fun requestMediaLocationPermission(activity: Activity): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return true
        val permission = Manifest.permission.ACCESS_MEDIA_LOCATION
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) return true
        ActivityCompat.requestPermissions(activity, arrayOf(permission), 19)
        return false
    }

    /**
     * Explains why the gallery needs storage access; OK runs onConfirm.
     */
    fun showPermissionDialog(activity: Activity, onConfirm: () -> Unit) {
        AlertDialog.Builder(activity)
            .setMessage(R.string.gallery_permission_message)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * Opens the app's page in the system settings; the return comes with request code 20.
     */
    fun openAppSettings(activity: Activity) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        activity.startActivityForResult(intent, 20)
    }
}
