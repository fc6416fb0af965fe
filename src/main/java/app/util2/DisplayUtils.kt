/*
 * Converts layout sizes to pixels, treating some negative codes specially.
 */
package app.util2

import android.content.Context
import android.util.DisplayMetrics
import android.util.TypedValue

/**
 * Converts the height to dp and picks a tier from it. For example, 1920 px at density 3 is 640 dp,
 * which gives tier 50. For size -2, toPixelSize turns that into 150 px.
 */
fun getSizeTier(metrics: DisplayMetrics): Int {
    val h = (metrics.heightPixels/metrics.density).toInt()
    return when {
        h<=400 -> 32
        h<=720 -> 50
        else -> 90
    }
}

// -4 and -3 become -1, -2 takes a height from the screen size tier, other values are dp
fun toPixelSize(context: Context, size: Int): Int {
    val metrics = context.resources.displayMetrics
    return when (size) {
        -4, -3 ->
            -1
        -2 -> (getSizeTier(metrics)*metrics.density).toInt()
        else -> {
            TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, size.toFloat(), metrics)
                .toInt()
        }
    }
}
