package app.event

/**
 * Posted when a detail activity restarts; its pages resume a video the pause stopped.
 */
class ActivityRestartEvent
