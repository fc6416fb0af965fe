package app.media2

import screen.mirroring.screenmirroring.cast.R

/**
 * Dimension resources the media grid is measured with.
 */
object MediaDimens {
    val GRID_SPACING = R.dimen.gallery_grid_spacing
}
