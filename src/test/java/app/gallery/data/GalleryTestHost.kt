package app.gallery.data

import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.Looper
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import app.gallery.dao.MediaDao
import app.media2.MediaStoreObserver
import app.prefs.AppPreferences
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.db.AppMediaDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import mediastore.MediaStoreProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The host side of the gallery tests: the MediaStore stand-in with real files on external
 * storage, a fresh start of the repository, and a look into its database.
 */
object GalleryTestHost {
    val context: android.app.Application get() = RuntimeEnvironment.getApplication()

    fun mediaStore(): MediaStoreProvider =
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStoreProvider.AUTHORITY)

    /**
     * Starts the repository as a new process would: singletons of an earlier start are dropped.
     * Returns once the MediaStore index is loaded.
     */
    fun startRepository(): GalleryRepository {
        for (holder in listOf(GalleryRepository::class.java, AppPreferences::class.java)) {
            holder.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        MediaStoreObserver.setSelfChange(false)
        val repository = GalleryRepository.getInstance(context)
        waitUntil { !repository.isLoading }
        return repository
    }

    fun names(items: List<MediaItem>) = items.map { it.displayName }

    fun allNames(repository: GalleryRepository) =
        runBlocking { names(repository.loadImages() + repository.loadVideos()) }

    fun file(path: String): File = File(Environment.getExternalStorageDirectory(), path)

    /**
     * Writes an image of width x height (PNG for a .png name, else JPEG) and adds it to MediaStore
     * with the given row values.
     */
    fun addImage(store: MediaStoreProvider, path: String, dateTaken: Long, width: Int = 8, height: Int = 6, row: ContentValues = sized(width, height)): Uri {
        val file = file(path)
        file.parentFile!!.mkdirs()
        val format = if (path.endsWith(".png")) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        file.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(format, 90, it) }
        row.put("datetaken", dateTaken)
        return store.addFile(file, row)!!
    }

    fun addVideo(store: MediaStoreProvider, path: String, dateTaken: Long): Uri {
        val file = file(path)
        file.parentFile!!.mkdirs()
        file.writeBytes(ByteArray(64))
        val row = sized(16, 9)
        row.put("datetaken", dateTaken)
        row.put("duration", 3000L)
        return store.addFile(file, row)!!
    }

    fun sized(width: Int, height: Int) = ContentValues().apply {
        put("width", width)
        put("height", height)
    }

    /**
     * Runs the main looper (where MediaStore changes are coalesced for a second) until condition
     * holds.
     */
    fun waitUntil(timeoutMs: Long = 15000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(20)
        }
    }

    /**
     * Reads or writes the gallery database through its DAO, off the main thread as Room requires.
     */
    fun <T> database(block: (MediaDao) -> T): T {
        val db = Room.databaseBuilder(context, AppMediaDatabase::class.java, "cgallery-db").build()
        try {
            return runBlocking(Dispatchers.IO) { block(db.getMediaDao()) }
        } finally {
            db.close()
        }
    }
}
