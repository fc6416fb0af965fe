/*
 * True for a null reference, a file that does not exist, or a zero-length file.
 */
package app.util3

import java.io.File

fun File?.isMissingOrEmpty(): Boolean = this == null || !exists() || length() == 0L
