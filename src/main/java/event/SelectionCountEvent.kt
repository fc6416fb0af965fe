package event

/**
 * The number of items a grid has selected, and whether that is all of them.
 */
class SelectionCountEvent(val count: Int, val allSelected: Boolean)
