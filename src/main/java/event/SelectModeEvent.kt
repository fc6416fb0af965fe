package event

/**
 * Posted when a grid enters (true) or leaves (false) select mode.
 */
class SelectModeEvent(val selectMode: Boolean)
