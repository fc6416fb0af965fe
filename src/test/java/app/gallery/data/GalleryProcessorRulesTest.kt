/*
 * Checks rules of the index against files under GalleryTestHost. Widths and heights that
 * MediaStore lacks are filled in from the files, with EXIF orientation swapping them, and an entry
 * that cannot be read does not stop the rest. A featured-image row is deleted along with its
 * MediaStore entry and renamed along with its image. A version-1 database written by hand with raw
 * SQL is upgraded at start and read back. The size tests poll sizeOf with waitUntil instead of
 * asserting once after start.
 */
package app.gallery.data

import android.content.ContentUris
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.media.ExifInterface
import app.gallery.data.GalleryTestHost.addImage
import app.gallery.data.GalleryTestHost.context
import app.gallery.data.GalleryTestHost.database
import app.gallery.data.GalleryTestHost.file
import app.gallery.data.GalleryTestHost.mediaStore
import app.gallery.data.GalleryTestHost.startRepository
import app.gallery.data.GalleryTestHost.waitUntil
import com.fenvaro.photos.gallery.data.bean.FeaturedImageItem
import com.fenvaro.photos.gallery.data.bean.ImageItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Rules the index rests on: sizes MediaStore lacks are read from the files, featured entries
 * follow their images, and a database of an older version is upgraded and read back.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GalleryProcessorRulesTest {

    /**
     * Pairs of hex digits are parsed in base 16 and packed into the bytes of a small GIF file.
     */
    private val GIF_3X2 = ("474946383961" + "03000200" + "800000" + "000000ffffff" + "21f90401000000" + "00" +
        "2c000000000300020000" + "0202440100" + "3b").chunked(2).map { it.toInt(16).toByte() }.toByteArray()

    private fun sizeOf(repository: GalleryRepository, name: String) =
        runBlocking { repository.loadImages().single { it.displayName == name }.let { "${it.width}x${it.height}" } }

    @Test
    fun missingSizesAreReadFromTheFiles() {
        val store = mediaStore()
        // A GIF of 3 x 2, whose size no EXIF reader gives.
        file("Pictures/plain.gif").apply { parentFile!!.mkdirs() }.writeBytes(GIF_3X2)
        // The row is given only a date taken, with no width or height.
        store.addFile(file("Pictures/plain.gif"), ContentValues().apply { put("datetaken", 1_000_000L) })
        // Stored 40 wide and 20 high, shown turned by 90 degrees: 20 wide and 40 high.
        addImage(store, "DCIM/Camera/turned.jpg", 2_000_000L, 40, 20, ContentValues()).let {
            ExifInterface(file("DCIM/Camera/turned.jpg").path).apply {
                setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_90.toString())
                saveAttributes()
            }
            // MediaStore's orientation column is set to 90 to match the EXIF tag written just
            // above.
            context.contentResolver.update(it, ContentValues().apply { put("orientation", 90) }, null, null)
        }

        val repository = startRepository()

        // Both sizes must hold in the same pass; turned.jpg expects 20x40 because a 90-degree turn
        // swaps 40x20.
        waitUntil { sizeOf(repository, "plain.gif") == "3x2" && sizeOf(repository, "turned.jpg") == "20x40" }
    }

    @Test
    fun anUnreadableEntryLeavesTheOtherSizesRead() {
        val store = mediaStore()
        file("Pictures/plain.gif").apply { parentFile!!.mkdirs() }.writeBytes(GIF_3X2)
        store.addFile(file("Pictures/plain.gif"), ContentValues().apply { put("datetaken", 1_000_000L) })
        // Newer, so read first; a folder, which no file reader opens.
        file("Pictures/folder.gif").mkdirs()
        // Its date taken of 2,000,000 beats plain.gif's 1,000,000, so it is read first, and
        // plain.gif must still reach 3x2 after it fails.
        store.addFile(file("Pictures/folder.gif"), ContentValues().apply { put("datetaken", 2_000_000L) })

        val repository = startRepository()

        waitUntil { sizeOf(repository, "plain.gif") == "3x2" }
    }

    @Test
    fun featuredEntryGoesWithItsDeletedImage() {
        val store = mediaStore()
        val gone = addImage(store, "DCIM/Camera/a.jpg", 1_000_000L)
        addImage(store, "DCIM/Camera/b.jpg", 2_000_000L)
        startRepository()
        // parseId reads the trailing row id of the content URI, and the same id is then used to
        // look the image up in the database.
        val id = ContentUris.parseId(gone).toInt()
        // The featured row is built from the indexed image, so the test waits until the database
        // holds it.
        waitUntil { database { it.getImage(id) } != null }
        database { it.insertFeaturedImage(FeaturedImageItem(it.getImage(id)!!)) }

        // The delete goes through the content resolver rather than the repository, and the
        // featured row must still disappear.
        context.contentResolver.delete(gone, null, null)

        waitUntil { database { it.getFeaturedImage(id) } == null }
    }

    @Test
    fun featuredEntryFollowsItsRenamedImage() {
        val store = mediaStore()
        val id = ContentUris.parseId(addImage(store, "DCIM/Camera/a.jpg", 1_000_000L)).toInt()
        val repository = startRepository()
        database { it.insertFeaturedImage(FeaturedImageItem(it.getImage(id)!!)) }

        // renameMedia gets the new display name and the full new path, and the featured row must
        // take the new name.
        runBlocking { repository.renameMedia(repository.loadImages().single(), "b.jpg", file("DCIM/Camera/b.jpg").path) }

        assertEquals("b.jpg", database { it.getFeaturedImage(id)?.displayName })
    }

    @Test
    fun versionOneDatabaseIsUpgradedAndReadBack() {
        val store = mediaStore()
        val id = ContentUris.parseId(addImage(store, "DCIM/Camera/a.jpg", 1_000_000L)).toInt()
        // Column definitions shared by both tables, in the order the INSERT below fills them; each
        // table then adds its own last columns.
        val columns = "'_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,'datetaken' INTEGER NOT NULL,'date_added' INTEGER NOT NULL," +
            "'date_modified' INTEGER NOT NULL,'title' TEXT,'_display_name' TEXT,'mime_type' TEXT,'width' INTEGER NOT NULL," +
            "'height' INTEGER NOT NULL,'_size' INTEGER NOT NULL,'_data' TEXT,'bucket_id' INTEGER NOT NULL,'bucket_display_name' TEXT," +
            "'latitude' REAL NOT NULL,'longitude' REAL NOT NULL,'favorite' INTEGER NOT NULL,'private' INTEGER NOT NULL," +
            "'privatePath' TEXT,'recycled' INTEGER NOT NULL,'recycledDate' INTEGER NOT NULL,'recycleBinPath' TEXT,"
        // The databases folder may not exist yet, and openOrCreateDatabase fails without it.
        context.getDatabasePath("cgallery-db").parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("cgallery-db"), null).use { db ->
            db.execSQL("CREATE TABLE ImageItem ($columns'orientation' INTEGER NOT NULL)")
            db.execSQL("CREATE TABLE VideoItem ($columns'duration' INTEGER NOT NULL,'resolution' TEXT)")
            // By column position the row gives width 8, height 6, bucket Camera and favorite 1.
            // The id is the MediaStore row id and the path is the real file.
            db.execSQL(
                "INSERT INTO ImageItem VALUES (?,1000000,0,0,'a','a.jpg','image/jpeg',8,6,0,?,0,'Camera',0,0,1,0,NULL,0,0,NULL,0)",
                arrayOf<Any>(id, file("DCIM/Camera/a.jpg").path)
            )
            // user_version 1 is the old version the repository's open must upgrade from.
            db.version = 1
        }

        val repository = startRepository()

        val item = runBlocking { repository.loadImages().single() } as ImageItem
        // favorite 1 from the raw row must survive the upgrade.
        assertTrue(item.isFavorite)
        assertEquals(listOf("a.jpg"), database { it.getImageItems().map { image -> image.displayName } })
    }
}
