/*
 * Wraps an ExecutorService so that each submitted Runnable comes back as a TaskFuture holding the
 * executor's Future. DEFAULT uses a cached pool, which makes threads on demand and reuses idle
 * ones.
 */
package tasks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs submitted tasks on background threads; {@link #DEFAULT} is shared.
 */
public final class TaskExecutors {

    public static final TaskExecutors DEFAULT = new TaskExecutors(Executors.newCachedThreadPool());

    private final ExecutorService executor;

    public TaskExecutors(ExecutorService executor) {
        this.executor = executor;
    }

    public TaskFuture submit(Runnable task) {
        return new TaskFuture(executor.submit(task));
    }
}
