/*
 * Runs Room database work from suspend functions. If the current thread is already in a
 * transaction on an open database, the callable runs right away. Otherwise it moves to a
 * dispatcher: a DispatcherElement in the caller's context wins, then Room's transaction dispatcher
 * or its query dispatcher. One overload bridges through a cancellable coroutine and forwards
 * cancellation to a CancellationSignal; the other simply uses withContext.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.room.coroutines

import android.os.CancellationSignal
import androidx.room.RoomDatabase
import kotlinx.coroutines.asCoroutineDispatcher
import androidx.room.transactionDispatcher
import java.util.concurrent.Callable
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * A new dispatcher wrapper around queryExecutor is made on every access.
 */
private val RoomDatabase.queryDispatcher get() = queryExecutor.asCoroutineDispatcher()

class CoroutinesRoom {
    companion object {
        @JvmStatic
        suspend fun <R> execute(
            db: RoomDatabase, inTransaction: Boolean, signal: CancellationSignal?,
            callable: Callable<R>
        ): R {
            // Inside a running transaction the callable stays on this thread, so it runs within
            // that transaction instead of on another dispatcher thread.
            return if (db.isOpen() && db.inTransaction()) {
                callable.call()
            } else {
                // For example, with no DispatcherElement present and inTransaction false, the work
                // goes to the query dispatcher.
                val dispatcher = coroutineContext[DispatcherElement.Key]?.dispatcher
                    ?: if (inTransaction)
                        db.transactionDispatcher
                    else
                        db.queryDispatcher

                suspendCancellableCoroutine { continuation ->
                    val job = GlobalScope.launch(dispatcher) {
                        // runCatching hands any exception from the callable to the continuation,
                        // so the caller sees it rethrown.
                        continuation.resumeWith(runCatching { callable.call() })
                    }

                    // The signal is cancelled first so the query itself can stop; cancelling the
                    // job alone does not interrupt a call that is already blocking.
                    continuation.invokeOnCancellation {
                        if (signal != null)
                            signal.cancel()
                        job.cancel()
                    }
                }
            }
        }

        /**
         * Alternative to execute function that doesn't use CancellationSignal
         * */
        @JvmStatic
        suspend fun <R> execute(db: RoomDatabase, inTransaction: Boolean, callable: Callable<R>): R {
            return if (db.isOpen() && db.inTransaction()) {
                callable.call()
            } else {
                val dispatcher = coroutineContext[DispatcherElement.Key]?.dispatcher
                    ?: if (inTransaction)
                        db.transactionDispatcher
                    else
                        db.queryDispatcher

                // If the caller is cancelled, withContext throws, but a callable that has already
                // started still runs to its end.
                withContext(dispatcher) {
                    callable.call()
                }
            }
        }
    }
}
