/*
 * Collects the view and menu-item ids that the file picker's layouts read through a holder. They
 * are grouped by layout: the toolbar and dialog, the video and audio cards, the folder row and the
 * selection screen. The last group gives extra names to ids already listed, naming each view by
 * the click it takes.
 */
package app.selector

import screen.mirroring.screenmirroring.cast.R

/**
 * View and menu item ids read through a holder.
 */
object LayoutViewIds {
    const val toolbar = R.id.toolbar
    const val menuGift = R.id.menu_gift
    const val giftSwitchView = R.id.gift_switch_view
    /**
     * This constant's name differs from its id, screen_mirroring_go_btn, so search for the id when
     * tracing the view.
     */
    const val dialogCancel = R.id.screen_mirroring_go_btn

    // item_media_video
    const val itemCard = R.id.item_card
    const val cardIcon = R.id.card_icon
    const val cardSubtitle = R.id.card_subtitle
    const val contentLayout = R.id.content_layout
    const val cardTitle = R.id.card_title
    const val cardAction = R.id.card_action

    // item_media_audio (contentLayout above)
    const val headerIcon = R.id.header_icon
    const val headerSubtitle = R.id.header_subtitle
    const val headerTitle = R.id.header_title
    const val headerValue = R.id.header_value

    // item_folder
    const val infoIcon = R.id.info_icon
    const val titleText = R.id.title_text
    const val infoSubtitle = R.id.info_subtitle

    // activity_file_selection (titleText above)
    const val bottomLayout = R.id.bottom_layout
    const val frameFirst = R.id.frame_first
    const val ivBack = R.id.iv_back
    const val searchContentLayout = R.id.search_content_layout
    const val footerLayout = R.id.footer_layout
    const val frameSecond = R.id.frame_second
    const val topBar = R.id.top_bar
    const val searchInput = R.id.search_input
    const val clearButton = R.id.clear_button
    const val emptyRecyclerView = R.id.empty_recycler_view
    const val emptyFrame = R.id.empty_frame
    const val headerLayout = R.id.header_layout
    const val cardView = R.id.card_view
    const val recyclerView = R.id.recycler_view
    const val divider = R.id.divider

    // the views of activity_file_selection that take clicks
    const val back = frameFirst
    const val folderToggle = footerLayout
    const val folderMask = divider
    const val search = frameSecond
    const val clearSearch = clearButton
}
