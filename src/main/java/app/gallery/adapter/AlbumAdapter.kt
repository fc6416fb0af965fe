/*
 * Keeps a RecyclerView's album list. submitList swaps the whole list and redraws every row,
 * getItem reads one row's album, and AlbumHolder finds each row's cover, name and count views.
 */
package app.gallery.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.IdRes
import com.fenvaro.photos.gallery.data.bean.AlbumItem

/**
 * A list of albums; subclasses make and fill the rows.
 */
abstract class AlbumAdapter : RecyclerView.Adapter<AlbumAdapter.AlbumHolder>() {
    private val albums = ArrayList<AlbumItem>()

    fun submitList(list: List<AlbumItem>) {
        albums.clear()
        albums.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Null for a position outside the list, such as NO_POSITION (-1).
     */
    fun getItem(position: Int): AlbumItem? = albums.getOrNull(position)

    override fun getItemCount(): Int = albums.size

    class AlbumHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cover: ImageView = itemView.findViewById(IdRes.album_cover)
        val name: TextView = itemView.findViewById(IdRes.album_name)
        val count: TextView = itemView.findViewById(IdRes.album_count)
    }
}
