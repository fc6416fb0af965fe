/*
 * Runs a subclass's runTask on the default task executor and, while it runs, exposes the executing
 * thread through runnerThread.
 */
package app.concurrent;

import tasks.TaskExecutors;
import tasks.TaskFuture;

public abstract class AbstractRunner {

    public static void setRunnerThread(AbstractRunner runner, Thread runnerThread) {
        runner.runnerThread = runnerThread;
    }

    /**
     * The wrapper sets this just before runTask and resets it to null in a finally block, even
     * when runTask throws; volatile makes each change visible to other threads.
     */
    public volatile Thread runnerThread;

    public abstract void runTask();

    public final Runnable runnable = new RunnerTask(this);

    public TaskFuture submitTask() {
        return TaskExecutors.DEFAULT.submit(runnable);
    }

    // Runs the task and records the executing thread while it runs.
    private static class RunnerTask implements Runnable {
        private final AbstractRunner ar;

        private RunnerTask(AbstractRunner ar) {
            this.ar = ar;
        }

        @Override
        public void run() {
            setRunnerThread(ar, Thread.currentThread());
            try {
                ar.runTask();
            } finally {
                setRunnerThread(ar, null);
            }
        }
    }

}
