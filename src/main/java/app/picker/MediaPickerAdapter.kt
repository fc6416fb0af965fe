/*
 * RecyclerView adapter that shows a fixed list of selected media items as thumbnails, loaded with
 * Glide from each item's displayUri. Only videos get a duration label. A click on a row is
 * forwarded to the OnItemClickListener with the row's current adapter position.
 */
package app.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listener.OnItemClickListener
import app.res.IdRes
import app.res.LayoutRes
import app.util4.DateFormatter
import com.bumptech.glide.Glide
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem

class MediaPickerAdapter(private val selectedList: List<MediaItem>, private val listener: OnItemClickListener) : RecyclerView.Adapter<MediaPickerAdapter.MediaViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutRes.selectedItem, parent, false)
        return MediaViewHolder(view)
    }

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        // The tag holds the position at bind time, while clicks report bindingAdapterPosition
        // instead.
        holder.itemView.tag = position
        holder.bind(selectedList[position])
    }

    override fun getItemCount(): Int {
        return selectedList.size
    }

    inner class MediaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private val thumbnail = itemView.findViewById<ImageView>(IdRes.multiPickerThumb)
        private val durationView = itemView.findViewById<TextView>(IdRes.multiPickerDuration)

        fun bind(mediaItem: MediaItem) {
            itemView.setOnClickListener(this)
            Glide.with(thumbnail).load(mediaItem.displayUri).into(thumbnail)
            // Views are recycled, so the label must be hidden again for non-video items; otherwise
            // a row that once showed a video would keep its duration.
            if (mediaItem is VideoItem) {
                durationView.visibility = View.VISIBLE
                durationView.setText(DateFormatter.formatDuration(mediaItem.duration))
            } else {
                durationView.visibility = View.GONE
            }
        }

        public override fun onClick(v: View?) {
            if (v != null) {
                // bindingAdapterPosition can be RecyclerView.NO_POSITION (-1) while an update is
                // pending, and it is passed on unchanged.
                listener.onItemClick(v, bindingAdapterPosition)
            }
        }
    }
}
