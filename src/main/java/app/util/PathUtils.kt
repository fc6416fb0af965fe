package app.util

import android.annotation.SuppressLint

import java.io.File

object PathUtils {

/**
 * Units are 1024-based. Above 100 in MB or KB, decimals are dropped: 1536 gives "1.50 KB" and
 * 153600 gives "150 KB". The decimal separator follows the default locale.
 */
@SuppressLint("DefaultLocale")
fun formatFileSize(size: Long): String {
    val kb = 1024L
    val mb = kb * 1024
    val gb = mb * 1024
    return if (size >= gb) {
        String.format("%.2f GB", size.toFloat() / gb)
    } else if (size >= mb) {
        val f = size.toFloat() / mb
        String.format(if (f > 100) "%.0f MB" else "%.2f MB", f)
    } else if (size >= kb) {
        val f = size.toFloat() / kb
        String.format(if (f > 100) "%.0f KB" else "%.2f KB", f)
    } else {
        String.format("%d B", size)
    }
}

/**
 * Text before the last separator, the parent folder. With no separator the result is "", not the
 * whole path. "/a/b" gives "/a".
 */
fun getParentPath(filePath: String, separator: String = File.separator): String {
    if (filePath.isEmpty()) return ""

    var filePrefix = ""
    val s = filePath.lastIndexOf(separator)
    if (s != -1) {
        filePrefix = filePath.substring(0, s)
    }
    return filePrefix
}

/**
 * Text after the last separator, the file name: "/a/b" gives "b", and no separator gives "".
 */
fun getFileName(filePath: String): String {
    if (filePath.isEmpty()) return ""

    var remaining = ""
    val s = filePath.lastIndexOf(File.separator)
    if (s != -1) {
        remaining = filePath.substring(s + 1)
    }

    return remaining
}

/**
 * Strips trailing separators, then keeps the last segment, the folder's name. "a/b/c/" gives "c".
 * A path whose only separator leads it, such as "/a", stays as it is.
 */
fun getFolderName(folderPath: String, separator: String = File.separator): String {
    if (folderPath.isEmpty()) return ""

    var trimmedPath = folderPath
    var wMod = folderPath
    while (wMod.endsWith(separator)) {
        wMod = wMod.substring(0, wMod.length - 1)
        trimmedPath = wMod
    }

    val d = wMod.lastIndexOf(separator)
    if (d > 0 && d + 1 < wMod.length) {
        wMod = wMod.substring(d + 1)
        trimmedPath = wMod
    }
    return trimmedPath
}
}
