/*
 * Seeds GalleryTestHost's MediaStore with images and a video, starts the repository, and passes
 * items to moveMedia with or without an ItemListener. The first test deletes a.jpg and the clip.
 * It expects removal callbacks at positions 1 and 2, then one refresh recorded as 0, and only
 * b.jpg left in the repository, on disk and in the database. The second test checks that a list
 * from loadImages taken before the delete still holds both items in its original order.
 */
package app.gallery.data

import app.gallery.data.GalleryTestHost.addImage
import app.gallery.data.GalleryTestHost.addVideo
import app.gallery.data.GalleryTestHost.allNames
import app.gallery.data.GalleryTestHost.database
import app.gallery.data.GalleryTestHost.file
import app.gallery.data.GalleryTestHost.mediaStore
import app.gallery.data.GalleryTestHost.names
import app.gallery.data.GalleryTestHost.startRepository
import app.media2.ItemListener
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Job: deleting items removes their files and MediaStore rows, and takes them out of the index
 * and the database.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DeleteMediaTest {

    @Test
    fun deletedPhotoAndVideoLeaveIndexAndDatabase() {
        val store = mediaStore()
        addImage(store, "DCIM/Camera/a.jpg", 1_000_000L)
        addImage(store, "DCIM/Camera/b.jpg", 2_000_000L)
        addVideo(store, "Movies/clip.mp4", 3_000_000L)
        val repository = startRepository()
        val doomed = runBlocking {
            // a.jpg is picked from the images by name, and the video list is appended after it.
            repository.loadImages().filter { it.displayName == "a.jpg" } + repository.loadVideos()
        }
        val progress = ArrayList<Int>()

        runBlocking {
            repository.moveMedia(doomed, object : ItemListener {
                override fun onItemRemoved(position: Int) {
                    progress.add(position)
                }

                override fun onRefresh() {
                    // Recording the refresh as 0 in the same list as the positions means the order
                    // of callbacks is checked too.
                    progress.add(0)
                }
            })
        }

        assertEquals(listOf(1, 2, 0), progress)
        assertEquals(listOf("b.jpg"), allNames(repository))
        assertFalse(file("DCIM/Camera/a.jpg").exists())
        assertFalse(file("Movies/clip.mp4").exists())
        assertTrue(file("DCIM/Camera/b.jpg").exists())
        assertEquals(listOf("b.jpg"), database { names(it.getImageItems() + it.getVideoItems()) })
    }

    @Test
    fun aListLoadedBeforeTheDeleteStaysAsItWas() {
        val store = mediaStore()
        addImage(store, "DCIM/Camera/a.jpg", 1_000_000L)
        addImage(store, "DCIM/Camera/b.jpg", 2_000_000L)
        val repository = startRepository()
        val shown = runBlocking { repository.loadImages() }

        runBlocking { repository.moveMedia(shown.filter { it.displayName == "a.jpg" }, null) }

        // b.jpg's date taken of 2,000,000 is later than a.jpg's 1,000,000, which gives this
        // newest-first order.
        assertEquals(listOf("b.jpg", "a.jpg"), names(shown))
    }
}
