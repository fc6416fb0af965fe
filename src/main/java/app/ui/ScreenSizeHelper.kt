/*
 * Each property read asks ScreenUtils afresh, so nothing is cached; isLandscape reads the
 * orientation of the given context's current configuration.
 */
package app.ui

import android.content.Context
import android.content.res.Configuration
import app.util4.ScreenUtils

/**
 * The screen's sides in pixels, whatever the orientation.
 */
object ScreenSizeHelper {
    val longSide: Int
        get() = ScreenUtils.getMaxScreenSize()

    val shortSide: Int
        get() = ScreenUtils.getMinScreenSize()

    fun isLandscape(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}
