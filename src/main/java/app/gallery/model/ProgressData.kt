package app.gallery.model

/**
 * Progress of a job over total items.
 */
class ProgressData(val total: Int) {
    var isRunning = false
    var isVisible = false
    var progress = 0
        private set

    fun updateProgress(progress: Int) {
        this.progress = progress
    }
}
