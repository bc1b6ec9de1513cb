/*
 * Keeps a volatile size field that callers update atomically through sizeUpdater.
 */
package ba;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class SizeCounter {
    public static final AtomicIntegerFieldUpdater sizeUpdater = AtomicIntegerFieldUpdater.newUpdater(SizeCounter.class, "_size");
    private volatile int _size;
}
