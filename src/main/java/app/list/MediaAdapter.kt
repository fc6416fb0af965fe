/*
 * Concrete grid adapter that inflates an ad row for view type 4 and a photo cell for every other
 * type. It binds MediaItems to photo holders and only themes ad holders for IndexHolders. The
 * MediaHolderListener is handed to the base class for its Glide request builder and is also kept
 * here for each new PhotoViewHolder.
 */
package app.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.gallery.holder.AdViewHolder
import app.gallery.holder.PhotoViewHolder
import app.gallery.listener.MediaHolderListener
import app.gallery.query.IndexHolder
import app.res.LayoutRes
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.MediaObject

class MediaAdapter(
    differListener: AsyncListDiffer.ListListener<MediaObject>,
    mediaHolderListener: MediaHolderListener,
) :
    BaseMediaAdapter<MediaObject, ViewHolder>(differListener, mediaHolderListener) {

    private val holderListener: MediaHolderListener

    init {
        this.holderListener = mediaHolderListener
    }

    /**
     * A holder and item of mismatched kinds, or a position with no item, leave the holder
     * untouched.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        getItemAt(position)?.let { mediaObject ->
            if (holder is PhotoViewHolder && mediaObject is MediaItem) {
                holder.bind(mediaObject)
            } else if (holder is AdViewHolder && mediaObject is IndexHolder) {
                holder.applyTheme()
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // 4 matches the type BaseMediaAdapter gives IndexHolder rows; every other type, including
        // the default used for other non-media rows, gets a photo cell.
        return if (viewType == 4) {
            val view = inflater.inflate(
                LayoutRes.adItem,
                parent,
                false
            )
            AdViewHolder(view)
        } else {
            val view = inflater.inflate(
                LayoutRes.photoItem,
                parent,
                false
            )
            PhotoViewHolder(view, this.holderListener)
        }
    }
}
