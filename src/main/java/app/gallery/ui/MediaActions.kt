/*
 * Top-level helpers that turn gallery MediaItems into system actions for a Fragment or Activity:
 * consent requests to delete or change media, sharing, printing, opening through a host callback
 * and attaching as data. They also cover system bars, theme and orientation. toUriList feeds the
 * two consent requests, which first switch ads off through AdsHelper. Most Fragment helpers read
 * activity or context first and return quietly when the fragment is detached. No state is kept
 * between calls, and each helper reads what it needs from its arguments and the device at call
 * time.
 */
package app.gallery.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.ContextThemeWrapper
import android.view.View
import android.view.Window
import androidx.fragment.app.Fragment
import androidx.print.PrintHelper
import app.gallery.callback.CGalleryCallbackProvider
import app.res.StringRes
import app.res.ThemeRes
import app.ui.FlymeHelper
import app.ui.NightModeManager
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import com.fenvaro.promotion.ads.helper.AdsHelper
import java.util.ArrayList

/**
 * Utility functions for media actions: sharing, setting as wallpaper,
 * printing, deleting, opening, attaching, etc.
 */

// ---------------------------------------------------------------------------
//  HELPERS
// ---------------------------------------------------------------------------

fun toUriList(mediaList: List<MediaItem>): List<Uri> {
    // Keeps input order and duplicates, one contentUri per item; an empty list gives an empty
    // list.
    val uris = ArrayList<Uri>()
    for (m in mediaList) {
        uris.add(m.contentUri)
    }
    return uris
}

// ---------------------------------------------------------------------------
//  DELETE & WRITE (user consent requests)
// ---------------------------------------------------------------------------

fun Fragment.requestDeleteMedia(mediaList: MutableList<MediaItem>, requestCode: Int) {
    // Ads are switched off before the activity check, so this happens even when the function then
    // returns early.
    setAdsEnabled(false)
    val uris = toUriList(mediaList)
    val activity = this.activity ?: return
    // The returned PendingIntent's sender opens the system consent screen, and the user's answer
    // comes back to this fragment's onActivityResult under requestCode.
    val intentSender = MediaStore.createDeleteRequest(activity.contentResolver, uris)
        .intentSender
    startIntentSenderForResult(intentSender, requestCode, null, 0, 0, 0, null)
}

fun Fragment.requestWriteMedia(mediaList: MutableList<MediaItem>, requestCode: Int) {
    setAdsEnabled(false)
    val uris = toUriList(mediaList)
    val activity = this.activity ?: return
    // Same flow as requestDeleteMedia, but it asks for write access to the listed items instead of
    // deletion.
    val intentSender = MediaStore.createWriteRequest(activity.contentResolver, uris)
        .intentSender
    startIntentSenderForResult(intentSender, requestCode, null, 0, 0, 0, null)
}

fun Fragment.setAdsEnabled(enabled: Boolean) {
    val activity = this.activity
    // Without an attached activity there is no Application to reach AdsHelper, so the call does
    // nothing.
    if (activity != null) {
        AdsHelper.getInstance(activity.application).setAdsEnabled(enabled)
    }
}

// ---------------------------------------------------------------------------
//  SHARE
// ---------------------------------------------------------------------------

fun Fragment.shareUri(uri: Uri?, mimeType: String?) {
    // Returns without sharing when detached; uri and mimeType go into the intent as given, and the
    // chooser title comes from StringRes.share.
    val context = this.context ?: return
    val intent = Intent(Intent.ACTION_SEND)
    intent.putExtra(Intent.EXTRA_STREAM, uri)
    intent.type = mimeType
    context.startActivity(Intent.createChooser(intent, context.getString(StringRes.share)))
}

fun Fragment.shareMultipleUris(uris: ArrayList<Uri>, mimeType: String) {
    val context = this.context ?: return
    // An empty list starts nothing. One URI uses ACTION_SEND with a single stream extra, while two
    // or more, for example three, use ACTION_SEND_MULTIPLE with the whole list.
    if (uris.size <= 0) return
    val intent = if (uris.size > 1) {
        Intent(Intent.ACTION_SEND_MULTIPLE).apply {
            putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        }
    } else {
        Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_STREAM, uris[0])
        }
    }
    intent.type = mimeType
    context.startActivity(Intent.createChooser(intent, context.getString(StringRes.share)))
}

