/*
 * Inflates album rows from the album layout and fills them from AlbumAdapter's list, loading each
 * cover through Glide.
 */
package app.gallery.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.listener.OnItemClickListener
import app.res.LayoutRes
import com.bumptech.glide.Glide

/**
 * The picker's album rows: cover, name and how many items the album holds. A tap goes to the
 * listener with the row's position.
 */
class AlbumGridAdapter(private val listener: OnItemClickListener) : AlbumAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutRes.albumItem, parent, false)
        val holder = AlbumHolder(view)
        // The position is read when the tap happens, not when the holder is made, so it follows
        // later moves; it is NO_POSITION (-1) if the row is no longer bound.
        view.setOnClickListener { listener.onItemClick(it, holder.bindingAdapterPosition) }
        return holder
    }

    override fun onBindViewHolder(holder: AlbumHolder, position: Int) {
        val album = getItem(position) ?: return
        holder.name.text = album.getDisplayName(holder.itemView.context)
        // The shown count is images plus videos: 12 images and 3 videos show 15.
        holder.count.text = (album.imageCount.get() + album.videoCount.get()).toString()
        val cover = album.cover
        if (cover != null) {
            Glide.with(holder.cover).load(cover.displayUri).centerCrop().into(holder.cover)
        } else {
            // A recycled row would otherwise keep the cover of the album it showed before.
            holder.cover.setImageDrawable(null)
        }
    }
}
