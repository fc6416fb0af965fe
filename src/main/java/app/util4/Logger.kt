package app.util4

/**
 * Both methods discard their messages, so nothing logged through them is kept.
 */
object Logger {

    // No-op: messages are discarded.
    fun logDebug(tag: String, message: String) {
    }

    // No-op: messages are discarded.
    fun logWarning(tag: String, message: String) {
    }
}
