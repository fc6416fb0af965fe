/*
 * String resource ids for the picker's limits and tips, the media actions, video playback errors,
 * and the viewers' save, delete and rename messages.
 */
package app.res

import screen.mirroring.screenmirroring.cast.R

object StringRes {
    const val maxSelectToast = R.string.max_select_toast
    // the picker
    const val select_multi_tips_suffix = R.string.select_multi_tips_suffix
    const val select_multi_count = R.string.select_multi_count
    /**
     * A second form of the count string, used where the dark theme needs it.
     */
    const val select_multi_count_dark = R.string.select_multi_count_dark
    const val select_next = R.string.select_next
    const val select_multi_tips = R.string.select_multi_tips
    /**
     * Both photos and videos have an exact tip and a range tip, four strings in total.
     */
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
    // the viewers: saving, deleting and renaming
    const val save_done = R.string.save_done
    const val save_failed = R.string.save_failed
    /**
     * TITLE, MESSAGE and CHECKABLE_MESSAGE are the delete_ strings. StringRes.TITLE is not the
     * same as IdRes.TITLE, which is a view id.
     */
    const val TITLE = R.string.delete_title
    const val MESSAGE = R.string.delete_message
    const val CHECKABLE_MESSAGE = R.string.delete_checkable_message
    const val deleteConfirm = R.string.delete_confirm
    const val renameTitle = R.string.rename_title
    const val fileExists = R.string.file_exists
    const val invalidName = R.string.invalid_name
}
