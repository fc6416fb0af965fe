package app.gallery.callback

import android.app.Activity
import android.net.Uri
import android.os.Bundle

/**
 * The host app's side of the gallery: it opens media in its own players and takes a picker's
 * result when the picker does not finish with it.
 */
interface CGalleryCallback {
    fun openVideo(activity: Activity, uri: Uri?, path: String?, mimeType: String?, requestCode: Int)

    fun openImage(activity: Activity, uri: Uri?, mimeType: String?, requestCode: Int)

    fun onSelectResult(
        activity: Activity?,
        uris: MutableList<Uri>,
        paths: MutableList<String>,
        mimeTypes: MutableList<String>,
        bundle: Bundle?
    )
}
