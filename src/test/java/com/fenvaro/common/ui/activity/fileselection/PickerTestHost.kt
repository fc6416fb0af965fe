package com.fenvaro.common.ui.activity.fileselection

import android.app.Activity
import android.content.ContentValues
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.util.TimeGate
import mediastore.EmbeddedPicture
import mediastore.MediaStoreProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration

/**
 * The host side of the file picker's tests: the MediaStore stand-in with real small files on
 * external storage, a calling screen that starts the picker, and a look at its rows.
 */
object PickerTestHost {

    fun mediaStore(): MediaStoreProvider =
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStoreProvider.AUTHORITY)

    fun file(path: String): File = File(Environment.getExternalStorageDirectory(), path)

    fun addVideo(store: MediaStoreProvider, path: String, durationMs: Long, dateAdded: Long): Uri {
        val file = file(path)
        file.parentFile!!.mkdirs()
        file.writeBytes(ByteArray(64))
        return store.addFile(file, ContentValues().apply {
            put("duration", durationMs)
            put("date_added", dateAdded)
        })!!
    }

    /**
     * An MP3 file: an ID3v2.3 tag, with the picture as an APIC frame when one is given, then a few
     * frame bytes.
     */
    fun addAudio(store: MediaStoreProvider, path: String, durationMs: Long, dateAdded: Long, albumId: Long, picture: ByteArray?): Uri {
        val frames = ByteArrayOutputStream()
        if (picture != null) {
            val body = byteArrayOf(0) + "image/png".toByteArray() + byteArrayOf(0, 3, 0) + picture
            frames.write("APIC".toByteArray())
            frames.write(byteArrayOf((body.size ushr 24).toByte(), (body.size ushr 16).toByte(), (body.size ushr 8).toByte(), body.size.toByte(), 0, 0))
            frames.write(body)
        }
        val size = frames.size()
        val tag = "ID3".toByteArray() + byteArrayOf(3, 0, 0) +
            byteArrayOf((size shr 21 and 0x7f).toByte(), (size shr 14 and 0x7f).toByte(), (size shr 7 and 0x7f).toByte(), (size and 0x7f).toByte())
        val file = file(path)
        file.parentFile!!.mkdirs()
        file.writeBytes(tag + frames.toByteArray() + ByteArray(32) { 0x55 })
        return store.addFile(file, ContentValues().apply {
            put("duration", durationMs)
            put("date_added", dateAdded)
            put("album_id", albumId)
            put("artist", "Artist")
        })!!
    }

    fun png(width: Int, height: Int, color: Int): ByteArray = ByteArrayOutputStream().also {
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    /**
     * Starts the picker the way a screen does, through MediaSelection, and returns the calling
     * screen with the picker.
     */
    fun startPicker(pick: (Activity) -> Unit): Pair<Activity, ActivityController<FileSelectionActivity>> {
        // No tap came before this picker: the tap gate's time would outlive a test under Robolectric.
        TimeGate::class.java.getDeclaredField("lastTime").apply { isAccessible = true }.setLong(null, 0L)
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        pick(caller)
        val intent = shadowOf(caller).nextStartedActivityForResult.intent
        return Pair(caller, Robolectric.buildActivity(FileSelectionActivity::class.java, intent).setup())
    }

    /**
     * Runs the main looper until condition holds; the picker loads on background threads.
     */
    fun waitUntil(timeoutMs: Long = 15000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /**
     * The shown rows of a list, each as the texts of the given views joined by a space.
     */
    fun rows(list: ViewGroup, vararg ids: Int): List<String> =
        (0 until list.childCount).map { list.getChildAt(it) }.filter { it.isShown }.map { row ->
            ids.joinToString(" ") { row.findViewById<TextView>(it).text.toString() }
        }

    fun row(list: ViewGroup, text: String, id: Int): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(id).text.toString() == text }
}

/**
 * Hands MediaMetadataRetriever the picture embedded in the file it is given, which Android's
 * native extractor would find.
 */
@Implements(MediaMetadataRetriever::class)
class ShadowPictureRetriever : ShadowMediaMetadataRetriever() {
    private var path: String? = null

    @Implementation
    override fun setDataSource(path: String) {
        this.path = path
        super.setDataSource(path)
    }

    @Implementation
    fun getEmbeddedPicture(): ByteArray? = path?.let { EmbeddedPicture.read(File(it)) }
}
