package event

/**
 * Posted when a detail screen closes, with the simple class name of the grid fragment that
 * opened it (null when it was opened from elsewhere).
 */
class DetailFinishEvent(val fragmentName: String?)
