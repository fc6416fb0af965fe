/*
 * Declares a ThreadContextElement that can return itself as a provider and build a context for an
 * element.
 */
package app.coroutine

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

public interface ContextProvider<S> : ThreadContextElement<S> {
    fun asProvider(): ContextProvider<S>
    fun contextFor(element: CoroutineContext.Element): CoroutineContext
}
