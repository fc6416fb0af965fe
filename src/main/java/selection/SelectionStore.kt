package selection

/**
 * Selection state indexed by position; all three methods use the same positions.
 */
interface SelectionStore {
    fun isSelectable(position: Int): Boolean
    fun setSelected(position: Int, selected: Boolean)
    fun isSelected(position: Int): Boolean
}
