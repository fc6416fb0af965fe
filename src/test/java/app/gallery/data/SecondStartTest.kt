package app.gallery.data

import android.content.ContentUris
import app.gallery.data.GalleryTestHost.addImage
import app.gallery.data.GalleryTestHost.database
import app.gallery.data.GalleryTestHost.mediaStore
import app.gallery.data.GalleryTestHost.startRepository
import app.gallery.data.GalleryTestHost.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Job: a second start reads the index back from the database, so what only the database holds
 * (here an address a geocoding run found) is kept on the items MediaStore lists again.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SecondStartTest {

    @Test
    fun secondStartKeepsWhatTheDatabaseHolds() {
        val store = mediaStore()
        addImage(store, "DCIM/Camera/a.jpg", 1_000_000L)
        val b = ContentUris.parseId(addImage(store, "DCIM/Camera/b.jpg", 2_000_000L)).toInt()
        startRepository()
        waitUntil { database { it.getImageItems().size } == 2 }
        database { dao -> dao.updateImage(dao.getImage(b)!!.apply { address = "Harbour Road 1" }) }

        val repository = startRepository()

        val item = runBlocking { repository.loadImages().single { it.mediaId == b } }
        assertEquals("Harbour Road 1", item.address)
    }
}
