/*
 * Static entry points open FileSelectionActivity as an audio or video picker with the caller's
 * request code, optionally starting from a file path. The chosen item is read back from the result
 * Intent with getMediaFromIntent. audioList and videoList are shared mutable lists on the
 * companion that start empty. Nothing shown here writes to them.
 */
package app.selector

import android.app.Activity
import android.content.Intent
import com.fenvaro.common.ui.activity.fileselection.FileSelectionActivity
import com.fenvaro.data.bean.MediaBean
import com.fenvaro.data.`enum`.SelectorMediaType

class MediaSelection {

    companion object {
        var audioList: List<MediaBean> = emptyList()
        var videoList: List<MediaBean> = emptyList()

        fun pickAudio(activity: Activity, requestCode: Int) {
            FileSelectionActivity.startPicker(activity, requestCode, SelectorMediaType.AUDIO)
        }

        fun pickAudioWithPath(activity: Activity, requestCode: Int, filePath: String) {
            FileSelectionActivity.startPickerWithPath(activity, requestCode, SelectorMediaType.AUDIO, filePath)
        }

        fun pickVideo(activity: Activity, requestCode: Int) {
            FileSelectionActivity.startPicker(activity, requestCode, SelectorMediaType.VIDEO)
        }

        fun pickVideoWithPath(activity: Activity, requestCode: Int, filePath: String) {
            FileSelectionActivity.startPickerWithPath(activity, requestCode, SelectorMediaType.VIDEO, filePath)
        }

        /**
         * The extra is checked first, so an Intent without the media_selector_media key gives
         * null.
         */
        fun getMediaFromIntent(data: Intent): MediaBean? =
            if (data.hasExtra("media_selector_media")) data.getParcelableExtra("media_selector_media") else null
    }
}
