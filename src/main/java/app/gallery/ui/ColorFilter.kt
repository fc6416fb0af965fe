package app.gallery.ui

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter

/**
 * Creates a PorterDuff color filter with SRC_ATOP mode.
 */
fun createSrcAtopFilter(color: Int): PorterDuffColorFilter {
    // SRC_ATOP paints the color only where the drawable has pixels, keeping its alpha.
    return PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
}
