/*
 * Reads the screen size from the system Resources display metrics, independent of any Context. It
 * reports the longer and shorter side, so callers get the same values in either orientation.
 * spToPx truncates the scaled-pixel result toward zero.
 */
package app.util4

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import kotlin.math.max
import kotlin.math.min

object ScreenUtils {

    fun getMaxScreenSize(): Int {
        return max(Resources.getSystem().displayMetrics.widthPixels,
                Resources.getSystem().displayMetrics.heightPixels)
    }

    fun getMinScreenSize(): Int {
        return min(Resources.getSystem().displayMetrics.widthPixels,
                Resources.getSystem().displayMetrics.heightPixels)
    }

    fun spToPx(context: Context, sp: Int): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(),
                context.resources.displayMetrics).toInt()
    }
}
