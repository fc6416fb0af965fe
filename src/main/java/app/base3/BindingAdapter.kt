/*
 * RecyclerView adapter that inflates one data-binding layout per row and hands each row to the
 * init lambda with its binding, its item cast to T and its position. Items are held in one list,
 * and each mutator sends the matching notify call so the RecyclerView stays in step. addItem and
 * insertItem compare items with equals, so an item that is already present is skipped or moved
 * rather than added twice.
 */
package app.base3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class BindingAdapter<V : ViewDataBinding, T>(
    private val layoutResId: Int,
    private val init: (V, T, Int) -> Unit
) : RecyclerView.Adapter<BindingAdapter<V, T>.ItemViewHolder>() {

    /**
     * Typed Any? so the mutators accept Any; bind casts each element back to T.
     */
    private var items: MutableList<Any?> = ArrayList()

    // An item already in the list is moved to the given index
    fun insertItem(index: Int, data: Any) {
        if (!items.contains(data)) {
            items.add(index, data)
        } else {
            // Example: with [A, B, C], insertItem(0, C) reports removal at 2, leaves [C, A, B] and
            // reports insertion at 0. The index applies to the list after removal, so it must lie
            // within 0..size of the shortened list.
            notifyItemRemoved(items.indexOf(data))
            items.remove(data)
            items.add(index, data)
        }
        notifyItemInserted(items.indexOf(data))
    }

    /**
     * No-op when an equal item is present; a new item is reported at the last position.
     */
    fun addItem(data: Any) {
        if (!items.contains(data)) {
            items.add(data)
            notifyItemInserted(items.indexOf(data))
        }
    }

    /**
     * Only the first equal occurrence is removed.
     */
    fun removeItem(data: Any) {
        if (items.contains(data)) {
            notifyItemRemoved(items.indexOf(data))
            items.remove(data)
        }
    }

    fun updateItem(data: Any) {
        // The item equal to data is replaced in place and rebound; one not yet in the list is
        // added at the end.
        val index = items.indexOf(data)
        if (index < 0) {
            addItem(data)
        } else {
            items[index] = data
            notifyItemChanged(index)
        }
    }

    /**
     * No duplicate check here; the whole list is swapped and every row is rebound.
     */
    fun replaceItems(data: List<T>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun getDataCount(): Int {
        return items.size
    }

    inner class ItemViewHolder(val binding: V) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            init(binding, items[position] as T, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = DataBindingUtil.inflate<V>(
            LayoutInflater.from(parent.context),
            layoutResId,
            parent,
            false
        )
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // Delegates with an empty payload list; the payload overload ignores payloads and always
        // rebinds the whole row.
        onBindViewHolder(holder, position, ArrayList())
    }

    override fun onBindViewHolder(
        holder: ItemViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        holder.bind(position)
    }

    override fun getItemCount(): Int = items.size

}
