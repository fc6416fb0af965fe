// Stand-in for the part of Android's media metadata extractor (native code, absent under
// Robolectric) that finds the picture embedded in an audio file: the APIC frame of an ID3v2.3 or
// ID3v2.4 tag at the start of the file. MediaStoreProvider serves it as album art; tests hand it
// to MediaMetadataRetriever.getEmbeddedPicture.
package mediastore

import java.io.DataInputStream
import java.io.File

object EmbeddedPicture {

    /**
     * The picture's bytes, or null when the file has no ID3v2 tag or no picture in it.
     */
    fun read(file: File): ByteArray? {
        if (!file.isFile) return null
        val tag = DataInputStream(file.inputStream()).use { input ->
            val header = ByteArray(10)
            if (input.read(header) != 10 || header[0] != 'I'.code.toByte() || header[1] != 'D'.code.toByte() || header[2] != '3'.code.toByte()) {
                return null
            }
            val body = ByteArray(syncsafe(header, 6).coerceAtMost(file.length().toInt() - 10))
            input.readFully(body)
            Pair(header[3].toInt(), body)
        }
        val (version, data) = tag
        var pos = 0
        while (pos + 10 <= data.size) {
            val id = String(data, pos, 4, Charsets.ISO_8859_1)
            val size = if (version >= 4) syncsafe(data, pos + 4) else int32(data, pos + 4)
            if (id[0] == '\u0000' || size <= 0 || pos + 10 + size > data.size) return null
            if (id == "APIC") return picture(data, pos + 10, pos + 10 + size)
            pos += 10 + size
        }
        return null
    }

    /**
     * APIC: text encoding, mime type (0-terminated), picture type, description (terminated by 0,
     * or by 0 0 in the UTF-16 encodings 1 and 2), then the picture.
     */
    private fun picture(data: ByteArray, start: Int, end: Int): ByteArray? {
        val wide = data[start].toInt() == 1 || data[start].toInt() == 2
        var p = start + 1
        while (p < end && data[p].toInt() != 0) p++
        p += 2
        if (wide) {
            while (p + 1 < end && (data[p].toInt() != 0 || data[p + 1].toInt() != 0)) p += 2
            p += 2
        } else {
            while (p < end && data[p].toInt() != 0) p++
            p++
        }
        return if (p < end) data.copyOfRange(p, end) else null
    }

    private fun syncsafe(data: ByteArray, at: Int): Int =
        (0 until 4).fold(0) { value, i -> (value shl 7) or (data[at + i].toInt() and 0x7f) }

    private fun int32(data: ByteArray, at: Int): Int =
        (0 until 4).fold(0) { value, i -> (value shl 8) or (data[at + i].toInt() and 0xff) }
}
