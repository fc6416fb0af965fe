package app.event

/**
 * Posted when a detail activity pauses; its pages pause a playing video.
 */
class ActivityPauseEvent
