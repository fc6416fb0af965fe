/*
 * Counts MemoryUpdatedEvent posts only while the test is registered with EventBus. One image is in
 * MediaStore before startRepository and a second is added after it, so the repository must pick up
 * a live change; the main looper is driven until it lists both. Then the first row is deleted, and
 * both the in-memory lists and the database must drop it.
 */
package app.gallery.data

import app.gallery.data.GalleryTestHost.addImage
import app.gallery.data.GalleryTestHost.allNames
import app.gallery.data.GalleryTestHost.context
import app.gallery.data.GalleryTestHost.database
import app.gallery.data.GalleryTestHost.mediaStore
import app.gallery.data.GalleryTestHost.names
import app.gallery.data.GalleryTestHost.startRepository
import app.gallery.data.GalleryTestHost.waitUntil
import event.MemoryUpdatedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Job: a photo added to MediaStore appears in the gallery once the change is observed, and one
 * removed disappears, from memory and from the database; the gallery screens are told by a
 * MemoryUpdatedEvent.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MediaStoreSyncTest {

    /**
     * Stays zero if no MemoryUpdatedEvent arrives between register and unregister.
     */
    private var updates = 0

    @Subscribe
    fun onMemoryUpdated(event: MemoryUpdatedEvent) {
        updates++
    }

    @Test
    fun addedAndRemovedPhotosFollowMediaStore() {
        val store = mediaStore()
        val first = addImage(store, "DCIM/Camera/a.jpg", 1_000_000L)
        val repository = startRepository()
        // Registered after the first load, so only events caused by the later add are counted.
        EventBus.getDefault().register(this)

        addImage(store, "DCIM/Camera/b.jpg", 2_000_000L)
        // b.jpg has the larger dateTaken (2,000,000 against 1,000,000), and the expected list puts
        // it first.
        waitUntil { allNames(repository) == listOf("b.jpg", "a.jpg") }
        EventBus.getDefault().unregister(this)
        assertTrue(updates > 0)

        context.contentResolver.delete(first, null, null)
        waitUntil { allNames(repository) == listOf("b.jpg") }
        waitUntil { database { names(it.getImageItems()) } == listOf("b.jpg") }
    }
}
