/*
 * Extends DragSelectReceiver so that isIndexSelectable forwards every index to isSelectable.
 */
package selection

import com.afollestad.dragselectrecyclerview.DragSelectReceiver

interface SelectionStore : DragSelectReceiver {
    fun isSelectable(position: Int): Boolean
    override fun setSelected(position: Int, selected: Boolean)
    override fun isSelected(position: Int): Boolean

    override fun isIndexSelectable(index: Int): Boolean = isSelectable(index)
}
