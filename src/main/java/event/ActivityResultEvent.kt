package event

/**
 * Tells the grids that their activity got a result back.
 */
class ActivityResultEvent
