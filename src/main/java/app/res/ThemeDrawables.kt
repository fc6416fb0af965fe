/*
 * Dialog background drawables, one dark and one light.
 */
package app.res

import screen.mirroring.screenmirroring.cast.R

object ThemeDrawables {
    const val dialogBackgroundDark = R.drawable.gallery_dialog_bg_dark
    const val dialogBackgroundLight = R.drawable.gallery_dialog_bg_light
}
