package selector

import screen.mirroring.screenmirroring.cast.R

/**
 * Colour resources the base screen and the file picker read.
 */
object ColorIds {
    const val statusBarColor = R.color.status_bar_color
    const val navigationBarColor = R.color.navigation_bar_color
    const val accent = R.color.selector_accent
}
