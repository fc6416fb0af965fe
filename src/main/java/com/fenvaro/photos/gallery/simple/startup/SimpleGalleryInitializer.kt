package com.fenvaro.photos.gallery.simple.startup

import android.app.Application
import android.content.Context
import app.res.GalleryManager
import o1.b_2
import app.ui.PermissionHelper
import java.util.ArrayList

class SimpleGalleryInitializer : b_2<GalleryManager> {

    override fun b(context: Context): GalleryManager {
        // Without storage permission the manager is returned without being initialized here.
        if (PermissionHelper.hasStoragePermissions(context)) {
            val app = context.applicationContext as Application
            val instance = GalleryManager.getInstance()
            instance.initialize(app)
        }
        // The same instance is returned whether or not initialization ran.
        return GalleryManager.getInstance()
    }

    override fun a(): MutableList<Class<out b_2<*>>> {
        return ArrayList();
    }
}
