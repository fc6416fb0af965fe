/*
 * Holds one mode number, starting at 3; nothing in the class changes it.
 */
package app.media2

class ViewMode {
    companion object {
        private var mode = 3

        fun getMode(): Int {
            return mode
        }
    }

}
