package event

/**
 * Posted when a scrollbar drag starts (false) and when it is released (true).
 */
class ScrollbarDraggingEvent(val released: Boolean)
