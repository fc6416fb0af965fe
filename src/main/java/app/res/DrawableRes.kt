/*
 * Holds the id of the gallery's default image drawable.
 */
package app.res

import screen.mirroring.screenmirroring.cast.R

object DrawableRes {
    const val default_image = R.drawable.gallery_default_image
}
