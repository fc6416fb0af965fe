/*
 * Dimension ids for grid cells: the favourite, zoom and checkbox icon sizes, each in a normal and
 * a _large form, and the duration label's end and bottom margins.
 */
package app.res

import screen.mirroring.screenmirroring.cast.R

object DimenRes {
    const val favorite_size = R.dimen.favorite_size
    const val favorite_size_large = R.dimen.favorite_size_large
    const val zoom_icon_size = R.dimen.zoom_icon_size
    const val zoom_icon_size_large = R.dimen.zoom_icon_size_large
    const val checkbox_size = R.dimen.checkbox_size
    const val checkbox_size_large = R.dimen.checkbox_size_large
    const val duration_margin_end = R.dimen.duration_margin_end
    const val duration_margin_bottom = R.dimen.duration_margin_bottom
}
