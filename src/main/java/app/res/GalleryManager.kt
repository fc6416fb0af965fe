/*
 * Sets up storage paths and the gallery repository for an application, and launches the gallery
 * selection screen for a result. The companion creates one shared GalleryManager on first read.
 * initialize prepares StoragePaths and GalleryRepository from the Application. startSelect packs
 * the selection options into intent extras for CGallerySelectActivity, and getSelectedPaths later
 * reads the chosen paths back from the result intent's key-select-paths extra.
 */
package app.res

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import app.gallery.data.GalleryRepository
import app.util4.StoragePaths
import com.fenvaro.photos.gallery.simple.ui.select.CGallerySelectActivity
import app.gallery.GalleryApplication

open class GalleryManager {

    fun initialize(app: Application) {
        // A GalleryApplication is also passed as the second argument; any other Application passes
        // null there.
        if (app is GalleryApplication) {
            StoragePaths.initPaths(app, app)
        } else {
            StoragePaths.initPaths(app, null)
        }
        GalleryRepository.getInstance(app)
    }

    companion object GalleryLauncher {
        var instance: GalleryManager? = null
            /**
             * The synchronized getter creates the instance on first read, so concurrent first
             * callers get the same object; after that it is never null despite the nullable type.
             */
            @Synchronized get() {
                if (field == null) {
                    field = GalleryManager()
                }
                return field!!
            }
            private set

        /**
         * Returns a new list that is empty when the extra is absent or holds null, so callers need
         * no null check.
         */
        fun getSelectedPaths(data: Intent): ArrayList<String> {
            val arrayList = ArrayList<String>()
            if (data.hasExtra("key-select-paths")) {
                val stringArrayListExtra = data.getStringArrayListExtra("key-select-paths")
                if (stringArrayListExtra != null) {
                    arrayList.addAll(stringArrayListExtra)
                }
            }
            return arrayList
        }

        /**
         * The defaults are media type 0, minSelectCount 1 and maxSelectCount 9; the bundle is
         * attached only when it is non-null, and the result comes back under requestCode.
         */
        fun startSelect(
            activity: Activity,
            requestCode: Int,
            mediaType: Int = 0,
            minSelectCount: Int = 1,
            maxSelectCount: Int = 9,
            containVideo4K: Boolean = true,
            finishActivity: Boolean = true,
            bundle: Bundle? = null,
            fullScreen: Boolean = false,
        ) {
            val intent = Intent(activity, CGallerySelectActivity::class.java)
            val extras = Bundle()
            extras.putInt("args-media-type", mediaType)
            extras.putInt("args-max-select-count", maxSelectCount)
            extras.putInt("args-min-select-count", minSelectCount)
            extras.putBoolean("args-contain-video-4K", containVideo4K)
            extras.putBoolean("args-finish-activity", finishActivity)
            if (bundle != null) {
                extras.putBundle("args-select-bundle", bundle)
            }
            extras.putBoolean("key-full-screen", fullScreen)
            intent.putExtras(extras)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
