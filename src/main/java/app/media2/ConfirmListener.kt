/*
 * Callback pair for a yes-or-no outcome, as taken by saveMedia.
 */
package app.media2

interface ConfirmListener {
    fun onConfirm()
    fun onCancel()
}
