/*
 * Layout resource ids for the picker screen, its grid, album and picked rows, the detail and
 * album-children screens, the bottom control bar and two dialog layouts.
 */
package app.res

import screen.mirroring.screenmirroring.cast.R

object LayoutRes {
    const val g_activity_select = R.layout.g_activity_select
    const val fragment_select_media = R.layout.gallery_fragment_select_media
    const val fragment_select_list = R.layout.gallery_fragment_select_list
    /**
     * Here the constant names drop the gallery_item_ prefix of their layouts, for example
     * photoItem stands for gallery_item_photo.
     */
    const val photoItem = R.layout.gallery_item_photo
    const val adItem = R.layout.gallery_item_ad
    const val selectedItem = R.layout.gallery_item_picked
    const val albumItem = R.layout.gallery_item_album
    const val fragment_detail = R.layout.fragment_detail
    // the viewers
    const val fragment_simple_detail = R.layout.fragment_simple_detail
    const val detail_bottom_control_bar = R.layout.detail_bottom_control_bar
    const val g_activity_album_children = R.layout.g_activity_album_children
    const val fragment_children = R.layout.gallery_fragment_children
    /**
     * Upper-case names for the two dialog layouts, matching the dialog names in IdRes and
     * StringRes.
     */
    const val CONFIRM_DIALOG = R.layout.dialog_confirm
    const val CHECKBOX_DIALOG = R.layout.dialog_checkbox
}
