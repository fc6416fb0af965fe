package helper

import android.view.ViewGroup

object ViewHelper {

    /**
     * Whether the view group's children are always drawn from their drawing caches.
     */
    @Suppress("DEPRECATION")
    fun setupAlwaysDrawnWithCacheChild(viewGroup: ViewGroup, enabled: Boolean) {
        viewGroup.isAlwaysDrawnWithCacheEnabled = enabled
    }
}
