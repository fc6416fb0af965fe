/*
 * Adds MediaStore entries through GalleryTestHost, starts the repository and checks what it loads.
 * The first test checks newest-first ordering by date taken and album rows with image and video
 * counts and a cover. It also polls until all four items reach the database. The other tests take
 * the single loaded image. They check that a copy is found in a HashSet, and that a Parcel round
 * trip through ImageItem.CREATOR keeps dateTaken and equality. They also check that pathComparator
 * puts an item without a path first, whatever the input order.
 */
package app.gallery.data

import android.os.Parcel
import app.gallery.data.GalleryTestHost.addImage
import app.gallery.data.GalleryTestHost.addVideo
import app.gallery.data.GalleryTestHost.database
import app.gallery.data.GalleryTestHost.mediaStore
import app.gallery.data.GalleryTestHost.startRepository
import app.gallery.data.GalleryTestHost.waitUntil
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Job: the repository indexes MediaStore's photos and videos, newest first, with albums and
 * counts, in memory and in its database.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GalleryIndexTest {

    @Test
    fun indexesPhotosAndVideosWithAlbums() {
        val store = mediaStore()
        addImage(store, "DCIM/Camera/a.jpg", 1_000_000L)
        addImage(store, "DCIM/Camera/b.jpg", 3_000_000L)
        addImage(store, "Pictures/Shots/c.jpg", 2_000_000L)
        addVideo(store, "Movies/clip.mp4", 4_000_000L)

        val repository = startRepository()

        runBlocking {
            // Dates taken of 3,000,000, 2,000,000 and 1,000,000 give b, c, a.
            assertEquals(listOf("b.jpg", "c.jpg", "a.jpg"), repository.loadImages().map { it.displayName })
            assertEquals(listOf("clip.mp4"), repository.loadVideos().map { it.displayName })
            val albums = repository.loadAlbums(0)
            // The first album's name prints as null and it counts all three images and the video.
            // Then come Movies, Camera and Shots. Each cover is the newest item in its album:
            // clip.mp4 at 4,000,000 overall, b.jpg over a.jpg in Camera.
            assertEquals(
                listOf("null 3/1 clip.mp4", "Movies 0/1 clip.mp4", "Camera 2/0 b.jpg", "Shots 1/0 c.jpg"),
                albums.map { "${it.name} ${it.imageCount.get()}/${it.videoCount.get()} ${it.cover?.displayName}" }
            )
        }
        // The database count is polled rather than asserted once, so the test does not require the
        // rows to be written by the time loading returns.
        waitUntil { database { it.getImageItems().size + it.getVideoItems().size } == 4 }
    }

    @Test
    fun aCopyOfAnIndexedItemFindsItInASet() {
        addImage(mediaStore(), "DCIM/Camera/a.jpg", 1_000_000L)
        val item = runBlocking { startRepository().loadImages().single() }

        // Passes only if hashCode and equals agree between the item and its copy().
        assertTrue(hashSetOf(item).contains(item.copy()))
    }

    @Test
    fun anIndexedItemKeepsItsDatesThroughAParcel() {
        addImage(mediaStore(), "DCIM/Camera/a.jpg", 1_000_000L)
        val item = runBlocking { startRepository().loadImages().single() }
        val parcel = Parcel.obtain()
        item.writeToParcel(parcel, 0)
        // Rewinding to position 0 lets createFromParcel read from the start of what was written.
        parcel.setDataPosition(0)

        val read = ImageItem.CREATOR.createFromParcel(parcel)

        assertEquals(1_000_000L, read.dateTaken)
        assertEquals(item, read)
    }

    @Test
    fun itemsWithoutAPathSortTheSameWhateverTheOrderGiven() {
        addImage(mediaStore(), "DCIM/Camera/a.jpg", 1_000_000L)
        val item = runBlocking { startRepository().loadImages().single() }
        // Built by hand rather than loaded, this item has no path.
        val pathless = ImageItem(99)

        assertEquals(listOf(pathless, item), listOf(item, pathless).sortedWith(MediaItem.pathComparator))
        // Both input orders must give the same result, so the comparator stays consistent when one
        // side's path is missing.
        assertEquals(listOf(pathless, item), listOf(pathless, item).sortedWith(MediaItem.pathComparator))
    }
}
