package com.fenvaro.photos.gallery.simple.startup

import androidx.startup.InitializationProvider
import app.gallery.data.GalleryRepository
import app.gallery.data.GalleryTestHost
import app.gallery.data.GalleryTestHost.addImage
import app.gallery.data.GalleryTestHost.mediaStore
import app.gallery.data.GalleryTestHost.waitUntil
import app.select.PickerTestHost
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Job J3: at process start the gallery initializer (androidx.startup) indexes the device's photos
 * when storage may be read.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GalleryStartupTest {

    @After
    fun removeStorageFolders() {
        // From Android 11 the gallery's private and recycle-bin folders are relative paths, which
        // land in the working directory when run on a desktop.
        File("." + GalleryTestHost.context.packageName).deleteRecursively()
    }

    @Test
    fun startupIndexesTheGalleryWhenStorageIsGranted() {
        val store = mediaStore()
        addImage(store, "DCIM/Camera/a.jpg", 1_000_000L)
        addImage(store, "Pictures/b.jpg", 2_000_000L)
        val started = GalleryRepository::class.java.getDeclaredField("instance").apply { isAccessible = true }
        started.set(null, null)
        PickerTestHost.grantStorage()

        Robolectric.setupContentProvider(
            InitializationProvider::class.java, GalleryTestHost.context.packageName + ".androidx-startup"
        )

        val repository = started.get(null) as GalleryRepository
        waitUntil { !repository.isLoading && runBlocking { repository.loadImages() }.size == 2 }
        assertEquals(listOf("b.jpg", "a.jpg"), GalleryTestHost.names(runBlocking { repository.loadImages() }))
    }
}
