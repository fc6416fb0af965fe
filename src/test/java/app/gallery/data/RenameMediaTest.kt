/*
 * Renames the only video through the repository and checks four things: the returned item carries
 * the new absolute path, the old file is gone and the new one exists, the in-memory index lists
 * only the new name, and the database row under the unchanged media id has the new display name.
 */
package app.gallery.data

import app.gallery.data.GalleryTestHost.addVideo
import app.gallery.data.GalleryTestHost.allNames
import app.gallery.data.GalleryTestHost.database
import app.gallery.data.GalleryTestHost.file
import app.gallery.data.GalleryTestHost.mediaStore
import app.gallery.data.GalleryTestHost.startRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Job: renaming an item renames its file, and the item stays in the index under its new name, in
 * memory and in the database.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RenameMediaTest {

    @Test
    fun renamedVideoKeepsItsPlace() {
        val store = mediaStore()
        addVideo(store, "Movies/clip.mp4", 1_000_000L)
        val repository = startRepository()
        val clip = runBlocking { repository.loadVideos().single() }

        // renameMedia takes the new display name and the full target path as separate arguments,
        // and the test passes matching values.
        val renamed = runBlocking { repository.renameMedia(clip, "trip.mp4", file("Movies/trip.mp4").absolutePath) }

        assertEquals(file("Movies/trip.mp4").absolutePath, renamed?.path)
        assertFalse(file("Movies/clip.mp4").exists())
        assertTrue(file("Movies/trip.mp4").exists())
        assertEquals(listOf("trip.mp4"), allNames(repository))
        // The row is looked up by the id read before the rename, so this passes only if the rename
        // kept that id.
        assertEquals("trip.mp4", database { it.getVideoById(clip.mediaId.toLong())?.displayName })
    }
}
