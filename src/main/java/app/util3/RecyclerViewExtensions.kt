/*
 * Passes list edits on a RecyclerView to its adapter only when that adapter is a BindingAdapter.
 * With any other adapter, or none, each call does nothing and itemCount returns 0. Also builds
 * vertical linear layout managers.
 */
package app.util3

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base3.BindingAdapter

fun RecyclerView.insertItemAt(index: Int, data: Any) {
    (adapter as? BindingAdapter<*, *>)?.insertItem(index, data)
}

fun RecyclerView.appendItem(data: Any) {
    (adapter as? BindingAdapter<*, *>)?.addItem(data)
}

fun RecyclerView.itemCount(): Int = (adapter as? BindingAdapter<*, *>)?.getDataCount() ?: 0

fun RecyclerView.redrawItems() {
    val adapter = adapter as? BindingAdapter<*, *> ?: return
    // Start 0 with the current size spans every item held by the adapter: each is redrawn.
    adapter.notifyItemRangeChanged(0, adapter.getDataCount())
}

fun RecyclerView.updateItem(data: Any) {
    val adapter = adapter as? BindingAdapter<*, *> ?: return
    adapter.updateItem(data)
}

fun RecyclerView.submitList(data: List<Any?>) {
    // The unchecked cast lets replaceItems accept nullable elements; their types are not checked
    // here.
    @Suppress("UNCHECKED_CAST")
    (adapter as? BindingAdapter<*, Any?>)?.replaceItems(data)
}

fun RecyclerView.createVerticalLayoutManager(reverseLayout: Boolean = false): LinearLayoutManager {
    return LinearLayoutManager(context, RecyclerView.VERTICAL, reverseLayout)
}
