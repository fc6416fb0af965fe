package app.ui

import android.content.Context
import android.util.TypedValue

object UiUtils {

    /**
     * The system's status bar height in pixels; 0 when the system names none.
     */
    fun getStatusBarHeight(context: Context): Int {
        val resources = context.resources
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    /**
     * The colour the context's theme gives the attribute.
     */
    fun getThemeColor(context: Context, attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
    }

    fun getDimensionPixels(context: Context, id: Int): Int {
        return context.resources.getDimensionPixelSize(id)
    }
}
