package event

/**
 * Posted on the default EventBus each time the gallery's in-memory media lists change.
 */
class MemoryUpdatedEvent
