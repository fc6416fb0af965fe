package util

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import app.res.GalleryManager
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
        // Without storage permission the gallery is initialised later, once it is granted.
        if (ContextCompat.checkSelfPermission(app, Manifest.permission.READ_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED) {
            GalleryManager.instance!!.initialize(app)
        }
    }
}
