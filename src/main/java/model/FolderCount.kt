package model

/**
 * A folder of the picker's list: its path (or the recent label) and how many files it holds.
 */
data class FolderCount(val path: String, val count: Int)
