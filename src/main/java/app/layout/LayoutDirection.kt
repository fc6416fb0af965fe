package app.layout

import android.content.Context
import android.view.View

/**
 * True when the context's configuration lays out right to left.
 */
fun Context.layoutIsRtl(): Boolean =
    resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
