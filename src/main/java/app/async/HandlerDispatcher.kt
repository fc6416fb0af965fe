/*
 * Runs coroutines on the Handler's thread. dispatch posts each block. A delay posts a resume after
 * timeMillis, and cancelling the continuation removes that post, so a cancelled delay never
 * resumes.
 */
package app.async

import android.os.Handler
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.CoroutineContext

/**
 * Dispatches coroutines to [handler]'s thread.
 */
internal class HandlerDispatcher(private val handler: Handler) : BaseCoroutineHandler() {

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val block = Runnable { with(continuation) { resumeUndispatched(Unit) } }
        handler.postDelayed(block, timeMillis)
        continuation.invokeOnCancellation { handler.removeCallbacks(block) }
    }
}
