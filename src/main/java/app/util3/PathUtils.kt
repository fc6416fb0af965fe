/*
 * Turns a path string into a File, returning null for null or empty input.
 */
package app.util3

import java.io.File

fun String?.asFileOrNull(): File? {
    if (this == null || this.isEmpty()) {
        return null
    }
    return File(this)
}
