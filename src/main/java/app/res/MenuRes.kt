/*
 * Menu resource ids for the two detail menus, media and other.
 */
package app.res

import screen.mirroring.screenmirroring.cast.R

object MenuRes {
    const val menu_detail_media = R.menu.menu_detail_media
    const val menu_detail_other = R.menu.menu_detail_other
}
