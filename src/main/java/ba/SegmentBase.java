/*
 * Tracks a segment's active pointers and cleaned slots in one atomic int, so it can be checked and
 * updated without locks.
 */
package ba;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import w9.u0_2;

public abstract class SegmentBase extends d_2 implements u0_2 {
    public static final AtomicIntegerFieldUpdater cleanedAndPointersUpdater = AtomicIntegerFieldUpdater.newUpdater(SegmentBase.class, "cleanedAndPointers");
    public final long id;
    /**
     * The upper bits count pointers in steps of 65536 (1 << 16), and the low 16 bits count cleaned
     * slots.
     */
    private volatile int cleanedAndPointers;

    public abstract int maxSlots();

    public abstract void cleanSlot(int index, f9.h_2 context);

    @Override
    public final boolean c() {
        // True only when no pointers remain, every slot is cleaned and b() is non-null. For
        // example, with maxSlots 16 and one pointer, the value is 65536 + 16 and stays false until
        // that pointer is released.
        return cleanedAndPointersUpdater.get(this) == maxSlots() && b() != null;
    }

    public SegmentBase(long id, SegmentBase prev, int pointers) {
        super(prev);
        this.id = id;
        this.cleanedAndPointers = pointers << 16;
    }

    /**
     * Releases one pointer and reports whether that left the segment in the state c() tests.
     */
    public final boolean decPointers() {
        return cleanedAndPointersUpdater.addAndGet(this, -65536) == maxSlots() && b() != null;
    }

    public final void markCleaned() {
        // The count can equal maxSlots only with zero pointers, so d() runs once the last slot is
        // cleaned on an unreferenced segment.
        if (cleanedAndPointersUpdater.incrementAndGet(this) == maxSlots()) {
            d();
        }
    }

    /**
     * CAS loop that adds a pointer unless the segment has already reached that state; it retries
     * when another thread changed the value in between.
     */
    public final boolean tryIncPointers() {
        int current;
        do {
            current = cleanedAndPointersUpdater.get(this);
            if (current == maxSlots() && b() != null) {
                return false;
            }
        } while (!cleanedAndPointersUpdater.compareAndSet(this, current, current + 65536));
        return true;
    }
}
