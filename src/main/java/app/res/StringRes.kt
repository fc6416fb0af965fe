package app.res

import screen.mirroring.screenmirroring.cast.R

object StringRes {
    const val maxSelectToast = R.string.max_select_toast
    // the picker
    const val select_multi_tips_suffix = R.string.select_multi_tips_suffix
    const val select_multi_count = R.string.select_multi_count
    const val select_multi_count_dark = R.string.select_multi_count_dark
    const val select_next = R.string.select_next
    const val select_multi_tips = R.string.select_multi_tips
    const val select_image_tips_exact = R.string.select_image_tips_exact
    const val select_image_tips_range = R.string.select_image_tips_range
    const val select_video_tips_exact = R.string.select_video_tips_exact
    const val select_video_tips_range = R.string.select_video_tips_range
    const val selectedCount = R.string.selected_count
    // media actions
    const val share = R.string.gallery_share
    const val printMedia = R.string.gallery_print_media
    const val openWith = R.string.gallery_open_with
    // video pages
    const val videoErrorProgressivePlayback = R.string.video_error_progressive_playback
    const val videoErrorPlayback = R.string.video_error_playback
}
