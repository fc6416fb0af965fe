/*
 * Checks the audio picker against MP3 files written with ID3 tags, one carrying a 6 by 4 red PNG
 * as album art. ShadowPictureRetriever answers MediaMetadataRetriever's embedded-picture request
 * by reading that tag. Native graphics mode gives the decoded cover real pixels to compare. The
 * first test waits until rows and cover are both shown, checks order and art, then picks a file;
 * the second checks the id kept in the app database.
 */
package com.fenvaro.common.ui.activity.fileselection

import android.app.Activity
import android.content.ContentUris
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import app.database.AppDatabase
import app.selector.MediaSelection
import com.fenvaro.common.ui.activity.fileselection.PickerTestHost.addAudio
import com.fenvaro.common.ui.activity.fileselection.PickerTestHost.mediaStore
import com.fenvaro.common.ui.activity.fileselection.PickerTestHost.png
import com.fenvaro.common.ui.activity.fileselection.PickerTestHost.row
import com.fenvaro.common.ui.activity.fileselection.PickerTestHost.rows
import com.fenvaro.common.ui.activity.fileselection.PickerTestHost.startPicker
import com.fenvaro.common.ui.activity.fileselection.PickerTestHost.waitUntil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import screen.mirroring.screenmirroring.cast.R

/**
 * Job: the audio picker lists the device's audio files, newest first, with the album art embedded
 * in them as covers; a pick returns the file and leaves the listed files in MediaSelection.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPictureRetriever::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PickAudioTest {

    /**
     * Digs the bitmap out of a cover drawable. A cross-fade shows as a TransitionDrawable whose
     * last layer is the incoming image, so it recurses on that layer; any other drawable, such as
     * a placeholder, gives null.
     */
    private fun bitmapOf(drawable: Drawable?): BitmapDrawable? = when (drawable) {
        is BitmapDrawable -> drawable
        is TransitionDrawable -> bitmapOf(drawable.getDrawable(drawable.numberOfLayers - 1))
        else -> null
    }

    @Test
    fun listsAudioWithItsCoversAndReturnsThePick() {
        val store = mediaStore()
        // song has date_added 1000 and album 7 with art; talk has 2000, album 8 and no art. Newest
        // first therefore puts talk above song.
        addAudio(store, "Music/song.mp3", 200_000L, 1_000L, 7L, png(6, 4, Color.RED))
        addAudio(store, "Podcasts/talk.mp3", 61_000L, 2_000L, 8L, null)
        val (_, picker) = startPicker { MediaSelection.pickAudio(it, 8) }
        val activity = picker.get()
        val list = activity.findViewById<ViewGroup>(R.id.empty_recycler_view)
        // Finds the row whose header_subtitle is the name and returns its header_icon drawable,
        // read fresh on each call so the polling sees the loaded cover.
        val cover = { name: String -> row(list, name, R.id.header_subtitle).findViewById<ImageView>(R.id.header_icon).drawable }
        // The cover arrives after the rows, so both are waited for.
        waitUntil { rows(list, R.id.header_subtitle).size == 2 && bitmapOf(cover("song.mp3")) != null }
        // Durations read as minutes and seconds: 61000 ms is 01:01 and 200000 ms is 03:20.
        assertEquals(listOf("talk.mp3 01:01", "song.mp3 03:20"), rows(list, R.id.header_subtitle, R.id.header_title))
        val shown = bitmapOf(cover("song.mp3"))!!.bitmap
        // Only the centre pixel is compared, so the check holds whatever size the view's bitmap
        // has.
        assertEquals(Color.RED, shown.getPixel(shown.width / 2, shown.height / 2))
        assertNull(bitmapOf(cover("talk.mp3")))

        row(list, "song.mp3", R.id.header_subtitle).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val media = MediaSelection.getMediaFromIntent(shadowOf(activity).resultIntent)!!
        assertEquals("song.mp3", media.name)
        // The returned cover is the album-art URI for album_id 7. Opening it through the resolver
        // must give back the embedded PNG: 4 pixels high and red at (3, 2).
        assertEquals("content://media/external/audio/albumart/7", media.cover)
        val art = activity.contentResolver.openInputStream(Uri.parse(media.cover))!!.use { BitmapFactory.decodeStream(it) }
        assertEquals(4, art.height)
        assertEquals(Color.RED, art.getPixel(3, 2))
        // audioList keeps both listed files, newest first, after the pick.
        assertEquals(listOf("talk.mp3", "song.mp3"), MediaSelection.audioList.map { it.name })
    }

    @Test
    fun listedAudioKeepsItsMediaStoreId() {
        // parseId takes the numeric last segment of the URI that the store returned for the added
        // file.
        val id = ContentUris.parseId(addAudio(mediaStore(), "Music/tune.mp3", 200_000L, 1_000L, 7L, null))

        val activity = startPicker { MediaSelection.pickAudio(it, 8) }.second.get()

        waitUntil { rows(activity.findViewById(R.id.empty_recycler_view), R.id.header_subtitle) == listOf("tune.mp3") }
        // The DAO is read on Dispatchers.IO inside runBlocking; exactly one row is expected, whose
        // fileId is the store's id.
        assertEquals(listOf(id), runBlocking(Dispatchers.IO) { AppDatabase.sharedDatabase.audioDao().getAll().map { it.fileId } })
    }
}
