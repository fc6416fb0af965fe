/*
 * Checks whether the given activity class is on top of the first running task.
 */
package app.util2

import android.app.Activity
import android.app.ActivityManager
import android.content.Context

fun Context.isTopActivity(activityClass: Class<out Activity>): Boolean {
    return try {
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // An empty task list or a null top activity throws here, and the catch turns that into
        // false.
        val cn =activityManager.getRunningTasks(1)[0].topActivity
        val className = cn!!.className
        className == activityClass.name
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}
