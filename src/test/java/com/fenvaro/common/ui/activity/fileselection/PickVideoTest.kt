/*
 * Exercises the video picker against one audio file and three videos in the test MediaStore, so
 * the audio must stay out of every video list. Each test starts the picker through PickerTestHost
 * and polls with waitUntil, since loads, folder switches and searches finish on background
 * threads. Rows are read as name and duration from the file list, and as name and count from the
 * folder panel. Two tests first add five thousand videos so that a broad search is still running
 * when a newer search or Back arrives, then wait three more seconds for late results.
 */
package com.fenvaro.common.ui.activity.fileselection

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.selector.MediaSelection
import com.fenvaro.common.ui.activity.fileselection.PickerTestHost.addAudio
import com.fenvaro.common.ui.activity.fileselection.PickerTestHost.addVideo
import com.fenvaro.common.ui.activity.fileselection.PickerTestHost.mediaStore
import com.fenvaro.common.ui.activity.fileselection.PickerTestHost.row
import com.fenvaro.common.ui.activity.fileselection.PickerTestHost.rows
import com.fenvaro.common.ui.activity.fileselection.PickerTestHost.startPicker
import com.fenvaro.common.ui.activity.fileselection.PickerTestHost.waitUntil
import mediastore.MediaStoreProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import screen.mirroring.screenmirroring.cast.R
import java.time.Duration

/**
 * Jobs: the video picker lists the device's videos newest first under "Recent", with a folder
 * list and counts; a folder lists just its files; search finds files by part of their name; a pick
 * returns the file and leaves the listed files in MediaSelection.
 */
@RunWith(RobolectricTestRunner::class)
class PickVideoTest {

    /**
     * The store URI of cam.mp4, later expected back as the pick's cover.
     */
    private lateinit var camUri: Uri
    private lateinit var store: MediaStoreProvider

    @Before
    fun addVideos() {
        store = mediaStore()
        // date_added sets the order: trip 3000, cam 2000, clip 1000, so Recent lists trip, cam,
        // clip. The tune at 500 is audio and must not appear.
        addAudio(store, "Music/tune.mp3", 90_000L, 500L, 1L, null)
        addVideo(store, "Movies/clip.mp4", 65_000L, 1_000L)
        camUri = addVideo(store, "DCIM/Camera/cam.mp4", 5_000L, 2_000L)
        addVideo(store, "Movies/trip.mp4", 3_723_000L, 3_000L)
    }

    private fun startVideoPicker(): Pair<Activity, FileSelectionActivity> {
        val (caller, picker) = startPicker { MediaSelection.pickVideo(it, 7) }
        val activity = picker.get()
        // Three rows also shows that the audio file was left out.
        waitUntil { mediaRows(activity).size == 3 }
        return Pair(caller, activity)
    }

    /**
     * Each file row as name then duration, for example cam.mp4 00:05.
     */
    private fun mediaRows(activity: Activity) =
        rows(activity.findViewById(R.id.empty_recycler_view), R.id.card_subtitle, R.id.card_title)

    private fun folderRows(activity: Activity) =
        rows(activity.findViewById(R.id.recycler_view), R.id.title_text, R.id.info_subtitle)

    private fun openFolderPanel(activity: Activity) {
        // footer_layout opens the folder panel, whose list is recycler_view, apart from the file
        // list in empty_recycler_view.
        activity.findViewById<View>(R.id.footer_layout).performClick()
        waitUntil { folderRows(activity).size == 3 }
    }

    @Test
    fun listsRecentVideosAndTheFoldersWithTheirCounts() {
        val (_, activity) = startVideoPicker()
        assertEquals("Recent", activity.findViewById<TextView>(R.id.title_text).text.toString())
        // 3723000 ms reads 1:02:03 with an hour field, while 5000 and 65000 ms read 00:05 and
        // 01:05 as minutes and seconds.
        assertEquals(listOf("trip.mp4 1:02:03", "cam.mp4 00:05", "clip.mp4 01:05"), mediaRows(activity))
        openFolderPanel(activity)
        // Recent counts all three videos, and Movies holds clip and trip.
        assertEquals(listOf("Recent 3", "Camera 1", "Movies 2"), folderRows(activity))
    }

    @Test
    fun aFolderListsJustItsFilesAndThePanelStillListsEveryFolderAfterwards() {
        val (_, activity) = startVideoPicker()
        openFolderPanel(activity)
        // Choosing Movies lists its two files in the same newest-first order and puts the folder
        // name in the title.
        row(activity.findViewById(R.id.recycler_view), "Movies", R.id.title_text).performClick()
        waitUntil { mediaRows(activity).size == 2 }
        assertEquals("Movies", activity.findViewById<TextView>(R.id.title_text).text.toString())
        assertEquals(listOf("trip.mp4 1:02:03", "clip.mp4 01:05"), mediaRows(activity))

        // The panel's closing slide ends before the user opens it again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        openFolderPanel(activity)
        // Reopening still lists every folder with unchanged counts, so choosing a folder does not
        // narrow the panel.
        assertEquals(listOf("Recent 3", "Camera 1", "Movies 2"), folderRows(activity))
        val folders = activity.findViewById<ViewGroup>(R.id.recycler_view)
        val accent = activity.getColor(R.color.selector_accent)
        // Only the chosen folder's title is drawn in selector_accent.
        assertEquals(listOf("Movies"), listOf("Recent", "Camera", "Movies").filter {
            row(folders, it, R.id.title_text).findViewById<TextView>(R.id.title_text).currentTextColor == accent
        })
        // Choosing Recent returns to all three videos.
        row(folders, "Recent", R.id.title_text).performClick()
        waitUntil { mediaRows(activity).size == 3 }
        assertEquals("Recent", activity.findViewById<TextView>(R.id.title_text).text.toString())
    }

