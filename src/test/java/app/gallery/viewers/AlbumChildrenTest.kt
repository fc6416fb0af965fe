/*
 * Fills two folders under filesDir and opens the album screen for the cutout folder. Its grid must
 * list only that folder's three files, in the reverse of the order passed to cacheAlbum. Tapping
 * the second cell must yield an intent for CutoutDetailActivity, and once started, that screen
 * must show two.jpg and hold all three items.
 */
package app.gallery.viewers

import app.gallery.data.GalleryTestHost.context
import app.gallery.data.GalleryTestHost.mediaStore
import app.gallery.data.GalleryTestHost.startRepository
import app.gallery.viewers.ViewerTestHost.cacheAlbum
import app.gallery.viewers.ViewerTestHost.children
import app.gallery.viewers.ViewerTestHost.detail
import app.gallery.viewers.ViewerTestHost.openCutoutAlbum
import app.gallery.viewers.ViewerTestHost.start
import app.gallery.viewers.ViewerTestHost.tapCell
import app.select.PickerTestHost.grantStorage
import com.fenvaro.photos.gallery.simple.ui.detail.cutout.CutoutDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Job: the album children screen shows the album's items, and a tap opens the item in the cutout
 * detail, which pages through the album.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AlbumChildrenTest {
    @After
    fun closeScreens() = ViewerTestHost.closeAll()

    @Test
    fun showsTheAlbumsItemsAndOpensOne() {
        grantStorage()
        mediaStore()
        val folder = File(context.filesDir, "cutout")
        cacheAlbum(folder, "one.jpg", "two.jpg", "three.jpg")
        // This second folder makes the three-item count prove that the grid filters by folder.
        cacheAlbum(File(context.filesDir, "other"), "elsewhere.jpg")
        startRepository()
        val album = openCutoutAlbum(folder).get()

        val grid = children(album, 3)
        assertEquals(listOf("three.jpg", "two.jpg", "one.jpg"), grid.mAdapter.getItems().map { it.displayName })
        // Index 1 is two.jpg in the displayed order, which here is also the middle of the three.
        val intent = tapCell(album, grid, 1)

        assertEquals(CutoutDetailActivity::class.java.name, intent.component!!.className)
        val detail = detail(start(CutoutDetailActivity::class.java, intent).get())
        assertEquals("two.jpg", detail.currentItem!!.displayName)
        assertEquals(3, detail.items.size)
    }
}
