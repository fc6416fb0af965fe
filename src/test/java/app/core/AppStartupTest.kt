/*
 * Idles the main looper so start-up work posted by the application runs. It then checks that the
 * application holds a bound service connection that is CastManager's own, and that the manager has
 * its service binder and a controller.
 */
package app.core

import android.os.Looper
import cast.CastManager
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartupTest {

    @Test
    fun theAppStartsWithTheUpnpServiceBoundAndACastController() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(Looper.getMainLooper()).idle()
        val manager = CastManager.getInstance()
        assertTrue(shadowOf(app).boundServiceConnections.contains(manager.serviceConnection))
        assertNotNull(manager.serviceBinder)
        assertNotNull(manager.controller)
    }
}