// ---------------------------------------------------------------------------
//  PRINT
// ---------------------------------------------------------------------------

fun printMedia(activity: Activity, mediaItem: MediaItem) {
    val printHelper = PrintHelper(activity)
    // FIT scales the whole image onto the page without cropping.
    printHelper.scaleMode = PrintHelper.SCALE_MODE_FIT
    // The print job is named after the media's display name and falls back to the printMedia
    // string when that is null.
    val jobName = mediaItem.displayName ?: activity.getString(StringRes.printMedia)
    printHelper.printBitmap(jobName, mediaItem.contentUri)
}

// ---------------------------------------------------------------------------
//  OPEN VIA HOST CALLBACK
// ---------------------------------------------------------------------------

fun Fragment.openMediaViaCallback(mediaItem: MediaItem, requestCode: Int = -1) {
    val activity = this.activity ?: return
    // Returns silently when detached or when no callback provider is registered.
    val proxy = CGalleryCallbackProvider.get() ?: return
    val callback = proxy.getCGalleryCallback()
    val uri = mediaItem.getShareUri(activity)
    // Only VideoItem also passes its file path; an item that is neither video nor image matches no
    // branch and nothing opens.
    when (mediaItem) {
        is VideoItem -> callback.openVideo(activity, uri, mediaItem.path, mediaItem.mimeType, requestCode)
        is ImageItem -> callback.openImage(activity, uri, mediaItem.mimeType, requestCode)
    }
}

// ---------------------------------------------------------------------------
//  ATTACH TO OTHER APP (Flyme OS / standard)
// ---------------------------------------------------------------------------

fun Fragment.attachMediaTo(mediaItem: MediaItem) {
    // Flyme devices are detected by the build display string and get a path-based attachment
    // instead of the chooser.
    if (Build.DISPLAY.contains("Flyme")) {
        // Prefers the private path, then the recycle bin path, then path.
        val path = when {
            mediaItem.isPrivate -> mediaItem.privatePath
            mediaItem.isRecycled -> mediaItem.recycleBinPath
            else -> mediaItem.path
        }
        FlymeHelper.openAttachment(this, path, -1, false)
    } else {
        val intent = Intent(Intent.ACTION_ATTACH_DATA)
        intent.setDataAndType(mediaItem.displayUri, mediaItem.mimeType)
        // Grants read access so the receiving app can open displayUri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(intent, getString(StringRes.openWith)))
    }
}

// ---------------------------------------------------------------------------
//  SYSTEM UI
// ---------------------------------------------------------------------------

/**
 * Hides (fullscreen, hidden navigation, immersive) or shows the system bars of the host activity.
 */
fun Fragment.setFullScreen(fullScreen: Boolean) {
    val window: Window? = activity?.window
    if (window != null) {
        val decorView = window.decorView
        val systemUiVisibility = decorView.systemUiVisibility
        // OR adds the three flags and keeps every other bit already set on the decor view.
        decorView.systemUiVisibility = if (fullScreen) {
            systemUiVisibility or View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE
        } else {
            // AND with each inverse clears only those three flags; for example, a set
            // LAYOUT_STABLE bit survives both branches.
            systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN.inv() and
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION.inv() and View.SYSTEM_UI_FLAG_IMMERSIVE.inv()
        }
    }
}

// ---------------------------------------------------------------------------
//  CONTEXT HELPERS
// ---------------------------------------------------------------------------

/**
 * Creates a themed ContextThemeWrapper based on night mode state.
 */
fun createThemedContext(context: Context): ContextThemeWrapper {
    // The theme is chosen once from the current dark-mode state, so a later mode change does not
    // affect a wrapper already returned.
    val themeResId = if (NightModeManager.getInstance(context).isDarkMode) {
        ThemeRes.dark
    } else {
        ThemeRes.light
    }
    return ContextThemeWrapper(context, themeResId)
}

/**
 * Checks if the device is in landscape orientation.
 */
fun isLandscape(context: Context): Boolean {
    // Any other orientation value, such as portrait or undefined, gives false.
    return context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}
