package app.media2

/**
 * Told each time the in-memory media lists change.
 */
interface ChangeListener {
    fun onChanged()
}
