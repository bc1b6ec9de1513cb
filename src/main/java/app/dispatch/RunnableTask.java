/*
 * Wraps a plain Runnable as a Task so it carries a submission time and a context; run delegates
 * straight to the wrapped runnable, and toString identifies it by simple class name and identity
 * address.
 */
package app.dispatch;

import app.debug.ObjectUtils;
import app.socket.DeadKeyHandler;

public final class RunnableTask extends Task {

    public RunnableTask(Runnable runnable, long submissionTime, DeadKeyHandler taskContext) {
        super(submissionTime, taskContext);
        this.runnable = runnable;
    }

    public final Runnable runnable;

    @Override
    public final void run() {
        try {
            runnable.run();
        } finally {
            this.taskContext.getClass();
        }
    }

    @Override
    public final String toString() {
        return "Task[" + runnable.getClass().getSimpleName() + '@' + ObjectUtils.hexAddress(runnable) + ", " + submissionTime + ", " + taskContext + ']';
    }
}
