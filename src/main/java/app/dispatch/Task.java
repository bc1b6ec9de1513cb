/*
 * Base for queued work: a runnable body plus its submission time and the context whose
 * deadKeyState TaskQueue inspects.
 */
package app.dispatch;

import app.socket.DeadKeyHandler;

public abstract class Task implements Runnable {

    public Task(long submissionTime, DeadKeyHandler taskContext) {
        this.submissionTime = submissionTime;
        this.taskContext = taskContext;
    }

    public long submissionTime;

    public DeadKeyHandler taskContext;
}
