/*
 * Declares a sealed coroutine dispatcher base that also implements Delay, so subclasses can
 * schedule timed resumption.
 */
package app.async

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi

@OptIn(InternalCoroutinesApi::class)
internal sealed class BaseCoroutineHandler : CoroutineDispatcher(), Delay
