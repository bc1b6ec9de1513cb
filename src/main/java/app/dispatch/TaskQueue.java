/*
 * Keeps a fixed ring of 128 task slots: addLast writes at producerIndex and removeFirst takes from
 * consumerIndex, both growing without bound and masked with & 127 to pick a slot. tryExtractAt can
 * pull a task out of any slot, leaving a null hole that removeFirst skips. blockingTasksInBuffer
 * counts queued tasks whose context has deadKeyState 1; it is raised on add and lowered by
 * whichever method removes the task.
 */
package app.dispatch;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class TaskQueue {

    public static final AtomicReferenceFieldUpdater lastScheduledTaskUpdater;
    public static final AtomicIntegerFieldUpdater producerIndexUpdater;
    public static final AtomicIntegerFieldUpdater consumerIndexUpdater;
    public static final AtomicIntegerFieldUpdater blockingTasksInBuffersUpdater;

    static {
        lastScheduledTaskUpdater = AtomicReferenceFieldUpdater.newUpdater(TaskQueue.class, Object.class, "lastScheduledTask");
        producerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(TaskQueue.class, "producerIndex");
        consumerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(TaskQueue.class, "consumerIndex");
        blockingTasksInBuffersUpdater = AtomicIntegerFieldUpdater.newUpdater(TaskQueue.class, "blockingTasksInBuffer");
    }

    private volatile Object lastScheduledTask = null;
    private volatile int producerIndex = 0;
    private volatile int consumerIndex = 0;
    private volatile int blockingTasksInBuffer = 0;

    public final AtomicReferenceArray buffer = new AtomicReferenceArray<>(128);

    public final Task addLast(Task task) {

        // buffer is full: hand the task back to the caller
        int task_context_alone = producerIndexUpdater.get(this) - consumerIndexUpdater.get(this) == 127 ? 1 : 0;

        // At most 127 tasks fit: producerIndex 130 with consumerIndex 3 gives 127, so the task is
        // returned unqueued; a null return means it was accepted.
        if (task_context_alone != 0)
            return task;

        if (task.taskContext.deadKeyState == 1)
            blockingTasksInBuffersUpdater.incrementAndGet(this);

        int index = producerIndexUpdater.get(this) & 127;

        // A consumer may have claimed this slot through consumerIndex but not yet cleared it, so
        // wait until the slot is empty before writing.
        while (this.buffer.get(index) != null)
            Thread.yield();

        this.buffer.lazySet(index, task);

        // The index is published after the slot write, so removeFirst only reaches a slot once its
        // task is stored; index 130 maps to slot 2.
        producerIndexUpdater.incrementAndGet(this);

        return null;
    }

    public final Task removeFirst() {

        while (true) {
            int retval = consumerIndexUpdater.get(this);

            if (retval - producerIndexUpdater.get(this) == 0)
                return null;

            int index = retval & 127;
            // The CAS claims the position for one consumer; a null slot means tryExtractAt already
            // removed that task, so the loop moves on to the next position.
            if (consumerIndexUpdater.compareAndSet(this, retval, retval + 1)) {
                Object retval2 = this.buffer.getAndSet(index, null);
                if (retval2 == null)
                    continue;
                Task retval3 = (Task)retval2;
                if (retval3.taskContext.deadKeyState == 1)
                    blockingTasksInBuffersUpdater.decrementAndGet(this);
                return retval3;
            }
        }
    }

    public final Task tryExtractAt(int bufferIndex, boolean blocking) {

        bufferIndex &= 127;

        Object ref = this.buffer.get(bufferIndex);
        if (ref == null)
            return null;

        Task task = (Task)ref;

        boolean flag1 = task.taskContext.deadKeyState == 1;

        // Only a task whose blocking flag matches the request is taken; the CAS is retried while
        // the slot still holds the same task and abandoned once another remover clears it.
        if (flag1 == blocking) {
            do {
                if (this.buffer.compareAndSet(bufferIndex, ref, null)) {
                    if (flag1 == true)
                        blockingTasksInBuffersUpdater.decrementAndGet(this);
                    return task;
                }
            } while (this.buffer.get(bufferIndex) == ref);
        }
        return null;
    }

}
