/*
 * A coroutine context element holding a ContinuationInterceptor, found through its companion Key,
 * that CoroutinesRoom.execute prefers over Room's own dispatchers.
 */
package app.room.coroutines

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

class DispatcherElement(val dispatcher: ContinuationInterceptor) : CoroutineContext.Element {
    override val key: CoroutineContext.Key<DispatcherElement>
        get() = Key

    companion object Key : CoroutineContext.Key<DispatcherElement>
}
