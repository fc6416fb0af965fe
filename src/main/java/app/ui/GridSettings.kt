package app.ui

/**
 * The gallery grids' settings.
 */
class GridSettings private constructor() {
    /**
     * Columns a grid opens with in portrait.
     */
    val columnCount: Int = 4

    companion object {
        private val instance = GridSettings()

        fun getInstance(): GridSettings = instance
    }
}
