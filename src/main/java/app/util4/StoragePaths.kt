/*
 * Resolves and creates the app's private and recycle-bin folders, and records the camera and
 * screenshot folders if they exist. initPaths must run before the nullable path fields are read. A
 * folder's field is set only if the folder exists after the mkdirs attempt, so a failed creation
 * leaves the field as it was. The public Pictures, DCIM and Movies paths are fixed when the object
 * is first used.
 */
package app.util4

import android.content.Context
import android.os.Build
import android.os.Environment
import app.gallery.GalleryApplication
import java.io.File

object StoragePaths {
    const val TAG = "CommonUtils"

    @JvmField
    var privatePath: String? = null
    @JvmField
    var recycleBinPath: String? = null
    @JvmField
    var cameraPath: String? = null
    @JvmField
    var screenshotsPath: String? = null


    val PICTURES_DIR = Environment
        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()

    val DCIM_DIR = Environment
        .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString()

    val MOVIES_DIR = Environment
        .getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).toString()


    fun initPaths(context: Context, galleryApplication: GalleryApplication?) {
        val root = Environment.getExternalStorageDirectory()

        var storageName: String? = galleryApplication?.storageName
        // An empty name falls back the same way as null. Example: a storage name of gallery
        // becomes .gallery.
        if (storageName.isNullOrEmpty()) {
            storageName = null
        }
        if (storageName == null) {
            storageName = context.packageName
        }
        // 未指定目录名时，使用包名。
        // 包名带"."前缀。
        if (!storageName.startsWith(".")) {
            storageName = ".$storageName"
        }
        // On Android 11 and above these paths are relative, with no storage root in front; below
        // that they sit under root/storageName/.nomedia.
        val privateFilePath = (if (isScopedStorage) "$storageName/private" else "$root/$storageName/.nomedia/private")
        val recycleBinPathTemp = (if (isScopedStorage) "$storageName/recycleBin" else "$root/$storageName/.nomedia/recycleBin")
        val privateFile = File(privateFilePath)
        val recycleBinFile = File(recycleBinPathTemp)
        if (!privateFile.exists()) {
            val ok = privateFile.mkdirs()
            if (!ok) Logger.logDebug(TAG, "mkdirs failed")
        }
        if (!recycleBinFile.exists()) {
            val ok = recycleBinFile.mkdirs()
            if (!ok) Logger.logDebug(TAG, "mkdirs failed")
        }
        if (privateFile.exists()) {
            privatePath = privateFile.absolutePath
        }
        if (recycleBinFile.exists()) {
            recycleBinPath = recycleBinFile.absolutePath
        }
        // The leading slash in the child name still resolves under root, since File joins parent
        // and child.
        val screenshotsPathTemp = File(root, "/DCIM/Screenshots")
        if (screenshotsPathTemp.exists()) screenshotsPath = screenshotsPathTemp.absolutePath
        val cameraDir = File(root, "/DCIM/Camera")
        if (cameraDir.exists()) this.cameraPath = cameraDir.absolutePath
    }

    fun getCameraPath(): String? {
        return cameraPath
    }

    fun getScreenshotsPath(): String? {
        return screenshotsPath
    }

    val isScopedStorage: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
}
