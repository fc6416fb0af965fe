package event

/**
 * Asks the grids to register their shared-element callback with the activity again.
 */
class RefreshSharedElementEvent
