/*
 * Checks with a freshly compiled regex that every character is an ASCII digit.
 */
package app.util4

import java.util.regex.Pattern

fun String.isDigitsOnly(): Boolean {
    return Pattern.compile("[0-9]*").matcher(this).matches()
}
