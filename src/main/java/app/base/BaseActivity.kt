/*
 * Base activity that sets orientation, fullscreen state and storage-permission handling before
 * subclasses run. onCreate stores the intent's full-screen extra in a field, and onStart applies
 * it to the window. On Android 8.0 it uses reflection to detect translucent activities and clear
 * their fixed orientation. Permission and activity results mostly end in onReloadAll on the shared
 * view model.
 */
package app.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import app.detail.BaseDetailActivity
import app.gallery.data.GalleryRepository
import app.gallery.viewmodel.BaseViewModel
import app.ui.PermissionHelper
import app.ui.UiUtils

open class BaseActivity : AppCompatActivity() {
    private var orientation = Configuration.ORIENTATION_PORTRAIT
    private val baseViewModel by viewModels<BaseViewModel>()
    /**
     * Set in onCreate or by setFullScreen and read only in onStart, so a change takes effect on
     * the next start.
     */
    private var fullScreen = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Android 8.0 rejects a fixed orientation on translucent or floating activities, so it is
        // cleared before super.onCreate runs that check.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O &&
            isTranslucentActivity()) {
            resetScreenOrientation()
        }
        super.onCreate(savedInstanceState)

        // Called only to initialize the repository; the returned instance is not kept, and it is
        // skipped without storage access.
        if (PermissionHelper.hasStoragePermissions(this)) {
            GalleryRepository.getInstance(applicationContext)
        }

        val intent = this.intent
        if (intent != null) {
            val extras = intent.extras
            if (extras != null) {
                // Bundle.getBoolean returns false for a missing key, so an absent extra turns full
                // screen off.
                setFullScreen(extras.getBoolean("key-full-screen"))
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Landscape hides the status bar and portrait shows it; the fullScreen check below runs
        // afterwards, so it hides the bar even in portrait.
        if (updateOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            // Detail screens skip this; other activities get top padding equal to the status bar
            // height from UiUtils.
            if (this !is BaseDetailActivity) {
                val statusBarHeight = UiUtils.getStatusBarHeight(this)
                var decorView: View? = null
                if (window != null
                    && window.decorView.also { decorView = it } != null) {
                    decorView?.setPadding(0, statusBarHeight, 0, 0)
                }
            }
        }
    }

    @SuppressLint("DiscouragedPrivateApi")
    fun resetScreenOrientation() { // clears the orientation held in the activity's private ActivityInfo
        try {
            // Any lookup or cast failure is caught and printed, which leaves the orientation as
            // declared.
            val activityInfoField = Activity::class.java.getDeclaredField("mActivityInfo")
            activityInfoField.isAccessible = true
            val activityInfo = activityInfoField.get(this) as ActivityInfo
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            activityInfoField.isAccessible = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("PrivateApi")
    fun isTranslucentActivity(): Boolean {
        var result = false
        var typedArray: TypedArray? = null
        try {
            // If the internal Window styleable or the hidden isTranslucentOrFloating method cannot
            // be reached, the catch leaves the result false.
            val styleAbleRField = Class.forName("com.android.internal.R\$styleable")
            val windowIdField = styleAbleRField.getField("Window")
            val styleAbles = windowIdField[null] as IntArray
            typedArray = obtainStyledAttributes(styleAbles)
            val activityInfoClass = ActivityInfo::class.java
            val isTranslucentOrFloatingMethod = activityInfoClass.getMethod(
                "isTranslucentOrFloating",
                TypedArray::class.java
            )
            isTranslucentOrFloatingMethod.isAccessible = true
            result =
                isTranslucentOrFloatingMethod.invoke(null, typedArray) as Boolean
            isTranslucentOrFloatingMethod.isAccessible = false
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Recycled in finally, so the attributes are released even when reflection throws.
            typedArray?.recycle()
        }
        return result
    }

    fun updateOrientation(): Int {
        orientation = resources.configuration.orientation
        return orientation
    }

    fun applyOrientation(orientation: Int) {
        // Skipped on Android 8.0, like the onCreate handling. Codes 0, 1 and 2 give portrait,
        // landscape and user rotation; other values reassign the current request.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = when (orientation) {
                0 -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                1 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                2 -> ActivityInfo.SCREEN_ORIENTATION_USER
                else -> requestedOrientation
            }
        }
    }

    fun getViewModel(): BaseViewModel {
        return baseViewModel
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 20) {
            // A reload follows only when the repeated request returns true.
            if (requestStoragePermissions()) {
                getViewModel().onReloadAll()
            }
        }
    }

    fun requestStoragePermissions(): Boolean {
        return PermissionHelper.requestStoragePermissions(this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 18) {
            // Each refused permission is sorted by shouldShowRequestPermissionRationale: true
            // means it can be asked again, false puts it in the permanent list.
            val deniedPermissions: MutableList<String> = ArrayList()
            val permanentlyDeniedPermissions: MutableList<String> = ArrayList()
            for (i in grantResults.indices) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this, permissions[i]
                        )
                    ) {
                        deniedPermissions.add(permissions[i])
                    } else {
                        permanentlyDeniedPermissions.add(permissions[i])
                    }
                }
            }
            // Permanent refusals take priority. With grants [GRANTED, DENIED] and a rationale
            // allowed for the second, the dialog re-requests; an empty or all-granted result moves
            // on to the media location request.
            if (permanentlyDeniedPermissions.size > 0) {
                PermissionHelper.showPermissionDialog(this) { PermissionHelper.openAppSettings(this) }
            } else if (deniedPermissions.size > 0) {
                PermissionHelper.showPermissionDialog(this) { requestStoragePermissions() }
            } else {
                if (PermissionHelper.requestMediaLocationPermission(this)) {
                    getViewModel().onReloadAll()
                }
            }
        } else if (requestCode == 19) {
            // Code 19 reloads without checking grantResults.
            getViewModel().onReloadAll()
        }
    }

    fun isFullScreen(): Boolean {
        return fullScreen
    }

    fun setFullScreen(fullScreen: Boolean) {
        this.fullScreen = fullScreen
    }
}
