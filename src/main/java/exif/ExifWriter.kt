package exif

import android.graphics.Bitmap
import android.media.ExifInterface
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Writes a bitmap as a JPEG carrying the EXIF tags added before. Tags are numbered as in EXIF.
 */
class ExifWriter {
    private val tags = LinkedHashMap<String, String>()

    /**
     * Records a date-time tag in EXIF's "yyyy:MM:dd HH:mm:ss" form, as the time in timeZone.
     */
    fun addTimestampTag(tag: Int, millis: Long, timeZone: TimeZone) {
        val name = TAG_NAMES[tag] ?: return
        val format = SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US)
        format.timeZone = timeZone
        tags[name] = format.format(Date(millis))
    }

    /**
     * The JPEG is built in a temporary file, because EXIF attributes are saved into a file, and
     * then copied to out. out is left open.
     */
    fun writeExif(bitmap: Bitmap, out: OutputStream) {
        val file = File.createTempFile("exif", ".jpg")
        try {
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            val exif = ExifInterface(file.absolutePath)
            for ((name, value) in tags) {
                exif.setAttribute(name, value)
            }
            exif.saveAttributes()
            FileInputStream(file).use { it.copyTo(out) }
        } finally {
            file.delete()
        }
    }

    companion object {
        const val TAG_DATE_TIME = 0x0132
        private val TAG_NAMES = mapOf(TAG_DATE_TIME to ExifInterface.TAG_DATETIME)
    }
}
