@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package coroutine

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

object CoroutineStarter {

    /**
     * Runs [block] on the current thread inside the thread context of [completion]
     * and resumes [completion] with its outcome unless it suspended.
     */
    @JvmStatic
    fun <R, T> startCoroutineUndispatched(block: suspend R.() -> T, receiver: R, completion: Continuation<T>) {
        // Results go to the continuation returned by the probe rather than straight to
        // [completion], so debug probes see this coroutine.
        val safe = probeCoroutineCreated(completion)
        val result = try {
            val context = completion.context
            // The context's thread-local elements are set only while [block] runs synchronously,
            // and the finally restores them even when it throws.
            val oldValue = updateThreadContext(context, null)
            try {
                block.startCoroutineUninterceptedOrReturn(receiver, safe)
            } finally {
                restoreThreadContext(context, oldValue)
            }
        } catch (e: Throwable) {
            // A throw before the first suspension becomes a failed result; returning here keeps
            // [safe] from being resumed a second time.
            safe.resumeWith(Result.failure(e))
            return
        }
        // When [block] suspends, it resumes [safe] itself once it finishes.
        if (result !== COROUTINE_SUSPENDED) {
            @Suppress("UNCHECKED_CAST")
            safe.resumeWith(Result.success(result as T))
        }
    }

    /**
     * Runs [block] on the current thread with [coroutine] as its completion.
     * Returns [COROUTINE_SUSPENDED] while it is suspended or still completing, otherwise the unboxed
     * final state; a failed final state throws its cause.
     */
    @JvmStatic
    fun <T, R> startUndispatchedOrReturn(coroutine: ScopeCoroutine<T>, receiver: R, block: suspend R.() -> T): Any? {
        val result: Any? = try {
            block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
        } catch (e: Throwable) {
            // Turning the exception into a completion state lets makeCompletingOnce treat failure
            // like any other outcome.
            CompletedExceptionally(e)
        }

        if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        // The result is handed to the coroutine once; the returned state decides what the caller
        // sees.
        val state = coroutine.makeCompletingOnce(result)
        return when {
            state === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
            state is CompletedExceptionally -> throw state.cause
            else -> state.unboxState()
        }
    }
}
