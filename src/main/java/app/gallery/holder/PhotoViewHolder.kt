/*
 * Photo cell that runs the shared bind first, then hides the checkbox when at most one item may be
 * selected, overriding updateSelection's visibility.
 */
package app.gallery.holder

import android.view.View
import app.gallery.listener.MediaHolderListener
import com.fenvaro.photos.gallery.data.bean.MediaItem

class PhotoViewHolder(itemView: View, listener: MediaHolderListener) :
    MediaViewHolder(itemView, listener) {
    private val holderListener = listener

    override fun bind(mediaItem: MediaItem) {
        super.bind(mediaItem)
        if (holderListener.getMaxSelectCount() == 1) {
            getCbSelect().visibility = View.GONE
        }
    }
}
