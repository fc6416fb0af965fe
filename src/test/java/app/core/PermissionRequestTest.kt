/*
 * Runs PermissionRequester.request on a freshly set-up activity and reads the request Robolectric
 * recorded. It replays that request into onRequestPermissionsResult with chosen results and
 * records what the PermissionCallback hears. A fully granted request yields one granted entry with
 * its request code. A request where one of two permissions is refused yields one denied entry that
 * lists only the refused permission.
 */
package app.core

import android.Manifest
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import permission.PermissionCallback
import permission.PermissionRequester

@RunWith(RobolectricTestRunner::class)
class PermissionRequestTest {

    /**
     * Asks as a screen does, answers as the system dialog would, and gives what the callback heard.
     */
    private fun ask(requestCode: Int, permissions: Array<String>, answers: IntArray): List<String> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val heard = ArrayList<String>()
        val callback = PermissionCallback()
        callback.onGranted { code -> heard.add("granted $code") }
        // Each refused entry's name goes into the text, so the denied assert compares plain
        // permission strings.
        callback.onDenied { code, refused -> heard.add("denied $code ${refused.map { it.name }}") }
        PermissionRequester.request(activity, requestCode, callback, *permissions)
        val asked = shadowOf(activity).lastRequestedPermission
        // The recorded request must carry exactly the permissions passed, in the same order.
        assertEquals(permissions.toList(), asked.requestedPermissions.toList())
        // answers runs parallel to requestedPermissions: result i belongs to permission i, so
        // GRANTED then DENIED refuses only the second.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answers)
        return heard
    }

    @Test
    fun aGrantedRequestReachesOnGranted() {
        assertEquals(listOf("granted 1001"), ask(1001,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_GRANTED)))
    }

    @Test
    fun aPartlyRefusedRequestReachesOnDeniedWithTheRefusedOnes() {
        assertEquals(listOf("denied 1002 [${Manifest.permission.WRITE_EXTERNAL_STORAGE}]"), ask(1002,
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED)))
    }
}
