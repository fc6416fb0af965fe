/*
 * Base for a coroutine that is both a Job and the Continuation it resumes, built on JobSupport
 * from kotlinx.coroutines. The constructor can link it to the parent Job, and it then places
 * itself in its own context. resumeWith moves the job toward completion once. When completion
 * finishes, onCompletionInternal sends the final state to onCancelled or onSuccess, which
 * subclasses override. startCoroutine runs a block through a CoroutineStart, with this object as
 * its completion.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.classSimpleName
import kotlinx.coroutines.coroutineName
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.toState

public abstract class CoroutineJob<in T>(parentContext: CoroutineContext, initParentJob: Boolean, active: Boolean) : JobSupport(active), Continuation<T>, CoroutineScope {
    public final override val context: CoroutineContext

    init {
        if (initParentJob) {
            // Registers this job as a child of the parent context's Job so that cancellation and
            // completion propagate between them. This step is skipped when initParentJob is false.
            initParentJob(parentContext[Job])
        }
        // Adding this object replaces any Job already in the parent context under the Job key, so
        // coroutines started in this scope attach to this job.
        context = parentContext.plus(this@CoroutineJob)
    }

    override fun nameString(): String {
        val coroutineName = context.coroutineName
        // A context named loader gives "loader": followed by the base name.
        return if (coroutineName == null) super.nameString() else ('"'.toString() + coroutineName + "\":" + super.nameString())
    }

    public final override fun resumeWith(result: Result<T>) {
        // toState turns a failed Result into CompletedExceptionally. COMPLETING_WAITING_CHILDREN
        // means children are still running, so onCompleted is skipped here and completion finishes
        // later.
        val state = (this as JobSupport).makeCompletingOnce(result.toState())
        if (state === COMPLETING_WAITING_CHILDREN) return
        onCompleted(state)
    }

    @Suppress("UNCHECKED_CAST")
    final override fun onCompletionInternal(e: Any?) {
        if (e is CompletedExceptionally) {
            onCancelled(e.cause, e.handled)
        } else {
            onSuccess(e as T)
        }
    }

    /**
     * Receives the state from resumeWith; by default it hands that state to afterCompletion.
     */
    public open fun onCompleted(value: Any?) {
        afterCompletion(value)
    }

    public open fun onCancelled(cause: Throwable, handled: Boolean) {}

    public open fun onSuccess(value: T) {}

    public final fun <R> startCoroutine(start: CoroutineStart, receiver: R, block: suspend R.() -> T): Unit {
        start(block, receiver, this)
    }

    protected override fun cancellationExceptionMessage(): String {
        return classSimpleName + " was cancelled"
    }

    final override fun handleOnCompletionException(exception: Throwable): Unit {
        handleCoroutineException(context, exception)
    }

    public override val isActive: Boolean
        get() = super.isActive

    public override val coroutineContext: CoroutineContext
        get() = context
}
