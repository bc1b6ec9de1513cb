/*
 * Hands each dispatched runnable to the shared scheduler's executor, tagging it with the current
 * TaskContexts.context; the context argument passed to d is ignored, and one shared instance is
 * kept.
 */
package app.dispatch;

import app.socket.DeadKeyHandler;

import f9.h_2;

import kotlinx.coroutines.b_2;

public final class SchedulerDispatcher extends b_2 {

    public static final SchedulerDispatcher instance = new SchedulerDispatcher();

    @Override
    public final void d(h_2 context, Runnable runnable) {
        TaskScheduler scheduler = Sink.scheduler;
        DeadKeyHandler handler = TaskContexts.context;
        scheduler.executor.dispatch(runnable, handler, false);
    }
}
