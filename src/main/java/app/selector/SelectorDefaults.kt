package app.selector

import screen.mirroring.screenmirroring.cast.R

/**
 * Images shown while a thumbnail loads, or when there is none.
 */
object SelectorDefaults {
    const val PLACEHOLDER = R.drawable.ic_media_placeholder
    const val PLACEHOLDER_SCALE = R.drawable.ic_media_placeholder_scale
}
