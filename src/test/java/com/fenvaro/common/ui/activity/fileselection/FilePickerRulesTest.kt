/*
 * Checks three rules of the file picker with two videos in the test MediaStore: Movies/clip.mp4,
 * and DCIM/Camera/cam.mp4 added later. Each test starts the picker through
 * PickerTestHost.startPicker and then polls with waitUntil, because the lists fill from background
 * loads. startVideoPicker returns only once both videos are listed, so no test acts on a
 * half-loaded screen.
 */
package com.fenvaro.common.ui.activity.fileselection

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.selector.MediaSelection
import com.fenvaro.common.ui.activity.fileselection.PickerTestHost.addVideo
import com.fenvaro.common.ui.activity.fileselection.PickerTestHost.mediaStore
import com.fenvaro.common.ui.activity.fileselection.PickerTestHost.row
import com.fenvaro.common.ui.activity.fileselection.PickerTestHost.rows
import com.fenvaro.common.ui.activity.fileselection.PickerTestHost.startPicker
import com.fenvaro.common.ui.activity.fileselection.PickerTestHost.waitUntil
import mediastore.MediaStoreProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import screen.mirroring.screenmirroring.cast.R

/**
 * Rules the picker rests on: paths split at their last separator (a file's folder, a folder's
 * name), leaving search reopens the folder shown before, and a folder list once handed to the
 * screen is not changed by the next load.
 */
@RunWith(RobolectricTestRunner::class)
class FilePickerRulesTest {
    /**
     * Kept so the folder-list test can add a third file after the picker has loaded.
     */
    private lateinit var store: MediaStoreProvider

    @Before
    fun addVideos() {
        store = mediaStore()
        addVideo(store, "Movies/clip.mp4", 65_000L, 1_000L)
        addVideo(store, "DCIM/Camera/cam.mp4", 5_000L, 2_000L)
    }

    /**
     * Reads each row of the file list by its card_subtitle text alone, for example cam.mp4.
     */
    private fun mediaRows(activity: Activity) =
        rows(activity.findViewById(R.id.empty_recycler_view), R.id.card_subtitle)

    private fun title(activity: Activity) = activity.findViewById<TextView>(R.id.title_text).text.toString()

    private fun startVideoPicker(): FileSelectionActivity {
        // second is the picker's controller; the calling screen in first is not needed here.
        val activity = startPicker { MediaSelection.pickVideo(it, 7) }.second.get()
        waitUntil { mediaRows(activity).size == 2 }
        return activity
    }

    @Test
    fun startingWithAFileOpensItsFolder() {
        // A plain picker is loaded to both rows and finished first, so the path-opened picker
        // starts after one full load.
        startVideoPicker().finish()
        val file = PickerTestHost.file("DCIM/Camera/cam.mp4").absolutePath
        // The picker is given DCIM/Camera/cam.mp4 and must open the folder part, DCIM/Camera,
        // titled by its last segment, Camera, listing only cam.mp4.
        val activity = startPicker { MediaSelection.pickVideoWithPath(it, 7, file) }.second.get()
        waitUntil { mediaRows(activity).isNotEmpty() }
        assertEquals("Camera", title(activity))
        assertEquals(listOf("cam.mp4"), mediaRows(activity))
    }

    @Test
    fun leavingSearchListsTheFolderShownBefore() {
        val activity = startVideoPicker()
        activity.findViewById<View>(R.id.footer_layout).performClick()
        // Three folder rows: Recent plus Camera and Movies.
        waitUntil { rows(activity.findViewById(R.id.recycler_view), R.id.title_text).size == 3 }
        row(activity.findViewById(R.id.recycler_view), "Movies", R.id.title_text).performClick()
        waitUntil { mediaRows(activity) == listOf("clip.mp4") }
        // frame_second opens search, and typing cam swaps the Movies list for the match from
        // another folder. Back must then bring back Movies and its title, not Recent.
        activity.findViewById<View>(R.id.frame_second).performClick()
        activity.findViewById<TextView>(R.id.search_input).text = "cam"
        waitUntil { mediaRows(activity) == listOf("cam.mp4") }
        activity.onBackPressed()
        waitUntil { mediaRows(activity) == listOf("clip.mp4") }
        assertEquals("Movies", title(activity))
    }

    @Test
    fun aFolderListShownIsNotChangedByTheNextLoad() {
        val activity = startVideoPicker()
        // shown is the list object the screen received. The reload after a new file must publish a
        // new list of four, leaving this one at three.
        val shown = activity.viewModel.directoryList.value!!
        // Folder names are cut at the last slash, so DCIM/Camera reads Camera; Recent counts both
        // videos.
        assertEquals(listOf("Recent 2", "Camera 1", "Movies 1"), shown.map { "${it.path.substringAfterLast('/')} ${it.count}" })
        addVideo(store, "Download/new.mp4", 1_000L, 3_000L)
        activity.viewModel.loadListMedia()
        waitUntil { activity.viewModel.directoryList.value!!.size == 4 }
        assertEquals(3, shown.size)
    }
}
