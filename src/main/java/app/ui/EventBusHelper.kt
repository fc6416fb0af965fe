package app.ui

import org.greenrobot.eventbus.EventBus

/**
 * Registers a subscriber on the default EventBus once, however often it is asked, and
 * unregisters it only when it is registered.
 */
object EventBusHelper {
    fun register(subscriber: Any) {
        val bus = EventBus.getDefault()
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber)
        }
    }

    fun unregister(subscriber: Any) {
        val bus = EventBus.getDefault()
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber)
        }
    }
}
