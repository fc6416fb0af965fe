/*
 * Groups layout resource ids as compile-time constants, so other code reaches each layout through
 * one name here; the object itself holds no behaviour.
 */
package selector

import screen.mirroring.screenmirroring.cast.R

/**
 * Layouts read through a holder.
 */
object LayoutIds {
    const val giftSwitchLayout = R.layout.layout_gift_switch
    const val activityFileSelection = R.layout.activity_file_selection
    const val itemFolder = R.layout.item_folder
    const val itemAudio = R.layout.item_media_audio
    const val itemVideo = R.layout.item_media_video
    const val emptyView = R.layout.layout_empty_media
    const val deviceNotDevice = R.layout.dialog_device_not_device
}