    @Test
    fun searchFindsAFileByPartOfItsNameOrShowsTheEmptyView() {
        val (_, activity) = startVideoPicker()
        // The empty view is the child of empty_frame showing the selector_empty string; search
        // must toggle its visibility.
        val empty = activity.findViewById<ViewGroup>(R.id.empty_frame).let { frame ->
            (0 until frame.childCount).map { frame.getChildAt(it) }
                .first { it is TextView && it.text.toString() == activity.getString(R.string.selector_empty) }
        }
        activity.findViewById<View>(R.id.frame_second).performClick()
        val search = activity.findViewById<TextView>(R.id.search_input)
        assertTrue(search.isShown)
        // RI matches only trip.mp4, so the match ignores case; beach matches nothing and must show
        // the empty view.
        search.text = "RI"
        waitUntil { mediaRows(activity).size == 1 }
        assertEquals(listOf("trip.mp4 1:02:03"), mediaRows(activity))
        assertFalse(empty.isShown)
        search.text = "beach"
        waitUntil { mediaRows(activity).isEmpty() }
        assertTrue(empty.isShown)
    }

    /**
     * Many videos, so that a search matching all of them runs well after a later, shorter one.
     */
    private fun startPickerWithManyVideos(): FileSelectionActivity {
        (1..5000).forEach { addVideo(store, "Movies/v$it.mp4", 1_000L, 10L) }
        // 5000 extra videos share date_added 10, so they sort below the three named ones.
        val activity = startPicker { MediaSelection.pickVideo(it, 7) }.second.get()
        // 5003 is the 5000 added plus the three videos, with the audio excluded; the long timeout
        // covers loading them all.
        waitUntil(60000) { activity.viewModel.mediaList.value?.size == 5003 }
        return activity
    }

    private fun waitForLateResults() {
        // Polls the main looper for three seconds whatever the state, so an earlier search that is
        // still running has time to deliver.
        val end = System.currentTimeMillis() + 3000
        waitUntil { System.currentTimeMillis() > end }
    }

    @Test
    fun anOlderSearchStillRunningDoesNotReplaceTheNewerOnesResults() {
        val activity = startPickerWithManyVideos()
        activity.findViewById<View>(R.id.frame_second).performClick()
        val search = activity.findViewById<TextView>(R.id.search_input)
        // mp4 matches all 5003 videos and runs long. 10 ms later, cam replaces it and matches one.
        search.text = "mp4"
        Thread.sleep(10)
        search.text = "cam"
        waitUntil { mediaRows(activity) == listOf("cam.mp4 00:05") }
        waitForLateResults()
        // Three seconds after cam's result shows, it must still be the only row, so the mp4 search
        // finishing later was dropped.
        assertEquals(listOf("cam.mp4 00:05"), mediaRows(activity))
    }

    @Test
    fun leavingASearchStillRunningListsTheFolderShownBefore() {
        val activity = startPickerWithManyVideos()
        openFolderPanel(activity)
        // Camera is chosen so that the folder shown before search differs from the default Recent
        // list.
        row(activity.findViewById(R.id.recycler_view), "Camera", R.id.title_text).performClick()
        waitUntil { mediaRows(activity) == listOf("cam.mp4 00:05") }
        activity.findViewById<View>(R.id.frame_second).performClick()
        activity.findViewById<TextView>(R.id.search_input).text = "mp4"
        Thread.sleep(10)
        // Back leaves search while the mp4 search is still running, and its late results must not
        // replace the Camera list.
        activity.onBackPressed()
        waitForLateResults()
        assertEquals(listOf("cam.mp4 00:05"), mediaRows(activity))
    }

    @Test
    fun aPickReturnsTheVideoAndLeavesTheListInMediaSelection() {
        val (_, activity) = startVideoPicker()
        // A tap on a row picks it at once, finishing the picker with RESULT_OK.
        row(activity.findViewById(R.id.empty_recycler_view), "cam.mp4", R.id.card_subtitle).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val media = MediaSelection.getMediaFromIntent(shadowOf(activity).resultIntent)!!
        assertEquals("cam.mp4", media.name)
        // path is the absolute file on external storage, and duration the stored 5000 ms.
        assertEquals(PickerTestHost.file("DCIM/Camera/cam.mp4").absolutePath, media.path)
        assertEquals(5_000L, media.duration)
        // the thumbnail is the video's own MediaStore entry
        assertEquals(camUri.toString(), media.cover)
        // videoList keeps all three listed videos in Recent order, without the audio file.
        assertEquals(listOf("trip.mp4", "cam.mp4", "clip.mp4"), MediaSelection.videoList.map { it.name })
    }
}
