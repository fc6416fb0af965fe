package tasks;

import java.util.concurrent.Future;

/**
 * The pending outcome of a task handed to {@link TaskExecutors}.
 */
public final class TaskFuture {

    public final Future<?> future;

    public TaskFuture(Future<?> future) {
        this.future = future;
    }
}
