/*
 * Collects view and menu-item ids from the gallery's layouts under Kotlin constants, grouped by
 * screen: the picker, grid cells, the ad row, the select top bar, the detail pages, the viewers'
 * bars and menus, and the dialogs. Each value is copied from R.id at compile time, because const
 * val accepts only constants. So the constants work in when branches and annotations, and two
 * names can hold one value.
 */
package app.res

import screen.mirroring.screenmirroring.cast.R

object IdRes {
    const val selectContainer = R.id.selectContainer
    // the picker screen
    const val select_top_bar = R.id.select_top_bar
    const val select_back_btn = R.id.select_back_btn
    const val select_all_layout = R.id.select_all_layout
    const val select_popup_txt = R.id.select_popup_txt
    const val select_popup_txt_single = R.id.select_popup_txt_single
    const val select_photo_txt = R.id.select_photo_txt
    const val select_video_txt = R.id.select_video_txt
    const val select_album_card = R.id.select_album_card
    const val select_album_card_mask = R.id.select_album_card_mask
    const val album_recycler_view = R.id.album_recycler_view
    const val select_multi_layout = R.id.select_multi_layout
    const val cgallery_select_multi_tips = R.id.cgallery_select_multi_tips
    const val cgallery_select_multi_next = R.id.cgallery_select_multi_next
    const val cgallery_select_picked_list = R.id.cgallery_select_picked_list
    const val select_list_container = R.id.select_list_container
    const val album_cover = R.id.album_cover
    const val album_name = R.id.album_name
    const val album_count = R.id.album_count
    const val multiPickerThumb = R.id.multiPickerThumb
    const val multiPickerDuration = R.id.multiPickerDuration
    // a grid cell
    const val iv_image = R.id.iv_image
    const val select_overlay = R.id.select_overlay
    const val iv_favorite = R.id.iv_favorite
    const val cb_select = R.id.cb_select
    const val cgallery_zoom_icon = R.id.cgallery_zoom_icon
    const val cgallery_video_duration = R.id.cgallery_video_duration
    const val cgallery_video_icon = R.id.cgallery_video_icon
    // a grid's native ad row
    const val native_view = R.id.native_view
    const val native_container = R.id.native_container
    const val ads_headline_text_view = R.id.ads_headline_text_view
    const val ads_body_text_view = R.id.ads_body_text_view
    const val ads_call_to_action_button = R.id.ads_call_to_action_button
    // the select grid's top bar (SelectTopView)
    const val select_title = R.id.select_title
    const val select_all = R.id.select_all
    const val select_cancel = R.id.select_cancel
    // detail screens: a page's shared image is its preview image
    const val detail_image = R.id.iv_image
    const val detail_pager = R.id.detail_pager
    const val detail_banner_ad_layout = R.id.detail_banner_ad_layout
    // the viewers: the album children screen, the detail screens' bars and menus, the dialogs
    const val childrenContainer = R.id.childrenContainer
    const val simple_detail_toolbar = R.id.simple_detail_toolbar
    const val menu_gift = R.id.menu_gift
    const val tv_title = R.id.tv_title
    const val tv_subtitle = R.id.tv_subtitle
    const val simple_detail_bottom_bar = R.id.simple_detail_bottom_bar
    const val detail_bar_share = R.id.detail_bar_share
    const val detail_bar_edit = R.id.detail_bar_edit
    const val detail_bar_delete = R.id.detail_bar_delete
    const val detail_bar_more = R.id.detail_bar_more
    const val action_attach = R.id.action_attach
    const val action_detail = R.id.action_detail
    const val action_rename = R.id.action_rename
    const val action_print = R.id.action_print
    const val action_save = R.id.action_save
    /**
     * The upper-case names map to the dialog_ ids. IdRes.TITLE is a view id and StringRes.TITLE is
     * a string, so always qualify these names with their object.
     */
    const val TITLE = R.id.dialog_title
    const val CONTENT = R.id.dialog_content
    const val CONFIRM = R.id.dialog_confirm
    const val CANCEL = R.id.dialog_cancel
    const val CHECKBOX = R.id.dialog_checkbox
}
