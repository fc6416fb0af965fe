package util

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import app.util.ThemeUtils
import cast.CastManager

/**
 * Process start-up, run once from BaseApplication.onCreate.
 */
object AppInitializer {

    fun init(app: Application) {
        // The cast engine needs its listener list before anything binds or listens.
        CastManager.getInstance().init(app)
        CastManager.getInstance().bindUpnpService()
        AppCompatDelegate.setDefaultNightMode(ThemeUtils.getTheme())
    }
}
