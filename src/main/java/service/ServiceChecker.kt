package service

import android.app.ActivityManager
import android.content.Context
import app.base3.BaseApplication

/**
 * Whether a cast notification service of this app is running: a foreground service (one that
 * shows a notification) in the app's own package. While one runs, the controllers hand their
 * commands to it by broadcast instead of driving the renderer themselves.
 */
object ServiceChecker {

    @JvmStatic
    fun isRunning(): Boolean {
        val app = BaseApplication.getInstance()
        val manager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        @Suppress("DEPRECATION")
        return manager.getRunningServices(Int.MAX_VALUE)
            .any { it.foreground && it.service.packageName == app.packageName }
    }
}
