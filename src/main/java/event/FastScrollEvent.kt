package event

/**
 * Posted when the grid's scrollbar is pressed.
 */
class FastScrollEvent
