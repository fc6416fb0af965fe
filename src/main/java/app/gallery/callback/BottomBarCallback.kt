package app.gallery.callback

import android.view.View

/**
 * The buttons of a detail screen's bottom bar.
 */
interface BottomBarCallback {
    fun onDeleteClick()

    fun onShareClick()

    fun onEditClick()

    fun onMoreClick(view: View)
}
