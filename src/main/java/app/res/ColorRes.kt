package app.res

import screen.mirroring.screenmirroring.cast.R

/**
 * Theme attributes: the colours each gallery theme gives them.
 */
object ColorRes {
    const val systemBar = R.attr.systemBar
    const val detail_background = R.attr.detail_background
    const val main_background = R.attr.main_background
    const val select_background_color = R.attr.select_background_color
}
