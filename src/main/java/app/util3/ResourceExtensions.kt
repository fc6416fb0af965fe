/*
 * Resolves colour and drawable resources against the application instance, so callers do not need
 * a context of their own.
 */
package app.util3

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.base3.BaseApplication

object ResourceExtensions {

fun getColor(colorRes: Int): Int {
    return ContextCompat.getColor(BaseApplication.getInstance(), colorRes)
}

fun getDrawable(drawableRes: Int): Drawable? {
    return ContextCompat.getDrawable(BaseApplication.getInstance(), drawableRes)
}
}
