/*
 * App Startup initializer that returns the shared GalleryManager singleton and initializes it with
 * the Application only when storage permission is already granted. It declares no initializers
 * that must run before it.
 */
package com.fenvaro.photos.gallery.simple.startup

import android.app.Application
import android.content.Context
import app.res.GalleryManager
import androidx.startup.Initializer
import app.ui.PermissionHelper
import java.util.ArrayList

class SimpleGalleryInitializer : Initializer<GalleryManager> {

    override fun create(context: Context): GalleryManager {
        if (PermissionHelper.hasStoragePermissions(context)) {
            // The application context is used so the manager holds the process-wide Application
            // rather than whatever context started it.
            val app = context.applicationContext as Application
            val instance = GalleryManager.instance!!
            instance.initialize(app)
        }
        return GalleryManager.instance!!
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return ArrayList();
    }
}
