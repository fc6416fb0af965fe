package app.gallery.ui

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.res.ColorRes
import app.ui.UiUtils

/**
 * Utility functions for managing system bar (status bar / navigation bar) appearance.
 *
 * These are top-level extension functions on [AppCompatActivity].
 */

/**
 * Configures the activity window to lay out its content behind the system bars.
 *
 * @param isDark     true to leave out the light status / navigation bar flags
 * @param statusColor explicit status bar color (default: derived from the theme)
 * @param showNavigation true to keep the content from laying out behind the navigation bar
 */
fun AppCompatActivity.setImmersiveMode(
    isDark: Boolean,
    statusColor: Int = Color.WHITE,
    showNavigation: Boolean = false
) {
    // Keyboard should not resize the activity
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

    // Clear fullscreen and translucent navigation flags
    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    // navigationBarColor set below only takes effect once the translucent-navigation flag is
    // cleared.
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)

    // Apply system UI visibility flags
    val decorView = window.decorView
    // Starts from the current visibility, so flags set elsewhere stay set; this function only adds
    // flags.
    var flags = decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

    // Without the hide-navigation layout flag, content stops above the navigation bar instead of
    // extending behind it.
    if (!showNavigation) {
        flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
    }
    // LAYOUT_STABLE keeps the insets the same when the bars are later hidden or shown, for example
    // by setFullScreen.
    flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_STABLE

    // Light status bar only for light mode on Android M+
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isDark) {
        flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // The light navigation bar flag exists only from API 26, so it is nested inside the API 23
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            flags = flags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        }
    }
    decorView.systemUiVisibility = flags

    // Let the window draw the system bar backgrounds
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

    // Resolve theme-based colors
    val themeSystemBarColor = UiUtils.getThemeColor(this, ColorRes.systemBar)
    // Color.WHITE doubles as "not given", so an explicit white also yields the theme color.
    val finalStatusColor = if (statusColor == Color.WHITE) themeSystemBarColor else statusColor

    // The navigation bar always takes the theme color, whatever statusColor is.
    window.navigationBarColor = themeSystemBarColor
    window.statusBarColor = finalStatusColor

    // On newer Android versions, allow content in the notch / display cutout area
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // Read, change and reassign: assigning window.attributes back is what applies the cutout
        // mode.
        val attributes = window.attributes
        attributes.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        window.attributes = attributes
    }
}

/**
 * Adds a fragment to the activity's fragment manager with optional animation
 * and back stack entry.
 */
fun AppCompatActivity.addFragmentToActivity(
    fragment: Fragment,
    containerId: Int,
    tag: String?,
    addToBackStack: Boolean,
    animate: Boolean
) {
    val fragmentManager = supportFragmentManager
    // With animate false the transaction runs with no custom animations.
    fragmentManager.runFragmentTransaction(animate) {
        add(containerId, fragment, tag)
        if (addToBackStack) {
            // `this.` is required because the addToBackStack parameter shadows the transaction
            // method; the entry gets no name.
            this.addToBackStack(null)
        }
    }
}
