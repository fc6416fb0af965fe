/*
 * Saves a file from the app's cache directory through saveMedia and records which ConfirmListener
 * callback fired. A real 12 by 10 JPEG must report "saved" and land at DCIM/Gallery/edit.jpg with
 * its width kept and an EXIF date/time tag. It must then appear in the repository's index. A file
 * holding plain text must report "not saved".
 */
package app.gallery.data

import android.graphics.Bitmap
import android.media.ExifInterface
import app.gallery.data.GalleryTestHost.allNames
import app.gallery.data.GalleryTestHost.context
import app.gallery.data.GalleryTestHost.file
import app.gallery.data.GalleryTestHost.mediaStore
import app.gallery.data.GalleryTestHost.startRepository
import app.gallery.data.GalleryTestHost.waitUntil
import app.media2.ConfirmListener
import com.fenvaro.photos.gallery.data.bean.CacheImageItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Job: saving an edited file of the app's cache puts a copy into the gallery (DCIM/Gallery), which
 * then shows up in the index.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SaveToGalleryTest {

    /** Saves the cache file as a JPEG and gives the listener's answers. */
    private fun save(repository: GalleryRepository, edited: File): List<String> {
        // The item describes the cache file only by its absolute path and a JPEG MIME type.
        val item = CacheImageItem(1).apply {
            path = edited.absolutePath
            mimeType = "image/jpeg"
        }
        // Answers are collected in call order. An empty list means neither callback ran before
        // saveMedia returned.
        val answers = ArrayList<String>()
        runBlocking {
            repository.saveMedia(item, null, object : ConfirmListener {
                override fun onConfirm() {
                    answers.add("saved")
                }

                override fun onCancel() {
                    answers.add("not saved")
                }
            })
        }
        return answers
    }

    @Test
    fun savedCacheFileAppearsInGallery() {
        mediaStore()
        val repository = startRepository()
        val edited = File(context.cacheDir, "edit.jpg")
        edited.outputStream().use { Bitmap.createBitmap(12, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        assertEquals(listOf("saved"), save(repository, edited))
        // The index may update later than saveMedia returns, so waitUntil drives the main looper
        // until the saved name shows.
        waitUntil { allNames(repository) == listOf("edit.jpg") }
        val saved = runBlocking { repository.loadImages().single() }
        assertEquals(file("DCIM/Gallery/edit.jpg").absolutePath, saved.path)
        // 12 is the width of the bitmap written to the cache file, so the indexed item must carry
        // the decoded image's real size.
        assertEquals(12, saved.width)
        assertNotNull(ExifInterface(saved.path!!).getAttribute(ExifInterface.TAG_DATETIME))
    }

    @Test
    fun aCacheFileThatIsNoImageIsReportedNotSaved() {
        mediaStore()
        val repository = startRepository()
        val edited = File(context.cacheDir, "broken.jpg").apply { writeText("not an image") }
        assertEquals(listOf("not saved"), save(repository, edited))
    }
}
